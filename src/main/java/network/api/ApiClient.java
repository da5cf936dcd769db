package network.api;

import a7.a0_2;
import a7.o_2;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import mc.b0_2;

import util.UserAgents;

import rxadapter.g_2;

/**
 * apiKey and apiSecret start empty.
 */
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
        // Maps camelCase fields to lower-case underscore names, e.g. apiKey to api_key.
        b.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return b.create();
    }

    public a0_2 buildHttpClient(ResponseCallback callback)
    {
        // Computed once from the key and secret as they are now. The interceptor still checks the
        // live fields per request, so later changes gate the header but do not change its value.
        String authorization = o_2.a(apiKey, apiSecret);

        a0_2.a_2 builder = new a0_2.a_2();

        LocationHeaderInterceptor interceptor = new LocationHeaderInterceptor();
        builder.d.add(interceptor);

        AuthHeaderInterceptor interceptor2 = new AuthHeaderInterceptor(this, authorization, callback);
        builder.c.add(interceptor2);

        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Both builder timeouts are 40 seconds.
        builder.b(40L, timeUnit);
        builder.a(40L, timeUnit);

        return new a0_2(builder);
    }

    public final b0_2 buildRetrofit(Gson gson, a0_2 client,
                               String api_url)
    {
        b0_2.b builder = new b0_2.b();

        nc.a_2 factory = nc.a_2.c(gson);

        builder.d.add(factory);

        RxCallAdapterFactory factory2 = new RxCallAdapterFactory();
        builder.d.add(factory2);

        builder.b(api_url);

        // The base URL comes from the api_url argument, not from baseUrl.
        builder.b = client;

        g_2 executor = new g_2();
        builder.a(executor);

        return builder.c();
    }

    public abstract Object createService(ResponseCallback callback);
}
