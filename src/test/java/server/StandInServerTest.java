package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in backend on a free loopback port: lookups answer from its data files, and writes change later reads. */
public class StandInServerTest {
    private static StandInServer server;
    private static final HttpClient client = HttpClient.newHttpClient();
    private static int status;

    @BeforeClass
    public static void start() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonElement call(String method, String path, String auth, String type, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/" + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (auth != null) request.header("Authorization", auth);
        if (type != null) request.header("Content-Type", type);
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        status = response.statusCode();
        return JsonParser.parseString(response.body());
    }

    private static JsonObject get(String path, String auth) throws Exception {
        return call("GET", path, auth, null, null).getAsJsonObject();
    }

    private static JsonObject form(String method, String path, String auth, String form) throws Exception {
        return call(method, path, auth, "application/x-www-form-urlencoded", form).getAsJsonObject();
    }

    private static String login(String email, String password) throws Exception {
        JsonObject token = form("POST", "v1/authentication/token", "Basic Y2xpZW50OnNlY3JldA==",
                "grant_type=password&username=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&password=" + password);
        return status == 200 ? "Bearer " + token.get("access_token").getAsString() : token.toString();
    }

    @Test
    public void lookupsAnswerFromTheData() throws Exception {
        assertEquals("Latest News", call("GET", "api/v2/latest", null, null, null).getAsJsonArray().get(0).getAsJsonObject().get("category").getAsString());
        JsonObject article = get("api/v2/content?path=/news/city-beat-northport", null);
        assertEquals("block_quote", article.getAsJsonArray("field_content").get(2).getAsJsonObject().get("type").getAsString());
        assertEquals("Match Reports", article.getAsJsonArray("extra").get(0).getAsJsonObject().get("category").getAsString());
        get("api/v2/content?path=/news/missing", null);
        assertEquals(404, status);

        JsonObject fixtures = get("api/v2/fixture/594", null);
        assertEquals("m3", fixtures.get("current").getAsString());
        assertEquals(5, fixtures.getAsJsonArray("match").size());
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        JsonObject day = get("soccerdata/match/tok?_fmt=json&mt.mDt=%5B" + today + "T00:00:00Z%20TO%20" + today + "T23:59:59Z%5D", null);
        day.getAsJsonArray("match").forEach(m -> assertTrue(m.getAsJsonObject().getAsJsonObject("matchInfo").get("date").getAsString().startsWith(today)));
        assertTrue(get("soccerdata/matchstats/tok?fx=m1&detailed=no", null).getAsJsonObject("liveData").get("lineUp") == null);
        assertEquals("exc", get("soccerdata/standings/tok?tmcl=tmcl-league", null).getAsJsonArray("stage").get(0).getAsJsonObject()
                .getAsJsonArray("division").get(0).getAsJsonObject().getAsJsonArray("ranking").get(0).getAsJsonObject().get("contestantId").getAsString());
        assertEquals(3, get("api/v2/player/718", null).getAsJsonArray("person").size());
        assertEquals("Playing", get("api/v2/event/m3/tail", null).getAsJsonObject("match").get("matchStatus").getAsString());
    }

    @Test
    public void voteAndPredictionChangeLaterReads() throws Exception {
        String fan = login("fan@example.com", "Passw0rd!");
        int before = get("api/v2/polls/301", null).getAsJsonArray("results").get(1).getAsJsonObject().get("votes").getAsInt();
        JsonObject voted = form("POST", "api/v2/polls/301/vote", fan, "match_id=m4&option_id=2");
        assertEquals(before + 1, voted.getAsJsonArray("results").get(1).getAsJsonObject().get("votes").getAsInt());
        assertEquals(2, voted.getAsJsonArray("results").get(1).getAsJsonObject().get("user_choice_id").getAsInt());
        assertTrue(voted.getAsJsonArray("results").get(0).getAsJsonObject().get("user_choice_id") == null);
        assertEquals(before + 1, get("api/v2/fixture/single/m4", null).getAsJsonObject("matchInfo").getAsJsonArray("polls").get(0).getAsJsonObject()
                .getAsJsonArray("results").get(1).getAsJsonObject().get("votes").getAsInt());
        form("POST", "api/v2/polls/302/vote", fan, "option_id=1");
        assertEquals(403, status);

        get("api/v2/predictions/score/m4", fan);
        assertEquals(404, status);
        call("POST", "api/v2/predictions/score/m4?competition_id=comp-league", fan, "application/json", "{\"home\":1,\"away\":3}");
        assertEquals("away", get("api/v2/predictions/score/m4", fan).getAsJsonObject("prediction").get("winner").getAsString());
        call("POST", "api/v2/predictions/score/m1", fan, "application/json", "{\"home\":1,\"away\":0}");
        assertEquals(403, status);
        call("POST", "api/v2/predictions/lineup/m4", fan, "application/json", "{\"lineup\":[9001,9002],\"formation\":\"4-4-2\"}");
        assertEquals(400, status);
    }

    @Test
    public void accountsSignInRegisterAndUpdate() throws Exception {
        assertTrue(login("fan@example.com", "wrong").contains("incorrect"));
        assertTrue(login("pending@example.com", "Passw0rd!").contains("User email has not been confirmed"));

        form("POST", "v1/users/lite", "Basic x", "forename=Ann&surname=Lee&email=ann@example.com&confirmemail=ann@example.com&password=short&confirmpassword=short");
        assertEquals(400, status);
        JsonObject made = form("POST", "v1/users/lite", "Basic x",
                "forename=Ann&surname=Lee&email=ann@example.com&confirmemail=ann@example.com&password=Secret123&confirmpassword=Secret123");
        assertEquals(201, status);
        assertTrue(login("ann@example.com", "Secret123").contains("not been confirmed"));
        get("v1/users/" + made.get("id").getAsString() + "/confirm", null);
        String ann = login("ann@example.com", "Secret123");
        assertEquals("Ann Lee", get("api/v2/profile", ann).get("name").getAsString());

        form("PUT", "v1/users/" + made.get("id").getAsString(), ann, "forename=Ann&surname=Hill&Gender=other");
        assertEquals(400, status);
        form("PUT", "v1/users/" + made.get("id").getAsString(), ann, "forename=Ann&surname=Hill&Gender=female&DateOfBirth=1990-05-01&AddressCity=Example%20City");
        JsonObject details = get("v1/users/" + made.get("id").getAsString(), ann);
        assertEquals("Hill", details.get("surname").getAsString());
        assertEquals("Example City", details.get("address_city").getAsString());
        get("v1/users/u-1001", ann);
        assertEquals(403, status);
    }

    @Test
    public void tokensRefreshAndTheVideoGateFollowsTheAccount() throws Exception {
        JsonObject token = form("POST", "v1/authentication/token", "Basic x", "grant_type=password&username=fan@example.com&password=Passw0rd!");
        JsonObject fresh = form("POST", "v1/authentication/token", "Basic x", "grant_type=refresh_token&refresh_token=" + token.get("refresh_token").getAsString());
        form("POST", "v1/authentication/inspect", "Bearer " + token.get("access_token").getAsString(), "");
        assertEquals(401, status);
        String bearer = "Bearer " + fresh.get("access_token").getAsString();
        assertEquals("TKT-1001", form("POST", "v1/authentication/inspect", bearer, "").get("ext_acc_ticketing").getAsString());
        form("POST", "v1/authentication/token", "Basic x", "grant_type=refresh_token&refresh_token=" + token.get("refresh_token").getAsString());
        assertEquals(400, status);

        JsonObject tickets = get("api/v2/tickets", bearer);
        assertEquals(2, tickets.getAsJsonArray("match").size());
        assertEquals("m4", tickets.getAsJsonArray("match").get(0).getAsJsonObject().getAsJsonObject("fixture").get("id").getAsString());

        assertEquals(-1, get("video/session?entryId=vid_full_nor", bearer).get("Status").getAsInt());
        assertEquals(1, get("video/session?entryId=vid_full_nor", login("free@example.com", "Passw0rd!")).get("Status").getAsInt());
        assertEquals(3, get("video/session?entryId=vid_full_nor", login("blocked@example.com", "Passw0rd!")).get("Status").getAsInt());
        assertEquals(4, get("video/session?entryId=vid_full_nor", login("busy@example.com", "Passw0rd!")).get("Status").getAsInt());
        assertEquals(0, get("video/session?entryId=vid_full_nor", null).get("Status").getAsInt());
        assertEquals(1, get("video/search?query=(mediaData.entryId:(vid_full_nor))", null).getAsJsonArray("itemData").size());
        form("POST", "v1/authentication/singlesignout/u-1001", bearer, "");
        get("api/v2/profile", bearer);
        assertEquals(401, status);
    }
}
