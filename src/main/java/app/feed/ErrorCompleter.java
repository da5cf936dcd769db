/*
 * Turns an upstream error into a normal end of the wrapped emitter: onComplete is called and the
 * Throwable is not passed on, so subscribers see completion instead of onError.
 */
package app.feed;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class ErrorCompleter implements Consumer {
    public final ObservableEmitter callback;

    public ErrorCompleter(final ObservableEmitter demandPendingSource) {
        this.callback = demandPendingSource;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final Throwable throwable = (Throwable) o;
        ((ObservableEmitter) callback).onComplete();
    }
}
