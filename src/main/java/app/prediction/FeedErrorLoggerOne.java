/*
 * Error handler for a feed source: whatever error arrives, the emitter gets a new Throwable with
 * the message feed_error.
 */
package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class FeedErrorLoggerOne implements Consumer {
    public final ObservableEmitter emitter;

    public FeedErrorLoggerOne(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public void accept(Object error) throws Exception {
        ObservableEmitter callback = (ObservableEmitter) this.emitter;
        // No-op after disposal, so a late error does not reach RxJava's global handler.
        if (!callback.isDisposed()) {
            callback.onError(new Throwable("feed_error"));
        }
    }
}
