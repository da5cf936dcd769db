/*
 * Asks for confirmation before logging out. The tap logs an analytics event and shows a
 * non-cancelable dialog whose positive button passes the controller and context to
 * LogoutConfirmListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import uk.co.tribehive.fli.cardiff.R;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsController settings;

    public LogoutClickListener(SettingsController settingsController) {
        this.settings = settingsController;
    }

    public final void onClick(View view) {
        SettingsController settingsController = this.settings;
        // The event is logged on the tap itself, so it is recorded even when the user then
        // dismisses the dialog.
        settingsController.analytics.logEvent("Settings_Action___Log_Out");
        Context context = view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.log_out));
        builder.setMessage(context.getString(R.string.dialog_logout_message));
        builder.setCancelable(false);
        builder.setNegativeButton(context.getString(R.string.dismiss), new DismissDialogListener(0));
        builder.setPositiveButton(context.getString(R.string.log_out), new LogoutConfirmListener(settingsController, context));
        builder.show();
    }
}
