package app.feed;

import androidx.annotation.NonNull;

import app.functions.RunAction;
import app.operators.LazySingle;

/**
 * Finishes the poll without publishing. The cast in run holds because the constructor accepts only
 * a PollCallback.
 */
public final class DoneAction implements RunAction {

    public final io.reactivex.m callback;

    public DoneAction(@NonNull final LazySingle.PollCallback cb){
        callback = cb;
    }

    @Override
    public final void run() throws Exception {
        ((LazySingle.PollCallback) callback).finish();
    }
}
