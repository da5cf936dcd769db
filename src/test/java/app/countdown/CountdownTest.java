/*
 * Checks Countdown's two-digit day, hour and minute fields and how often its listener fires, both
 * for direct updates and for a running countdown driven by the main looper.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.ZonedDateTime;

/** The match and ticket countdown: days, hours and minutes left, rounded up to a whole minute. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTest {
    @Test
    public void roundsUpToTheMinuteAndShowsZeroOncePassed() {
        Countdown countdown = new Countdown();
        final int[] told = {0};
        countdown.listener = () -> told[0]++;

        // 2 days, 1 hour and 90 seconds ahead: the leftover 90 seconds, less the moments spent
        // before the call, round up to 2 minutes, giving 02, 01, 02.
        countdown.updateRemaining(ZonedDateTime.now().plusDays(2).plusHours(1).plusSeconds(90));
        assertEquals("02", countdown.days);
        assertEquals("01", countdown.hours);
        assertEquals("02", countdown.minutes);

        // A target a minute in the past sets every field to 00 rather than showing negative
        // values.
        countdown.updateRemaining(ZonedDateTime.now().minusMinutes(1));
        assertEquals("00", countdown.days);
        assertEquals("00", countdown.hours);
        assertEquals("00", countdown.minutes);
        // The listener ran once for each of the two updates.
        assertEquals(2, told[0]);
    }

    @Test
    public void aRunningCountdownStopsOnceItsTargetHasPassed() {
        Countdown countdown = new Countdown();
        final int[] told = {0};
        countdown.listener = () -> told[0]++;

        countdown.startCountdown(new ZonedCountdownTarget(countdown, ZonedDateTime.now().minusMinutes(1)));
        // The target has already passed, so after 95 seconds of main-looper time the listener must
        // have fired only once.
        ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS);
        assertEquals(1, told[0]);
    }
}
