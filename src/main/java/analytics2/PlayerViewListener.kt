/*
 * Acts as the repeating task's listener: each tick starts a view on the session, and a resume
 * closes open buffering before sending VIEW.
 */
package analytics2

import player.PlayerState
import events.AnalyticsEvent

class PlayerViewListener(val plugin: AnalyticsTracker) :
    RepeatingTask.Listener {

    override fun onStart() {
    }

    override fun onTick() {
        val session = plugin.session!!
        session.startView()
    }

    override fun onResume() {
        if (plugin.playerState == PlayerState.BUFFERING) {
            val session = plugin.session!!
            session.endBuffering()
        }
        plugin.sendEvent(AnalyticsEvent.VIEW)
    }
}
