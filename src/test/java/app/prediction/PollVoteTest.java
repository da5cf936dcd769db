package app.prediction;

import static app.prediction.StandInSession.await;
import static app.prediction.StandInSession.stored;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote;

/** A vote reaches the stand-in, which tallies it; the poll and the user's vote are stored. */
@RunWith(RobolectricTestRunner.class)
public class PollVoteTest {
    private StandInSession session;

    @Before
    public void start() throws Exception {
        session = new StandInSession();
    }

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void voteIsTalliedAndStoredWithTheUsersChoice() throws Exception {
        PollRepository repository = new PollRepository(session.context);
        PollEntity poll = await(Observable.create(new PollFetchSubscribe(repository, new NoopCallback(), "Bearer " + session.token,
                301L, 2L, null, "u-1001")).test()).assertNoErrors().values().get(0);
        assertEquals(301L, poll.getPollid().longValue());
        assertEquals(8, poll.getPollResults().stream().filter(r -> r.getId() == 2L).findFirst().get().getVotes().intValue());

        PollEntityAndVote row = stored(() -> (PollEntityAndVote) repository.getDatabase().pollDao()
                .getPollWithVote("u-1001", 301L).subscribeOn(Schedulers.io()).blockingGet());
        assertEquals(2L, row.getPollVoteList().get(0).getChoice_id().longValue());
    }
}
