/*
 * Reports LOGIN_FAILED on the owner's login state subject for any error; the throwable itself is
 * not inspected.
 */
package app.feed;

import app.auth.AuthSession;
import io.reactivex.functions.Consumer;

public final class LoginFailureConsumer implements Consumer<Throwable> {
    public final AuthManager owner;

    public LoginFailureConsumer(AuthManager manager) {
        owner = manager;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        owner.loginStateSubject.setValue(AuthSession.LoginResult2.LOGIN_FAILED);
    }
}
