package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Google's legacy AdMob AdView: a banner that takes its AdSize's size, drawn as a plain
 * grey block; loading is AdLoad's, with no network and no ad content.
 */
public class AdView extends View implements Ad {
    private final AdSize adSize;
    private final AdLoad adLoad;

    public AdView(Activity activity, AdSize adSize, String publisherId) {
        super(activity);
        this.adSize = adSize;
        this.adLoad = new AdLoad(this, publisherId);
        setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
    }

    public void setAdListener(AdListener listener) {
        adLoad.listener = listener;
    }

    public void loadAd(AdRequest request) {
        adLoad.load(request);
    }

    public AdRequest getRequest() {
        return adLoad.request;
    }

    public void stopLoading() {
        adLoad.cancel();
    }

    public void destroy() {
        adLoad.cancel();
    }
}
