package app.feed;

import java.util.ArrayList;
import java.util.List;

import functions.Consumer2;
import observable.LazySingle;
import io.reactivex.ObservableEmitter;

/**
 * Ignores the incoming value. It publishes the prebuilt results list and sets host.loading to
 * whether that list is non-empty.
 */
public final class EmptyCheckConsumer implements Consumer2 {
    public final AppComponents host;
    public final List results;
    public final ObservableEmitter emitter;

    public EmptyCheckConsumer(AppComponents host, ArrayList results, LazySingle.PollCallback emitter) {
        this.host = host;
        this.results = results;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        if (this.results.size() > 0) {
            this.host.loading = true;
        } else {
            this.host.loading = false;
        }
        // Results are emitted before finish.
        LazySingle.PollCallback callback = (LazySingle.PollCallback) this.emitter;
        callback.onResult(this.results);
        callback.finish();
    }
}
