/*
 * Implements both callback types with empty bodies, ignoring every value and every HTTP response
 * it receives.
 */
package app.prediction;

import network.api.ResponseCallback;
import io.reactivex.functions.Consumer;
import okhttp3.Response;

public final class NoOpConsumer implements Consumer, ResponseCallback {
    @Override
    public void accept(Object o) throws Exception {
    }

    @Override
    public void onResponse(Response response) {
    }
}
