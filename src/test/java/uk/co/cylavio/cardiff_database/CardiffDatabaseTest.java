/*
 * Writes entities through the DAOs of CardiffDatabase and FensatroDatabaseBase, then reads them
 * back, often after closing the database and clearing its static instance so the next getter opens
 * the file again. Every DAO call runs on a single worker thread through onWorker. The @After step
 * closes and clears both singletons so each test starts from an unopened database. Empty results
 * are checked as well: some queries give null, the token query gives an error.
 */
package uk.co.cylavio.cardiff_database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.EmptyResultSetException;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import othermedia.android.fensatro_lib.fensatro_database.FensatroDatabaseBase;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentIcon;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.OurTeam;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;

/** Both Room databases open from their own singletons and keep what the app's DAOs store. */
@RunWith(RobolectricTestRunner.class)
public class CardiffDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Blocks until the job ends on the worker and rethrows the job's own exception instead of the
     * ExecutionException wrapper, which is what lets a test catch EmptyResultSetException
     * directly.
     */
    private <T> T onWorker(Callable<T> job) throws Exception {
        try {
            return worker.submit(job).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @After
    public void closeDatabases() {
        // Each singleton is closed and then cleared so the next test's getter builds a new
        // database rather than reusing this test's.
        if (CardiffDatabase.instance != null) {
            CardiffDatabase.instance.close();
            CardiffDatabase.instance = null;
        }
        if (FensatroDatabaseBase.instance != null) {
            FensatroDatabaseBase.instance.close();
            FensatroDatabaseBase.instance = null;
        }
        // The worker belongs to this test instance, so it is shut down with the test.
        worker.shutdown();
    }

    @Test
    public void feedsStoredThroughDaosAreReadBackAfterReopening() throws Exception {
        NewsFeed news = new NewsFeed();
        news.setId("101");
        news.setTitle("Bluebirds win at home");
        Match match = new Match();
        match.setId("m1");
        match.setFensatroContestantId("c1");
        MetaconfigurationFeed config = new MetaconfigurationFeed();
        config.setId("1");
        config.setSeasonStart("2026-08-01");
        config.setPrimaryTeam(7);
        OurTeam team = new OurTeam();
        team.setCode("CAR");
        config.setOurTeams(Collections.singletonList(team));
        CardiffDatabase database = CardiffDatabase.getDatabase(context);
        onWorker(() -> {
            database.newsDao().insertNews(news);
            database.matchDao().insertMatch(match);
            // Clearing the table first leaves this config as the only stored row, which loadFeed
            // then reads back.
            database.metaconfigurationDao().deleteAll();
            database.metaconfigurationDao().insert(config);
            return null;
        });

        // A second open of the same file must accept its identity hash and keep the rows.
        database.close();
        // With the static instance cleared, getDatabase opens the file anew instead of returning
        // the closed object.
        CardiffDatabase.instance = null;
        CardiffDatabase reopened = CardiffDatabase.getDatabase(context);
        NewsFeed storedNews = onWorker(() -> (NewsFeed) reopened.newsDao().loadNewsById("101").blockingGet());
        Match storedMatch = onWorker(() -> reopened.matchDao().getMatchById("m1").blockingGet());
        MetaconfigurationFeed storedConfig = onWorker(() -> reopened.metaconfigurationDao().loadFeed().blockingGet());

        assertEquals("Bluebirds win at home", storedNews.getTitle());
        assertEquals("c1", storedMatch.getFensatroContestantId());
        assertEquals("2026-08-01", storedConfig.getSeasonStart());
        // The primary team was stored as the int 7 and comes back as a boxed Integer.
        assertEquals(Integer.valueOf(7), storedConfig.getPrimaryTeam());
        assertEquals("CAR", storedConfig.getOurTeams().get(0).getCode());
        // An id that was never inserted reads back as null, not an error.
        assertNull(onWorker(() -> reopened.newsDao().loadNewsById("102").blockingGet()));
    }

    @Test
    public void signInTokenIsAnErrorUntilStored() throws Exception {
        CardiffDatabase database = CardiffDatabase.getDatabase(context);
        try {
            // Before anything is stored the token query fails with EmptyResultSetException, which
            // onWorker rethrows unwrapped into the catch below.
            onWorker(() -> database.authDao().getAuthToken("fan@example.com").blockingGet());
            // Reached only if the query returned; the catch names only EmptyResultSetException, so
            // this AssertionError fails the test.
            throw new AssertionError("a missing token must be an error");
        } catch (EmptyResultSetException expected) {
            // AuthManager treats this as signed out.
        }
        AuthToken token = new AuthToken();
        token.setUsername("fan@example.com");
        token.setAccessToken("abc");
        onWorker(() -> {
            database.authDao().insertAuthToken(token);
            return null;
        });
        // Once a row exists for the same username, the query returns it.
        assertEquals("abc", onWorker(() -> database.authDao().getAuthToken("fan@example.com").blockingGet()).getAccessToken());
    }

    @Test
    public void pollVoteIsFoundForItsUserAndNoneForASignedOutOne() throws Exception {
        PollEntity poll = new PollEntity();
        poll.setPollid(5L);
        PollVote vote = new PollVote();
        // The vote carries the same poll id, 5, as the poll, and user u1; the lookup below uses
        // both.
        vote.setPollid(5L);
        vote.setChoice_id(2L);
        vote.setUser_id("u1");
        CardiffDatabase database = CardiffDatabase.getDatabase(context);
        onWorker(() -> {
            database.pollDao().insertPoll(poll);
            database.pollDao().insertVote(vote);
            return null;
        });
        // For user u1 and poll 5 the result holds the poll with its votes; the first vote's choice
        // is 2.
        PollEntityAndVote stored = onWorker(() -> (PollEntityAndVote) database.pollDao().getPollWithVote("u1", 5L).blockingGet());
        assertEquals(Long.valueOf(2L), stored.getPollVoteList().get(0).getChoice_id());
        // With a null user, as when signed out, the lookup yields null.
        assertNull(onWorker(() -> database.pollDao().getPollWithVote(null, 5L).blockingGet()));
    }

    @Test
    public void leagueTableIsCachedUnderItsKeyAcrossReopening() throws Exception {
        LeagueFeed league = new LeagueFeed();
        // The feed's id, 8yes, is the key loadCachedFeed looks it up by.
        league.setId("8yes");
        league.setLastUpdated("2026-12-15T20:00:00Z");
        Competition competition = new Competition();
        competition.setName("Championship");
        league.setCompetition(competition);
        TournamentCalendar calendar = new TournamentCalendar();
        calendar.setName("2026/2027");
        FieldCcTournamentIcon icon = new FieldCcTournamentIcon();
        icon.setUri("https://cdn.example/championship.png");
        calendar.setFieldCcTournamentIcon(icon);
        league.setTournamentCalendar(calendar);
        FensatroDatabaseBase database = FensatroDatabaseBase.getInstance(context);
        // Nothing is cached before the insert, so the lookup is null.
        assertNull(onWorker(() -> database.getFeedDao().loadCachedFeed("8yes").blockingGet()));
        onWorker(() -> {
            database.getFeedDao().insert(league);
            return null;
        });

        // Closing and clearing the instance forces getInstance to open the file again, so the
        // nested competition, calendar and icon must come back from storage.
        database.close();
        FensatroDatabaseBase.instance = null;
        FensatroDatabaseBase reopened = FensatroDatabaseBase.getInstance(context);
        LeagueFeed stored = onWorker(() -> reopened.getFeedDao().loadCachedFeed("8yes").blockingGet());
        assertEquals("Championship", stored.getCompetition().getName());
        assertEquals("2026/2027", stored.getTournamentCalendar().getName());
        assertEquals("https://cdn.example/championship.png", stored.getTournamentCalendar().getFieldCcTournamentIcon().getUri());
        // Only the light icon was set, so the dark one stays null after the round trip.
        assertNull(stored.getTournamentCalendar().getFieldCcTournamentIconDark());
        // A key never stored reads back as null.
        assertNull(onWorker(() -> reopened.getFeedDao().loadCachedFeed("8no").blockingGet()));
    }
}
