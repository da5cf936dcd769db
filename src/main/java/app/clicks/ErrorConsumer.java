/*
 * Receives each error a reactive stream emits, casts it to Throwable and drops it; nothing is
 * logged or rethrown.
 */
package app.clicks;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public ErrorConsumer() {
        super();
    }

    // Errors are ignored
    @Override
    public final void accept(Object o) throws Exception {
        final Throwable error = (Throwable) o;
    }
}
