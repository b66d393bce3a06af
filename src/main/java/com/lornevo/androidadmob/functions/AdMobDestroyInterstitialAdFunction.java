/*
 * Stops any loading on the context's interstitial and drops the reference, so
 * isInterstitialAdReady reports false and showInterstitialAd does nothing until loadInterstitialAd
 * creates a new one. Errors are logged and null is returned.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.InterstitialAd;

public class AdMobDestroyInterstitialAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;
        InterstitialAd interstitial = adec.interstitial;

        try {
            if (interstitial != null) {
                interstitial.stopLoading();
                adec.interstitial = null;
            } else {
                Log.debug("[AdMob] destroy called but adView is null.");
            }
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }
    return null;
    }

}
