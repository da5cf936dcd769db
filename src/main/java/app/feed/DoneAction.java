package app.feed;

import androidx.annotation.NonNull;

import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Finishes the poll without publishing. The cast in run holds because the constructor accepts only
 * a ObservableEmitter.
 */
public final class DoneAction implements Action {

    public final ObservableEmitter callback;

    public DoneAction(@NonNull final ObservableEmitter cb){
        callback = cb;
    }

    @Override
    public final void run() throws Exception {
        ((ObservableEmitter) callback).onComplete();
    }
}
