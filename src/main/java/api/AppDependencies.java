package api;

import android.content.Context;

import app.config.ApiConfig;

import network.api.ApiClient;
import network.api.ResponseCallback;

/**
 * The club backend's client for polls and predictions: AppApiService against the API URL of the
 * saved environment.
 */
public class AppDependencies extends ApiClient {

    public AppDependencies(Context context) {
        super(context, ApiConfig.load(context).getApiUrl());
    }

    @Override
    public Object createService(ResponseCallback callback) {
        return buildRetrofit(createGson(), buildHttpClient(callback), baseUrl).create(AppApiService.class);
    }
}
