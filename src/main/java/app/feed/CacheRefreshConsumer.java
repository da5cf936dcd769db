/*
 * Applies a new type to a ContentRepository, then reloads every list it has cached by passing each
 * cache key and its BehaviorSubject to loadMatchItems.
 */
package app.feed;

import java.util.List;
import java.util.Map;

import feed.items.ScreenItem;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.Consumer;

public final class CacheRefreshConsumer implements Consumer {

    public final ContentRepository target;


    public CacheRefreshConsumer(ContentRepository target) {
        this.target = target;
    }


    @Override
    public void accept(Object o) throws Exception {
        // The value must be an Integer or the cast throws ClassCastException; with an empty cache
        // only currentType changes.
        Integer state = (Integer) o;
        target.currentType = state;
        for (Map.Entry<String, BehaviorSubject<List<ScreenItem>>> entry: target.listCache.entrySet()) {
            target.loadMatchItems(entry.getKey(), entry.getValue());
        }
    }
}
