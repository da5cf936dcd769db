/*
 * Pairs a target time with the Countdown whose strings it updates; Countdown's timer casts its
 * target to this type.
 */
package app.countdown;

import org.threeten.bp.ZonedDateTime;

public final class ZonedCountdownTarget implements Countdown.CountdownTarget {
        public final ZonedDateTime target;
        public final  Countdown countdown;
        public ZonedCountdownTarget(Countdown countdown, ZonedDateTime target) {
            this.countdown = countdown;
            this.target = target;
        }
    }
