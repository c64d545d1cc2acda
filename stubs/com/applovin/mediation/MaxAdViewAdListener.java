package com.applovin.mediation;

/**
 * Stand-in for AppLovin's MaxAdViewAdListener (the AppLovin SDK is not served here): a banner's
 * listener.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
