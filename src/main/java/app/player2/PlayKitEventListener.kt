package app.player2

import com.kaltura.playkit.PKEvent
import com.kaltura.playkit.PlayerEvent
import com.kaltura.playkit.PlayerState

/** Hears the player's events for CastConfig: the player is ready once its media is prepared. */
class PlayKitEventListener(val fragment: CastConfig) : PKEvent.Listener<PlayerEvent> {
    override fun onEvent(event: PlayerEvent) {
        if (event is PlayerEvent.StateChanged) {
            fragment.ready = event.newState == PlayerState.READY
        }
    }
}
