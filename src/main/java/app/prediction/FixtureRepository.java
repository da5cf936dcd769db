/*
 * Fixture-list repository on top of MatchCache with one shared instance from getInstance.
 * refreshFixtures concatenates the stored list with a network fetch that wraps a
 * TicketFetchSubscriber, hands each emission to a FixtureListConsumer and passes errors to
 * IgnoreErrorConsumer.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.MatchCache;
import io.reactivex.Observable;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Serves the fixture list from storage and the network, publishing each copy on fixtureSubject.
 */
public final class FixtureRepository extends MatchCache {
    public final CardiffDatabase database2;
    public final LiveValue<FixtureListFeed> fixtureSubject;
    public static FixtureRepository instance;
    public final Object lock = new Object();
    public Integer count = 1;

    public FixtureRepository(Context context) {
        super(context);
        this.database2 = CardiffDatabase.getDatabase(context);
        this.fixtureSubject = new LiveValue<>();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance; only the first caller's context is used.
     */
    public static FixtureRepository getInstance(Context context) {
        if (FixtureRepository.instance == null) {
            synchronized (FixtureRepository.class) {
                if (FixtureRepository.instance == null) {
                    FixtureRepository.instance = new FixtureRepository(context);
                }
            }
        }
        return FixtureRepository.instance;
    }

    /**
     * The fetch is keyed by feedKey with "594" appended, and "594" and 0 go to the subscriber too;
     * work runs on the io scheduler and results arrive on the main thread.
     */
    @SuppressLint("CheckResult")
    public final Observable fetchFixtureList() {
        Observable source = Observable.create(new TicketFetchSubscriber(this, feedKey + "594", "594", 0));
        source = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return source;
    }

    /**
     * synchronized only serialises building and subscribing the chain; the results themselves
     * arrive later on the main thread.
     */
    @SuppressLint("CheckResult")
    public final synchronized void refreshFixtures() {
        List lvar = new ArrayList(0);
        lvar.clear();
        // Cached fixtures from the database first, then the network request
        lvar.add(database2.fixtureListDao().loadAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());
        // concat subscribes to this fetch only after the stored source completes, keeping stored
        // data ahead of fetched data.
        lvar.add(fetchFixtureList());
        Observable.concat(lvar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FixtureListConsumer(this), new IgnoreErrorConsumer());
    }
}
