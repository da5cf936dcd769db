/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The notification actions the app's cast options name.
 */
package com.google.android.gms.cast.framework.media;

public final class MediaIntentReceiver {
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";

    private MediaIntentReceiver() {
    }
}
