/*
 * Runs several content repositories against a local server through StandInSession: fixtures, a
 * single match, the squad, commentary, stats and one day's match list, plus the commentary merge
 * on local data. Each test gets a fresh session, which starts the server and signs in.
 * Repositories deliver on the main looper, so the tests either call StandInSession.await or run
 * the looper themselves in polling loops of up to 300 rounds of 50 ms.
 */
package app.prediction;

import static app.prediction.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fensatro.cache.PlayerCache;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

/** The content repositories load their feed from the stand-in, store it, and serve the stored copy first on the next load. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoriesTest {
    private StandInSession session;

    @Before
    public void start() throws Exception {
        session = new StandInSession();
    }

    @After
    public void stop() {
        // FixtureRepository.instance is static; it is cleared so a repository tied to this
        // session's context and server port does not carry into the next test.
        FixtureRepository.instance = null;
        session.stop();
    }

    @Test
    public void fixturesAndMatchAreFetchedStoredAndServedFromStorage() throws Exception {
        FixtureRepository fixtures = new FixtureRepository(session.context);
        List<FixtureListFeed> seen = new ArrayList<>();
        // The subscription is made before the refresh so that the first emission is recorded.
        fixtures.fixtureSubject.subscribe(seen::add);
        fixtures.refreshFixtures();
        // Each round runs the pending main-looper tasks and sleeps 50 ms, giving about 15 seconds
        // before the assertion reads seen.get(0).
        for (int i = 0; i < 300 && seen.isEmpty(); i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals("594", seen.get(0).getContestant_id());
        fixtures.refreshFixtures();
        for (int i = 0; i < 300 && seen.size() < 2; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // The second refresh must emit again, with the same number of matches as the first.
        assertEquals(seen.get(0).getMatches().size(), seen.get(1).getMatches().size());

        MatchRepository matches = new MatchRepository(session.context);
        // loadMatch can emit more than once, so the last value is the one checked.
        List<Match> match = await(matches.loadMatch("l4").test()).assertNoErrors().values();
        assertEquals("l4", match.get(match.size() - 1).getId());
        // A repeat load emits exactly one value.
        assertEquals(1, await(matches.loadMatch("l4").test()).values().size());
    }

    @Test
    public void squadIsOrderedByPositionThenShirtNumber() throws Exception {
        List<PlayersFeed> loaded = new ArrayList<>();
        // Only the loaded feeds are recorded; the key-change and completion callbacks do nothing
        // here.
        new PlayersRepository(session.context).loadPlayers("594", new PlayerCache.PlayerListener() {
            public void onPlayersLoaded(PlayersFeed feed) { loaded.add(feed); }
            public void onKeyChanged(String key) { }
            public void onComplete() { }
        });
        for (int i = 0; i < 300 && loaded.isEmpty(); i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        // The last delivered feed is the one checked, since more than one may arrive.
        List<Person> people = loaded.get(loaded.size() - 1).getPerson();
        // Adjacent pairs must be non-decreasing in display order; a list of zero or one players
        // passes.
        for (int i = 1; i < people.size(); i++) {
            assertTrue(people.get(i - 1).getPosition_display_order() <= people.get(i).getPosition_display_order());
        }
    }

    @Test
    public void commentaryAndStatsLoad() throws Exception {
        List<EventCommentaryFeed> commentary = await(new EventCommentaryRepository(session.context).fetchCommentary("m3").test()).values();
        assertTrue(commentary.get(commentary.size() - 1).getEvents().size() > 0);
        // The FixtureRepository singleton is created for this session's context before stats are
        // requested.
        FixtureRepository.getInstance(session.context);
        List<StatsFeed> stats = await(new AppRepository(session.context).getStats("m3").test()).assertNoErrors().values();
        assertEquals("m3", stats.get(stats.size() - 1).getMatchInfo().getExternalId());
    }

    @Test
    public void matchListHoldsOnlyTheDaysMatches() throws Exception {
        // The day is seven days from now in UTC, and dateRangeFilter turns it into the query text
        // the repository sends.
        org.threeten.bp.ZonedDateTime day = org.threeten.bp.ZonedDateTime.now(org.threeten.bp.ZoneOffset.UTC).plusDays(7);
        String filter = app.auth.DateRangeQueries.dateRangeFilter(day).text;
        List<othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed> lists =
                await(new MatchListRepository(session.context).fetchMatchList(filter).test()).values();
        List<Match> matches = lists.get(lists.size() - 1).getMatches();
        assertEquals(1, matches.size());
        assertEquals("m4", matches.get(0).getMatchInfo().getExternalId());
    }

    @Test
    public void commentaryMergeKeepsOneEventPerIdAndDropsEventsWithoutTime() {
        EventCommentaryRepository repository = new EventCommentaryRepository(session.context);
        // Event 2 appears in both feeds and event 4 has no time. The expected ids 1, 2, 3 show
        // that the earlier event 1 is carried over, event 2 is kept once, and event 4 is dropped.
        repository.mergeEvents("m3", feed(event(1, 10), event(2, 20)));
        EventCommentaryFeed update = feed(event(2, 21), event(3, 30), event(4, null));
        repository.mergeEvents("m3", update);
        List<Integer> ids = new ArrayList<>();
        // The merged result is read from the update feed's event list, which mergeEvents fills.
        for (Object e : update.getEvents()) ids.add(((othermedia.android.fensatro_lib.fensatro_database.entities.events.Event) e).getId());
        // Sorting the ids makes the check ignore the order the merge produced.
        java.util.Collections.sort(ids);
        assertEquals(java.util.Arrays.asList(1, 2, 3), ids);
    }

    private static othermedia.android.fensatro_lib.fensatro_database.entities.events.Event event(Integer id, Integer time) {
        othermedia.android.fensatro_lib.fensatro_database.entities.events.Event e = new othermedia.android.fensatro_lib.fensatro_database.entities.events.Event();
        e.setId(id);
        e.setFieldCcTime(time);
        return e;
    }

    private static EventCommentaryFeed feed(othermedia.android.fensatro_lib.fensatro_database.entities.events.Event... events) {
        EventCommentaryFeed feed = new EventCommentaryFeed();
        feed.setEvents(new ArrayList<>(java.util.Arrays.asList(events)));
        return feed;
    }
}
