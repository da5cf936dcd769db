package app.prediction;

import functions.Consumer2;
import streams.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * The incoming value is ignored. Only "feed_error" is handed on with the callback, and nothing
 * happens once it is disposed.
 */
public final class FeedErrorConsumer implements Consumer2 {
    public final ObservableEmitter callback;

    public FeedErrorConsumer(LazySingle.PollCallback diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        LazySingle.PollCallback callback = (LazySingle.PollCallback) this.callback;
        if (!callback.isDisposed()) {
            android.support.v4.media.a_2.q("feed_error", callback);
        }
    }
}
