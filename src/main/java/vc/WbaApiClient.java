package vc;

import android.content.Context;

import app.config.ApiConfig;

import network.api.ApiClient;
import network.api.ResponseCallback;

/**
 * The club backend's client for submitting predictions: WbaApiRequest against the API URL of the
 * saved environment.
 */
public class WbaApiClient extends ApiClient {

    public WbaApiClient(Context context) {
        super(context, ApiConfig.load(context).getApiUrl());
    }

    public final Object create(ResponseCallback callback) {
        return createService(callback);
    }

    @Override
    public Object createService(ResponseCallback callback) {
        return buildRetrofit(createGson(), buildHttpClient(callback), baseUrl).create(WbaApiRequest.class);
    }
}
