/*
 * Consumer that completes the stored emitter on any input, ending its observable normally even
 * when it is given an error.
 */
package app.prediction;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class FeedErrorFinisher implements Consumer {
    public final ObservableEmitter emitter;

    public FeedErrorFinisher(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public void accept(Object it) throws Exception {
        ((ObservableEmitter) this.emitter).onComplete();
    }
}
