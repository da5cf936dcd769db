/*
 * For each news item, replaces the shared list with one NewsItem wrapping it, then emits and
 * completes the AsyncSubject, so the list never holds more than one entry. It works on the same
 * list as a FailureConsumer.
 */
package app.feed;

import feed.items.NewsItem;
import feed.items.ScreenItem;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.List;

public final class StatsConsumer implements Consumer<NewsItem> {
    public final List<ScreenItem> items;
    public final AsyncSubject<List<ScreenItem>> output;

    public StatsConsumer(AsyncSubject<List<ScreenItem>> subject, ArrayList<ScreenItem> items) {
        this.items = items;
        output = subject;
    }

    @Override
    public void accept(NewsItem item) throws Exception {
        items.clear();
        items.add(new ScreenItem.NewsItem(item));
        output.onNext(items);
        output.onComplete();
    }
}
