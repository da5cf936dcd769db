package network.api2;

import android.content.Context;

import app.config.ApiConfig;

import network.api.ApiClient;
import network.api.ResponseCallback;

/**
 * The club backend's client: FensaTroApi against the API URL of the saved environment.
 */
public class Client extends ApiClient {

    public Client(Context context) {
        super(context, ApiConfig.load(context).getApiUrl());
    }

    public final FensaTroApi createApi(ResponseCallback callback) {
        return (FensaTroApi) createService(callback);
    }

    @Override
    public Object createService(ResponseCallback callback) {
        return buildRetrofit(createGson(), buildHttpClient(callback), baseUrl).create(FensaTroApi.class);
    }
}
