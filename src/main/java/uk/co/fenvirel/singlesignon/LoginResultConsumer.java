package uk.co.fenvirel.singlesignon;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.auth.AuthSession;
import io.reactivex.functions.Consumer;
import ui.widgets.CallbackClickListener;
import uk.co.tribehive.fli.cardiff.R;

/**
 * The log-in screen's outcome (ResultRouter's login kind, for this one call site): signed in
 * closes the screen (or opens the user details first), an unconfirmed e-mail shows the
 * confirmation dialog, a bad request or a failure shows the error; the form is usable again after
 * every result.
 */
public final class LoginResultConsumer implements Consumer<AuthSession.LoginResult2> {
    public final LoginActivity login;

    public LoginResultConsumer(LoginActivity login) {
        this.login = login;
    }

    @Override
    public void accept(AuthSession.LoginResult2 result) {
        if (result == AuthSession.LoginResult2.LOGIN_OK) {
            if (!login.onlyLogin) {
                login.startActivity(new Intent(login, UserDetailActivity.class));
            }
            login.finish();
        } else if (result == AuthSession.LoginResult2.LOGIN_NEED_TOBE_CONFIRMED) {
            new AlertDialog.Builder(login)
                    .setTitle(login.getString(R.string.registration_diaolog_title))
                    .setCancelable(true)
                    .setMessage(login.getString(R.string.registration_diaolog_dody))
                    .setPositiveButton("Ok", new CallbackClickListener(null))
                    .show();
        } else if (result == AuthSession.LoginResult2.LOGIN_BAD_REQUEST) {
            login.showError(1);
        } else if (result == AuthSession.LoginResult2.LOGIN_FAILED) {
            login.showError(0);
        }
        login.setLoginListeners(true);
        login.progressBarContainer.setVisibility(View.GONE);
    }
}
