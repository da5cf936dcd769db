/*
 * Passes each incoming Throwable on to the held emitter unless it is disposed, after logging its
 * message at debug level.
 */
package app.prediction;

import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class ErrorLogConsumer implements Consumer {
    public final ObservableEmitter callback;

    public ErrorLogConsumer(ObservableEmitter diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        // The message is logged even when the emitter is disposed; a null message is printed as
        // "null" by string concatenation.
        Log.d("aaa", "onError " + th.getMessage());
        ObservableEmitter callback = (ObservableEmitter) this.callback;
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
