package app.feed;

import callbacks.Consumer2;

/**
 * Receives errors from updateProfile's token check. The value must be a Throwable.
 */
public final class ErrorHandler implements Consumer2 {
    @Override
    public final void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
    }
}
