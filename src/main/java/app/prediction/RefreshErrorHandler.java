package app.prediction;

import app.fensatro.cache.ExpiryCache;

/**
 * On error, forwards the error to the callback, then removes the token refresh entry.
 */

public final class RefreshErrorHandler implements y3.d_2 {
    public final AuthTokenRepository owner;
    public final j5.a_2 callback;

    public RefreshErrorHandler(AuthTokenRepository owner, j5.a_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        // The callback sees the error before the refresh entry is removed.
        callback.onError(throwable);

        final ExpiryCache owner = this.owner;
        // timestampLock guards lastFetchTimes, so the removal does not interleave with other
        // holders of that lock.
        synchronized (owner.timestampLock) {
            owner.lastFetchTimes.remove("refresh_aut_token_with_refresh_token");
        }
    }
}
