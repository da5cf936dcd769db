/*
 * Keeps a countdown to a target time as two-digit day, hour and minute strings, refreshed by a
 * repeating 30-second Android CountDownTimer. startCountdown starts a timer unless running is set.
 * When a run finishes, it recomputes the strings through updateRemaining on the target's Countdown
 * and starts again while timer is still set. stopCountdown cancels and clears timer, which ends
 * the loop.
 */
package app.countdown;

import android.os.CountDownTimer;

import java.text.DecimalFormat;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.chrono.ChronoZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

public final class Countdown {
    /**
     * Guards running, which startCountdown and the timer callbacks on the timer's thread both
     * touch.
     */
    public final Object lock = new Object();
    public String days;
    public String hours;
    public String minutes;
    /**
     * Set by ticks and cleared on finish or stop; while true, startCountdown starts nothing.
     */
    public boolean running = false;
    public CountdownListener listener;
    public CountDownTimer timer;

    public Countdown() {
        this.days = "00";
        this.hours = "00";
        this.minutes = "00";
    }

    public final void startCountdown(final CountdownTarget target) {
        boolean run;
        synchronized (lock) {
            run = this.running;
        }
        if (!run) {
            // Each 30-second run ends by updating the remaining time and calling startCountdown
            // again, so it loops until the target has passed.
            timer = new CountDownTimer(30000L, 2000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    synchronized (lock) {
                        running = true;
                    }
                }

                @Override
                public void onFinish() {
                    // A null target skips the update, but the timer still restarts below.
                    if (null != target) {
                        ZonedCountdownTarget zoned = (ZonedCountdownTarget) target;
                        zoned.countdown.updateRemaining(zoned.target);
                    }
                    synchronized (lock) {
                        running = false;
                    }
                    // stopCountdown on this Countdown nulls timer, including when updateRemaining
                    // calls it after the target has passed, so no restart follows.
                    if (Countdown.this.timer == null) {
                        return;
                    }
                    startCountdown(target);
                }
            }.start();
        }
    }

    public final void updateRemaining(ZonedDateTime target) {
        try {
            ChronoZonedDateTime<?> now = ZonedDateTime.now();

            if (now != null && now.isBefore(target)) {
                long seconds = Math.max(ChronoUnit.SECONDS.between(now, target),
                        0);
                // Rounds up to whole minutes: 3725 s becomes 3780 s, giving minutes 03, hours 01
                // and days 00.
                seconds = (int) (Math.ceil(seconds / 60d) * 60);
                long minutes = seconds / 60 % 60;
                long hours = seconds / 3600 % 24;
                long days = seconds / (24 * 3600);
                DecimalFormat timeFormat = new DecimalFormat("00");
                this.days = timeFormat.format(days);
                this.hours = timeFormat.format(hours);
                this.minutes = timeFormat.format(minutes);
            } else {
                stopCountdown();
                this.days = "00";
                this.hours = "00";
                this.minutes = "00";
            }

            // The listener hears every update, including the zeroed one after the target has
            // passed.
            if (null != listener) listener.onFinished();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopCountdown() {
        if (this.timer != null) {
            synchronized (lock) {
                this.running = false;
            }
            timer.cancel();
            // Clearing timer is what a finishing run checks before it restarts.
            timer = null;
        }
    }

    public interface CountdownTarget { }

    public interface CountdownListener {
        void onFinished();
    }
}
