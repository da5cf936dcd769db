/*
 * Callback adapter that forwards each non-null string result to an observable emitter; nulls are
 * dropped, and the emitter is never completed here.
 */
package app.prediction;

import callbacks.Callbacks;
import io.reactivex.ObservableEmitter;

public final class StringResultForwarder implements Callbacks.StringCallback {
    public final ObservableEmitter<String> emitter;

    public StringResultForwarder(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(String string) {
        if (string != null) {
            ((ObservableEmitter) this.emitter).onNext(string);
        }
    }
}
