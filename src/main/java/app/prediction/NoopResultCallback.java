/*
 * ResponseCallback whose onResponse takes each response and does nothing with it.
 */
package app.prediction;

import network.api.ResponseCallback;
import okhttp3.Response;

public final class NoopResultCallback implements ResponseCallback {
    @Override
    public final void onResponse(Response response) {
        ;
    }
}
