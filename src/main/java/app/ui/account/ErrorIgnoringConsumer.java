/*
 * Accepts an item, casts it to Throwable and discards it without logging or rethrowing.
 */
package app.ui.account;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
    public ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
    }
}
