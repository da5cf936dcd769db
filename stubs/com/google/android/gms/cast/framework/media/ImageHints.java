/*
 * Stand-in for the Google Cast sender framework (play-services-cast-framework is not served here).
 * What an image is picked for.
 */
package com.google.android.gms.cast.framework.media;

public final class ImageHints {
    private final int type;

    public ImageHints(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
