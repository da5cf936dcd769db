/*
 * Handles three settings rows chosen by an action code: 0 opens an external website, 1 opens the
 * account deletion request page, and any other value composes a feedback email. Each branch first
 * reports user activity and logs its own analytics event.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.link.LinkOpener;
import app.link.AppUtils;
import app.ui.media.AnalyticsTracker;
import uk.co.tribehive.fli.cardiff.R;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsController settings;

    public SettingsActionClickListener(SettingsController settingsController, int action2) {
        this.action = action2;
        this.settings = settingsController;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AppCompatActivity activity = this.settings.activity;
                AppUtils.onUserAction(activity);
                LinkOpener browserLauncher = new LinkOpener(activity);
                browserLauncher.openLink("https://vendor.example/fensatro/");
                AnalyticsTracker.getInstance(activity).logEvent("Settings_Action___Fensatro_Website");
                return;
            case 1:
                AppCompatActivity activity2 = this.settings.activity;
                AppUtils.onUserAction(activity2);
                // Here the event is logged before the page opens, unlike case 0.
                AnalyticsTracker.getInstance(activity2).logEvent("request_account_deletion");
                LinkOpener browserLauncher2 = new LinkOpener(activity2);
                browserLauncher2.openLink("https://club.example/request-deletion");
                return;
            default:
                Context context = this.settings.activity;
                AppUtils.onUserAction(context);
                String[] recipients = {"club@club.example"};
                String subject = context.getString(R.string.feedback_subject_email);
                // The blank lines leave room for the user's text above the app details. For
                // example, version 1.2 gives "Sample Club: 1.2" followed by the device info on the
                // next line.
                String body = "\n\n\n\nSample Club: " + AppUtils.getVersionName(context) + "\n" + AppUtils.getDeviceInfo();
                String chooserTitle = context.getString(R.string.sent_feedback);
                try {
                    // SENDTO with a bare mailto: URI matches only email apps, and the recipients
                    // go in EXTRA_EMAIL as an array.
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", recipients);
                    intent.putExtra("android.intent.extra.SUBJECT", subject);
                    intent.putExtra("android.intent.extra.TEXT", body);
                    // The chooser lets the user pick among the matching apps each time.
                    context.startActivity(Intent.createChooser(intent, chooserTitle));
                } catch (ActivityNotFoundException unused) {
                }
                // The feedback event is logged even when no app could take the intent and the
                // exception was swallowed.
                AnalyticsTracker.getInstance(context).logEvent("Settings_Action___Feedback");
                return;
        }
    }
}
