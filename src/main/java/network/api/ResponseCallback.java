/*
 * Receives every response that passes through AuthHeaderInterceptor, before it returns to the
 * caller.
 */
package network.api;

import okhttp3.Response;

public interface ResponseCallback
{
    void onResponse(Response response);
}
