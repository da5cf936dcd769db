package app.prediction;

import static app.prediction.StandInSession.await;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.feed.AuthTokenProvider;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class WalletPassTest {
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
    public void ticketOpensItsWalletSaveLink() throws Exception {
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(session.context);
        TicketRepository repository = new TicketRepository(session.context);
        String url = await(Observable.create(new ContentSubscriber(repository, repository.getBaseUrl() + "t1", "Bearer " + session.token, "t1")).test()).values().get(0);
        assertTrue(url.startsWith("https://www.android.com/payapp/"));
    }
}
