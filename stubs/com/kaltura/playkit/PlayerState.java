/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * The player's state, as StateChanged events report it.
 */
package com.kaltura.playkit;

public enum PlayerState {
    IDLE,
    LOADING,
    READY
}
