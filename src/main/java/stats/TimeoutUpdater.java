/*
 * Runnable posted by LevelObserver that turns a level into the owning RefreshTimer's timeoutMillis
 * and schedules the next refresh.
 */
package stats;

import app.lazy.RefreshTimer;

public final class TimeoutUpdater implements Runnable {
    public final LevelObserver owner;
    public final Integer level;

    public TimeoutUpdater(LevelObserver owner, Integer level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public final void run() {
        RefreshTimer timer = this.owner.owner;
        // Unboxing throws NullPointerException if a null level was posted.
        int level = this.level;
        // Refresh interval in milliseconds for the selected level
        timer.timeoutMillis = level != 1 ? level != 2 ? level != 3 ? 180000L : 120000L : 30000L : 45000L;
        timer.scheduleRefresh();
    }
}
