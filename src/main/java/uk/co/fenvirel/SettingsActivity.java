/*
 * Builds the settings screen and connects its rows to a shared SettingsController that holds the
 * views and runs the actions. onCreate sets up the toolbar, takes or creates the controller and
 * then calls init, which finds each row, stores it on the controller, attaches the click listeners
 * and restores the notification switch from shared preferences. The account state is refreshed
 * when the screen is built, on every resume and when a login result comes back. onDestroy clears
 * the shared controller only if this activity owns it.
 */
package uk.co.fenvirel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.ui.media.AnalyticsTracker;

import app.link.AppUtils;

import credits.CreditsLongClickListener;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import app.ui.BuildVersionLongClickListener;
import app.ui.LegalLinkClickListener;
import app.ui.NotificationToggleListener;
import app.ui.ProfileClickListener;
import app.ui.SettingsAccountActionListener;
import app.ui.SettingsActionClickListener;
import app.ui.SettingsController;

import uk.co.tribehive.fli.cardiff.R;

import java.util.Objects;

/**
 * A settings view for our application.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * onActivityResult treats any result carrying request code 0 as the login's.
     */
    static public final int REQUEST_CODE_LOGIN = 0;

    public SettingsController viewHolder;

    /**
     * Needs viewHolder to be set first, so onCreate assigns it before calling init; calling init
     * earlier would fail with a NullPointerException.
     */
    public final void init() {

        View containerAppversion = findViewById(R.id.container_appver);

        View containerLogin = findViewById(R.id.container_login);

        View containerNotification = findViewById(R.id.container_notification);

        View containerEditProfile = findViewById(R.id.container_edit_profile);

        View containerF2 = findViewById(R.id.container_f_2);


        View containerLDeletion = findViewById(R.id.container_l_deletion);

        View containerF3 = findViewById(R.id.container_f_3);

        View containerDeveloper = findViewById(R.id.container_othermedia);

        View containerPlatform = findViewById(R.id.container_fensatro);

        View containerClub = findViewById(R.id.container_cardiff);

        View containerL2 = findViewById(R.id.container_l_2);

        View credits = findViewById(R.id.credits);



        LabelView lvLoginLabel = findViewById(R.id.lv_login_label);

        LabelView lvAppverValue = findViewById(R.id.lv_value_appver);


        SwitchCompat switchNotifcation = findViewById(R.id.switch_notification);


        SettingsAccountActionListener listener = new SettingsAccountActionListener(this);

        SettingsController viewHolder = this.viewHolder;
        viewHolder.secondaryLabel = lvAppverValue;
        viewHolder.primaryLabel = lvLoginLabel;
        viewHolder.accountRow = containerLogin;
        viewHolder.reviewRow = containerClub;
        viewHolder.legalRow = containerL2;
        viewHolder.feedbackRow = containerDeveloper;

        viewHolder.supportView = containerPlatform;
        viewHolder.loggedInView =  containerLDeletion;

        // containerF3 gets its listener here and is stored as privacyRow further down; it shares
        // action index 2 with feedbackRow.
        containerF3.setOnClickListener(new SettingsActionClickListener(viewHolder, 2));
        // The version text is read through the controller's activity, which is the activity that
        // created the controller.
        viewHolder.secondaryLabel.setText(AppUtils.getAppVersion(viewHolder.activity));

        viewHolder.privacyRow = containerF3;
        viewHolder.deleteRow = containerF2;
        viewHolder.loginRow = containerNotification;
        viewHolder.logoutRow = containerAppversion;
        viewHolder.accountDetailsView = containerEditProfile;


        viewHolder.listener = listener;
        viewHolder.notificationSwitch = switchNotifcation;

        // logoutRow holds the app-version container, so this long press is on the version row.
        viewHolder.logoutRow.setOnLongClickListener(new BuildVersionLongClickListener());

        // deleteRow and reviewRow both open legal link 0, and legalRow opens link 1.
        viewHolder.deleteRow.setOnClickListener(new LegalLinkClickListener(viewHolder, 0));

        viewHolder.accountDetailsView.setOnClickListener(new ProfileClickListener(viewHolder));
        viewHolder.supportView.setOnClickListener(new SettingsActionClickListener(viewHolder, 0));

        viewHolder.reviewRow.setOnClickListener(new LegalLinkClickListener(viewHolder, 0));
        viewHolder.feedbackRow.setOnClickListener(new SettingsActionClickListener(viewHolder, 2));
        viewHolder.legalRow.setOnClickListener(new LegalLinkClickListener(viewHolder, 1));
        viewHolder.loggedInView.setOnClickListener(new SettingsActionClickListener(viewHolder, 1));


        // Runs before the switch is restored, so the account rows show the current state as the
        // screen first appears.
        viewHolder.refreshAccountState();

        SharedPreferences preferences = viewHolder.activity.getSharedPreferences("app_shared",
                MODE_PRIVATE);

        // Defaults to false when the key has never been written, so a fresh install shows
        // notifications as off.
        boolean isSubscribed = preferences.getBoolean("subscription", false);
        viewHolder.notificationSwitch.setChecked(isSubscribed);
        // The listener is attached only after setChecked, so restoring the saved value does not
        // fire a toggle.
        viewHolder.notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(viewHolder));

        // The developer row has both its click action (index 2) and this long press, which shows
        // the credits view.
        containerDeveloper.setOnLongClickListener(new CreditsLongClickListener(credits));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login's result refreshes the account state here.
        if (requestCode == REQUEST_CODE_LOGIN) {

            viewHolder.refreshAccountState();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);

        // setSupportActionBar has just run, so the action bar exists; requireNonNull fails fast if
        // that ever stops being true.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The controller is a process-wide singleton built with the first activity that gets here.
        // It is cleared when that activity is destroyed, and init binds its views to the current layout.
        if (SettingsController.instance == null) {
            synchronized (SettingsController.class) {
                if (SettingsController.instance == null) {
                    SettingsController.instance = new SettingsController(this);
                }
            }
        }
        viewHolder = SettingsController.instance;

        // Must follow the assignment above, because init binds the views to viewHolder.
        init();
        AnalyticsTracker.getInstance(this).logEvent("Screen_Viewed_Settings");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // After finish the call still goes to super, which returns the result the framework
            // expects.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (SettingsController.class) {
            // Clears the singleton only when it is the controller this activity holds and was
            // built with this activity, so another activity's controller is not wiped.
            if (SettingsController.instance == viewHolder && viewHolder != null
                    && viewHolder.activity == this) {
                SettingsController.instance = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on first display the account state is refreshed
        // twice: once in init and once here.
        viewHolder.refreshAccountState();
    }
}
