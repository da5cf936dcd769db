/*
 * Lets a callback see every response without changing it, then returns the response up the chain.
 */
package app.network;

import java.io.IOException;

import network.api.ResponseCallback;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A network interceptor: hands each response, redirects included, to the callback.
 */
public final class ResponseInterceptor implements Interceptor {
    public final ResponseCallback callback;

    public ResponseInterceptor(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The callback runs on the request's thread before the caller gets the response, and an
        // exception it throws fails the request.
        callback.onResponse(response);
        return response;
    }
}
