/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The cast state the stand-in reports: no device.
 */
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
