/*
 * ResponseCallback that ignores every response; onResponse does nothing.
 */
package app.prediction;

import network.api.ResponseCallback;
import okhttp3.Response;

public final class NoopCallback implements ResponseCallback {
    @Override
    public final void onResponse(Response response) {
    }
}
