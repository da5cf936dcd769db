package network.api;

import a7.h0_2;

/**
 * Called inside AuthHeaderInterceptor with each response, before the response reaches the caller.
 */
public interface ResponseCallback
{
    void onResponse(h0_2 response);
}
