package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for Google's legacy AdMob InterstitialAd: loading is AdLoad's, with no network; show()
 * on a ready ad presents its (empty) screen once, through onPresentScreen.
 */
public class InterstitialAd implements Ad {
    private final AdLoad adLoad;

    public InterstitialAd(Activity activity, String publisherId) {
        this.adLoad = new AdLoad(this, publisherId);
    }

    public void setAdListener(AdListener listener) {
        adLoad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        adLoad.load(request);
    }

    public AdRequest getRequest() {
        return adLoad.request;
    }

    public boolean isReady() {
        return adLoad.ready;
    }

    /**
     * Shows no screen and never calls onDismissScreen, unlike the SDK, whose interstitial reports
     * its closing there.
     */
    public void show() {
        if (adLoad.ready) {
            adLoad.ready = false;
            if (adLoad.listener != null) {
                adLoad.listener.onPresentScreen(this);
            }
        }
    }

    public void stopLoading() {
        adLoad.cancel();
    }
}
