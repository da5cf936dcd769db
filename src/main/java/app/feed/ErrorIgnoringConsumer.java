package app.feed;

import io.reactivex.functions.Consumer;

/**
 * This consumer ignores any error it receives.
 */
public final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    /**
     * Drops every error, null included, with no logging or rethrow.
     */
    @Override
    public final void accept(Throwable throwable) throws Exception {

    }
}
