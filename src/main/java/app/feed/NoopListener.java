package app.feed;

import network.api.ResponseCallback;

/**
 * Accepts any response and ignores it, for callers that need a callback but no result.
 */
public final class NoopListener implements ResponseCallback {

    @Override
    public void onResponse(a7.h0_2 response) {
        // do nothing
    }
}
