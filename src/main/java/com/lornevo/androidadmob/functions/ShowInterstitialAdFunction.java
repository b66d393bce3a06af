/*
 * Shows the context's interstitial only when one exists and has finished loading; otherwise the
 * call does nothing. The object stays on the context afterwards, and exceptions are logged before
 * null is returned.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowInterstitialAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {

            AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

            if (adec.interstitial != null && adec.interstitial.isReady()) {
                adec.interstitial.show();
            }

        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;

    }
}
