/*
 * Feeds a hand-built tickets feed through FeedToTicketsMapper. It checks how season and match
 * tickets split into current and past relative to now, and that the cache kept every season. All
 * times are epoch seconds offset from the current instant, so the result does not depend on the
 * day the test runs. Teardown drops the shared database and the repository and auth singletons,
 * closing the database only when one exists.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;

import app.prediction.AuthTokenRepository;
import app.prediction.TicketRepository;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketsObject;
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** The tickets screen lists current and past season tickets, and matches until 8 hours after kick-off. */
@RunWith(RobolectricTestRunner.class)
public class TicketListsTest {
    @After
    public void forgetSharedInstances() {
        // Closed only if one was opened during the test.
        if (CardiffDatabase.instance != null) {
            CardiffDatabase.instance.close();
            CardiffDatabase.instance = null;
        }
        TicketRepository.instance = null;
        AuthTokenRepository.instance = null;
        AuthTokenProvider.instance = null;
        AuthManager.instance = null;
    }

    @Test
    public void seasonsAndMatchesSplitIntoCurrentAndPast() {
        // In the app a manifest provider starts the Facebook SDK; here it is started by hand
        // before the mapping runs.
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        long now = Instant.now().getEpochSecond();
        long hour = 3600;
        long day = 24 * hour;
        // Seasons: "ended" finished a day ago, "running" ends in 100 days, "undated" has no dates.
        // Matches: "kicked-off" started 7 hours ago, "played" 9 hours ago.
        FensatroTicketsFeed feed = new Gson().fromJson("{\"user_id\":\"u-1\",\"season\":["
                + "{\"ticket_id\":\"ended\",\"season_ticket_id\":\"1\",\"season_ticket_date\":" + (now - 400 * day) + ",\"season_ticket_end_date\":" + (now - day) + "},"
                + "{\"ticket_id\":\"running\",\"season_ticket_id\":\"2\",\"season_ticket_date\":" + (now - 10 * day) + ",\"season_ticket_end_date\":" + (now + 100 * day) + "},"
                + "{\"ticket_id\":\"undated\",\"season_ticket_id\":\"3\"}],\"match\":["
                + "{\"ticket_id\":\"kicked-off\",\"event_date\":" + (now - 7 * hour) + "},"
                + "{\"ticket_id\":\"played\",\"event_date\":" + (now - 9 * hour) + "}]}", FensatroTicketsFeed.class);
        TicketCache cache = new TicketCache(RuntimeEnvironment.getApplication());

        // The mapper emits its result into the emitter, and blockingFirst takes that one object.
        TicketsObject tickets = Observable.<TicketsObject>create(emitter -> new FeedToTicketsMapper(emitter, cache).invoke(feed)).blockingFirst();

        assertEquals(List.of("running"), seasonIds(tickets.getTicketsSeason()));
        // A season with no dates counts as past and keeps its feed order after the ended season.
        assertEquals(List.of("ended", "undated"), seasonIds(tickets.getTicketsPastSeason()));
        // A kick-off 7 hours ago is still inside the 8-hour window, so it stays a future match. At
        // 9 hours, "played" falls outside the window.
        assertEquals(List.of("kicked-off"), matchIds(tickets.getTicketFutureMatches()));
        assertEquals(List.of("played"), matchIds(tickets.getTicketPastMatches()));
        // The cache holds all three seasons, past and undated ones included.
        assertEquals(3, cache.seasons.size());
    }

    private static List<String> seasonIds(List<TicketSeason> seasons) {
        List<String> ids = new ArrayList<>();
        for (TicketSeason season : seasons) ids.add(season.getTicketId());
        return ids;
    }

    private static List<String> matchIds(List<TicketMatch> matches) {
        List<String> ids = new ArrayList<>();
        for (TicketMatch match : matches) ids.add(match.getTicketId());
        return ids;
    }
}
