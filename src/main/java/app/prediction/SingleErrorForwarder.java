package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * Passes the error on unless emitter.isDisposed() is true, in which case it is dropped.
 */
public final class SingleErrorForwarder implements Consumer {
    public final ObservableEmitter emitter;

    public SingleErrorForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        ObservableEmitter emitter = (ObservableEmitter) this.emitter;
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }
}
