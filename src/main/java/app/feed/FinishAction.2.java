package app.feed;

import androidx.annotation.NonNull;

import app.functions.RunAction;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Finishes the poll without publishing. The cast in run holds because the constructor accepts only
 * a ObservableEmitter.
 */
public final class FinishAction implements RunAction {

    public final ObservableEmitter callback;

    public FinishAction(@NonNull final ObservableEmitter cb){
        callback = cb;
    }

    @Override
    public final void run() throws Exception {
        ((ObservableEmitter) callback).finish();
    }
}
