/*
 * Error consumer for the token check in AuthManager.updateProfile; it takes no action.
 */
package app.feed;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
    @Override
    public final void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
    }
}
