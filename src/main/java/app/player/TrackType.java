/*
 * The kinds of media track a player can report or select.
 */
package app.player;

public enum TrackType {
    VIDEO, AUDIO, TEXT, IMAGE
}
