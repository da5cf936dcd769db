/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * What to load on a receiver. With no cast device nothing reads it, so the builder keeps nothing.
 */
package com.google.android.gms.cast;

public final class MediaLoadRequestData {
    private MediaLoadRequestData() {
    }

    public static final class Builder {
        public Builder setMediaInfo(MediaInfo mediaInfo) {
            return this;
        }

        public Builder setCurrentTime(long currentTime) {
            return this;
        }

        public MediaLoadRequestData build() {
            return new MediaLoadRequestData();
        }
    }
}
