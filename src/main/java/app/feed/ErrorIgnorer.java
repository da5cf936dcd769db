package app.feed;

import functions.Consumer2;

/**
 * Use this wherever a Consumer2 error handler is required but no reaction is wanted.
 */
public final class ErrorIgnorer implements Consumer2 {
    @Override
    public void accept(final Object o) throws Exception {
        // errors are deliberately ignored
    }
}
