package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.TimedEvent;
import app.sso.SsoClient;
import com.google.gson.JsonObject;
import feedapi.FeedApiClient;
import feedapi.FeedService;
import httpclient.BrivolixHttpClientFactory;
import httpclient.StreamingApi;
import app.ui.media.AppPreferences;
import network.api2.Client;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import retrofit2.HttpException;
import server.StandInServer;

/** The app's own clients, pointed by the Custom environment at the stand-in server, get its data. */
@RunWith(RobolectricTestRunner.class)
public class StandInClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        AppPreferences.putEncryptedString(context, "ApiEnvironment", "2");
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    @Test
    public void clubApiAndSignInReachTheStandIn() {
        NewsCategoryFullListFeed news = new Client(context).createApi(null).getLatestNewsByCategory("2").blockingFirst();
        assertEquals("Match Reports", news.getCategory());
        assertFalse(news.getItems().isEmpty());

        AuthToken token = new SsoClient(context).createApi(null)
                .requestToken("Basic x", "password", "fan@example.com", "Passw0rd!").blockingFirst();
        assertTrue(token.getAccessToken().length() > 0);
        try {
            new SsoClient(context).createApi(null).requestToken("Basic x", "password", "fan@example.com", "wrong").blockingFirst();
            throw new AssertionError("a wrong password must be refused");
        } catch (HttpException refused) {
            assertEquals(400, refused.code() / 100 * 100);
        }
    }

    @Test
    public void feedPushAndVideoClientsReachTheStandIn() {
        FeedService feed = (FeedService) new FeedApiClient(context).createService(null);
        assertEquals("Example League", feed.getStandings("club", "tmcl-league", "yes").blockingFirst().getCompetition().getName());

        JsonObject device = new JsonObject();
        device.addProperty("platform", "android");
        device.addProperty("deviceIdentifier", "robolectric-1");
        TimedEvent registered = new api.ApiClient(context).getService(null).registerDevice("key", device).blockingFirst();
        assertTrue(registered.getDeviceId().startsWith("dev-"));

        StreamingApi video = (StreamingApi) new BrivolixHttpClientFactory(context).createService(null);
        assertFalse(video.getStreams().blockingFirst().getSections().isEmpty());
    }
}
