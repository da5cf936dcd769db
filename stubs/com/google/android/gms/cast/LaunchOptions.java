/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * How a receiver is launched; with no cast device nothing is ever launched, so nothing is kept.
 */
package com.google.android.gms.cast;

public final class LaunchOptions {
    private LaunchOptions() {
    }

    public static final class Builder {
        public Builder setAndroidReceiverCompatible(boolean compatible) {
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions();
        }
    }
}
