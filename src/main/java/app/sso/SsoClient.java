/*
 * Holds the values HeadersInterceptor reads (tenant id, origin host, context) plus the base URL,
 * and turns them into an SsoApi. createApi wires an OkHttp client carrying HeadersInterceptor, a
 * converter chain ending in Gson and the RxJava 2 adapter into Retrofit. Each SsoApi call then
 * passes through that interceptor, which sets the headers and hands every response to the
 * listener.
 */
package app.sso;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.gson.GsonConverterFactory;

import app.config.ApiConfig;

import util.UserAgents;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import network.api.ResponseCallback;
import network.api.RxCallAdapterFactory;

public class SsoClient extends UserAgents {
    public final String baseUrl;
    public final String clientId = "YOUR_TENANT_ID";
    public final String host = "login.club.example";

    public final Context context;

    public SsoClient(Context context) {
        this.context = context;
        // baseUrl is whatever hostUrl returns; Retrofit rejects it at build time unless it ends in
        // a slash.
        this.baseUrl = ApiConfig.load(context).hostUrl("https://sso.vendor.example/");
    }

    /**
     * Builds a new client per call, so each SsoApi has its own interceptor bound to this listener,
     * which may be null.
     */
    public final SsoApi createApi(final ResponseCallback listener) {
        final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        final HeadersInterceptor headers = new HeadersInterceptor(this, listener);
        // As an application interceptor it runs once per call, before OkHttp handles redirects or
        // retries.
        clientBuilder.interceptors().add(headers);
        // Connect and read time out after 40 seconds each; the write timeout keeps OkHttp's
        // default.
        clientBuilder.connectTimeout(40L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(40L, TimeUnit.SECONDS);
        final OkHttpClient client = clientBuilder.build();
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        // An empty body reads as null, so this converter comes before Gson.
        retrofit.addConverterFactory(new RxCallAdapterFactory());
        // The naming policy maps lower_case_with_underscores keys to camelCase fields, e.g.
        // access_token to accessToken.
        retrofit.addConverterFactory(GsonConverterFactory.create(gson));
        retrofit.baseUrl(this.baseUrl);
        retrofit.client(client);
        // Lets SsoApi methods return RxJava 2 Observables.
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        final Retrofit retrofit2 = retrofit.build();
        final SsoApi api = retrofit2.create(SsoApi.class);
        return api;
    }
}
