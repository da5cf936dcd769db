/*
 * Picks one news item to highlight from the first category of a category-feed result and emits it
 * as a GenericItem of type 1. As a Consumer of errors it just completes the emitter. As an
 * Observer it forwards errors while the emitter is not disposed.
 */
package app.feed;

import java.util.List;

import feed.items.NewsItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;

public final class NewsItemObserver implements Consumer<Throwable>, Observer<List<NewsCategoryFeed>> {
    public final ObservableEmitter listener;

    public NewsItemObserver(ObservableEmitter callback) {
        listener = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ((ObservableEmitter) listener).onComplete();
    }

    @Override
    public void onNext(List<NewsCategoryFeed> category) {
        // Only the first category is looked at; later categories are ignored.
        if (category != null && category.size() > 0) {
            List<Item> list = category.get(0).getItems();
            if (list != null && list.size() > 0) {
                // Example: for items a, b and c with b and c promoted, b is emitted; with none
                // promoted, a is emitted.
                Item highlight = list.get(0);
                Item item;
                // the first promoted item wins, otherwise the first item
                for (int i = 0; i < list.size(); i++) {
                    item = list.get(i);
                    if (item != null && item.isField_promote_on_app()) {
                        ((ObservableEmitter) listener).onNext(new NewsItem.GenericItem(1, item));
                        ((ObservableEmitter) listener).onComplete();
                        return;
                    }
                }
                ((ObservableEmitter) listener).onNext(new NewsItem.GenericItem(1, highlight));
                ((ObservableEmitter) listener).onComplete();
                return;
            }
        }
        // A missing or empty category or item list is reported as an error with the message
        // no_content, and completion is then signalled too.
        Throwable error = new Throwable("no_content");
        ((ObservableEmitter) listener).onError(error);
        ((ObservableEmitter) listener).onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors go to the emitter only while it is still live.
        if (!((ObservableEmitter) listener).isDisposed()) {
            ((ObservableEmitter) listener).onError(throwable);
        }
    }

    @Override
    public void onComplete() {
        ((ObservableEmitter) listener).onComplete();
    }
}
