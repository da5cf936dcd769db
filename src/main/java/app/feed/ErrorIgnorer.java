package app.feed;

import io.reactivex.functions.Consumer;

/**
 * Use this wherever a Consumer error handler is required but no reaction is wanted.
 */
public final class ErrorIgnorer implements Consumer {
    @Override
    public void accept(final Object o) throws Exception {
        // errors are deliberately ignored
    }
}
