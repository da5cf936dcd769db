/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The media client of a cast session; with no cast device no session holds one, so a load goes
 * nowhere and no status ever comes back.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

public final class RemoteMediaClient {
    public RemoteMediaClient() {
    }

    public void registerCallback(Callback callback) {
    }

    public void unregisterCallback(Callback callback) {
    }

    public void load(MediaLoadRequestData request) {
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
