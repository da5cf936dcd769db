/*
 * For a competition id, builds a new LiveValue and feeds it first with the match list read from
 * CardiffDatabase, then with what the LookupSubscriber emits for that competition's key.
 * Observable.concat joins the two sources, and MatchListObserver copies their non-null feeds and
 * the completion into the LiveValue. Each call makes its own LiveValue, so separate calls share no
 * results.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.FixtureListCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.Maybe;

/**
 * Repository for match list data, delivered first from the database and then from a further
 * source.
 */

public final class MatchListRepository extends FixtureListCache {
    public static MatchListRepository instance;

    public final String apiKey = "YOUR_API_KEY";

    public final CardiffDatabase database;

    public MatchListRepository(Context context) {
        super(context, 0);
        database = CardiffDatabase.getDatabase(context);
    }

    /**
     * Fetches the match list for the given competition.
     *
     * @return subject to which the match list will be delivered.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<MatchListFeed> fetchMatchList(String competitionId) {

        final LiveValue<MatchListFeed> result = new LiveValue<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        Scheduler background = Schedulers.io();
        // The competition id is the DAO lookup argument; if the Maybe ends empty it only
        // completes, and concat moves on to the next source.
        Maybe matchListFromDatabase = database.matchListDao().findByMatchListDate(competitionId).subscribeOn(background);
        Scheduler delivery = Schedulers.computation();
        tasks.add(matchListFromDatabase.observeOn(delivery).toObservable());

        // The inherited fixtureKey prefix plus the competition id gives each competition its own
        // key.
        String key = fixtureKey + competitionId;
        Observable matchListFromNetwork = Observable.create(new LookupSubscriber(this, key, competitionId, 1));
        matchListFromNetwork = matchListFromNetwork.subscribeOn(background).observeOn(delivery);
        tasks.add(matchListFromNetwork);

        // concat subscribes to the lookup only after the database source completes, so stored data
        // reaches result before lookup data.
        Observable.concat(tasks).subscribe(new MatchListObserver(result));

        return result;
    }

    public static final class MatchListObserver implements Observer {
        public final LiveValue result;

        public MatchListObserver(LiveValue result) {
            this.result = result;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            ;
        }

        @Override
        public final void onNext(Object o) {
            MatchListFeed feed = (MatchListFeed) o;
            // Null feeds are skipped; every non-null feed goes to result whether or not it has
            // observers.
            if (feed != null) {
                this.result.onNext(feed);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Errors are not passed on, so after a failure result gets neither onError nor
            // onComplete.
            ;
        }

        @Override
        public final void onComplete() {
            this.result.onComplete();
        }
    }
}
