package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.FixtureListCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

/**
 * Repository for match list data, delivered first from the database and then from a further
 * source.
 */

public final class MatchListRepository extends FixtureListCache {
    /**
     * Shared instance slot; this class never assigns it, so it is null until set elsewhere.
     */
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
    public final synchronized j5.b<MatchListFeed> fetchMatchList(String competitionId) {

        final j5.b<MatchListFeed> result = new j5.b<>();

        // initiate the request and subscribe
        final List tasks = new ArrayList<>(0);
        tasks.clear();

        // create the database access observable
        io.reactivex.q_2 background = i5.a_2.c;
        io.reactivex.i_2 matchListFromDatabase = new e4.d_2<>(
                database.matchListDao().getMatchList(competitionId).g(background),
                new androidx.constraintlayout.core.state.b(26));
        io.reactivex.q_2 delivery = i5.a_2.b;
        tasks.add(matchListFromDatabase.d(delivery).h());

        // Each competition gets its own key, e.g. competition "42" uses fixtureKey + "42".
        String key = fixtureKey + competitionId;
        io.reactivex.l matchListFromNetwork = new f4.c_2<>(new LookupSubscriber(this, key, competitionId, 1));
        matchListFromNetwork.n(background).i(delivery);
        tasks.add(matchListFromNetwork);

        // Both sources are combined, and everything they emit goes to one MatchListObserver that
        // feeds result.
        io.reactivex.l.e(tasks).c(new MatchListObserver(result));

        return result;
    }

    /**
     * Passes each non-null feed on to result and completes result when the sources complete.
     * Errors are not forwarded, so result never fails.
     */
    public static final class MatchListObserver implements io.reactivex.p_2 {
        public final j5.b result;

        public MatchListObserver(j5.b result) {
            this.result = result;
        }

        @Override
        public final void a(w3.c_2 disposable) {
            ;
        }

        @Override
        public final void b(Object o) {
            MatchListFeed feed = (MatchListFeed) o;
            // A null feed is dropped rather than passed on.
            if (feed != null) {
                this.result.b(feed);
            }
        }

        @Override
        public final void onError(Throwable e) {
            ;
        }

        @Override
        public final void onComplete() {
            this.result.onComplete();
        }
    }
}
