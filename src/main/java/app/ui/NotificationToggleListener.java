/*
 * Reacts to the notification switch. On Android 13 and later it first checks the notification
 * permission. It then stores the choice, stores notification tags, syncs the switch with the
 * stored value and logs an on or off event.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.feed.NotificationSubscriptions;
import app.notification.NotificationPromptSheet;
import app.ui.media.AnalyticsTracker;
import app.ui.media.AppPreferences;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsController settings;

    public NotificationToggleListener(SettingsController settingsController) {
        this.settings = settingsController;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean needsPermissionCheck;
        String eventName;
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= 33) {
            needsPermissionCheck = true;
        } else {
            needsPermissionCheck = false;
        }
        SettingsController settingsController = this.settings;
        // Android 13+ requires the notification permission before subscribing
        if (needsPermissionCheck) {
            FragmentActivity activity = settingsController.activity;
            // 0 is PERMISSION_GRANTED; any other result counts as missing permission.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
            if (!hasPermission) {
                // Without permission, only the prompt sheet is shown, so nothing is stored or
                // logged. For example, turning the switch on at API 33 with the permission denied
                // just opens the sheet.
                new NotificationPromptSheet(settingsController).show(activity.getSupportFragmentManager(), "NotificationPromptBottomSheet");
                return;
            }
        }
        Context context = settingsController.activity;
        AppPreferences.putBoolean2(context, "subscription", isChecked);
        NotificationSubscriptions.Companion.getInstance().storeNotificationTags(context);
        // The switch follows the value read back from the app_shared file, which defaults to
        // false. setChecked calls this listener again only if that value differs from the switch's
        // current state.
        boolean subscribed = context.getSharedPreferences("app_shared", 0).getBoolean("subscription", false);
        settingsController.notificationSwitch.setChecked(subscribed);
        AnalyticsTracker analyticsTracker = settingsController.analytics;
        // The event name follows isChecked, not the value read back.
        if (isChecked) {
            eventName = "Settings_Action___Notifications_On";
        } else {
            eventName = "Settings_Action___Notifications_Off";
        }
        analyticsTracker.logEvent(eventName);
    }
}
