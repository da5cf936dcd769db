/*
 * Base for API clients that hold a base URL and a key/secret pair, and that assemble an OkHttp
 * client and a Retrofit instance for the subclass's createService. buildHttpClient turns the key
 * and secret into a Basic credential at the moment it runs, so later changes to apiKey or
 * apiSecret reach requests only through a newly built client. The interceptor still reads the live
 * fields to decide whether to send that credential. buildRetrofit takes the Gson from createGson
 * and the client from buildHttpClient.
 */
package network.api;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import util.UserAgents;

public abstract class ApiClient extends UserAgents
{
    public final Context context;

    public final String baseUrl;
    public String apiKey;
    public String apiSecret;

    public ApiClient(Context context, String baseUrl)
    {
        apiKey = "";
        apiSecret = "";

        this.baseUrl = baseUrl;
        this.context = context;
    }

    public final Gson createGson()
    {
        GsonBuilder b = new GsonBuilder();
        // Maps Java field names to snake_case JSON keys, so a field named fooBar is read and
        // written as foo_bar.
        b.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return b.create();
    }

    public OkHttpClient buildHttpClient(ResponseCallback callback)
    {
        String authorization = Credentials.basic(apiKey, apiSecret);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        LocationHeaderInterceptor interceptor = new LocationHeaderInterceptor();
        // As a network interceptor this runs once per network exchange, redirects included, while
        // the auth interceptor below runs once per call.
        builder.networkInterceptors().add(interceptor);

        AuthHeaderInterceptor interceptor2 = new AuthHeaderInterceptor(this, authorization, callback);
        builder.interceptors().add(interceptor2);

        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.readTimeout(40L, timeUnit);
        builder.connectTimeout(40L, timeUnit);

        return builder.build();
    }

    public final Retrofit buildRetrofit(Gson gson, OkHttpClient client,
                               String api_url)
    {
        Retrofit.Builder builder = new Retrofit.Builder();

        // An empty body reads as null, so this converter comes before Gson, which would fail on it.
        RxCallAdapterFactory factory2 = new RxCallAdapterFactory();
        builder.addConverterFactory(factory2);

        app.network.gson.GsonConverterFactory factory = app.network.gson.GsonConverterFactory.create(gson);

        builder.addConverterFactory(factory);

        builder.baseUrl(api_url);

        builder.client(client);

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    public abstract Object createService(ResponseCallback callback);
}
