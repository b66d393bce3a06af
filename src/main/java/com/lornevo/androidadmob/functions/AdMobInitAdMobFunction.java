/*
 * Stores args[0], read as a string, in the context's publisherId and always returns null to
 * ActionScript.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * args[0] is the publisher ID, stored on the context for showAd and loadInterstitialAd to fall
 * back to when they are given an empty one.
 */
public class AdMobInitAdMobFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        // A missing, null or non-string argument throws here; the error is only logged, so
        // publisherId keeps whatever value it held before.
        try {
            adec.publisherId            = args[0].getAsString();
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}
