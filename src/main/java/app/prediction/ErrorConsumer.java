/*
 * An RxJava Consumer that hands each incoming Throwable to the held ObservableEmitter.
 */
package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class ErrorConsumer implements Consumer {
    public final ObservableEmitter callback;

    public ErrorConsumer(ObservableEmitter diff) {
        this.callback = diff;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        ObservableEmitter callback = (ObservableEmitter) this.callback;
        // Skipping a disposed emitter keeps the error away from a downstream that has already
        // gone, where RxJava would route it to its global error handler.
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
