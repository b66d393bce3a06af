/*
 * Loads a fresh ad into the existing banner with a new request, adding each string in the args[0]
 * array as a test device. The request is built even when there is no banner, and then nothing is
 * loaded. A missing or non-array argument throws, and the exception is logged.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdRequest;

public class AdMobRefreshAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            FREArray freTestDevices = (FREArray) args[0];
            AdRequest adRequest     = new AdRequest();
            int length = (int) freTestDevices.getLength();
            for (int i = 0; i < length; i++) {
                FREObject freDevice = freTestDevices.getObjectAt(i);
                String deviceID = freDevice.getAsString();
                adRequest.addTestDevice(deviceID);
            }
            AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;
            if (adec.adView != null)
                adec.adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}
