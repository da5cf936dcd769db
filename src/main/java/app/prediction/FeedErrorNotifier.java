package app.prediction;

import functions.Consumer2;
import streams.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * The received value is unused. "feed_error" is passed on with the callback, unless the callback
 * is already disposed.
 */
public final class FeedErrorNotifier implements Consumer2 {
    public final ObservableEmitter callback;

    public FeedErrorNotifier(LazySingle.PollCallback diff) {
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
