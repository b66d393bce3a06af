/*
 * Stores AIR's Activity in the context and sets desiredVisibility to true; it reads no arguments
 * and always returns null.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Binds the context to AIR's Activity and starts with banners wanted visible, the value that
 * onReceiveAd reads until setVisibility changes it.
 */
public class AdMobInitFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        // The cast sits outside the try, so a context of another class throws ClassCastException
        // to the caller instead of being logged.
        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        // The tests and AdMobExample call this before any other function; if it fails, both fields
        // keep their earlier values.
        try {
            adec.activity               = context.getActivity();
            adec.desiredVisibility      = true;
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}
