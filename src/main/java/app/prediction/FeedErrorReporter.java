package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * The throwable is ignored. While emitter.isDisposed() is false, "feed_error" and the emitter are passed to
 * a_2.q.
 */
public final class FeedErrorReporter implements Consumer {
    public final ObservableEmitter emitter;

    public FeedErrorReporter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        ObservableEmitter emitter = (ObservableEmitter) this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable("feed_error"));
        }
    }
}
