/*
 * Forwards a tap as code 1 to the controller's account listener, with no logging or user-activity
 * report. Nothing happens if no listener is set.
 */
package app.ui;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final SettingsController settings;

    public ProfileClickListener(SettingsController settingsController) {
        this.settings = settingsController;
    }

    public final void onClick(View view) {
        SettingsController.AccountActionListener accountActionListener = this.settings.listener;
        if (accountActionListener != null) {
            accountActionListener.onAccountAction(1);
        }
    }
}
