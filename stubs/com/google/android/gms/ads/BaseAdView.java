/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): a banner view that shows
 * nothing. loadAd reports a loaded (empty) ad to the listener set at that moment, later on the
 * main thread, as the real SDK does, so a listener set right after loadAd still hears of it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Runnable reportLoaded = () -> {
        if (getAdListener() != null) {
            getAdListener().onAdLoaded();
        }
    };
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MAIN.removeCallbacks(reportLoaded);
        MAIN.post(reportLoaded);
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Drops a load still on its way. */
    public void destroy() {
        MAIN.removeCallbacks(reportLoaded);
    }
}
