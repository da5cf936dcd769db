package app.prediction;

import static app.prediction.StandInSession.await;
import static org.junit.Assert.assertEquals;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feed.AuthTokenProvider;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

/** A signed-in fan's tickets: the token is inspected, the linked account's tickets load and are stored under the user. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
    private StandInSession session;

    @Before
    public void start() throws Exception {
        session = new StandInSession();
    }

    @After
    public void stop() {
        app.feed.AuthManager.instance = null;
        AuthTokenProvider.instance = null;
        AuthTokenRepository.instance = null;
        session.stop();
    }

    @Test
    public void linkedAccountLoadsItsTickets() throws Exception {
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(session.context);
        TicketRepository repository = new TicketRepository(session.context);
        FensatroTicketsFeed feed = await(Observable.<FensatroTicketsFeed>create(e ->
                new TicketsCallback(e, "u-1001", repository).onFailure(session.token)).test()).assertNoErrors().values().get(0);
        assertEquals("u-1001", feed.getUser_id());
        assertEquals(1, feed.getTicketSeason().size());
    }
}
