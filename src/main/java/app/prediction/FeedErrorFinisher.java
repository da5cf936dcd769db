package app.prediction;

import functions.Consumer2;
import lazy.LazySingle.PollCallback;
import io.reactivex.ObservableEmitter;

public final class FeedErrorFinisher implements Consumer2 {
    public final ObservableEmitter emitter;

    public FeedErrorFinisher(PollCallback emitter) {
        this.emitter = emitter;
    }

    /**
     * Whatever arrives, the emitter is completed and the value is discarded.
     */
    public void accept(Object it) throws Exception {
        ((PollCallback) this.emitter).onComplete();
    }
}
