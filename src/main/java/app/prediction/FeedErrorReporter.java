package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * The throwable is ignored. While emitter.h() is false, "feed_error" and the emitter are passed to
 * a_2.q.
 */
public final class FeedErrorReporter implements Consumer {
    public final ObservableEmitter emitter;

    public FeedErrorReporter(f4.c_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        f4.c_2.a_2 emitter = (f4.c_2.a_2) this.emitter;
        if (!emitter.h()) {
            android.support.v4.media.a_2.q("feed_error", emitter);
        }
    }
}
