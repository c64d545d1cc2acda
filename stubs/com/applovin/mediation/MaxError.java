package com.applovin.mediation;

/**
 * Stand-in for AppLovin's MaxError (the AppLovin SDK is not served here): why an ad failed.
 */
public interface MaxError {
}
