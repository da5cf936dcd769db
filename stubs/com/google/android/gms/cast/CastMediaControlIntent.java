/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The id of the default media receiver, which the app's cast options name.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    private CastMediaControlIntent() {
    }
}
