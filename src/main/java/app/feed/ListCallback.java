/*
 * Adapts a stats load callback to an observable emitter, reusing one list for what it emits.
 * Loaded items are wrapped together as a single ArticleListItem, an error emits an empty list, and
 * every callback path completes the emitter.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import feed.items.ViewItem;
import io.reactivex.ObservableEmitter;

public final class ListCallback implements StatsRepository.StatsCallback {

    public final List items;
    public final ObservableEmitter callback;

    public ListCallback(@NonNull final ArrayList list, @NonNull final String gpId, @NonNull final ObservableEmitter cb){
        items = list;
        callback = cb;
    }

    @Override
    public final void onLoaded(ArrayList viewItems) {
        // An empty load emits nothing and only completes, unlike onError, which emits an empty
        // list.
        if(viewItems.size() > 0){
            items.clear();
            items.add(new ViewItem.ArticleListItem(viewItems));
            ((ObservableEmitter)callback).onNext(items);
        }
        ((ObservableEmitter)callback).onComplete();
    }

    @Override
    public final void onComplete() {
        ((ObservableEmitter)callback).onComplete();
    }

    @Override
    public final void onError() {
        items.clear();
        ((ObservableEmitter)callback).onNext(items);
        ((ObservableEmitter)callback).onComplete();
    }
}
