/*
 * Checks the testing options screen: each choice is written to AppPreferences the moment it is
 * made, and ApiConfig.load and new ApiClient instances read it back. The first test works on the
 * screen alone. The second reaches the screen through Settings and a build dialog, sets a Custom
 * environment pointing at a second StandInServer and accepts the close dialog. It then reruns the
 * Application's onCreate and waits until the home tab has loaded from that server.
 */
package othermedia.android.clubcastbase.ui.testingOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;

import java.nio.file.Paths;

import api.ApiClient;

import app.config.ApiConfig;
import app.feed.MatchSelector;
import app.ui.media.AppPreferences;
import base.AppBaseApplication;
import app.environment.BaseEnvironment.EnvironmentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;
import start.AppState;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.SettingsActivity;

import uk.co.tribehive.fli.cardiff.R;

/** The testing options: a choice is stored at once and applied at the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestingOptionsActivityTest {
    @Test
    public void ticksFollowEachChoiceAndEachStoredUrlPrefillsItsOwnField() {
        TestingOptionsActivity activity = Robolectric.buildActivity(TestingOptionsActivity.class).setup().get();
        // With nothing stored yet, the API production tick is the one shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.api_production_tick).getVisibility());

        ((EditText) activity.findViewById(R.id.api_custom_environment_edit)).setText("http://127.0.0.1:8080/");
        ((EditText) activity.findViewById(R.id.cms_username_edit)).setText("http://127.0.0.1:9090/");
        // Typing into the API custom field alone moves the API tick to Custom, as the asserts
        // below show; this click then selects Development for the CMS.
        activity.findViewById(R.id.cms_development_item).performClick();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.api_custom_tick).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.api_production_tick).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cms_development_tick).getVisibility());

        // A fresh load sees the stored choices, and the push setting, never touched here, stays
        // Production.
        ApiConfig next = ApiConfig.load(RuntimeEnvironment.getApplication());
        assertEquals(EnvironmentType.Custom, next.apiEnvironmentType);
        assertEquals("http://127.0.0.1:8080/", next.getApiUrl());
        assertEquals(EnvironmentType.Development, next.cmsEnvironmentType);
        assertEquals(EnvironmentType.Production, next.pushEnvironmentType);

        // The prefill shows each stored URL in its own field.
        TestingOptionsActivity reopened = Robolectric.buildActivity(TestingOptionsActivity.class).setup().get();
        assertEquals("http://127.0.0.1:8080/",
                ((EditText) reopened.findViewById(R.id.api_custom_environment_edit)).getText().toString());
        // The CMS custom field stays empty because only the API custom field and cms_username_edit
        // were given URLs.
        assertEquals("", ((EditText) reopened.findViewById(R.id.cms_custom_environment_edit)).getText().toString());
        assertEquals("http://127.0.0.1:9090/", ((EditText) reopened.findViewById(R.id.cms_username_edit)).getText().toString());

        // The push client takes the Push environment's URL where it gives one, else its own (here the Custom API) host.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:8080/", new ApiClient(context).baseUrl);
        reopened.findViewById(R.id.push_beta_item).performClick();
        // The beta push item is stored at once, so the next ApiClient already uses PUSH_DEV_URL.
        assertEquals(ApiConfig.PUSH_DEV_URL, new ApiClient(context).baseUrl);
        AppPreferences.putEncryptedString(context, "PushEnvironment", "2");
        // Push environment value 2 gives the URL that was typed into cms_username_edit.
        assertEquals("http://127.0.0.1:9090/", new ApiClient(context).baseUrl);
    }

    /** The screen as a user reaches it: Settings from the app's menu, a long press on the app version, then the build dialog's button. */
    private static TestingOptionsActivity openFromTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.container_appver).performLongClick();
        // The neutral button of the latest alert dialog starts the testing options Intent, which
        // is then read from the settings activity's shadow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(TestingOptionsActivity.class, started).setup().get();
    }

    @Test
    public void aCustomEnvironmentChosenInTheAppIsUsedAtTheNextStart() throws Exception {
        StandInApp app = new StandInApp();
        // Port 0 picks a free port; the server answers from the stubs/server/data directory.
        StandInServer other = StandInServer.start(0, Paths.get("stubs/server/data"));
        try {
            TestingOptionsActivity options = openFromTheApp();
            // No request reaches the second server while the screen opens, so any later request
            // comes from the environment chosen here.
            assertEquals(0, other.requests());
            String url = "http://127.0.0.1:" + other.port() + "/";
            ((EditText) options.findViewById(R.id.api_custom_environment_edit)).setText(url);
            ((EditText) options.findViewById(R.id.cms_custom_environment_edit)).setText(url);
            StandInApp.texts(options, "testing_options");
            options.onBackPressed();
            AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
            // Leaving the screen asks to close the app, because the choice takes effect only at
            // the next start.
            assertEquals("Close App", restart.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click posted, after which the activity is
            // finishing.
            ShadowLooper.idleMainLooper();
            assertTrue(options.isFinishing());

            // The next start, with the first server gone: the home tab loads from the chosen one.
            app.stop();
            // Forgetting AppState and calling the Application's onCreate again act as a new
            // process start, with the first server already stopped.
            AppState.forget();
            ((AppBaseApplication) RuntimeEnvironment.getApplication()).onCreate();
            assertEquals(url, ((AppBaseApplication) RuntimeEnvironment.getApplication()).apiConfig.getApiUrl());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until a match is selected and the chosen server has seen a request, showing
            // that the home tab loaded from it.
            StandInApp.await(() -> MatchSelector.getInstance(main).selectedMatch != null && other.requests() > 0);
        } finally {
            // Stopped in finally, so the second server's port is released even when an assertion
            // fails.
            other.stop();
        }
    }
}
