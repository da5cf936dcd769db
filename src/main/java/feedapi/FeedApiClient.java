/*
 * Configures the HTTP stack for the feed API as an ApiClient pointed at a fixed host.
 * buildHttpClient installs one interceptor that adds User-Agent, Referer and JSON Accept headers,
 * runs the request, and reports each response to the optional callback before returning it.
 * createService builds Retrofit on that client and returns a FeedService implementation.
 */
package feedapi;

import android.content.Context;

import app.config.ApiConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import network.api.ApiClient;
import network.api.ResponseCallback;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import util.UserAgents;

public class FeedApiClient extends ApiClient {

    public final String referer;

    public FeedApiClient(Context context) {
        super(context, ApiConfig.load(context).hostUrl("https://api.performfeeds.com/"));
        // Sent as the Referer header on every request by the interceptor.
        referer = "www.exampleclub.example";
    }

    @Override
    public final OkHttpClient buildHttpClient(ResponseCallback callback) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // A null callback only skips the per-response notification.
        final ResponseCallback handler = callback;

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                Request.Builder requestBuilder = originalRequest.newBuilder();
                // addHeader appends rather than replaces, so a request that already carries one of
                // these headers sends both values.
                requestBuilder.addHeader("User-Agent", UserAgents.getUserAgent(
                        context));
                requestBuilder.addHeader("Referer", referer);
                requestBuilder.addHeader("Accept", "application/json");

                Request request = requestBuilder.build();

                Response response = chain.proceed(request);

                // The callback sees the response before the caller does, so it must leave the body
                // unread; OkHttp bodies can be consumed only once.
                ResponseCallback responseCallback = handler;
                if (responseCallback != null) {
                    responseCallback.onResponse(response);
                }

                return response;
            }
        };

        httpClient.addInterceptor(headerInterceptor);

        // Connecting and reading each get 40 seconds; the write timeout keeps the OkHttp default.
        httpClient.connectTimeout(40, TimeUnit.SECONDS);
        httpClient.readTimeout(40, TimeUnit.SECONDS);

        return httpClient.build();
    }

    @Override
    public final Object createService(ResponseCallback callback) {
        // Each call builds a new client and Retrofit instance, so every service is bound to the
        // callback passed in.
        Retrofit retrofit = buildRetrofit(createGson(), buildHttpClient(callback), baseUrl);
        return retrofit.create(FeedService.class);
    }
}
