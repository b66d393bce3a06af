/*
 * Holds the shared state of a native extension context that shows one banner and one interstitial
 * ad, and turns their listener callbacks into status events for the ActionScript side. Each
 * function object from getFunctions gets this context, casts it, and reads or replaces its adView,
 * interstitial, activity, publisherId and desiredVisibility fields, so they all act on the same
 * banner and interstitial. The show and load functions register this object as the ad listener, so
 * every ad callback lands here, dispatches an event code and records its level in eventData. The
 * show and load functions read activity as the host for new ad views, so it has to be set before
 * they are called.
 */
package com.lornevo.androidadmob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lornevo.androidadmob.functions.AdMobDestroyAdFunction;
import com.lornevo.androidadmob.functions.AdMobDestroyInterstitialAdFunction;
import com.lornevo.androidadmob.functions.AdMobInitAdMobFunction;
import com.lornevo.androidadmob.functions.AdMobInitFunction;
import com.lornevo.androidadmob.functions.AdMobRefreshAdFunction;
import com.lornevo.androidadmob.functions.AdMobSetVisibilityFunction;
import com.lornevo.androidadmob.functions.AdMobShowAdFunction;
import com.lornevo.androidadmob.functions.GetEventDataFunction;
import com.lornevo.androidadmob.functions.GetTestDeviceIDFunction;
import com.lornevo.androidadmob.functions.HasActiveAdFunction;
import com.lornevo.androidadmob.functions.IsIntertintialADReadyFunction;
import com.lornevo.androidadmob.functions.LoadInterstitialAdFunction;
import com.lornevo.androidadmob.functions.ShowInterstitialAdFunction;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class AndroidAdMobExtensionContext extends FREContext implements AdListener {
    /**
     * Event codes passed to dispatchStatusEventAsync; the level is "1" for all of them except
     * FAILED_TO_RECEIVE_AD, which carries the error code's text.
     */
    public static final String RECEIVED_AD             = "RECEIVED_AD";
    public static final String FAILED_TO_RECEIVE_AD    = "FAILED_TO_RECEIVE_AD";
    public static final String SCREEN_PRESENTED        = "SCREEN_PRESENTED";
    public static final String SCREEN_DISMISSED        = "SCREEN_DISMISSED";
    public static final String LEAVE_APPLICATION       = "LEAVE_APPLICATION";

    /**
     * Static, so one value is shared by every context instance in the process.
     */
    public static boolean useTestMode                  = false;
    /**
     * Visibility last requested through setVisibility; onReceiveAd applies it each time the banner
     * finishes loading, so a hidden banner stays hidden after a refresh.
     */
    public Boolean desiredVisibility;
    /**
     * Fallback publisher id that showAd and loadInterstitialAd use when they receive an empty id;
     * dispose clears it.
     */
    public String publisherId;
    /**
     * The level of the latest status event dispatched, read by getEventData.
     */
    public String eventData;

    /**
     * The single current banner: showAd replaces it, and destroyAd, dispose or a failed banner
     * load set it to null.
     */
    public AdView adView;
    /**
     * Current interstitial, created by loadInterstitialAd and dropped by destroyInterstitialAd;
     * dispose leaves it as is.
     */
    public InterstitialAd interstitial;
    public Activity activity;

    /**
     * Drops the activity, then detaches and destroys any banner; the catch swallows errors such as
     * a banner with no parent, and adView is set to null again after it so the reference is
     * cleared even when removal throws.
     */
    @Override
    public void dispose() {
        activity = null;
        try {
            if (adView != null) {
                ViewGroup vg = (ViewGroup)(adView.getParent());

                vg.removeView(adView);

                adView.destroy();
                adView = null;
            }
        } catch (Exception ignore) {
        }
        adView = null;
        publisherId = null;
    }

    @Override
    public void dispatchStatusEventAsync(String code, String level) {
        // The level is stored before the event is passed on, so getEventData returns the level of
        // the most recent event: the error code text after a failed load, otherwise "1".
        eventData = level;
        super.dispatchStatusEventAsync(code, level);
    }

    /**
	 * - Called when an ad is received.
	 */
    @Override
    public void onReceiveAd(Ad ad) {
        // Only the banner's own callback changes visibility; interstitial callbacks share this
        // listener and only send the event. A hidden banner gets GONE, so it takes no layout
        // space.
        if (adView != null && ad == adView) {
            if (desiredVisibility) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }
        dispatchStatusEventAsync(RECEIVED_AD, "1");
    }

    /**
     * - Called when an ad fails to load; a failed banner is removed.
     */
    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
        // The event goes out before teardown, so it is dispatched even if removing the banner
        // throws.
        dispatchStatusEventAsync(FAILED_TO_RECEIVE_AD, code.toString());

        try {
            // Only a failing banner is torn down, and a failed interstitial keeps its object. If
            // any step throws, for example a banner with no parent, the catch still sets adView to
            // null so later calls see no banner.
            if (adView != null && ad == adView) {
                ViewGroup vg = (ViewGroup)(adView.getParent());

                vg.removeView(adView);

                adView.destroy();

                adView = null;
            }
        } catch (Exception ignore) {
            adView = null;
        }
    }

    /**
     * - Called when an Activity is created in front of the app.
     */
    @Override
    public void onPresentScreen(Ad ad) {
        dispatchStatusEventAsync(SCREEN_PRESENTED, "1");
    }

    /**
     * - Called when an ad screen is dismissed.
     */
    @Override
    public void onDismissScreen(Ad ad) {
        dispatchStatusEventAsync(SCREEN_DISMISSED, "1");
    }

    /**
     * Forwarded with level "1", like the screen events above.
     */
    @Override
    public void onLeaveApplication(Ad ad) {
        dispatchStatusEventAsync(LEAVE_APPLICATION, "1");
    }

    /**
     * Builds a new name-to-function map on each call. The keys are the names the ActionScript side
     * calls, and each function receives this context as its first argument;
     * "isInterstitialAdReady" maps to IsIntertintialADReadyFunction.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {

        Map<String, FREFunction> functionMap      = new HashMap<String, FREFunction>();

        functionMap.put("initAdMob",                    new AdMobInitAdMobFunction());
        functionMap.put("init",                         new AdMobInitFunction());
        functionMap.put("refreshAd",                    new AdMobRefreshAdFunction());
        functionMap.put("destroyAd",                    new AdMobDestroyAdFunction());
        functionMap.put("showAd",                       new AdMobShowAdFunction());
        functionMap.put("setVisibility",                new AdMobSetVisibilityFunction());
        functionMap.put("getEventData",                 new GetEventDataFunction());
        functionMap.put("hasActiveAd",                  new HasActiveAdFunction());
        functionMap.put("GetTestDeviceID",              new GetTestDeviceIDFunction());
        functionMap.put("loadInterstitialAd",           new LoadInterstitialAdFunction());
        functionMap.put("isInterstitialAdReady",        new IsIntertintialADReadyFunction());
        functionMap.put("showInterstitialAd",           new ShowInterstitialAdFunction());
        functionMap.put("destroyInterstitialAd",        new AdMobDestroyInterstitialAdFunction());

        return functionMap;
    }
}
