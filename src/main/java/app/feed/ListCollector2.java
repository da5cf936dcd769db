/*
 * Adds each non-null list it receives to one shared list and publishes that list on a LiveValue.
 * The constructor always sets deferred to false, so publishing happens after each onNext:
 * receiving [a] and then [b] publishes [a] and then [a, b]. onComplete and onError then publish
 * nothing. The same list instance is published each time.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import subjects.LiveValue;
import io.reactivex.Observer;

public final class ListCollector2 implements Observer {
    public final List items;
    // when set, the collected list is only published once the source finishes
    public final boolean deferred;
    public final LiveValue output;

    public ListCollector2(ArrayList arrayList, LiveValue liveValue) {
        this.items = arrayList;
        deferred = false;
        this.output = liveValue;
    }

    @Override
    public final void onSubscribe(Disposable handle) {
        // A new subscription starts again from an empty list.
        this.items.clear();
    }

    @Override
    public final void onNext(Object obj) {
        List result = (List) obj;
        if (result != null) {
            List collected = this.items;
            collected.addAll(result);
            if (!deferred) {
                this.output.setValue(collected);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (deferred) {
            this.output.setValue(this.items);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (deferred) {
            this.output.setValue(this.items);
        }
    }
}
