package com.applovin.mediation;

/**
 * Stand-in for AppLovin's MaxAdListener (the AppLovin SDK is not served here). The stand-in ads
 * call only onAdLoadFailed.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
