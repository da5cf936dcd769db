/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the banner callbacks the
 * app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
