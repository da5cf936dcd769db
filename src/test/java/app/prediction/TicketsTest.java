/*
 * Checks TicketRepository against a local server: the tickets of a signed-in user through
 * TicketsCallback, and a ticket's wallet save link through ContentSubscriber. Each repository is
 * built only after the Facebook SDK is initialised. Teardown clears the auth singletons before
 * stopping the session.
 */
package app.prediction;

import static app.prediction.StandInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feed.AuthTokenProvider;
import io.reactivex.Observable;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

/** A signed-in fan's tickets: the token is inspected, the linked account's tickets load and are stored under the user; a ticket opens its wallet save link. */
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

    private TicketRepository repository() {
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(session.context);
        return new TicketRepository(session.context);
    }

    @Test
    public void linkedAccountLoadsItsTickets() throws Exception {
        TicketRepository repository = repository();
        FensatroTicketsFeed feed = await(Observable.<FensatroTicketsFeed>create(e ->
                new TicketsCallback(e, "u-1001", repository).onFailure(session.token)).test()).assertNoErrors().values().get(0);
        assertEquals("u-1001", feed.getUser_id());
        // The linked account in the server's data has exactly one ticket season.
        assertEquals(1, feed.getTicketSeason().size());
    }

    @Test
    public void ticketOpensItsWalletSaveLink() throws Exception {
        TicketRepository repository = repository();
        // The request address is the repository's base URL followed by the ticket id t1, sent with
        // the session's Bearer token.
        String url = await(Observable.create(new ContentSubscriber(repository, repository.getBaseUrl() + "t1", "Bearer " + session.token, "t1")).test()).values().get(0);
        // Only the start of the returned save link is checked.
        assertTrue(url.startsWith("https://www.android.com/payapp/"));
    }
}
