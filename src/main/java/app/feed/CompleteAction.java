/*
 * Action that completes the emitter it was given when run, ending that stream for its subscriber.
 */
package app.feed;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

public final class CompleteAction implements Action {
    public final ObservableEmitter callback;

    public CompleteAction(ObservableEmitter callback) {
        this.callback = callback;
    }

    @Override
    public void run() throws Exception {
        callback.onComplete();
    }
}
