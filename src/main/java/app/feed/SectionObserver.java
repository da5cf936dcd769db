/*
 * Wraps a single Maybe result as a titled MediaItem, appends it to a list the caller owns, and
 * hands the list to an emitter. Success and error both emit the list and then complete, so a
 * failed or empty feed still yields the list. An empty Maybe completes without emitting anything.
 */
package app.feed;

import feed.items.ViewItem;

import io.reactivex.MaybeObserver;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

// Adds a section built from a single feed's items to an accumulating list,
// then emits the list and completes.

public final class SectionObserver implements MaybeObserver<List> {
    public final AppContainer repository;
    /**
     * The same list object is appended to and emitted, so the caller sees each section this
     * observer adds.
     */
    public final List items;
    public final String title;

    public final ObservableEmitter callback;

    public SectionObserver(
            AppContainer repository,
            ArrayList items,
            String title,
            ObservableEmitter callback) {

        this.repository = repository;
        this.items = items;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(List feedItems) {
        // A null or empty feed adds no section, so no titled section without items is ever
        // appended.
        if (feedItems != null && feedItems.size() > 0) {
            ViewItem.MediaItem section = new ViewItem.MediaItem(title, feedItems);
            items.add(section);
        }
        callback.onNext(items);
        callback.onComplete();
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        callback.onNext(items);
        callback.onComplete();
    }
}
