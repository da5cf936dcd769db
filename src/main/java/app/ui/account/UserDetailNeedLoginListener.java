/*
 * Reacts to a login result on the user detail screen. When the session cannot be used, it opens
 * the login screen and finishes the detail activity.
 */
package app.ui.account;

import android.content.Intent;

import app.auth.AuthSession;

import io.reactivex.functions.Consumer;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.fenvirel.singlesignon.UserDetailActivity;

public final class UserDetailNeedLoginListener implements Consumer {
    public final UserDetailActivity activity;

    public UserDetailNeedLoginListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AuthSession.LoginResult2 it = (AuthSession.LoginResult2) obj;
        UserDetailActivity userDetailActivity = this.activity;
        boolean needsLogin = true;
        // NEEDLOGIN, LOGIN_FAILED and LOGIN_NEED_TOBE_CONFIRMED all redirect. Any other value
        // clears the flag and keeps the detail screen open.
        if (it != AuthSession.LoginResult2.NEEDLOGIN && it != AuthSession.LoginResult2.LOGIN_FAILED && it != AuthSession.LoginResult2.LOGIN_NEED_TOBE_CONFIRMED) {
            needsLogin = false;
        }
        if (needsLogin) {
            userDetailActivity.startActivity(new Intent(userDetailActivity, LoginActivity.class));
            userDetailActivity.finish();
        }
    }
}
