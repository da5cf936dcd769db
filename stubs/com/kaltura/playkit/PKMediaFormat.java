/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * The stream format of a media source.
 */
package com.kaltura.playkit;

public enum PKMediaFormat {
    hls
}
