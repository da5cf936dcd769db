/*
 * Continues a login once an auth token arrives: the token's access token goes to the presenter's
 * user repository, whose result a LoginObserver for the same presenter handles. An upstream error
 * instead publishes LOGIN_FAILED on the presenter's login state subject.
 */
package app.feed;

import app.auth.AuthSession;
import io.reactivex.disposables.Disposable;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import io.reactivex.Observer;

public final class AuthTokenObserver3 implements Observer {

    public final AuthManager loginPresenter;

    public AuthTokenObserver3(final AuthManager wsCentreAuthPresenter) {
        loginPresenter = wsCentreAuthPresenter;
    }

    @Override
    public void onSubscribe(final Disposable d) {

    }

    @Override
    public void onNext(final Object o) {
        final String accessToken = ((AuthToken) o).getAccessToken();
        loginPresenter.userRepository.loadAuthorized(accessToken).subscribe(
                new LoginObserver(loginPresenter)
        );
    }

    @Override
    public void onError(final Throwable e) {
        loginPresenter.loginStateSubject.onNext(AuthSession.LoginResult2.LOGIN_FAILED);
    }

    @Override
    public void onComplete() {

    }
}
