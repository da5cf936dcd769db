package app.feed;

import rx.functions.Consumer2;
import rx.observable.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * Ends the poll on error without passing the throwable on, so the stream finishes as if no more
 * values came.
 */
public final class FinishConsumer implements Consumer2<Throwable> {
    public final ObservableEmitter callback;

    public FinishConsumer(LazySingle.PollCallback pollCallback) {
        callback = pollCallback;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ((LazySingle.PollCallback) callback).complete();
    }
}
