package network.api;

import a7.c0_2;
import a7.h0_2;
import a7.x_2;

import f7.f_2;

import java.io.IOException;

import util.UserAgents;

public final class AuthHeaderInterceptor implements x_2
{

    public final ApiClient client;
    public final String authorization;
    public final ResponseCallback callback;

    public AuthHeaderInterceptor(ApiClient client, String authorization, ResponseCallback callback)
    {
        this.client = client;
        this.authorization = authorization;
        this.callback = callback;
    }

    @Override
    public final h0_2 a(f_2 chain) throws IOException {
        c0_2 request = chain.e;
        // An Authorization header already on the request is kept and never replaced.
        boolean isPresent = request.c.a("Authorization") != null;

         c0_2 newRequest;

         ApiClient apiClient = this.client;
        // Authorization is added only when both apiKey and apiSecret are non-empty and no header
        // is already present. User-Agent is set on every request either way.
        if (!apiClient.apiKey.isEmpty() && !apiClient.apiSecret.isEmpty() && !isPresent)
        {
            c0_2.a_2 builder = new c0_2.a_2(request);
            builder.a("User-Agent", UserAgents.getUserAgent(client.context));
            builder.a("Authorization", authorization);

            newRequest = builder.b();
        }
        else
            {
            c0_2.a_2 builder = new c0_2.a_2(request);
            builder.a("User-Agent", UserAgents.getUserAgent(client.context));

            newRequest = builder.b();
        }

         h0_2 response = chain.c(newRequest);

        // Runs synchronously for every response, whatever its status, before the response is
        // returned. A null callback is skipped.
        if (callback != null)
        {
            callback.onResponse(response);
        }

        return response;
    }
}
