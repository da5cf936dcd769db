/*
 * A tap on the account row while logged out logs the login event, reports user activity and
 * forwards code 0 to the controller's account listener.
 */
package app.ui;

import android.view.View;

import app.link.AppUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final SettingsController settings;

    public LoginClickListener(SettingsController settingsController) {
        this.settings = settingsController;
    }

    public final void onClick(View view) {
        SettingsController settingsController = this.settings;
        settingsController.analytics.logEvent("Settings_Action___Log_In");
        AppUtils.onUserAction(settingsController.activity);
        SettingsController.AccountActionListener accountActionListener = settingsController.listener;
        // With no listener set, the tap only logs and reports activity.
        if (accountActionListener != null) {
            accountActionListener.onAccountAction(0);
        }
    }
}
