/*
 * Error handler with an empty body; errors passed to it are dropped without effect.
 */
package app.feed;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // Errors are ignored.
    }
}
