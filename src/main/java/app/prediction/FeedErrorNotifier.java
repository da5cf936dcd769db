/*
 * An RxJava Consumer that discards what it receives and sends the held emitter a fresh
 * "feed_error" Throwable, unless that emitter is disposed.
 */
package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class FeedErrorNotifier implements Consumer {
    public final ObservableEmitter callback;

    public FeedErrorNotifier(ObservableEmitter diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ObservableEmitter callback = (ObservableEmitter) this.callback;
        // Only the fixed message reaches downstream; the original cause is not attached.
        if (!callback.isDisposed()) {
            callback.onError(new Throwable("feed_error"));
        }
    }
}
