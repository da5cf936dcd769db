/*
 * Timer listener that passes each tick's value to the analytics as the new playback position
 * through setPosition.
 */
package analytics;

import plugin.AnalyticsPlugin;
import util.TimedEvent;

public final class PositionReporter implements TimedEvent.Listener {
    public final Settings2 player;

    public PositionReporter(AnalyticsPlugin player) {
        this.player = player;
    }

    @Override
    public final void onTick(long position) {
        player.setPosition(position);
    }
}
