/*
 * On each tick, resets the analytics tracker and then flushes, but only while the analytics is
 * active. An inactive analytics makes the tick do nothing.
 */
package analytics;

import plugin.AnalyticsPlugin;
import util.TimedEvent;

public final class StallReporter implements TimedEvent.Listener {
    public final Settings2 analytics;

    public StallReporter(AnalyticsPlugin analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onTick(long diffTime) {
        Settings2 settings2 = analytics;
        if (settings2.isActive()) {
            settings2.tracker.reset();
            Settings2.flush(settings2, null);
        }
    }
}
