/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * Sets a cast button up to discover devices; the stand-in finds none, so there is nothing to
 * set up.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
    }
}
