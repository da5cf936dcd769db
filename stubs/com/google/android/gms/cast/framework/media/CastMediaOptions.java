/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * The media options of a cast session; with no cast device nothing reads them, so the builder
 * keeps nothing.
 */
package com.google.android.gms.cast.framework.media;

public final class CastMediaOptions {
    private CastMediaOptions() {
    }

    public static final class Builder {
        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions();
        }
    }
}
