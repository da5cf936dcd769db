/*
 * Keeps per-key timestamps in two maps to throttle repeated work: tryRefresh lets a key through at
 * most once per 12 seconds, and isRecent reports whether a key was recorded within the last 5
 * seconds. Each map has its own lock object, refreshTimes under refreshLock and lastFetchTimes
 * under timestampLock, and every access to a map in this class happens inside that lock.
 * Subclasses inherit this state together with the Context.
 */
package app.fensatro.cache;

import android.content.Context;
import android.util.ArrayMap;

import java.util.Calendar;

public class ExpiryCache {
    public final ArrayMap lastFetchTimes;

    public final ArrayMap refreshTimes;
    public final Object refreshLock = new Object();
    public final Context context;

    public final Object timestampLock = new Object();

    /** 1 lets a request go ahead even while its key is throttled. */
    public final Object statusLock = new Object();
    public Integer status = 1;

    public ExpiryCache(Context context) {
        this.context = context;
        this.refreshTimes = new ArrayMap(0);
        this.lastFetchTimes = new ArrayMap(0);
    }

    /** Records the current time for the key and returns true, unless it was recorded within the last 12 seconds. */
    public final boolean tryRefresh(String key) {
        Calendar calendar = Calendar.getInstance();
        if (calendar != null) {
            Calendar now = Calendar.getInstance();
            Long last;
            // Reads the last refresh time under the lock. For example, with a last refresh at t, a
            // call at t+12000 ms compares equal and returns false, while a call at t+12001 ms
            // falls through and records a new time.
            synchronized (this.refreshLock) {
                last = (Long) this.refreshTimes.get(key);
            }
            if (last != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(last.longValue());
                cal.add(Calendar.SECOND, 12);
                if (cal.compareTo(now) >= 0) {
                    return false;
                }
            }
        }
        boolean retVal = false;
        // A key with no recorded time, or one older than 12 seconds, gets the current time stored
        // and is allowed.
        long refreshTime = Calendar.getInstance().getTimeInMillis();
        synchronized (this.refreshLock) {
            this.refreshTimes.put(key, Long.valueOf(refreshTime));
            retVal = true;
        }
        return retVal;
    }

    /** Returns true if the key was recorded within the last 5 seconds; otherwise records the current time. */
    public final boolean isRecent(String key) {
        Calendar.getInstance();
        boolean retVal = false;
        Calendar now = Calendar.getInstance();
        Long last;
        synchronized (this.timestampLock) {
            last = (Long) this.lastFetchTimes.get(key);
        }
        // A recent hit returns true without updating the timestamp, so the 5-second window runs
        // from the last recorded miss. For example, with a time recorded at t, a call at t+5000 ms
        // returns true, and one at t+5001 ms records t+5001 and returns false.
        if (last != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(last.longValue());
            cal.add(Calendar.SECOND, 5);
            if (cal.compareTo(now) >= 0) {
                return true;
            }
        }
        recordTime(Calendar.getInstance().getTimeInMillis(), key);
        return retVal;
    }

    /**
     * Removing the key lets the next tryRefresh for it succeed at once.
     */
    public final void clearRefreshTime(String key) {
        synchronized (this.refreshLock) {
            this.refreshTimes.remove(key);
        }
    }

    /**
     * Takes the time before the key and overwrites any earlier time for that key.
     */
    public final void recordTime(long time, String key) {
        synchronized (this.timestampLock) {
            this.lastFetchTimes.put(key, Long.valueOf(time));
        }
    }

}
