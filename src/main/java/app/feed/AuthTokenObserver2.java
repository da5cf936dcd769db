/*
 * Receives an AuthToken for an AuthManager: a value is stored on the manager and reported as
 * TOKEN_VALID on its tokenStateSubject, while a failure is reported on a different stream,
 * loginStateSubject, as NEEDLOGIN.
 */
package app.feed;

import app.auth.AuthSession;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class AuthTokenObserver2 implements Observer<AuthToken> {

    public final AuthManager owner;

    public AuthTokenObserver2(AuthManager owner) {
        this.owner = owner;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // do nothing
    }

    @Override
    public void onNext(AuthToken value) {
        owner.authToken = value;
        owner.tokenStateSubject.onNext(AuthSession.TokenState.TOKEN_VALID);
    }

    @Override
    public void onError(Throwable e) {
        // No token is stored on failure, so any earlier authToken stays on the manager.
        owner.loginStateSubject.onNext(AuthSession.LoginResult2.NEEDLOGIN);
    }

    @Override
    public void onComplete() {
        // nothing to do
    }
}
