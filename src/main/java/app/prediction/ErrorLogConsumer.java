package app.prediction;

import android.util.Log;

import functions.Consumer2;
import streams.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * Logs the error message, then forwards the error unless the callback is disposed.
 */
public final class ErrorLogConsumer implements Consumer2 {
    public final ObservableEmitter callback;

    public ErrorLogConsumer(LazySingle.PollCallback diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The argument must be a Throwable, or this cast throws.
        Throwable th = (Throwable) o;
        Log.d("aaa", "onError " + th.getMessage());
        LazySingle.PollCallback callback = (LazySingle.PollCallback) this.callback;
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
