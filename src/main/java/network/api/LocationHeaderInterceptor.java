package network.api;

import a7.h0_2;
import a7.x_2;

import f7.f_2;

import java.io.IOException;

/**
 * Passes the request on unchanged, then calls h0_2.b on the response with the header name
 * "Location".
 */
public final class LocationHeaderInterceptor implements x_2
{
    @Override
    public final h0_2 a(f_2 chain) throws IOException
    {
         h0_2 response = chain.c(chain.e);
        h0_2.b(response, "Location");

        return response;

    }
}
