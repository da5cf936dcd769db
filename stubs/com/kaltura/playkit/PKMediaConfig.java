/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * What the player prepares: a media entry and where to start in it.
 */
package com.kaltura.playkit;

public class PKMediaConfig {
    private PKMediaEntry mediaEntry;
    private long startPosition;

    public PKMediaEntry getMediaEntry() {
        return mediaEntry;
    }

    public PKMediaConfig setMediaEntry(PKMediaEntry mediaEntry) {
        this.mediaEntry = mediaEntry;
        return this;
    }

    /** In milliseconds from the start of the media. */
    public long getStartPosition() {
        return startPosition;
    }

    public PKMediaConfig setStartPosition(long startPosition) {
        this.startPosition = startPosition;
        return this;
    }
}
