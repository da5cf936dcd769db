/*
 * Ignores the value it receives and sets the host's loading flag from whether the shared results
 * list is non-empty: size 3 gives true, size 0 gives false. It then emits that same list once and
 * completes the emitter.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class EmptyCheckConsumer implements Consumer {
    public final AppComponents host;
    public final List results;
    public final ObservableEmitter emitter;

    public EmptyCheckConsumer(AppComponents host, ArrayList results, ObservableEmitter emitter) {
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
        ObservableEmitter callback = (ObservableEmitter) this.emitter;
        callback.onNext(this.results);
        callback.onComplete();
    }
}
