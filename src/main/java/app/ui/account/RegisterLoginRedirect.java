/*
 * Sends the user from the registration screen to the login screen when a login is required. The
 * registration activity is finished, so Back does not return to it.
 */
package app.ui.account;

import android.content.Intent;

import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.fenvirel.singlesignon.RegisterActivity;
import ui.widgets.ActionCallback;

public final class RegisterLoginRedirect implements ActionCallback {
    public final RegisterActivity activity;

    public RegisterLoginRedirect(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public final void onLoginRequired() {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}
