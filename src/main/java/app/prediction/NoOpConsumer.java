package app.prediction;

import network.api.ResponseCallback;
import functions.Consumer2;
import http.FeedResponse;

/**
 * Both callbacks ignore their argument and have no side effects.
 */
public final class NoOpConsumer implements Consumer2, ResponseCallback {
    @Override
    public void accept(Object o) throws Exception {
    }

    @Override
    public void onResponse(FeedResponse response) {
    }
}
