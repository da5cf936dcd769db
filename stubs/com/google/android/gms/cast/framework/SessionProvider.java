/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * A provider of sessions beyond Cast's own; the app adds none.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
