/*
 * Stand-in for the AMG PlayKit video player (a view around Kaltura PlayKit; not served here).
 * What kind of media the player is given.
 */
package model;

public enum MediaType {
    VOD,
    Live,
    Live_Audio
}
