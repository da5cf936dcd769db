package app.feed;

import androidx.annotation.NonNull;

import app.functions.RunAction;
import app.operators.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * Finishes the poll without publishing. The cast in run holds because the constructor accepts only
 * a PollCallback.
 */
public final class CompleteAction2 implements RunAction {

    public final ObservableEmitter callback;

    public CompleteAction2(@NonNull final LazySingle.PollCallback cb){
        callback = cb;
    }

    @Override
    public final void run() throws Exception {
        ((LazySingle.PollCallback) callback).finish();
    }
}
