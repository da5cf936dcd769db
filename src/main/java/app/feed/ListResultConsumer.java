/*
 * Receives the loaded screen items, replaces the shared list's contents and pushes that list
 * through the emitter before completing it.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import app.news.CarouselFeed;
import feed.items.ScreenItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/** Wraps the loaded images into a carousel item and emits it before finishing */
public final class ListResultConsumer implements Consumer<List<ScreenItem>> {
    public final List results;
    public final ObservableEmitter callback;

    public ListResultConsumer(@NonNull final ObservableEmitter cb, @NonNull final ArrayList list){
        results = list;
        callback = cb;
    }
    @Override
    public final void accept(List<ScreenItem> images) throws Exception {
        // Clearing first means the emitted list holds one carousel item, or none when images is
        // null or empty, and an empty list is still emitted.
        results.clear();
        if(images != null && images.size() > 0) {
            results.add(new CarouselFeed.CarouselData(images));
        }
        ((ObservableEmitter)callback).onNext(results);
        ((ObservableEmitter)callback).onComplete();
    }
}
