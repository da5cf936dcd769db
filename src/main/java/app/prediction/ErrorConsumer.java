package app.prediction;

import functions.Consumer2;
import streams.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * Forwards the received Throwable unless the callback has already been disposed.
 */
public final class ErrorConsumer implements Consumer2 {
    public final ObservableEmitter callback;

    public ErrorConsumer(LazySingle.PollCallback diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        LazySingle.PollCallback callback = (LazySingle.PollCallback) this.callback;
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
