package uk.co.fenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import api.ApiClient;
import app.feed.AuthManager;
import app.notification.NotificationPromptSheet;
import app.ui.media.AppPreferences;
import server.StandInServer;
import start.StandInApp;
import uk.co.fenvirel.singlesignon.LoginActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The settings screen, opened from the app's toolbar menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private StandInApp app;

    @Before
    public void startApp() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stopApp() throws Exception {
        app.stop();
    }

    /** The app started, then Settings from the toolbar's menu. */
    private static SettingsActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem returns whether the item was handled, so the assert fails if the menu did
        // not take it.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Settings is built from the exact Intent MainActivity started, extras included.
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    private static String accountRow(SettingsActivity settings) {
        // texts ends each text with a newline; trim drops the last one, so a single label compares
        // equal.
        return StandInApp.textsOf(settings.findViewById(R.id.container_login)).trim();
    }

    @Test
    public void logInShowsTheSignedInStateAndLogOutSignsOut() throws Exception {
        SettingsActivity settings = settings();
        assertEquals("Log in or register", accountRow(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.container_edit_profile).getVisibility());
        assertEquals("1.0 (1)", ((TextView) settings.findViewById(R.id.lv_value_appver)).getText().toString());

        settings.findViewById(R.id.container_login).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        screen.emailField.setText("fan@example.com");
        screen.passwordField.setText("Passw0rd!");
        screen.loginContainer.performClick();
        // await polls up to 300 rounds, so the log-in has about 15 s of sleeps to answer and
        // finish.
        StandInApp.await(screen::isFinishing);
        // The log-in's result comes back to Settings under the request code it was started with.
        shadowOf(settings).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Log out", accountRow(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.container_edit_profile).getVisibility());
        // The deletion row is shown while signed in and opens its page in the browser; after
        // log-out it is GONE.
        assertEquals("android.intent.action.VIEW https://club.example/request-deletion", opens(settings, R.id.container_l_deletion));
        // Called only for the optional screenshot under -Dshots; its text is not checked.
        StandInApp.texts(settings, "settings_signed_in");

        AuthManager manager = AuthManager.getInstance(settings);
        // A screen checked the token, as the tickets and the video gate do.
        manager.validateToken();
        StandInApp.await(() -> manager.authToken != null);
        // The token is read from the stored row under the saved username before log-out, so the
        // server can be asked about it afterwards.
        String token = manager.userRepository.database.authDao()
                .getAuthToken(AppPreferences.getString2(settings, "username")).blockingGet().getAccessToken();
        // While signed in, the same row asks for confirmation; its positive button logs out.
        settings.findViewById(R.id.container_login).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AuthManager.getInstance(settings).isLoggedIn());
        assertEquals("Log in or register", accountRow(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.container_edit_profile).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.container_l_deletion).getVisibility());
        // The server signs the token out too: it no longer answers to it.
        StandInApp.await(() -> inspects(token) == 401);
    }

    /** The stand-in's answer to a token inspection with this token. */
    private int inspects(String token) {
        try {
            HttpURLConnection inspect = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/v1/authentication/inspect").openConnection();
            inspect.setRequestMethod("POST");
            inspect.setRequestProperty("Authorization", "Bearer " + token);
            return inspect.getResponseCode();
        } catch (IOException e) {
            // Wrapped unchecked so inspects can run inside await's BooleanSupplier.
            throw new UncheckedIOException(e);
        }
    }

    /** The action and address, or for a chooser the action of the Intent it offers, of what a tap on the row started. */
    private static String opens(SettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // A chooser wraps the real Intent; for the mail row that is SENDTO with data mailto: and
        // the recipient in EXTRA_EMAIL, giving action, mailto: and address separated by spaces.
        if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
            Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
            return mail.getAction() + " " + mail.getDataString() + " " + String.join(",", mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
        return started.getAction() + " " + started.getDataString();
    }

    @Test
    public void rowsOpenTheirLinksTheDeveloperRowShowsTheCreditsAndTheVersionTheBuild() {
        SettingsActivity settings = settings();
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.clubapp", opens(settings, R.id.container_cardiff));
        assertEquals("android.intent.action.VIEW https://club.example/privacy-policy", opens(settings, R.id.container_l_2));
        assertEquals("android.intent.action.VIEW https://vendor.example/fensatro/", opens(settings, R.id.container_fensatro));
        assertEquals("android.intent.action.SENDTO mailto: club@club.example", opens(settings, R.id.container_f_3));

        // A long press, not a tap, reveals the credits under the developer row.
        settings.findViewById(R.id.container_othermedia).performLongClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.credits).getVisibility());
        settings.findViewById(R.id.container_appver).performLongClick();
        // The version row's long press shows the build in an alert, read through the latest
        // dialog's shadow.
        assertEquals("Build ver: 1.0 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The push backend's registration count once no more arrive for a second. */
    private static int settled(StandInServer server) throws InterruptedException {
        // Samples the count, runs the looper for 1 s, and repeats until a second passes with no
        // change; that stable count is returned.
        int count;
        do {
            count = server.registrations();
            StandInApp.idle(1000);
        } while (count != server.registrations());
        return count;
    }

    private static boolean subscribed(SettingsActivity settings) {
        // Mode 0 is MODE_PRIVATE; a missing subscription key reads as false.
        return settings.getSharedPreferences("app_shared", 0).getBoolean("subscription", false);
    }

    @Test
    public void theNotificationSwitchAsksForThePermissionThenUpdatesTheServerOnAndOff() throws Exception {
        // The app's start (its push registration) again, which the fresh start forgot.
        RuntimeEnvironment.getApplication().onCreate();
        SettingsActivity settings = settings();
        ApiClient push = new ApiClient(settings);
        // The push side is ready once getDeviceId no longer returns none; only then is the
        // baseline count taken.
        StandInApp.await(() -> !"none".equals(push.getDeviceId(null)));
        int unchanged = settled(app.server);
        SwitchCompat notifications = settings.findViewById(R.id.switch_notification);
        assertFalse(notifications.isChecked());

        // Without the permission (API 33+) the switch only offers the prompt; its Allow asks for it.
        notifications.performClick();
        ShadowLooper.idleMainLooper();
        NotificationPromptSheet sheet = (NotificationPromptSheet) settings.getSupportFragmentManager().findFragmentByTag("NotificationPromptBottomSheet");
        // The first click only shows the sheet: no subscription is saved and no registration
        // reaches the server.
        assertFalse(subscribed(settings));
        assertEquals(unchanged, app.server.registrations());
        sheet.getDialog().findViewById(R.id.allow_button).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // The grant is recorded in the shadow before the result is delivered, so a permission
        // check inside the callback sees it granted.
        shadowOf(settings).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The test hands the request's own code and permissions to onRequestPermissionsResult
        // itself.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // Granting alone leaves the switch off and the preference unset.
        assertFalse(notifications.isChecked() || subscribed(settings));
        // The push side registers again once the permission changed; the switch's own updates follow.
        int registrations = settled(app.server);

        // Each switch sends the notification tags and the user's SSO id to the push backend.
        notifications.performClick();
        // The switch state and the saved preference change at once; the server side follows and is
        // awaited below.
        assertTrue(notifications.isChecked() && subscribed(settings));
        // Each toggle adds two registrations: from baseline N, on gives N+2 and off then N+4.
        StandInApp.await(() -> app.server.registrations() == registrations + 2);
        notifications.performClick();
        assertFalse(notifications.isChecked() || subscribed(settings));
        StandInApp.await(() -> app.server.registrations() == registrations + 4);
    }
}
