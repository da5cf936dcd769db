package app.feed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.functions.Consumer2;
import app.operators.LazySingle;
import io.reactivex.ObservableEmitter;

public final class ErrorFallbackConsumer implements Consumer2<Throwable> {
    public final ObservableEmitter callback;
    public final List items;

    public ErrorFallbackConsumer(@NonNull final LazySingle.PollCallback cb, @NonNull final ArrayList list){
        callback = cb;
        items = list;
    }

    /**
     * Publishes items as they stand, possibly empty or partly filled, so the poll always finishes
     * even after an error.
     */
    @Override
    public final void accept(Throwable throwable) throws Exception {
        // On error, publish the items as they are and finish.
        ((LazySingle.PollCallback) callback).publish(items);
        ((LazySingle.PollCallback) callback).finish();
    }
}
