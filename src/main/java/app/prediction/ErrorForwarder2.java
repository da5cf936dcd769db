package app.prediction;

/**
 * Passes the error on unless emitter.h() is true, in which case it is dropped.
 */
public final class ErrorForwarder2 implements y3.d_2 {
    public final io.reactivex.m emitter;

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
