/*
 * Loads one match by id, first from the shared database and then from the network, and delivers
 * every copy through a fresh LiveValue returned to the caller. loadMatch concatenates the two
 * sources and subscribes a MatchObserver that relays values, completion and errors to that
 * LiveValue.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.FixtureListCache;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

public final class MatchRepository extends FixtureListCache {
    public final CardiffDatabase database;
    public static MatchRepository instance;

    /**
     * Adapts an RxJava Observer to a LiveValue; the Disposable handed to onSubscribe is not kept.
     */
    public static final class MatchObserver implements Observer {
        public final LiveValue<Match> result;

        public MatchObserver(LiveValue<Match> liveValue) {
            this.result = liveValue;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        @Override
        public final void onNext(Object o) {
            Match match = (Match) o;
            // Null matches are dropped rather than passed on.
            if (match != null) {
                this.result.onNext(match);
            }
        }

        @Override
        public final void onComplete() {
            this.result.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            // Errors go straight to the LiveValue, with no isActive check of the kind
            // VideoSectionObserver makes.
            this.result.onError(th);
        }
    }

    public MatchRepository(Context context) {
        super(context, 1);
        this.database = CardiffDatabase.getDatabase(context);
    }

    @SuppressLint("CheckResult")
    public final Observable fetchMatchFeed(String str) {
        // The lookup key is fixtureKey followed by the match id; the id and 2 are also passed to
        // LookupSubscriber.
        Observable source = Observable.create(new LookupSubscriber(this, fixtureKey + str, str, 2));
        source = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return source;
    }

    /**
     * Each call builds its own LiveValue and subscription, so two calls for the same id start two
     * database reads and two fetches.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<Match> loadMatch(String str) {
        LiveValue<Match> liveValue;
        liveValue = new LiveValue<>();
        List lvar = new ArrayList(0);
        lvar.clear();
        // Cached match from the database first, then the network request
        lvar.add(database.matchDao().getMatchById(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());
        lvar.add(fetchMatchFeed(str));
        // The caller gets the LiveValue at once; values reach it later, the stored match before
        // the fetched one.
        Observable.concat(lvar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchObserver(liveValue));
        return liveValue;
    }
}
