package app.ui;

import android.content.Intent;

import uk.co.fenvirel.SettingsActivity;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.fenvirel.singlesignon.UserDetailActivity;

/**
 * The settings rows' account actions: code 0 signs in (the result refreshes the rows), code 1
 * opens the user's details for editing.
 */
public final class SettingsAccountActionListener implements SettingsController.AccountActionListener {
    public final SettingsActivity activity;

    public SettingsAccountActionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountAction(int code) {
        if (code == 0) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("only_login", true),
                    SettingsActivity.REQUEST_CODE_LOGIN);
        } else {
            activity.startActivity(new Intent(activity, UserDetailActivity.class));
        }
    }
}
