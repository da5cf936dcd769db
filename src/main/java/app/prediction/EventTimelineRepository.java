/*
 * Singleton repository serving the event timeline. loadEventTimeline returns a LiveValue that
 * first receives the list stored in the database, then a fresh one from a ContentSubscriber-backed
 * source. Both sources are read on the io scheduler and delivered on the main thread through
 * EventTimelineObserver.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.ListCache;
import app.feed.ContentSubscriber;

import io.reactivex.Observable;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class EventTimelineRepository extends ListCache {
    public static EventTimelineRepository instance;

    public final CardiffDatabase database;

    public EventTimelineRepository(Context context) {
        super(context, 1);
        this.database = CardiffDatabase.getDatabase(context);
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance is built. The inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static EventTimelineRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTimelineRepository.class) {
                if (instance == null) {
                    instance = new EventTimelineRepository(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public synchronized LiveValue<List<FieldCcContentReference>> loadEventTimeline() {
        LiveValue<List<FieldCcContentReference>> liveResult = new LiveValue<>();
        ArrayList arrayList = new ArrayList(0);
        arrayList.clear();
        // Added first so concat emits the stored list before subscribing to the feed source.
        arrayList.add(this.database.fieldCcContentReferenceDao().getContentReferences().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());

        ContentSubscriber contentSubscriber = new ContentSubscriber(1, this, listKey);

        Observable feedSource = Observable.create(contentSubscriber);
        feedSource = feedSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        arrayList.add(feedSource);
        // Concat keeps order: if the database source errors, the feed source is never subscribed.
        Observable.concat(arrayList).subscribe(new EventTimelineObserver(liveResult));
        return liveResult;
    }
}
