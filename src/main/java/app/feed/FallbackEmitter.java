/*
 * Consumer that ignores its argument and finishes an ObservableEmitter with the caller's news
 * items: the list is emitted once as it stands, then the emitter completes.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.NewsItem;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class FallbackEmitter implements Consumer {

    public final ObservableEmitter emitter;

    public final List<NewsItem> items;


    public FallbackEmitter(ObservableEmitter emitter, ArrayList<NewsItem> items) {
        this.emitter = emitter;
        this.items = items;
    }


    @Override
    public void accept(Object o) throws Exception {
        emitter.onNext(items);
        emitter.onComplete();
    }
}
