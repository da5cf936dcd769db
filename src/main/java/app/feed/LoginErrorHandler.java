/*
 * Maps a failed login response to login states on the presenter's subject. Status 400 publishes
 * LOGIN_BAD_REQUEST, and any non-200 response whose body contains the unconfirmed-email message
 * publishes LOGIN_NEED_TOBE_CONFIRMED, so a 400 carrying that text emits both, in that order.
 */
package app.feed;

import java.io.IOException;

import okhttp3.Response;
import app.auth.AuthSession;
import network.api.ResponseCallback;

public final class LoginErrorHandler implements ResponseCallback {

    public final AuthManager loginPresenter;

    public LoginErrorHandler(final AuthManager loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void onResponse(final Response response) {
        if (response.code() == 400) {
            loginPresenter.loginStateSubject.onNext(AuthSession.LoginResult2.LOGIN_BAD_REQUEST);
        }
        if (response.code() != 200 && response.body() != null) {
            try {
                // An OkHttp body can be read only once, so it is consumed here; the bytes are
                // decoded with the platform default charset.
                final String body = new String(response.body().bytes());
                if (body.contains("User email has not been confirmed")) {
                    loginPresenter.loginStateSubject.onNext(AuthSession.LoginResult2.LOGIN_NEED_TOBE_CONFIRMED);
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }
}
