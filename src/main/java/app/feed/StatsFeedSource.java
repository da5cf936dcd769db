/*
 * Supplies match statistics for one fixture, chosen by kind. Kind 0 asks the stats cache for an
 * Observable and leaves emitting and completing to MatchSummaryObserver. Any other kind reads the
 * cached StatsFeed for the fixture synchronously. It emits a list with one StatsItem, or an empty
 * list when nothing is cached, and then completes.
 */
package app.feed;

import java.util.ArrayList;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import app.fensatro.cache.StatsCache;
import feed.items.ViewItem;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

public final class StatsFeedSource implements ObservableOnSubscribe {
    public final int kind;
    public final AppContainer owner;
    public final String fixtureId;

    public StatsFeedSource(AppContainer owner, String fixtureId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fixtureId = fixtureId;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 0: {
                StatsCache cache = owner.ticketsApi;
                Observable observable;
                // Only the getStats call is locked, on the cache object itself, which is a
                // different monitor from the feedLock used by the other branch.
                synchronized (cache) {
                    observable = cache.getStats(fixtureId);
                }
                // The work is subscribed on the io scheduler and observed on the main scheduler.
                // MatchSummaryObserver completes the emitter.
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MatchSummaryObserver(owner, (ObservableEmitter) emitter));
                return;
            }
            default: {
                ArrayList posts = new ArrayList<>(0);
                StatsCache cache = owner.ticketsApi;
                Object lock = cache.feedLock;
                StatsFeed stats;
                synchronized (lock) {
                    // containsKey and get run under one lock, so code that also holds feedLock
                    // cannot change the entry between them. A key mapped to null still yields null
                    // here.
                    if (cache.statsByKey.containsKey(fixtureId)) {
                        stats = cache.statsByKey.get(fixtureId);
                    } else {
                        stats = null;
                    }
                }
                ObservableEmitter callback = (ObservableEmitter) emitter;
                if (stats != null) {
                    posts.add(new ViewItem.StatsItem(stats));
                    callback.onNext(posts);
                } else {
                    // The empty list is emitted only while the subscriber is still attached. The
                    // cached case emits without this check.
                    if (!callback.isDisposed()) {
                        callback.onNext(posts);
                    }
                }
                callback.onComplete();
                return;
            }
        }
    }
}
