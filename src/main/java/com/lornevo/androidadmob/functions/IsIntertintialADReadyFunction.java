/*
 * Returns a boolean FREObject that is true only when the context holds an interstitial that has
 * finished loading, and false when there is none. If any step throws, the exception is ignored and
 * null is returned.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class IsIntertintialADReadyFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        FREObject freReady = null;

        try {

            if (adec.interstitial == null) {
                freReady = FREObject.newObject(false);
            } else {
                freReady = FREObject.newObject(adec.interstitial.isReady());
            }

        } catch (Exception e) {
        }
        return freReady;
    }
}
