package app.push.lifecycle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import app.config.ApiConfig;
import app.environment.BaseEnvironment.EnvironmentType;
import app.ui.media.AppPreferences;
import server.StandInServer;

/** The app coming to the foreground registers the device with the push backend and keeps the id it is given. */
@RunWith(RobolectricTestRunner.class)
public class PushLifecycleInitializerTest {
    @Test
    public void foregroundRegistersTheDeviceAndStoresItsId() throws Exception {
        start.AppState.forget();
        StandInServer server = StandInServer.start(0, Paths.get("stubs/server/data"));
        try {
            Context context = RuntimeEnvironment.getApplication();
            AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
            AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
            ApiConfig.load(context);
            ApiClient push = new ApiClient(context);

            new PushLifecycleInitializer(RuntimeEnvironment.getApplication());
            Robolectric.buildActivity(Activity.class).setup();

            long end = System.currentTimeMillis() + 10_000;
            while ("none".equals(push.getDeviceId(null)) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(push.getDeviceId(null).startsWith("dev-"));
        } finally {
            server.stop();
        }
    }
}
