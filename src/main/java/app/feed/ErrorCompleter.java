package app.feed;

import emitters.LazySingle;
import functions.Consumer2;
import io.reactivex.ObservableEmitter;

/**
 * Ends the poll callback with onComplete, so a failure looks like an empty result.
 */
public final class ErrorCompleter implements Consumer2 {
    public final ObservableEmitter callback;

    public ErrorCompleter(final LazySingle.PollCallback demandPendingSource) {
        this.callback = demandPendingSource;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final Throwable throwable = (Throwable) o;
        ((LazySingle.PollCallback) callback).onComplete();
    }
}
