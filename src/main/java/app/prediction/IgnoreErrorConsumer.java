/*
 * Consumer that accepts any value, errors included, and does nothing with it.
 */
package app.prediction;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
    public IgnoreErrorConsumer() {
    }

    public void accept(Object it) throws Exception {
        // Errors are ignored.
    }
}
