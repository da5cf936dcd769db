/*
 * Shared state for the settings screen. It holds the activity, plus the auth manager and analytics
 * tracker obtained at construction, and view references assigned from outside. The click and
 * toggle listeners read these fields, and refreshAccountState swaps the account row between
 * LoginClickListener and LogoutClickListener according to login state.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import app.feed.AuthManager;
import app.ui.media.AnalyticsTracker;

import uk.co.tribehive.fli.cardiff.R;

public final class SettingsController {
    public static SettingsController instance;
    public final AnalyticsTracker analytics;
    public final AppCompatActivity activity;
    public View accountDetailsView;
    public View accountRow;
    public View reviewRow;
    public View legalRow;
    public View deleteRow;
    public View feedbackRow;
    public View loggedInView;
    public View loginRow;
    public View logoutRow;
    public AccountActionListener listener;
    public LabelView primaryLabel;
    public LabelView secondaryLabel;
    public View privacyRow;
    public SwitchCompat notificationSwitch;
    public final AuthManager subscriptionState;
    public View supportView;

    /**
     * The callers here pass 0 for login and 1 for profile.
     */
    public interface AccountActionListener {
        void onAccountAction(int code);
    }

    public SettingsController(AppCompatActivity settings) {
        this.activity = settings;
        this.subscriptionState = AuthManager.getInstance(settings);
        this.analytics = AnalyticsTracker.getInstance(settings);
    }

    public final void refreshAccountState() {
        // loggedInView is used without a null check, so it must be assigned first.
        // accountDetailsView is touched only once primaryLabel and accountRow are both set.
        if (this.subscriptionState.isLoggedIn()) {
            this.loggedInView.setVisibility(View.VISIBLE);
            if (this.primaryLabel != null && this.accountRow != null) {
                this.accountDetailsView.setVisibility(View.VISIBLE);
                this.primaryLabel.setText(R.string.log_out);
                // Rebinding on every refresh lets one row serve both actions. After logout,
                // LogoutConfirmListener calls this again to restore the login listener.
                this.accountRow.setOnClickListener(new LogoutClickListener(this));
                return;
            }
            return;
        }
        this.loggedInView.setVisibility(View.GONE);
        if (this.primaryLabel != null && this.accountRow != null) {
            this.accountDetailsView.setVisibility(View.GONE);
            this.primaryLabel.setText(R.string.lv_account_description);
            this.accountRow.setOnClickListener(new LoginClickListener(this));
        }
    }
}
