/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the banner size the app
 * asks for. The stand-in views show nothing, so no size is laid out.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
