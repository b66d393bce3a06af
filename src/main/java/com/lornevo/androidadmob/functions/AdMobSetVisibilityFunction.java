/*
 * Shows or hides the current banner from the boolean in args[0] and stores that choice in
 * desiredVisibility, which onReceiveAd applies again when the banner reloads. With no banner
 * nothing is stored. Hiding uses INVISIBLE, which keeps the banner's space in its layout.
 * Exceptions are ignored.
 */
package com.lornevo.androidadmob.functions;

import android.view.View;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdView;

public class AdMobSetVisibilityFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;
        AdView adView = adec.adView;

        try {
            if (adView != null) {

                FREObject freVisible        = args[0];
                boolean isVisible           = freVisible.getAsBool();

                adec.desiredVisibility = isVisible;

                if (isVisible) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ignore) { }

        return null;
    }

}
