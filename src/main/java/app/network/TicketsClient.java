package app.network;

import android.content.Context;

import app.config.ApiConfig;

import network.api.ApiClient;
import network.api.ResponseCallback;

/**
 * The ticketing client on the club API host. Its Basic credentials are apiKey and apiSecret, empty
 * unless set, so requests carry only the user's Bearer token.
 */
public class TicketsClient extends ApiClient {

    public TicketsClient(Context context) {
        super(context, ApiConfig.load(context).getApiUrl());
    }

    public final String getUsername() {
        return apiKey;
    }

    public final String getPassword() {
        return apiSecret;
    }

    @Override
    public Object createService(ResponseCallback callback) {
        return buildRetrofit(createGson(), buildHttpClient(callback), baseUrl).create(TicketsApi.class);
    }
}
