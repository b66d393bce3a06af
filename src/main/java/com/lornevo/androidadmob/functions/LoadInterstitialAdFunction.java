/*
 * Creates a new interstitial for the activity and starts loading it, replacing any interstitial
 * already held; args[0] is the publisher id and args[1] a single test device id. The context
 * becomes its listener, so load results reach the ActionScript side as the context's status
 * events, and showInterstitialAd can show the ad once isReady is true. Errors are logged and null
 * is returned.
 */
package com.lornevo.androidadmob.functions;

import android.app.Activity;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class LoadInterstitialAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        try {

            FREObject frePublisherId        = args[0];
            FREObject freTestDevice         = args[1];
            String publisherId              = frePublisherId.getAsString();
            String testDeviceID             = freTestDevice.getAsString();

            // an empty id falls back to the one stored on the context
            if (publisherId.isEmpty()) {
                publisherId = adec.publisherId;
                Log.debug("ID Oublisher");
            }

            Activity activity          = adec.activity;

            // Any previous interstitial object is simply replaced; stopLoading is not called on
            // it.
            adec.interstitial          = new InterstitialAd(activity, publisherId);
            adec.interstitial.setAdListener(adec);

            AdRequest adRequest = new AdRequest();

            // The literal "none" means no test device; any other value is added as a test device
            // id.
            if(!"none".equals(testDeviceID)) {
                adRequest.addTestDevice(testDeviceID);
            }

            adec.interstitial.loadAd(adRequest);


        } catch (Exception e) {
            Log.error("[AdMob] ", e);
        }

        return null;
    }
}
