/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * Told the cast state: the stand-in has only NO_DEVICES_AVAILABLE to tell.
 */
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
