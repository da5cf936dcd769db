/*
 * Serves both as an HTTP response callback and as an RxJava error Consumer for one
 * ObservableEmitter: non-200 responses become errors, and errors passed to accept are forwarded as
 * they are.
 */
package app.prediction;

import network.api.ResponseCallback;
import io.reactivex.functions.Consumer;
import okhttp3.Response;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class FeedErrorHandler implements Consumer, ResponseCallback {
    public final ObservableEmitter callback;

    public FeedErrorHandler(ObservableEmitter diff) {
        this.callback = diff;
    }

    @Override
    public void onResponse(Response response) {
        ObservableEmitter diff = this.callback;
        if (!((ObservableEmitter) diff).isDisposed()) {
            int i = response.code();
            // A 200 response leaves the emitter untouched; any other status becomes an error, for
            // example 404 gives "feed_error_404" and 500 gives "feed_error".
            if (i != 200) {
                Throwable th = i == 404 ? new Throwable("feed_error_404") : new Throwable("feed_error");
                ((ObservableEmitter) diff).onError(th);
                ((ObservableEmitter) diff).onComplete();
            }
        }
    }

    /**
     * The disposed check keeps the error from reaching a downstream that has already gone away.
     */
    @Override
    public void accept(Object o) throws Exception {
        Throwable th = (Throwable) o;
        ObservableEmitter callback = (ObservableEmitter) this.callback;
        if (!callback.isDisposed()) {
            callback.onError(th);
        }
    }
}
