package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.fensatro.cache.PollCache;
import app.feed.PublishDateComparator;
import dispatch.TaskDispatcher;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * Repository for event timeline data, delivered first from the database and then from a further
 * source.
 */

public final class EventTimelineRepository2 extends PollCache {
    public static EventTimelineRepository2 instance;

    /**
     * Guards versions.
     */
    public final Object lock = new Object();
    public final HashMap<String, Integer> versions = new HashMap<>(0);

    public final CardiffDatabase database;

    public EventTimelineRepository2(Context context) {
        super(context, 1);
        database = CardiffDatabase.getDatabase(context);
    }

    /**
     * Sorts the list and computes a hash over its entries. A null list, or a failure part way,
     * yields the value computed so far (starting at 1).
     */
    public static int computeHash(List feedList) {
        int i = 1;
        if (feedList != null) {
            try {
                // Sorting reorders the caller's list in place and makes the hash independent of
                // input order. For sorted entries with hash codes 2 then 3: 31 * (31 * 1 + 2) + 3
                // = 1026. Overflow wraps silently.
                Collections.sort(feedList, new PublishDateComparator());
                for (EventTimelineFeed feed : (List<EventTimelineFeed>) feedList) {
                    i = 31 * i + feed.hashCode();
                }
            } catch (Exception e) {
            }
        }
        return i;
    }

    /**
     * Returns the stored version for the id.
     *
     * @return the stored version, or 1 if the id is null or none is stored.
     */
    public final Integer getVersion(String id) {
        synchronized (lock) {
            if (id != null) {
                if (versions.containsKey(id)) {
                    return versions.get(id);
                }
                return 1;
            }
            return 1;
        }
    }

    /**
     * Combines the stored timeline with the source under listKey and delivers lists through
     * EventTimelineObserver. synchronized, so concurrent calls build their chains one at a time.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<List<EventTimelineFeed>> fetchTimeline() {

        final LiveValue<List<EventTimelineFeed>> result = new LiveValue<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        Maybe matchesFromDatabase = database.eventTimelineDao().loadAll().subscribeOn(background).map(new androidx.room.rxjava3.SourceAndMapper(this, 12));
        Scheduler delivery = Schedulers.computation();
        tasks.add(matchesFromDatabase.observeOn(delivery).toObservable());

        Observable matchesFromCache = Observable.create(new TaskDispatcher(6, this, listKey));
        matchesFromCache = matchesFromCache.subscribeOn(background).observeOn(delivery);
        tasks.add(matchesFromCache);

        Observable.concat(tasks).subscribeOn(background).observeOn(delivery).subscribe(new EventTimelineObserver(result));

        return result;
    }

    /**
     * Forwards non-null lists and errors only while result.hasObservers() is true. Completion is always
     * forwarded.
     */
    public static final class EventTimelineObserver implements Observer {
        public final LiveValue result;

        public EventTimelineObserver(LiveValue result) {
            this.result = result;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            ;
        }

        @Override
        public final void onNext(Object o) {
            List list = (List) o;
            if (list != null && this.result != null && this.result.hasObservers()) {
                this.result.onNext(list);
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (result.hasObservers()) {
                result.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            this.result.onComplete();
        }
    }
}
