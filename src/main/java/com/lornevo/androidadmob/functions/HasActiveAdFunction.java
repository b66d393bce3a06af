/*
 * Returns an ActionScript boolean that is true exactly when the context's adView field is
 * non-null; it takes no arguments.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Returns true while the context holds a banner.
 */
public class HasActiveAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        try {
            // If building the boolean fails, the error is logged and the caller gets null rather
            // than false.
            return FREObject.newObject(adec.adView != null);
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}
