/*
 * Repository for live streams built on ExpiryCache. loadLiveStreams returns a new LiveValue fed by
 * two concatenated sources: the rows stored through the live-streams DAO, then a feed source
 * driven by RxEventHandler. Each source runs on the io scheduler, and results are delivered on the
 * main thread via LiveStreamsObserver.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.ExpiryCache;
import app.push2.RxEventHandler;

import io.reactivex.Observable;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class LiveStreamsRepository extends ExpiryCache {
    public static LiveStreamsRepository instance;

    public final CardiffDatabase database;

    public final Context appContext;

    public LiveStreamsRepository(Context context) {
        super(context);
        // Stored as given, not converted to the application context.
        this.appContext = context;
        this.database = CardiffDatabase.getDatabase(context);
    }

    @SuppressLint("CheckResult")
    public synchronized LiveValue<List<LiveStreamsFeed>> loadLiveStreams() {
        ArrayList arrayList = new ArrayList(0);
        arrayList.clear();
        LiveValue<List<LiveStreamsFeed>> liveValue = new LiveValue<>();
        arrayList.add(this.database.liveStreamsDao().getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());
        RxEventHandler rxEventHandler = new RxEventHandler(this, 3);

        Observable feedSource = Observable.create(rxEventHandler);
        feedSource = feedSource.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        arrayList.add(feedSource);
        // Concat subscribes to the feed only after the stored rows complete, so cached data
        // reaches the LiveValue first.
        Observable.concat(arrayList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveStreamsObserver(liveValue));
        return liveValue;
    }
}
