package com.google.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for Google's legacy AdMob SDK: one ad's loading, with no network. The answer
 * is posted to the main looper: a null or empty publisher ID fails with INVALID_REQUEST, any other
 * receives an ad, which is then ready. cancel() drops an answer not yet given.
 */
class AdLoad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Ad ad;
    private final String publisherId;
    private Runnable pending;

    AdListener listener;
    AdRequest request;
    boolean ready;

    AdLoad(Ad ad, String publisherId) {
        this.ad          = ad;
        this.publisherId = publisherId;
    }

    void load(AdRequest request) {
        cancel();
        this.request = request;
        ready        = false;
        pending      = new Runnable() {
            @Override
            public void run() {
                pending = null;
                // Only the publisher ID decides the answer; the real SDK fetches over the network
                // and can also fail with NO_FILL or NETWORK_ERROR.
                ready   = publisherId != null && !publisherId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onReceiveAd(ad);
                } else {
                    listener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.INVALID_REQUEST);
                }
            }
        };
        handler.post(pending);
    }

    void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
