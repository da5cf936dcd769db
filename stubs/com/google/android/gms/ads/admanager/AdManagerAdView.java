/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the Ad Manager banner
 * view; see BaseAdView.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        // Nothing is shown, so the sizes are not kept.
    }
}
