/*
 * Detaches the context's banner from its parent view, stops its loading, destroys it and then sets
 * adView to null, so later refresh and visibility calls find no banner. With no banner it only
 * logs. Any exception is logged and the call returns null.
 */
package com.lornevo.androidadmob.functions;

import android.view.ViewGroup;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdView;

public class AdMobDestroyAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;
        AdView adView = adec.adView;

        try {
            if (adView != null) {
                Log.debug("[AdMob] Removing from viewGroup.");

                ViewGroup vg = (ViewGroup)(adView.getParent());

                Log.debug("[AdMob] AdView's parent:" + adView.getParent());

                // Only the banner leaves its inner layout; the two wrapping layouts added by
                // showAd stay in the activity.
                vg.removeView(adView);

                Log.debug("[AdMob] AdView removed; parent now:" + adView.getParent());

                adView.stopLoading();
                adView.destroy();

                // Reached only after destroy succeeds, so if an earlier step throws, adView still
                // holds the old banner.
                adec.adView = null;
            } else {
                Log.debug("[AdMob] destroy called but adView is null.");
            }
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }

}
