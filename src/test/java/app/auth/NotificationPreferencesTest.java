package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.environment.BaseEnvironment.EnvironmentType;
import app.prediction.ServiceRepository;
import app.ui.media.AppPreferences;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.ResponseBody;
import server.StandInServer;

/** The notification choices go to the club API as the "app" preference, once the post is enabled. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stop() {
        server.stop();
        ServiceRepository.instance = null;
    }

    private TestObserver<ResponseBody> post(UserSession user) throws InterruptedException {
        ArrayList<String> tags = new ArrayList<>(Arrays.asList("match", "news"));
        // The action gets the emitter, so whatever it emits, or nothing at all, reaches the
        // TestObserver. test() subscribes at once.
        TestObserver<ResponseBody> result = Observable.<ResponseBody>create(
                emitter -> new SubmitPreferencesAction(user, tags, emitter).invoke("messaging-token")).test();
        // await returns when the timeout passes even if the emitter never terminates; that is how
        // the cases that emit nothing finish.
        result.await(3, java.util.concurrent.TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void choicesArePostedOnceEnabledAndNotWhileAPostRuns() throws Exception {
        UserSession user = new UserSession(context);
        TestObserver<ResponseBody> disabled = post(user);
        // With the post flag not yet set, the action neither emits nor fails.
        disabled.assertNoValues().assertNoErrors();

        AppPreferences.setNotificationPostEnabled(context, true);
        TestObserver<ResponseBody> posted = post(user);
        posted.assertComplete();
        String answer = posted.values().get(0).string();
        // The answer body is read as text and must contain "preferences":1. The whole body is the
        // failure message, so a mismatch shows what came back.
        assertTrue(answer, answer.contains("\"preferences\":1"));
        // Once the post has completed, the session no longer lists this request as pending.
        assertEquals(false, user.hasPendingRequest("submitNotificationPreferences"));

        // Adding the request name under the session's lock marks a post as still in flight, so the
        // third call must emit nothing.
        synchronized (user.lock) { user.pendingTasks.add("submitNotificationPreferences"); }
        post(user).assertNoValues().assertNoErrors();
    }
}
