/*
 * Reacts to a login result on the registration screen by opening the login screen and closing the
 * registration activity when the result is NEEDLOGIN.
 */
package app.ui.account;

import android.content.Intent;

import app.auth.AuthSession;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.fenvirel.singlesignon.RegisterActivity;

public final class RegisterNeedLoginListener implements Consumer {
    public final RegisterActivity activity;

    public RegisterNeedLoginListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AuthSession.LoginResult2 it = (AuthSession.LoginResult2) obj;
        // Only NEEDLOGIN redirects. Any other result, a failed login included, leaves the
        // registration screen open.
        if (it == AuthSession.LoginResult2.NEEDLOGIN) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            this.activity.finish();
        }
    }
}
