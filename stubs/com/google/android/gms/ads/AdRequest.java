/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): an ad request, which the
 * stand-in ad views answer with an empty ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
