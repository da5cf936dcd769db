package app.sso;

import web.HttpClient;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.gson.GsonConverterFactory;

import agents.UserAgents;

import java.util.concurrent.TimeUnit;

import rest.Retrofit;

import network.api.ResponseCallback;
import network.api.RxCallAdapterFactory;

import rxadapter.RxFactory;

public class SsoClient extends UserAgents {
    public final String baseUrl = "https://sso.vendor.example/";
    public final String clientId = "YOUR_TENANT_ID";
    public final String host = "login.club.example";

    public final Context context;

    public SsoClient(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a separate client, interceptor and Retrofit instance; a null listener
     * receives nothing.
     */
    public final SsoApi createApi(final ResponseCallback listener) {
        // JSON names use lowercase with underscores, so a field named accessToken maps to
        // "access_token".
        final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        final HttpClient.Builder clientBuilder = new HttpClient.Builder();
        // The interceptor reads clientId, host and context from this client on every request.
        final HeadersInterceptor headers = new HeadersInterceptor(this, listener);
        clientBuilder.interceptors.add(headers);
        // Connect and read each time out after 40 seconds.
        clientBuilder.connectTimeout(40L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(40L, TimeUnit.SECONDS);
        final HttpClient client = new HttpClient(clientBuilder);
        final Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.converterFactories.add(GsonConverterFactory.create(gson));
        retrofit.converterFactories.add(new RxCallAdapterFactory());
        retrofit.baseUrl(this.baseUrl);
        retrofit.client = client;
        retrofit.addCallAdapterFactory(new RxFactory());
        final Retrofit retrofit2 = retrofit.build();
        final SsoApi api = retrofit2.create(SsoApi.class);
        return api;
    }
}
