/*
 * Checks that ConfigRepository.fetchLeagues downloads the standings for a competition, stores
 * them, and on a repeat call emits only the stored copy. Setup and teardown follow the feed test:
 * a StandInServer on a free port, the Custom environment pointed at it, and the
 * FensatroDatabaseBase singleton closed and cleared afterwards.
 */
package app.fensatro.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.environment.BaseEnvironment.EnvironmentType;
import app.prediction.ConfigRepository;
import app.ui.media.AppPreferences;
import othermedia.android.fensatro_lib.fensatro_database.FensatroDatabaseBase;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import io.reactivex.schedulers.Schedulers;
import server.StandInServer;

/** The standings come from the stand-in, are stored under competition and live flag, and the next load serves the stored copy. */
@RunWith(RobolectricTestRunner.class)
public class LeagueListRepositoryTest {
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
        FensatroDatabaseBase.instance.close();
        FensatroDatabaseBase.instance = null;
    }

    @Test
    public void standingsAreFetchedStoredAndServedFromStorage() {
        ConfigRepository repository = new ConfigRepository(context);
        // The second argument is the live flag; with true the stored id is the competition id
        // followed by "yes", so "tmcl-league" gives "tmcl-leagueyes".
        LeagueFeed fetched = repository.fetchLeagues("tmcl-league", true).blockingLast();
        assertEquals("tmcl-leagueyes", fetched.getId());
        // The row is read back by that combined key on the io scheduler because the DAO call
        // blocks.
        assertEquals("tmcl-leagueyes", repository.getDatabase().getFeedDao().loadCachedFeed("tmcl-leagueyes").subscribeOn(Schedulers.io()).blockingGet().getId());

        // Within the refresh interval only the stored copy answers, once.
        List<LeagueFeed> again = repository.fetchLeagues("tmcl-league", true).toList().blockingGet();
        assertEquals(1, again.size());
        // A matching lastUpdated shows the emitted item is the stored copy and not a newer
        // download.
        assertEquals(fetched.getLastUpdated(), again.get(0).getLastUpdated());
    }
}
