/*
 * Stand-in for Google Mobile Ads (play-services-ads is not served here): the status handed to the
 * initialisation listener; the app reads nothing from it.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
