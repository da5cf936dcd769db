package app.prediction;

import functions.Consumer2;
import lazy.LazySingle.PollCallback;
import io.reactivex.ObservableEmitter;

public final class FeedErrorLoggerOne implements Consumer2 {
    public final ObservableEmitter emitter;

    public FeedErrorLoggerOne(PollCallback emitter) {
        this.emitter = emitter;
    }

    /**
     * The error value is never used; nothing happens once the emitter is disposed.
     */
    public void accept(Object error) throws Exception {
        PollCallback callback = (PollCallback) this.emitter;
        if (!callback.isDisposed()) {
            android.support.v4.media.a_2.q("feed_error", callback);
        }
    }
}
