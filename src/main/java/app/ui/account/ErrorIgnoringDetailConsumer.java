package app.ui.account;

import reactive.Consumer2;

/**
 * Only casts the value to Throwable and discards it.
 */
public final class ErrorIgnoringDetailConsumer implements Consumer2 {
    public ErrorIgnoringDetailConsumer() {
    }

    @Override
    public final void accept(Object obj) throws Exception {
        Throwable e = (Throwable) obj;
    }
}
