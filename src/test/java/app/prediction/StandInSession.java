/*
 * Provides shared setup for the prediction tests. It starts a local StandInServer on a free port,
 * points the app's Custom environment at it, and signs in with a password grant to get an access
 * token that the tests send as a Bearer header. Two polling helpers follow: await drives the main
 * looper until a TestObserver ends, and stored retries a database read until it yields a value.
 */
package app.prediction;

import android.content.Context;

import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.environment.BaseEnvironment.EnvironmentType;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import io.reactivex.observers.TestObserver;
import server.StandInServer;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** The stand-in server behind the app's Custom environment, and a signed-in fan's access token. */
final class StandInSession {
    final Context context = RuntimeEnvironment.getApplication();
    final StandInServer server;
    final String token;

    StandInSession() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
        // blockingFirst waits for the first token response, so construction fails with an
        // exception if sign-in fails.
        token = new SsoClient(context).createApi(null)
                .requestToken("Basic x", "password", "fan@example.com", "Passw0rd!").blockingFirst().getAccessToken();
    }

    void stop() {
        server.stop();
        CardiffDatabase.instance.close();
        // The closed singleton is cleared so the next session's repositories open a new database.
        CardiffDatabase.instance = null;
    }

    /** Runs the main looper, where the repositories deliver, until the observer has finished. */
    static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        // The loop stops at the first error or completion, or after 300 rounds of 50 ms (about 15
        // seconds). The observer is returned either way, so the caller's assertions report a
        // timeout.
        for (int i = 0; i < 300 && observer.errorCount() + observer.completions() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return observer;
    }

    /** Polls a stored row that a background thread writes. */
    static <T> T stored(java.util.concurrent.Callable<T> read) throws Exception {
        T value = null;
        for (int i = 0; i < 50 && value == null; i++) {
            Thread.sleep(100);
            try {
                // A RuntimeException from the read counts as no row yet. After 50 tries at 100 ms
                // the helper returns null.
                value = read.call();
            } catch (RuntimeException notYet) {
                value = null;
            }
        }
        return value;
    }
}
