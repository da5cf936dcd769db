package app.prediction;

import functions.Consumer2;

/**
 * Accepts any value, null included, with no effect.
 */
public final class IgnoreErrorConsumer implements Consumer2 {
    public IgnoreErrorConsumer() {
    }

    public void accept(Object it) throws Exception {
        // Errors are ignored.
    }
}
