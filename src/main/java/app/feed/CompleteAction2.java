package app.feed;

import androidx.annotation.NonNull;

import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Finishes the poll without publishing. The cast in run holds because the constructor accepts only
 * a ObservableEmitter.
 */
public final class CompleteAction2 implements Action {

    public final ObservableEmitter callback;

    public CompleteAction2(@NonNull final ObservableEmitter cb){
        callback = cb;
    }

    @Override
    public final void run() throws Exception {
        ((ObservableEmitter) callback).onComplete();
    }
}
