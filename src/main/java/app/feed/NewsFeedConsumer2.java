/*
 * Publishes a news feed as a single NewsFeedEvent inside the caller's list, then completes the
 * poll emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.news.NewsFeedEvent;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class NewsFeedConsumer2 implements Consumer<NewsFeed> {
    public final ContentRepository2 parent;
    public final List<Object> items;
    public final ObservableEmitter callback;

    public NewsFeedConsumer2(ContentRepository2 repository,
        ArrayList<Object> newItems, ObservableEmitter pollCallback) {
        parent = repository;
        items = newItems;
        callback = pollCallback;
    }

    @Override
    public void accept(NewsFeed feed) throws Exception {
        if (feed != null) {
            // The list is shared with the caller and cleared first, so it holds only this event; a
            // null feed leaves the list untouched and only completes the emitter.
            items.clear();
            NewsFeedEvent newsEvent = new NewsFeedEvent(feed);
            items.add(newsEvent);
            ((ObservableEmitter) callback).onNext(items);
        }
        ((ObservableEmitter) callback).onComplete();
    }
}
