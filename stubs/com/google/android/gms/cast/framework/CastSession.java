/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * A Cast session; with no cast device none is ever started, so nothing creates one.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    private CastSession() {
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
