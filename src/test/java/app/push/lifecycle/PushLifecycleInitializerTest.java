package app.push.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import app.feed.AuthManager;
import app.ui.media.AppPreferences;
import server.StandInServer;
import start.AppState;
import start.StandInApp;
import uk.co.fenvirel.MainActivity;

/** The app's start registers the device with the push backend, and a sign-in syncs the user id to it. */
@RunWith(RobolectricTestRunner.class)
public class PushLifecycleInitializerTest {
    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theStartRegistersTheDeviceAndASignInSyncsTheUserId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric ran the app's start before the test could point the app at the stand-in: that
        // start's push lifecycle is dropped, and the start runs again with the stand-in saved as the
        // environment, as the next process start would.
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.Companion.getInstance());
        server = AppState.startOnStandIn();
        app.onCreate();
        Robolectric.buildActivity(MainActivity.class).setup();
        ApiClient push = new ApiClient(app);
        StandInApp.await(() -> server.device(push.getDeviceId(null)) != null);
        // The device as the push backend holds it: no user yet and, on a fresh install, no tags.
        JsonObject device = server.device(push.getDeviceId(null));
        assertEquals("android", str(device, "platform"));
        assertEquals("", str(device, "ssoId"));
        assertEquals(0, device.getAsJsonArray("tags").size());

        // A sign-in sends the user's id for the same device.
        AuthManager.getInstance(app).login("fan@example.com", "Passw0rd!");
        StandInApp.await(() -> "u-1001".equals(str(server.device(push.getDeviceId(null)), "ssoId")));
        assertEquals("u-1001", AppPreferences.getString2(app, "user_id"));
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}
