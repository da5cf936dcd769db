/*
 * Runs a JDK HttpServer on a free loopback port and, before each test, stores its address in
 * AppPreferences as the Custom API environment, so each client built from the context sends its
 * requests there. The handler records the last request line, chosen headers and body into seen. It
 * answers from answers by path, or with a 404 and no body when no answer is set. Each test sets
 * one answer, calls one client's service synchronously through blockingFirst, and checks both the
 * parsed object and what the server saw.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ApiConfig;
import app.device.TimedEvent;
import app.environment.BaseEnvironment.EnvironmentType;
import app.sso.SsoClient;
import app.ui.media.AppPreferences;
import feedapi.FeedApiClient;
import httpclient.BrivolixHttpClientFactory;
import httpclient.StreamingApi;
import feedapi.FeedService;
import network.api2.Client;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;

/** Each client, pointed at this machine by the Custom environment, reaches it and parses the answer. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps a request path to its JSON answer; a path missing here is answered with a 404.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Holds only the latest request, because each call overwrites every key.
     */
    private final Map<String, String> seen = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the real port is read back when the custom
        // URL is stored.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("request", exchange.getRequestMethod() + " " + exchange.getRequestURI());
            seen.put("user-agent", exchange.getRequestHeaders().getFirst("User-Agent"));
            seen.put("referer", exchange.getRequestHeaders().getFirst("Referer"));
            seen.put("app-key", exchange.getRequestHeaders().getFirst("App-Key"));
            seen.put("body", read(exchange.getRequestBody()));
            byte[] answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // With no answer, -1 means no body and the status is 404. Otherwise the length is the
            // byte count of the UTF-8 answer, which can differ from the string length.
            exchange.sendResponseHeaders(answer.length == 0 ? 404 : 200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The environment is stored as the enum's ordinal in text form, so the position of Custom
        // in EnvironmentType decides what this selects.
        AppPreferences.putEncryptedString(context, "ApiEnvironment", String.valueOf(EnvironmentType.Custom.ordinal()));
        // The URL ends with a slash, so each service's relative paths, as seen in the assertions,
        // are appended directly after the port.
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void clubApiClientReadsNewsFromTheCustomHost() {
        answers.put("/api/v2/latest/7", "{\"id\":\"7\",\"category\":\"First team\",\"items\":[]}");

        // blockingFirst waits on the test thread for the first parsed value, so the seen map is
        // filled before the assertions run.
        NewsCategoryFullListFeed feed = new Client(context).createApi(null).getLatestNewsByCategory("7").blockingFirst();

        assertEquals("First team", feed.getCategory());
        assertEquals("GET /api/v2/latest/7", seen.get("request"));
        // Only the User-Agent's ending is pinned here, not the whole value.
        assertTrue(seen.get("user-agent").endsWith(") Mobile"));
    }

    @Test
    public void feedClientReadsStandingsWithItsHeaders() {
        answers.put("/soccerdata/standings/club", "{\"id\":\"tbl\",\"lastUpdated\":\"2024-01-01\"}");

        FeedService service = (FeedService) new FeedApiClient(context).createService(null);
        LeagueFeed feed = service.getStandings("club", "comp", "yes").blockingFirst();

        assertEquals("tbl", feed.getId());
        // Besides the two arguments passed ("comp" as tmcl and "yes" as live), the service adds
        // fixed query parameters. The exact string pins their names, values and order.
        assertEquals("GET /soccerdata/standings/club?_rt=c&_fmt=json&_lcl=en&type=total&tmcl=comp&live=yes", seen.get("request"));
        assertEquals("www.exampleclub.example", seen.get("referer"));
    }

    @Test
    public void ssoClientPostsTheFormAndReadsTheToken() {
        answers.put("/v1/authentication/token", "{\"access_token\":\"abc\",\"token_type\":\"bearer\"}");

        AuthToken token = new SsoClient(context).createApi(null)
                .requestToken("Basic x", "password", "fan@example.com", "secret").blockingFirst();

        assertEquals("abc", token.getAccessToken());
        assertEquals("POST /v1/authentication/token", seen.get("request"));
        // The token request is sent as a URL-encoded form, so the at sign in the username arrives
        // as %40.
        assertEquals("grant_type=password&username=fan%40example.com&password=secret", seen.get("body"));
    }

    @Test
    public void pushClientRegistersTheDevice() {
        answers.put("/devices/register", "{\"deviceId\":\"dv-1\"}");
        JsonObject body = new JsonObject();
        body.addProperty("platform", "android");

        TimedEvent registered = new api.ApiClient(context).getService(null).registerDevice("key", body).blockingFirst();

        assertEquals("dv-1", registered.getDeviceId());
        assertEquals("POST /devices/register", seen.get("request"));
        assertEquals("key", seen.get("app-key"));
        // The JsonObject body is sent as compact JSON with no spaces, and the App-Key header
        // carries the first argument.
        assertEquals("{\"platform\":\"android\"}", seen.get("body"));
    }

    @Test
    public void videoClientReadsTheSections() {
        answers.put("/video/sections", "{\"id\":\"club-tv\",\"sections\":[]}");

        StreamingApi api = (StreamingApi) new BrivolixHttpClientFactory(context).createService(null);

        assertEquals("club-tv", api.getStreams().blockingFirst().getId());
        assertEquals("GET /video/sections", seen.get("request"));
    }

    @Test
    public void emptyBodyReadsAsNullBeforeGson() throws IOException {
        Client client = new Client(context);
        // Builds the Retrofit instance by hand from the client's own Gson and HTTP client, to
        // reach its response converter without any server call.
        Object match = client.buildRetrofit(client.createGson(), client.buildHttpClient(null), client.baseUrl)
                .responseBodyConverter(Match.class, new Annotation[0])
                .convert(ResponseBody.create("", MediaType.get("application/json")));

        // An empty response body converts to null instead of reaching Gson, which would fail on an
        // empty input.
        assertNull(match);
    }

    @Test
    public void environmentsFollowTheirOwnSettings() {
        // Each service reads its own preference key. ApiEnvironment 9 still yields
        // ApiConfig.API_URL, CmsEnvironment 1 yields STAGING_URL, and PushEnvironment 0 yields an
        // empty push URL. hostUrl returns the given URL unchanged.
        AppPreferences.putEncryptedString(context, "ApiEnvironment", "9");
        AppPreferences.putEncryptedString(context, "CmsEnvironment", "1");
        AppPreferences.putEncryptedString(context, "PushEnvironment", "0");
        ApiConfig config = ApiConfig.load(context);

        assertEquals(ApiConfig.API_URL, config.getApiUrl());
        assertEquals("https://feed.example/", config.hostUrl("https://feed.example/"));
        assertEquals(ApiConfig.STAGING_URL, config.baseUrl());
        assertEquals("", config.getPushUrl());
    }
}
