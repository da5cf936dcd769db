/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * A media item the player is given: its id, name, sources and whether it is on demand or live.
 */
package com.kaltura.playkit;

import java.util.List;

public class PKMediaEntry {
    private String id;
    private String name;
    private List<PKMediaSource> sources;
    private MediaEntryType mediaType;

    public PKMediaEntry setId(String id) {
        this.id = id;
        return this;
    }

    public PKMediaEntry setName(String name) {
        this.name = name;
        return this;
    }

    public List<PKMediaSource> getSources() {
        return sources;
    }

    public PKMediaEntry setSources(List<PKMediaSource> sources) {
        this.sources = sources;
        return this;
    }

    public PKMediaEntry setMediaType(MediaEntryType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public enum MediaEntryType {
        Vod,
        DvrLive
    }
}
