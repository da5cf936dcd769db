/*
 * Turns an event commentary feed into a list of commentary rows for one emitter. Each feed
 * received replaces the shared list with that feed's events, sorted by EventTimeComparator,
 * keeping only events of type "match_action". The list is emitted once and the emitter is then
 * completed. An error completes the emitter without emitting, so downstream sees an empty,
 * finished stream.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import feed.items.CommentaryItem;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class CommentaryObserver implements Observer {
    public final ContentRepository2 repository;
    public final List items;
    public final ObservableEmitter observer;

    public CommentaryObserver(ContentRepository2 repository, ArrayList arrayList, ObservableEmitter emitter) {
        this.repository = repository;
        this.items = arrayList;
        this.observer = emitter;
    }

    @Override
    public final void onSubscribe(Disposable handle) {

    }

    @Override
    public final void onNext(Object o) {
        EventCommentaryFeed commentaryFeed = (EventCommentaryFeed) o;
        List items = this.items;
        // The list is shared with the caller, so earlier contents are dropped before each rebuild.
        items.clear();
        repository.getClass();

        List events = new ArrayList(0);
        List commentary_events = commentaryFeed.getEvents();
        if (commentary_events != null) {
            // Sorts the feed's own event list in place before filtering.
            Collections.sort(commentary_events, new EventTimeComparator());

            for (int i = 0; i < commentary_events.size(); i++) {
                Event event = (Event) commentary_events.get(i);
                if (event != null) {
                    String event_kind = event.getType();
                    // For example, types "match_action", null and "other" give a single
                    // CommentaryItem; null events and null types are skipped.
                    if (event_kind != null && event_kind.equals("match_action")) {
                        CommentaryItem action_item = new CommentaryItem(event);
                        events.add(action_item);
                    }
                }
            }
        }

        items.addAll(events);

        ObservableEmitter output = (ObservableEmitter) this.observer;
        output.onNext(items);
        output.onComplete();
    }

    @Override
    public final void onComplete() {
        ((ObservableEmitter) observer).onComplete();
    }

    @Override
    public final void onError(Throwable throwable) {
        ((ObservableEmitter) observer).onComplete();
    }
}
