/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the error type of the
 * failure callbacks. The stand-in never fails a load, so nothing creates one.
 */
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
