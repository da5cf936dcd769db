/*
 * Refreshes fixtures on a timer whose interval follows a level stream. getInstance creates one
 * shared instance with double-checked locking; the constructor creates the shared
 * FixtureListWatcher the same way, then subscribes a LevelObserver to its values, which resets the
 * interval and reschedules on each level.
 */
package stats;

import android.content.Context;

import io.reactivex.Observable;

import app.feed.FixtureListWatcher;
import app.feed.MatchSelector;



import app.lazy.RefreshTimer;
import io.reactivex.schedulers.Schedulers;

public final class StatsSyncManager
        extends RefreshTimer {

    public final MatchSelector preferences;

    public static StatsSyncManager instance;

    /**
     * Only the first call creates the instance from its context; later calls return it regardless
     * of the context passed.
     */
    public static StatsSyncManager getInstance(Context context){
        if (instance == null) {
            synchronized (StatsSyncManager.class) {
                if (instance == null)
                    instance = new StatsSyncManager(context);
            }
        }
        return instance;
    }

    public StatsSyncManager(Context context) {

        // Created here if no other code has created it yet, with the second check inside the lock
        // so two threads cannot both create it.
        if (FixtureListWatcher.instance == null) {
            synchronized (FixtureListWatcher.class) {
                if (FixtureListWatcher.instance == null)
                    FixtureListWatcher.instance = new FixtureListWatcher(context);
            }
        }

        FixtureListWatcher matchManager = FixtureListWatcher.instance;
        this.preferences = MatchSelector.getInstance(context);
        Observable<Integer> levelObservable;
        // The values stream is read under the store's own lock.
        synchronized (matchManager) {
            levelObservable = matchManager.values;
        }

        // Each construction adds one more subscription, so a second StatsSyncManager would also
        // drive this timer logic.
        levelObservable.subscribeOn(Schedulers.computation())
                       .observeOn(Schedulers.io())
                       .subscribe(new LevelObserver(this));
    }

    @Override
    protected void onTimeout() {
        // Runs each time the timer fires.
        preferences.repository.refreshFixtures();
    }
}
