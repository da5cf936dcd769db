/*
 * Casts each item it receives to Throwable and then drops it, with nothing reported and nothing
 * rethrown.
 */
package app.ui.account;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringDetailConsumer implements Consumer {
    public ErrorIgnoringDetailConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
    }
}
