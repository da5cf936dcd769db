/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * A session with a receiver; with no cast device none is ever started.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    Session() {
    }
}
