/*
 * Replaces whatever it is given with a new Throwable carrying "feed_error" and signals it to the
 * held emitter while that emitter is not disposed.
 */
package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class FeedErrorReporter2 implements Consumer {
    public final ObservableEmitter callback;

    public FeedErrorReporter2(ObservableEmitter diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ObservableEmitter callback = (ObservableEmitter) this.callback;
        // The incoming object is never read, so the cause is lost.
        if (!callback.isDisposed()) {
            callback.onError(new Throwable("feed_error"));
        }
    }
}
