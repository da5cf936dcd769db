/*
 * Handles taps on two settings rows chosen by an action code. Each tap reports user activity,
 * opens an external page through LinkOpener and logs an analytics event.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.link.LinkOpener;
import app.link.AppUtils;
import app.ui.media.AnalyticsTracker;

public final class LegalLinkClickListener implements View.OnClickListener {
    /**
     * 0 selects the store review page; every other value falls to the privacy policy branch.
     */
    public final int action;
    public final SettingsController settings;

    public LegalLinkClickListener(SettingsController settingsController, int action2) {
        this.action = action2;
        this.settings = settingsController;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SettingsController settingsController = this.settings;
                AppCompatActivity activity = settingsController.activity;
                // User activity is reported before anything opens. This branch logs after
                // launching the page, while the other branch logs first.
                AppUtils.onUserAction(activity);
                LinkOpener browserLauncher = new LinkOpener(activity);
                browserLauncher.openLink("https://play.google.com/store/apps/details?id=com.example.clubapp");
                AnalyticsTracker.getInstance(settingsController.activity).logEvent("Settings_Action___GooglePlay_Store_Review");
                return;
            default:
                AppCompatActivity activity2 = this.settings.activity;
                AppUtils.onUserAction(activity2);
                AnalyticsTracker.getInstance(activity2).logEvent("container_privacy_policy");
                LinkOpener browserLauncher2 = new LinkOpener(activity2);
                browserLauncher2.openLink("https://club.example/privacy-policy");
                return;
        }
    }
}
