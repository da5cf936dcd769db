/*
 * Handles clicks on the registration screen, and the action code fixed at construction decides the
 * response. Action 0 opens a date picker capped at today, and its result goes back to the
 * activity. Every other code logs a sign-up event and starts Facebook login.
 */
package app.ui.account;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;

import app.ui.media.AnalyticsTracker;

import uk.co.fenvirel.singlesignon.RegisterActivity;
import uk.co.tribehive.fli.cardiff.R;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity registerActivity, int action) {
        this.action = action;
        this.activity = registerActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RegisterActivity registerActivity = this.activity;
        switch (action) {
            case 0:
                int noError = RegisterActivity.NO_ERROR;
                // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the
                // picker opens on today's date.
                Calendar instance = Calendar.getInstance();
                int year = instance.get(1);
                int month = instance.get(2);
                int day = instance.get(5);
                // The activity is passed as the date-set listener, so the date the user picks is
                // delivered to it.
                DatePickerDialog datePickerDialog = new DatePickerDialog(registerActivity, R.style.DataPickerDialogTheme, registerActivity, year, month, day);
                // Capping the picker at the current time stops a future date from being chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return;
            default:
                int noErrorCode = RegisterActivity.NO_ERROR;
                Bundle bundle = new Bundle();
                // The event records which method the user chose to sign up with.
                bundle.putString("sign_up_method", "Facebook");
                AnalyticsTracker.getInstance(registerActivity.activity).logEvent("sign_up", bundle);
                // The progress overlay is hidden before control passes to the login flow.
                registerActivity.progressBarContainer.setVisibility(View.GONE);
                registerActivity.loginManager.loginWithFacebook(registerActivity);
                return;
        }
    }
}
