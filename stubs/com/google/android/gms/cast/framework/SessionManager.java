/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * With no cast device no session ever starts, so there is never a current session and no
 * listener is ever told anything.
 */
package com.google.android.gms.cast.framework;

public final class SessionManager {
    SessionManager() {
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
