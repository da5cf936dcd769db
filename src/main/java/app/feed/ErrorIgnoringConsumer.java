package app.feed;

import app.functions.Consumer2;

/**
 * This consumer ignores any error it receives.
 */
public final class ErrorIgnoringConsumer implements Consumer2<Throwable> {
    /**
     * Drops every error, null included, with no logging or rethrow.
     */
    @Override
    public final void accept(Throwable throwable) throws Exception {

    }
}
