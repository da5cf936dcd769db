/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The receiver to launch and the media options; with no cast device nothing reads them, so the
 * builder keeps nothing.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

public final class CastOptions {
    private CastOptions() {
    }

    public static final class Builder {
        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            return this;
        }

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}
