/*
 * Ends the poll emitter normally on any error and ignores the throwable, so downstream sees
 * completion instead of an error signal.
 */
package app.feed;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class FinishConsumer implements Consumer<Throwable> {
    public final ObservableEmitter callback;

    public FinishConsumer(ObservableEmitter pollCallback) {
        callback = pollCallback;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        ((ObservableEmitter) callback).onComplete();
    }
}
