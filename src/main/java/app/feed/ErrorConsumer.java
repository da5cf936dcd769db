/*
 * Error handler that discards each Throwable, so errors end the stream without effect.
 */
package app.feed;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
