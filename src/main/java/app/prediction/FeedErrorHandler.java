package app.prediction;

import network.api.ResponseCallback;
import functions.Consumer2;
import http.FeedResponse;
import streams.LazySingle;
import io.reactivex.ObservableEmitter;

public final class FeedErrorHandler implements Consumer2, ResponseCallback {
    public final ObservableEmitter callback;

    public FeedErrorHandler(LazySingle.PollCallback diff) {
        this.callback = diff;
    }

    /**
     * A 200 response does nothing here. Any other status sends an error and then completes. A 404
     * gets a message of its own, so callers can tell "not found" apart.
     */
    @Override
    public void onResponse(FeedResponse response) {
        ObservableEmitter diff = this.callback;
        if (!((LazySingle.PollCallback) diff).isDisposed()) {
            int i = response.statusCode;
            if (i != 200) {
                Throwable th = i == 404 ? new Throwable("feed_error_404") : new Throwable("feed_error");
                ((LazySingle.PollCallback) diff).onError(th);
                ((LazySingle.PollCallback) diff).onComplete();
            }
        }
    }

    /**
     * Errors are dropped silently once the callback is disposed.
     */
    @Override
    public void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        LazySingle.PollCallback callback = (LazySingle.PollCallback) this.callback;
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
