/*
 * Consumer that publishes a refreshed AuthToken to a LiveValue, then clears the repository's
 * recorded fetch time for the refresh-token call.
 */
package app.prediction;

import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;

import io.reactivex.functions.Consumer;

public final class RefreshTokenHandler implements Consumer {
    public final LiveValue subject;

    public final AuthTokenRepository owner;


    public RefreshTokenHandler(AuthTokenRepository owner, LiveValue subject) {
        this.owner = owner;
        this.subject = subject;
    }

    public void accept(Object item) throws Exception {
        AuthToken authToken = (AuthToken) item;
        this.subject.onNext(authToken);
        // The entry is removed only while holding the repository's timestampLock.
        synchronized (this.owner.timestampLock) {
            this.owner.lastFetchTimes.remove("refresh_aut_token_with_refresh_token");
        }
    }
}
