package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * Passes the error on unless emitter.h() is true, in which case it is dropped.
 */
public final class ErrorForwarder2 implements Consumer {
    public final ObservableEmitter emitter;

    public ErrorForwarder2(f4.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        f4.c_2.a_2 emitter = (f4.c_2.a_2) this.emitter;
        if (!emitter.h()) {
            emitter.c(throwable);
        }
    }
}
