/*
 * Application-level OkHttp interceptor that adds a User-Agent header to every request. When the
 * client's key and secret are both non-empty and the request has no Authorization header yet, it
 * also adds the Basic credential built by ApiClient. After the call proceeds, the response is
 * handed to the optional callback before it is returned.
 */
package network.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import util.UserAgents;

public final class AuthHeaderInterceptor implements Interceptor
{

    public final ApiClient client;
    public final String authorization;
    public final ResponseCallback callback;

    public AuthHeaderInterceptor(ApiClient client, String authorization, ResponseCallback callback)
    {
        this.client = client;
        this.authorization = authorization;
        this.callback = callback;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isPresent = request.header("Authorization") != null;

         Request newRequest;

         ApiClient apiClient = this.client;
        // An Authorization header already set on the request is kept, and no second one is added.
        if (!apiClient.apiKey.isEmpty() && !apiClient.apiSecret.isEmpty() && !isPresent)
        {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("User-Agent", UserAgents.getUserAgent(client.context));
            builder.addHeader("Authorization", authorization);

            newRequest = builder.build();
        }
        else
            {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("User-Agent", UserAgents.getUserAgent(client.context));

            newRequest = builder.build();
        }

         Response response = chain.proceed(newRequest);

        if (callback != null)
        {
            // Runs on whichever thread executes the call, and only after a response arrives; a
            // failing proceed throws before this point.
            callback.onResponse(response);
        }

        return response;
    }
}
