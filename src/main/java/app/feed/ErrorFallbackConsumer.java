/*
 * Turns a failure into a normal end: whatever the error, the stored list is emitted as it is and
 * the emitter completes, so subscribers get the prior items rather than an error.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class ErrorFallbackConsumer implements Consumer<Throwable> {
    public final ObservableEmitter callback;
    public final List items;

    public ErrorFallbackConsumer(@NonNull final ObservableEmitter cb, @NonNull final ArrayList list){
        callback = cb;
        items = list;
    }

    @Override
    public final void accept(Throwable throwable) throws Exception {
        // On error, publish the items as they are and finish.
        ((ObservableEmitter) callback).onNext(items);
        ((ObservableEmitter) callback).onComplete();
    }
}
