package app.auth;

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

import app.competition.CompetitionSummary;
import app.environment.BaseEnvironment.EnvironmentType;
import app.prediction.FensaTroStore;
import app.prediction.SettingsRepository;
import app.ui.media.AppPreferences;
import server.StandInServer;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** The league-table carousel's competitions: the metaconfiguration's calendars that have standings. */
@RunWith(RobolectricTestRunner.class)
public class MatchPagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The custom URL below is built from port(), so it follows whichever port the server ends
        // up on.
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        // The environment type is stored as its enum ordinal in string form. The custom URL ends
        // in a slash, which Retrofit needs in order to resolve relative paths under it.
        AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stop() {
        server.stop();
        // The database is closed before its instance is dropped, so the next test opens a new one.
        CardiffDatabase.instance.close();
        CardiffDatabase.instance = null;
        FensaTroStore.instance = null;
    }

    @Test
    public void pagedStreamListsTheCompetitionsWithStandings() {
        MatchPager pager = new MatchPager();
        pager.settingsRepository = new SettingsRepository(context);
        // blockingFirst waits only for the first emission. That first list must hold exactly one
        // competition, with id "tmcl-league", name "Example League" and 0 as its third value.
        List<CompetitionSummary> competitions = pager.pagedStream().blockingFirst();
        assertEquals(1, competitions.size());
        assertEquals(new CompetitionSummary("tmcl-league", "Example League", 0), competitions.get(0));
    }
}
