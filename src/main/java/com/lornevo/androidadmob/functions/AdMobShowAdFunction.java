/*
 * Builds a banner ad view and adds it over the activity's screen inside two RelativeLayouts: a
 * full-size outer layout, and an inner wrap-content layout whose rules place the banner according
 * to the alignment names. The call reads the context's activity and publisherId, and replaces
 * adView, so later refresh, visibility and destroy calls act on this banner. Any exception, from a
 * bad argument to a failing view operation, is logged and the call returns null.
 */
package com.lornevo.androidadmob.functions;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * args are the size name, the horizontal and vertical alignment names, an array of test device
 * IDs, and a publisher ID. Each call creates a new banner that replaces the one held before, which
 * is destroyed and removed. The banner is placed in a full-screen layout over the activity content
 * and then starts loading.
 */
public class AdMobShowAdFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        try {
            FREObject freType               = args[0];
            FREObject freHoriz              = args[1];
            FREObject freVert               = args[2];
            FREArray freTestDevices         = (FREArray) args[3];
            FREObject frePublisherId        = args[4];
            String publisherId              = frePublisherId.getAsString();

            // an empty id falls back to the one stored on the context
            if (publisherId.isEmpty()) {
                publisherId = adec.publisherId;
                Log.debug("ID Oublisher");
            }
            String inType                   = freType.getAsString();
            String inHoriz                  = freHoriz.getAsString();
            String inVert                   = freVert.getAsString();

            // Matching is case-sensitive, so any other name, such as a lowercase "banner", keeps
            // the BANNER default.
            AdSize adSize                   = AdSize.BANNER;

            if (inType.equals("BANNER")) {
                adSize = AdSize.BANNER;
            } else if (inType.equals("IAB_BANNER")) {
                adSize = AdSize.IAB_BANNER;
            } else if (inType.equals("IAB_LEADERBOARD")) {
                adSize = AdSize.IAB_LEADERBOARD;
            } else if (inType.equals("IAB_MRECT")) {
                adSize = AdSize.IAB_MRECT;
            }

            Activity activity          = adec.activity;

            // A banner already held stops loading, is destroyed and leaves the screen with its
            // layouts, so that only the new one shows.
            if (adec.adView != null) {
                adec.adView.stopLoading();
                adec.adView.destroy();
                // Goes up two parents from the banner to the outer layout built by an earlier
                // call, then removes that layout from its own parent, so the inner and outer
                // layouts leave the screen together.
                View oldLayout = (View) adec.adView.getParent().getParent();
                ((ViewGroup) oldLayout.getParent()).removeView(oldLayout);
            }

            // The new banner is stored on the context before it is placed, so the old reference is
            // replaced even if a later step throws.
            adec.adView = new AdView(activity, adSize, publisherId);

            // setLayerType exists from API 11, the first level above GINGERBREAD_MR1 (10). On
            // those levels the banner renders in software, and any failure is ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                try {
                    adec.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                } catch (Exception ignore) {}
            }

            // The context receives the banner's callbacks: it applies desiredVisibility when an ad
            // loads and removes the banner when loading fails.
            adec.adView.setAdListener(adec);

            AdRequest adRequest = new AdRequest();

            // Each array entry is read as a string and marked as a test device; an empty array
            // gives a plain request.
            int length = (int) freTestDevices.getLength();
            for (int i = 0; i < length; i++) {
                FREObject freDevice = freTestDevices.getObjectAt(i);
                String deviceID = freDevice.getAsString();
                adRequest.addTestDevice(deviceID);
            }


            // The alignment rules below are added to innerParams before the inner layout is
            // attached with them.
            LayoutParams innerParams                    = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout innerLayout                  = new RelativeLayout(activity);
            innerLayout.addView(adec.adView);

            RelativeLayout outerLayout                  = new RelativeLayout(activity);
            // MATCH_PARENT makes the outer layout fill the content area, so the parent-alignment
            // rules place the banner relative to the whole screen.
            LayoutParams outerParams                    = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            // horizontal alignment
            if (inHoriz.equals("LEFT")) {
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (inHoriz.equals("RIGHT")) {
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else if (inHoriz.equals("CENTER")) {
                innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            // vertical alignment
            if (inVert.equals("TOP")) {
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (inVert.equals("BOTTOM")){
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }  else if (inVert.equals("CENTER")) {
                innerParams.addRule(RelativeLayout.CENTER_VERTICAL);
            }

            // If no rule is set for an axis, RelativeLayout puts the banner at the left or top
            // edge, so an unmatched name such as a lowercase "center" acts like LEFT or TOP.
            outerLayout.addView(innerLayout, innerParams);

            // addContentView lays the outer layout over the existing content instead of replacing
            // it.
            activity.addContentView(outerLayout, outerParams);

            // Loading starts only after the banner is attached; the result comes back through the
            // listener set above.
            adec.adView.loadAd(adRequest);

        } catch (Exception e) {
            Log.error("[AdMob] ", e);
        }

        return null;
    }
}
