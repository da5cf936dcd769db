package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.threeten.bp.LocalDateTime;

import app.fensatro.cache.ListCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.Maybe;

/**
 * Repository for event commentary data, delivered first from the database and then from further
 * sources. Keeps a bucket of merged events per fixture.
 */

public final class EventCommentaryRepository extends ListCache {
    public static EventCommentaryRepository instance;

    public final CardiffDatabase database;
    /**
     * One bucket per fixture id. Lookups and replacements are done under eventsLock.
     */
    public final HashMap<String, EventBucket> eventBuckets;

    /**
     * Merged events for one fixture. A new bucket starts valid and stamped with its creation time.
     */
    public final class EventBucket {
        public boolean valid = true;
        public LocalDateTime updatedAt = LocalDateTime.now();

        public final ArrayList events = new ArrayList<>(0);

        EventBucket() {
        }
    }

    /**
     * eventsLock guards eventBuckets; versionLock guards versions.
     */
    public final Object eventsLock = new Object();
    public final Object versionLock = new Object();

    public final HashMap<String, Integer> versions = new HashMap<>(0);

    public EventCommentaryRepository(Context context) {
        super(context, 0);
        database = CardiffDatabase.getDatabase(context);
        eventBuckets = new HashMap<>(0);
    }

    /**
     * Fetches the event feed for the specified fixture id.
     *
     * @return subject to which the feed will be delivered.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<EventCommentaryFeed> fetchCommentary(final String fixtureId) {

        final LiveValue<EventCommentaryFeed> result = new LiveValue<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        Maybe eventsFromDatabase = database.eventCommentaryDao().findById(fixtureId).subscribeOn(background).map(feed -> {
                    // The stored feed's hash is its version, so an unchanged update is not emitted again.
                    synchronized (versionLock) {
                        versions.put(fixtureId, feed.hashCode());
                    }
                    return feed;
                });
        Scheduler delivery = Schedulers.computation();
        tasks.add(eventsFromDatabase.observeOn(delivery).toObservable());

        // The cache and network sources use the same key, listKey plus the fixture id.
        String key = listKey + fixtureId;
        Observable eventsFromCache = Observable.create(new LookupSubscriber(this, fixtureId, key, 0));
        eventsFromCache = eventsFromCache.subscribeOn(background);
        tasks.add(eventsFromCache);

        String networkKey = listKey + fixtureId;
        Observable eventsFromNetwork = Observable.create(new RequestSubscriber(this, fixtureId, networkKey, 0));
        eventsFromNetwork = eventsFromNetwork.subscribeOn(background).observeOn(delivery);
        tasks.add(eventsFromNetwork);

        // The three sources are combined, and EventCommentaryObserver passes their output to
        // result.
        Observable.concat(tasks).subscribeOn(background).observeOn(delivery).subscribe(new EventCommentaryObserver(result));

        return result;
    }

    /**
     * Forwards non-null feeds and errors only while result.hasObservers() is true. Completion is always
     * forwarded.
     */
    public static final class EventCommentaryObserver implements Observer {
        public final LiveValue result;

        public EventCommentaryObserver(LiveValue result) {
            this.result = result;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            ;
        }

        @Override
        public final void onNext(Object o) {
            EventCommentaryFeed feed = (EventCommentaryFeed) o;
            if (feed != null) {
                LiveValue result = this.result;
                if (result != null && result.hasObservers()) {
                    result.onNext(feed);
                }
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

    /**
     * Merges the feed's events into the fixture's bucket, dropping events without an id or time
     * and duplicate ids, and sets the merged list on the feed.
     */
    public final void mergeEvents(String fixtureId, EventCommentaryFeed feed) {
        ArrayList events;
        synchronized (eventsLock) {
            EventBucket bucket;
            // A missing bucket is created and stored before use, so later merges for this fixture
            // reuse it.
            if (eventBuckets.containsKey(fixtureId)) {
                bucket = eventBuckets.get(fixtureId);
            } else {
                bucket = new EventBucket();
                eventBuckets.put(fixtureId, bucket);
                bucket = eventBuckets.get(fixtureId);
            }

            events = bucket.events;
        }
        // Incoming events are appended after the stored ones. When an id repeats, the stored event
        // wins.
        events.addAll(feed.getEvents());
        HashMap<Integer, Event> map = new HashMap<>(0);
        // If nothing is stored and the feed has no events, the feed is left as it was.
        if (!events.isEmpty()) {

            // rebuild from all events, ensuring no duplicates through hashmap
            for (Object e : events) {
                Event event = (Event) e;
                final Integer id = event.getId();
                // Keeps the first event for each id and drops events lacking an id or
                // getFieldCcTime. E.g. ids 5, 5, null leave one event, id 5.
                if (id != null && event.getFieldCcTime() != null && !map.containsKey(id)) {
                    map.put(id, event);
                }
            }

            // convert back to array list
            events = new ArrayList<>(map.values());
            // save for next merge
            synchronized (eventsLock) {
                // The bucket is emptied and then refilled with the deduplicated list, so the next
                // merge starts from it. The result's order follows HashMap iteration, not arrival
                // order.
                if (eventBuckets.containsKey(fixtureId)) {
                    eventBuckets.get(fixtureId).events.clear();
                }
            }
            // save for next merge
            synchronized (eventsLock) {
                if (eventBuckets.containsKey(fixtureId)) {
                    eventBuckets.get(fixtureId).events.addAll(events);
                } else {
                    // If the bucket vanished meanwhile, an empty one is stored. The merged events
                    // then reach only the feed.
                    EventBucket bucket = new EventBucket();
                    eventBuckets.put(fixtureId, bucket);
                }
            }
            // update the feed with these events
            feed.setEvents(events);
        }
    }

    /**
     * Returns the stored version for the fixture id.
     *
     * @return the stored version, or 1 if none is stored.
     */
    public final Integer getVersion(String fixtureId) {
        synchronized (versionLock) {
            if (versions.containsKey(fixtureId)) {
                return versions.get(fixtureId);
            }
            return 1;
        }
    }

    /**
     * Only an existing bucket is stamped. A fixture without a bucket is ignored, not created. The
     * time is taken before the lock is acquired.
     */
    public final void touchBucket(String fixtureId) {
        LocalDateTime now = LocalDateTime.now();
        synchronized (eventsLock) {
            if (eventBuckets.containsKey(fixtureId)) {
                eventBuckets.get(fixtureId).updatedAt = now;
            }
        }
    }
}
