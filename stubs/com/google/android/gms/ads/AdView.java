/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the AdMob banner view;
 * see BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // Nothing is shown, so the size is not kept.
    }
}
