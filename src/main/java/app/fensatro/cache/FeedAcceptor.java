/*
 * Takes one fetched feed, passes it to an RxJava emitter and saves it, choosing by kind. With kind
 * 0 the target is used as a StatsCache and the value as a StatsFeed, with 1 as an
 * EventCommentaryRepository and an EventCommentaryFeed, and with any other value as a
 * MatchListRepository and a MatchListFeed. The second constructor always sets kind to 1. In every
 * branch the emitter completes only after the save task has run, because run() is called on the
 * Thread directly and so executes on the calling thread.
 */
package app.fensatro.cache;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import app.prediction.EventCommentaryRepository;
import app.prediction.EventSaveTask;
import app.prediction.MatchListDateTask;
import app.prediction.MatchListRepository;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/** Passes a fetched feed to the emitter and stores it; {@code kind} selects the cache it belongs to. */
public final class FeedAcceptor implements Consumer {

    public final int kind;
    public final ExpiryCache target;
    public final ObservableEmitter callback;
    public final String key;

    public FeedAcceptor(ExpiryCache target, ObservableEmitter callback, String key, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.key = key;
    }

    public FeedAcceptor(EventCommentaryRepository target, String key, ObservableEmitter callback) {
        this.kind = 1;
        this.target = target;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                StatsCache statsCache = (StatsCache) this.target;
                StatsFeed statsFeed = (StatsFeed) obj;
                ObservableEmitter pollCallback = (ObservableEmitter) this.callback;
                pollCallback.onNext(statsFeed);
                // Only a non-null stats feed is saved; onComplete follows either way.
                if (statsFeed != null) {
                    new Thread(new StatsSaveTask(this.key, statsFeed, statsCache)).run();
                }
                pollCallback.onComplete();
                return;
            case 1:
                EventCommentaryRepository eventCommentaryRepository = (EventCommentaryRepository) this.target;
                EventCommentaryFeed eventCommentaryFeed = (EventCommentaryFeed) obj;
                // The merge happens before the version check, so the version compared below is the
                // one read after merging.
                eventCommentaryRepository.mergeEvents(this.key, eventCommentaryFeed);
                boolean z = false;

                // onNext is emitted only when the feed's hashCode differs from the stored version
                // for the key. When they match, nothing is emitted, but touchBucket, the save and
                // onComplete still run.
                if (eventCommentaryFeed.hashCode() != eventCommentaryRepository.getVersion(this.key).intValue()) {
                    z = true;
                }
                if (z) {
                    ((ObservableEmitter) this.callback).onNext(eventCommentaryFeed);
                }
                eventCommentaryRepository.touchBucket(this.key);
                new Thread(new EventSaveTask(this.key, eventCommentaryFeed, eventCommentaryRepository)).run();
                ((ObservableEmitter) this.callback).onComplete();
                return;
            default:
                // This default branch serves every kind other than 0 and 1.
                MatchListRepository matchListRepository = (MatchListRepository) this.target;
                MatchListFeed matchListFeed = (MatchListFeed) obj;

                ObservableEmitter pollCallback2 = (ObservableEmitter) this.callback;
                pollCallback2.onNext(matchListFeed);
                // Only a non-null match list is handed to the date task; the emitter completes
                // regardless.
                if (matchListFeed != null) {
                    new Thread(new MatchListDateTask(matchListRepository, matchListFeed, this.key)).run();
                }
                pollCallback2.onComplete();
                return;
        }

    }
}
