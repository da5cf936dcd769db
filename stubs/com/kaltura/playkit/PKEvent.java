/*
 * Stand-in for Kaltura PlayKit (com.kaltura.playkit:playkit is not served here).
 * An event the player reports, and the listener that hears it.
 */
package com.kaltura.playkit;

public interface PKEvent {
    Enum<?> eventType();

    interface Listener<E extends PKEvent> {
        void onEvent(E event);
    }
}
