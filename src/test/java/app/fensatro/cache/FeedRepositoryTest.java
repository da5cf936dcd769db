/*
 * Checks that FensaTroStore.loadFeed downloads the metaconfiguration from a local StandInServer,
 * writes it to the database, and answers from the database on a second call. The @Before method
 * starts the server on a free port and points the app's Custom environment at it, so every request
 * in the test goes to that server. The @After method stops the server, then closes and clears the
 * CardiffDatabase singleton so the next test opens its own database.
 */
package app.fensatro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.environment.BaseEnvironment.EnvironmentType;
import app.prediction.FensaTroStore;
import app.ui.media.AppPreferences;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** The metaconfiguration comes from the stand-in server, is stored as id 1, and the next load serves the stored copy. */
@RunWith(RobolectricTestRunner.class)
public class FeedRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() reads back the port it picked
        // to build the base URL; responses come from files under stubs/server/data.
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        // The environment is saved as the ordinal of EnvironmentType.Custom, so reordering that
        // enum would change which environment this selects.
        AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stop() {
        server.stop();
        CardiffDatabase.instance.close();
        // Clearing the static instance after closing it keeps the next test from getting the
        // closed database.
        CardiffDatabase.instance = null;
    }

    @Test
    public void loadFeedFetchesStoresAndThenServesTheStoredCopy() throws Exception {
        FensaTroStore store = new FensaTroStore(context);
        // blockingLast waits until the stream completes and keeps only its final emission.
        MetaconfigurationFeed fetched = store.loadFeed().blockingLast();
        assertEquals("2026-08-01", fetched.getSeasonStart());
        // The fetched feed is also kept as text in preferences under AppConfigurationKey; the
        // check only looks for a leading brace.
        assertTrue(AppPreferences.getString2(context, "AppConfigurationKey").startsWith("{"));

        MetaconfigurationFeed stored = null;
        // The database write runs on another thread, so the read is retried every 100 ms, up to 50
        // times (about 5 seconds), until a row comes back.
        for (int i = 0; i < 50 && stored == null; i++) {
            Thread.sleep(100);
            stored = store.getDatabase().metaconfigurationDao().loadFeed().subscribeOn(Schedulers.io()).blockingGet();
        }
        assertEquals("1", stored.getId());

        // Within the refresh interval only the database answers.
        MetaconfigurationFeed again = store.loadFeed().blockingLast();
        assertEquals("1", again.getId());
        assertEquals("2026-08-01", again.getSeasonStart());
    }
}
