/*
 * Gathers the lists from one Observable into a caller-supplied list and passes the total to a
 * LiveValue: subscribing clears the list, each non-null batch is appended, and completion emits
 * the total and completes.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.NewsItem;
import subjects.LiveValue;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class ListCollector implements Observer<List<NewsItem>> {

    public final List<NewsItem> items;

    public final LiveValue emitter;


    public ListCollector(ArrayList<NewsItem> items, LiveValue emitter) {
        this.items = items;
        this.emitter = emitter;
    }


    @Override
    public void onSubscribe(Disposable d) {
        items.clear();
    }

    @Override
    public void onNext(java.util.List<NewsItem> value) {
        if (value != null)
            items.addAll(value);
    }

    @Override
    public void onError(Throwable e) {
        // On error the rows gathered so far are emitted, but the LiveValue is not completed.
        emitter.onNext(items);
    }

    @Override
    public void onComplete() {
        emitter.onNext(items);
        emitter.onComplete();
    }
}
