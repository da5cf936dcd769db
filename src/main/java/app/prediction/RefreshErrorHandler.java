/*
 * Error consumer tied to an AuthTokenRepository: it hands the throwable to the callback LiveValue
 * first, then, while holding the inherited timestampLock, removes the
 * "refresh_aut_token_with_refresh_token" entry from lastFetchTimes, so that key no longer has a
 * recorded fetch time.
 */
package app.prediction;

import app.fensatro.cache.ExpiryCache;
import subjects.LiveValue;
import io.reactivex.functions.Consumer;

/**
 * On error, forwards the error to the callback, then removes the token refresh entry.
 */

public final class RefreshErrorHandler implements Consumer {
    public final AuthTokenRepository owner;
    public final LiveValue callback;

    public RefreshErrorHandler(AuthTokenRepository owner, LiveValue callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        callback.onError(throwable);

        final ExpiryCache owner = this.owner;
        synchronized (owner.timestampLock) {
            owner.lastFetchTimes.remove("refresh_aut_token_with_refresh_token");
        }
    }
}
