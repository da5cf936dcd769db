/*
 * Consumer that accepts any value and does nothing with it.
 */
package app.feed;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer2 implements Consumer {

    @Override
    public void accept(Object o) throws Exception {
        // Errors are ignored
    }
}
