/*
 * Runs a repeating refresh on an Android CountDownTimer. scheduleRefresh replaces any running
 * timer with one of timeoutMillis and 3-second ticks. Its finish posts a MatchUpdateEvent to the
 * default EventBus and then may call the subclass's onTimeout.
 */
package app.lazy;

import android.os.CountDownTimer;
import android.os.Handler;
import android.util.ArrayMap;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import events.MatchUpdateEvent;

/**
 * Refresh runs on a CountDownTimer; a countdown that ends without a tick calls onTimeout.
 */
public abstract class RefreshTimer {

    public final Object lock = new Object();
    public final Handler handler;
    public CountDownTimer timer;
    public boolean ticking = false;

    public RefreshTimer() {
        timeoutMillis = 30 * 1000L;
        new ArrayMap<>(0);
        Calendar.getInstance();
        // A Handler built with no arguments binds to the constructing thread's Looper, so the
        // constructor must run on a thread that has one.
        handler = new Handler();
    }

    public Long timeoutMillis;

    public final void scheduleRefresh() {
        // Cancelling first keeps at most one timer from this object alive.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(timeoutMillis, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                synchronized (lock) {
                    ticking = true;
                }
            }
            @Override
            public void onFinish() {
                try {
                    EventBus eventBus = EventBus.getDefault();
                    // post only if some subscriber is registered for the event or one of its supertypes
                    if (eventBus.hasSubscriberForEvent(MatchUpdateEvent.class)) {
                        eventBus.post(new MatchUpdateEvent());
                    }
                } catch (Exception e){
                    // A failed post resets the timeout to its 30-second default for the next
                    // schedule.
                    timeoutMillis = 30 * 1000L;
                }
                // While timer is still set, ticking is cleared here before it is read below, so
                // onTimeout then runs.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    synchronized (lock) {
                        ticking = false;
                    }
                }
                boolean tick;
                synchronized (lock) {
                    tick = ticking;
                }
                if (!tick)
                     onTimeout();
            }
        }.start();
    }

    /** StatsSyncManager hands the timeout to its listener. */
    protected abstract void onTimeout();
}
