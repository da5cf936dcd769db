/*
 * Drives a LevelObserver by hand and reads the RefreshTimer it was given: each level pushed in
 * must leave its own timeout, and an error must leave 30000 ms.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lazy.RefreshTimer;

/** The live refresh interval follows the fixture level; a failed level stream falls back to 30 s. */
@RunWith(RobolectricTestRunner.class)
public class RefreshIntervalTest {
    @Test
    public void levelSetsTheIntervalAndAnErrorFallsBackTo30s() {
        // onTimeout does nothing, so only timeoutMillis is observed.
        RefreshTimer timer = new RefreshTimer() {
            @Override
            protected void onTimeout() {
            }
        };
        LevelObserver levels = new LevelObserver(timer);
        long[] expected = {45000L, 30000L, 120000L, 180000L};
        for (int level = 1; level <= 4; level++) {
            levels.onNext(level);
            // Idling lets work posted to the main looper run before the read; level 3, for
            // instance, must leave 120000.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[level - 1], (long) timer.timeoutMillis);
        }
        levels.onError(new Throwable("level stream failed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000L, (long) timer.timeoutMillis);
    }
}
