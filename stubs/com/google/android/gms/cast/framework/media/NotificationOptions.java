/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The cast notification's actions and target; with no cast device no notification is shown, so
 * the builder keeps nothing.
 */
package com.google.android.gms.cast.framework.media;

import java.util.List;

public final class NotificationOptions {
    private NotificationOptions() {
    }

    public static final class Builder {
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
