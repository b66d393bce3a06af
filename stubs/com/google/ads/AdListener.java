package com.google.ads;

/**
 * Stand-in for Google's legacy AdMob AdListener: the five callbacks of an ad.
 */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
