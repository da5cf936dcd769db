/*
 * Finishes the loads started elsewhere. Each instance is built for one kind and, when its source
 * delivers, either turns the result into list rows or caches it through a save task before
 * emitting. Save tasks are started with Thread.run, which runs them on the calling thread, so each
 * save finishes before the emitter is completed.
 */
package app.feed;

import java.io.Serializable;
import java.util.List;

import app.prediction.EventCommentaryRepository;
import app.prediction.EventSaveTask;
import app.prediction.MatchRepository;
import app.prediction.MatchSaveTask;
import app.prediction.NewsCategoryListSaveTask;
import app.prediction.NewsRepository;
import feed.items.ViewItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Kind decides the casts of target, extra and feed: 0 highlight match (the score predictor's row),
 * 4 the lineup predictor's match row, 1 event commentary, 2 news category list, anything else a
 * single match. Every branch completes the callback.
 */
public final class ResultHandler
    implements Consumer<Object> {
    public final int kind;
    public final Object target;
    public final Object extra;
    public final ObservableEmitter callback;

    public ResultHandler(Object targetArg, Serializable extraArg, ObservableEmitter source, int kindArg) {
        kind = kindArg;
        target = targetArg;
        extra = extraArg;
        callback = source;
    }

    @Override
    public void accept(Object feed) {
        // If a kind is paired with argument types that do not match it, the first cast in its
        // branch throws ClassCastException.
        switch (kind) {
            case 0:
                Match match = (Match) target;
                List<Object> list = (List<Object>) extra;
                Boolean success = (Boolean) feed;
                // success is unboxed, so the row is added only when the source delivered true and
                // a match exists; otherwise the caller's list is left as it is and nothing is
                // emitted.
                if (match != null && success) {
                    list.add(new ViewItem.HighlightMatchItem(match));
                    ((ObservableEmitter) callback).onNext(list);
                }
                ((ObservableEmitter) callback).onComplete();
                break;
            case 4:
                // Same as kind 0, but the row is a plain MatchItem.
                if (target != null && (Boolean) feed) {
                    ((List<Object>) extra).add(new ViewItem.MatchItem((Match) target));
                    ((ObservableEmitter) callback).onNext(extra);
                }
                ((ObservableEmitter) callback).onComplete();
                break;
            case 1:
                EventCommentaryRepository eventRepo =
                    (EventCommentaryRepository) target;
                String eventId = (String) extra;
                EventCommentaryFeed upd = (EventCommentaryFeed) feed;
                // The merge runs before the version check, so the comparison reads the version as
                // it stands after mergeEvents; the update is emitted only when its hashCode
                // differs from that value.
                eventRepo.mergeEvents(eventId, upd);
                if (upd.hashCode() != eventRepo.getVersion(eventId)) {
                    ((ObservableEmitter) callback).onNext(upd);
                }
                // The bucket is touched and the feed saved whether or not the update was emitted.
                eventRepo.touchBucket(eventId);
                new Thread(new EventSaveTask(eventId, upd, eventRepo)).run();
                ((ObservableEmitter) callback).onComplete();
                break;
            case 2:
                NewsRepository newsRepo =
                    (NewsRepository) target;
                String categoryId = (String) extra;
                NewsCategoryFullListFeed cat = (NewsCategoryFullListFeed) feed;
                if (cat != null) {
                    new Thread(new NewsCategoryListSaveTask(newsRepo, categoryId, cat)).run();
                }
                ((ObservableEmitter) callback).onNext(cat);
                ((ObservableEmitter) callback).onComplete();
                break;
            default:
                MatchRepository matchRepo =
                    (MatchRepository) target;
                String fixtureId = (String) extra;
                Match fixture = (Match) feed;
                // The fixture takes the requested id before it is saved and emitted, so both the
                // stored and the emitted match carry fixtureId.
                fixture.setId(fixtureId);
                new Thread(new MatchSaveTask(matchRepo, fixture, fixtureId)).run();
                ((ObservableEmitter) callback).onNext(fixture);
                ((ObservableEmitter) callback).onComplete();
        }
    }
}
