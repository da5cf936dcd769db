/*
 * Parses JSON for each stored feed kind with a plain Gson, round-trips the lists through the app's
 * converters as storage would, and checks the derived values on the converted copies. It covers
 * match dates and time states, ticket expiry, news items, poll results, token expiry times and the
 * fallbacks for a video's category. Because the assertions use the copies, a field that a
 * converter drops makes them fail.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneOffset;

import app.converters.ItemListConverter;
import app.converters.MatchListConverter;
import app.converters.PollResultListConverter;
import app.converters.TicketMatchListConverter;
import app.converters.TicketSeasonListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.MetaData;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchStatusBase;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason;

/** Each feed kind the app stores, read through Gson and stored through the app's converters. */
public class FeedEntitiesTest {
    private final Gson gson = new Gson();

    private static long epoch(LocalDateTime utc) {
        // Gives seconds since the epoch, reading the local date-time as UTC, which is the form the
        // ticket feed uses for its dates.
        return utc.toEpochSecond(ZoneOffset.UTC);
    }

    @Test
    public void fixtureListKeepsMatchDateFromDateAndTime() {
        // m1 gives its date and time as separate strings with a Z suffix, while m2 gives its date
        // as epoch seconds; both are expected to read as the same local date-time. m1 carries its
        // status under matchDetails and m2 directly under liveData.
        FixtureListFeed feed = gson.fromJson("{\"currentExternalId\":\"m2\",\"match\":["
                + "{\"id\":\"m1\",\"matchInfo\":{\"date\":\"2024-03-02Z\",\"time\":\"15:00:00Z\"},"
                + "\"liveData\":{\"matchDetails\":{\"matchStatus\":\"Played\"}}},"
                + "{\"id\":\"m2\",\"matchInfo\":{\"date\":1709391600},\"liveData\":{\"matchStatus\":\"Fixture\"}}]}",
                FixtureListFeed.class);
        // Converts the list to a string and back, as it would be stored and read again.
        List<Match> stored = MatchListConverter.deserialize(MatchListConverter.toJson(feed.getMatches()));

        assertEquals(LocalDateTime.of(2024, 3, 2, 15, 0), stored.get(0).getMatchInfo().getMatch_Date());
        assertEquals(LocalDateTime.of(2024, 3, 2, 15, 0), stored.get(1).getMatchInfo().getMatch_Date());
        // The played match lies in the past, so it is not a future match and its time state is
        // PAST.
        assertFalse(stored.get(0).getMatchInfo().isAFutureMatch());
        assertEquals(MatchStatusBase.TimeState.PAST, stored.get(0).getLiveData().getTimeState());
        // The Fixture status of m2 gives FUTURE.
        assertEquals(MatchStatusBase.TimeState.FUTURE, stored.get(1).getLiveData().getTimeState());
    }

    @Test
    public void ticketsExpireAfterTheMatchOrTheSeason() {
        // Every date is taken relative to now, so the expiry checks hold on any day.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        // t1's event was nine hours ago and t2's seven, so the expiry limit after a match lies
        // between the two; t3 has no date. The first season has an end date 30 days ahead, and the
        // other two have only a start date, one and two years back.
        FensatroTicketsFeed feed = gson.fromJson("{\"user_id\":\"u1\",\"match\":["
                + "{\"ticket_id\":\"t1\",\"event_date\":" + epoch(now.minusHours(9)) + "},"
                + "{\"ticket_id\":\"t2\",\"event_date\":" + epoch(now.minusHours(7)) + "},"
                + "{\"ticket_id\":\"t3\"}],"
                + "\"season\":[{\"season_ticket_end_date\":" + epoch(now.plusDays(30)) + ",\"season_ticket_date\":" + epoch(now.minusYears(3)) + "},"
                + "{\"season_ticket_date\":" + epoch(now.minusYears(1)) + "},"
                + "{\"season_ticket_date\":" + epoch(now.minusYears(2)) + "}]}",
                FensatroTicketsFeed.class);
        List<TicketMatch> matches = TicketMatchListConverter.fromJson(TicketMatchListConverter.toJson(feed.getTicketMatch()));
        List<TicketSeason> seasons = TicketSeasonListConverter.fromJson(TicketSeasonListConverter.toJson(feed.getTicketSeason()));

        assertTrue(matches.get(0).isExpired());
        assertFalse(matches.get(1).isExpired());
        // A ticket with no event date counts as expired.
        assertTrue(matches.get(2).isExpired());
        // An end date in the future keeps the season valid even though it began three years ago.
        assertFalse(seasons.get(0).isExpired());
        assertFalse(seasons.get(1).isExpired());
        // Without an end date, a season that began two years ago has expired and one that began a
        // year ago has not.
        assertTrue(seasons.get(2).isExpired());
    }

    @Test
    public void newsCategoryPollAndToken() {
        NewsCategoryFeed news = gson.fromJson("{\"id\":\"7\",\"category\":\"First Team\",\"style\":\"carousel\","
                + "\"items\":[{\"title\":\"Win at home\",\"type\":\"video\"}]}", NewsCategoryFeed.class);
        List<Item> items = ItemListConverter.deserialize(ItemListConverter.iListToString(news.getItems()));
        assertEquals("Win at home", items.get(0).getTitle());
        // A type of video makes isaVideo true, and the style text maps to STYLE_CAROUSEL.
        assertTrue(items.get(0).isaVideo());
        assertEquals(NewsCategoryFeed.STYLE_CAROUSEL, news.getStyle());

        PollEntity poll = gson.fromJson("{\"pollid\":3,\"results\":[{\"id\":11,\"votes\":4,\"percentage\":80},"
                + "{\"id\":12,\"votes\":1,\"percentage\":20}]}", PollEntity.class);
        List<PollResult> results = PollResultListConverter.fromJson4(PollResultListConverter.toJson4(poll.getPollResults()));
        // The percentage survives the round trip as an Integer.
        assertEquals(Integer.valueOf(80), results.get(0).getPercentage());

        AuthToken token = gson.fromJson("{\"username\":\"fan@example.com\",\"access_token\":\"abc\","
                + "\"access_token_expires_utc\":\"2030-01-02T03:04:05Z\",\"refresh_token_expires_utc\":\"2030-02-01T00:00:00\"}", AuthToken.class);
        // The access expiry ends in Z and the refresh expiry has no zone, yet both parse to a
        // LocalDateTime.
        assertEquals(2030, token.getAccess_token_expires_utc_LocalDateTime().getYear());
        assertEquals(2, token.getrefresh_token_expires_utc_LocalDateTime().getMonthValue());
    }

    @Test
    public void videoCategoryFallsBackAndSkipsOddValues() {
        // When category is an array, its first entry is used.
        MetaData fromCategory = gson.fromJson("{\"category\":[\"Highlights\",\"Interviews\"],\"title\":\"a\"}", MetaData.class);
        assertEquals("Highlights", fromCategory.getCategory());

        // A category given as an object and categories given as a number are skipped without
        // failing the parse, and the content array is used instead.
        MetaData skipped = gson.fromJson("{\"category\":{\"name\":\"x\"},\"categories\":5,\"title\":\"b\","
                + "\"content\":[\"Press\"]}", MetaData.class);
        assertEquals("b", skipped.getTitle());
        assertEquals("Press", skipped.getCategory());

        MetaData none = gson.fromJson("{\"title\":\"c\"}", MetaData.class);
        // With no category field at all, getCategory returns null.
        assertNull(none.getCategory());
    }
}
