package app.ui.account;

import reactive.Consumer2;

/**
 * Only casts the value to Throwable and discards it.
 */
public final class ErrorIgnoringConsumer implements Consumer2 {
    public ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
    }
}
