/*
 * Runs the logout once the user confirms it in the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.link.AppUtils;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final SettingsController settings;

    public LogoutConfirmListener(SettingsController settingsController, Context context2) {
        this.settings = settingsController;
        this.context = context2;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SettingsController settingsController = this.settings;
        AppUtils.onUserAction(this.context);
        settingsController.subscriptionState.logout();
        // The refresh has to follow logout: it reads isLoggedIn to hide the account views and
        // rebind the row to LoginClickListener.
        settingsController.refreshAccountState();
    }
}
