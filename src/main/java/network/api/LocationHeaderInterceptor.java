package network.api;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Passes the request on unchanged, then reads the response's "Location" header.
 */
public final class LocationHeaderInterceptor implements Interceptor
{
    @Override
    public final Response intercept(Chain chain) throws IOException
    {
         Response response = chain.proceed(chain.request());
        response.header("Location");

        return response;

    }
}
