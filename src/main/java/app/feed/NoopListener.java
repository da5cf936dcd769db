/*
 * ResponseCallback that receives an okhttp response and ignores it.
 */
package app.feed;

import network.api.ResponseCallback;

public final class NoopListener implements ResponseCallback {

    @Override
    public void onResponse(okhttp3.Response response) {
        // do nothing
    }
}
