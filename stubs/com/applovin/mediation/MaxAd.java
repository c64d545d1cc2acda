package com.applovin.mediation;

/**
 * Stand-in for AppLovin's MaxAd (the AppLovin SDK is not served here): a loaded ad. No ad ever
 * loads here, so nothing creates one.
 */
public interface MaxAd {
}
