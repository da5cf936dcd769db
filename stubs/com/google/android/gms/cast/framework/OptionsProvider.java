/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The app's cast options, read by CastContext from the manifest.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
