/*
 * Submits a poll vote through app.feed.PollRepository to a local server, checks the tally and
 * percentage it returns, then reads the poll and the user's vote back from the database. The
 * Facebook SDK is initialised in setup before any repository is built. Teardown clears the
 * AuthManager, AuthTokenProvider, AuthTokenRepository and PollRepository singletons before
 * stopping the session, so the next test rebuilds them.
 */
package app.prediction;

import static app.prediction.StandInSession.stored;
import static org.junit.Assert.assertEquals;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.feed.AuthTokenProvider;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;

/** A vote reaches the stand-in, which tallies it; the results come back with percentages, and the poll and the user's vote are stored. */
@RunWith(RobolectricTestRunner.class)
public class PollVoteTest {
    private StandInSession session;

    @Before
    public void start() throws Exception {
        session = new StandInSession();
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(session.context);
    }

    @After
    public void stop() {
        app.feed.AuthManager.instance = null;
        AuthTokenProvider.instance = null;
        AuthTokenRepository.instance = null;
        PollRepository.Companion.setInstance(null);
        session.stop();
    }

    @Test
    public void voteIsTalliedWithPercentagesAndStoredWithTheUsersChoice() throws Exception {
        List<PollResult> seen = new ArrayList<>();
        PollData poll = new PollData();
        poll.setNid(301L);
        poll.setFieldCcStatus("active");
        // The call votes for choice 2 in poll 301 as user u-1001 with the session's token as a
        // Bearer header. The results callback collects the tallies, and the last callback does
        // nothing.
        new app.feed.PollRepository(session.context, poll).submitVote(301L, 2L, "u-1001", null,
                "Bearer " + session.token, (results, refreshed) -> seen.addAll(results), () -> { });
        for (int i = 0; i < 300 && seen.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // 12, 7 + this vote and 1 votes.
        PollResult chosen = seen.stream().filter(r -> r.getId() == 2L).findFirst().get();
        // The tallies become 12, 8 and 1, a total of 21, so choice 2 has 8 votes and 8 / 21 =
        // 38.09 percent, which intValue truncates to 38.
        assertEquals(8, chosen.getVotes().intValue());
        assertEquals(38, chosen.getPercentage().intValue());

        // The row is read through the PollRepository singleton in this package and polled until
        // the background write has landed.
        PollEntityAndVote row = stored(() -> (PollEntityAndVote) PollRepository.Companion.getInstance().getDatabase().pollDao()
                .getPollWithVote("u-1001", 301L).subscribeOn(Schedulers.io()).blockingGet());
        assertEquals(2L, row.getPollVoteList().get(0).getChoice_id().longValue());
    }
}
