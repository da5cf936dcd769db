/*
 * Stand-in backend server (stubs/): the app's club API, sports-data feeds, SSO, video platform and push
 * backend can't be had here, so this one small loopback server answers all of them from the JSON files in
 * stubs/server/data. It does the work on that data: lookups by id, path, team, competition and date range,
 * poll votes tallied, predictions stored per user and match, passwords checked, tokens issued, refreshed and
 * inspected, registrations checked, profile updates stored, device ids issued, video sessions answered from
 * the account's subscription and the item's entitlements. State lives in memory for the run.
 * Start: java -cp target/classes server.StandInServer [port]   (or STANDIN_PORT; data dir STANDIN_DATA)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

/**
 * Construction loads the six data files and turns each "$kind:±N[dhm]" string into a moment
 * measured from the second the server started. It then seeds the vote and prediction maps,
 * registers the routes in order and listens on loopback only. dispatch tries each route's path
 * pattern in registration order and runs the first handler whose path and method both match while
 * holding the server's lock. A path matched only under other methods answers 405, and an unmatched
 * path answers 404. Handlers throw Reply for answers other than 200. exchange writes PNG bytes, a
 * 302, or JSON with "$base" replaced by the request's Host, and any other RuntimeException becomes
 * a 500.
 */
public final class StandInServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'Z'");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss'Z'");
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Set<String> GENDERS = Set.of("", "male", "female", "prefernottosay");
    private static final String[] DETAILS = {"id", "email", "forename", "surname", "middle_names", "date_of_birth", "gender",
            "address_line_one", "address_line_two", "address_town", "address_city", "address_country", "address_postcode",
            "land_line", "mobile", "email_confirmed"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Instant started = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    private final long tokenSeconds;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject club, news, fixtures, squads, video, accounts;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, Map<String, Long>> votes = new HashMap<>();
    private final Map<String, JsonObject> predictions = new HashMap<>(), devices = new HashMap<>();
    private final Map<String, String> videoSessions = new HashMap<>();
    private final Map<String, JsonElement> preferences = new HashMap<>();
    private final Map<String, Integer> events = new HashMap<>();
    private int registrations, requests;
    private final List<Route> routes = new ArrayList<>();

    private record Token(String userId, String access, String refresh, Instant issued, Instant expires, Instant refreshExpires) {}

    private record Route(String method, Pattern path, Handler handler) {}

    private interface Handler { Object handle(Request r); }

    private record Request(Matcher path, Map<String, String> params, JsonElement body, String auth, String host) {
        String group(int i) { return path.group(i); }
        String param(String name) { return params.get(name); }
    }

    /** A 302 answer to the given address. */
    private record Redirect(String location) {}

    /** An HTTP answer other than 200 with the parsed body. */
    private static final class Reply extends RuntimeException {
        final int status; final transient Object body;
        Reply(int status, Object body) { super(String.valueOf(status)); this.status = status; this.body = body; }
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getenv().getOrDefault("STANDIN_PORT", "8089");
        StandInServer server = start(Integer.parseInt(port), Paths.get(System.getenv().getOrDefault("STANDIN_DATA", "stubs/server/data")));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
    }

    public static StandInServer start(int port, Path data) throws IOException {
        return new StandInServer(port, data);
    }

    private StandInServer(int port, Path data) throws IOException {
        tokenSeconds = Long.parseLong(System.getenv().getOrDefault("STANDIN_TOKEN_SECONDS", "3600"));
        club = load(data, "club.json"); news = load(data, "news.json"); fixtures = load(data, "fixtures.json");
        squads = load(data, "squads.json"); video = load(data, "video.json"); accounts = load(data, "users.json");
        accounts.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        club.getAsJsonObject("votes").entrySet().forEach(e -> votes.put(e.getKey(), new HashMap<>()));
        // Predictions the accounts made before the matches were played.
        list(accounts.get("predictions")).forEach(p -> predictions.put(str(p, "kind") + "/" + str(p, "match_id") + "/" + str(p, "user_id"), p));
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    /** How many device registrations (push tags, SSO id, subscription) the push backend has taken. */
    public synchronized int registrations() { return registrations; }

    /** How many requests this server has answered with a route of its own. */
    public synchronized int requests() { return requests; }

    /** The registration the push backend holds for a device id, or null. */
    public JsonObject device(String id) { return devices.get(id); }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    // ---- data loading: "$date:-7d", "$time:-50m", "$epoch:6d", "$iso:0m", "$local:-2d" are moments from the start

    private JsonObject load(Path dir, String name) throws IOException {
        return (JsonObject) resolve(JsonParser.parseString(Files.readString(dir.resolve(name))));
    }

    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> x.setValue(resolve(x.getValue())));
        else if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolve(e.getAsJsonArray().get(i)));
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = Pattern.compile("\\$(date|time|epoch|iso|local):(-?\\d+)([dhm])").matcher(e.getAsString());
            if (!m.matches()) return e;
            Instant at = started.plus(Long.parseLong(m.group(2)), m.group(3).equals("d") ? ChronoUnit.DAYS : m.group(3).equals("h") ? ChronoUnit.HOURS : ChronoUnit.MINUTES);
            switch (m.group(1)) {
                case "date": return new JsonPrimitive(DATE.format(at.atOffset(ZoneOffset.UTC)));
                case "time": return new JsonPrimitive(TIME.format(at.atOffset(ZoneOffset.UTC)));
                case "epoch": return new JsonPrimitive(at.getEpochSecond());
                case "local": return new JsonPrimitive(LOCAL.format(at.atOffset(ZoneOffset.UTC)));
                default: return new JsonPrimitive(at.toString());
            }
        }
        return e;
    }

    // ---- HTTP plumbing

    private void exchange(HttpExchange x) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object result = dispatch(x);
            if (result instanceof byte[]) { out = (byte[]) result; type = "image/png"; }
            else if (result instanceof Redirect) { status = 302; out = new byte[0]; x.getResponseHeaders().set("Location", ((Redirect) result).location()); }
            else out = json(result, x).getBytes(StandardCharsets.UTF_8);
        } catch (Reply r) {
            status = r.status;
            out = json(r.body, x).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = json(Map.of("error", String.valueOf(e)), x).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + status);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private String json(Object body, HttpExchange x) {
        return gson.toJson(body).replace("$base", "http://" + x.getRequestHeaders().getFirst("Host"));
    }

    private Object dispatch(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = new LinkedHashMap<>(form(x.getRequestURI().getRawQuery()));
        String text = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = JsonNull.INSTANCE;
        if (text.trim().startsWith("{") || text.trim().startsWith("[")) body = JsonParser.parseString(text);
        else params.putAll(form(text));
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(x.getRequestMethod())) continue;
            synchronized (this) {
                requests++;
                return route.handler.handle(new Request(m, params, body, x.getRequestHeaders().getFirst("Authorization"), x.getRequestHeaders().getFirst("Host")));
            }
        }
        throw new Reply(pathKnown ? 405 : 404, Map.of("error", pathKnown ? "method_not_allowed" : "not_found"));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Reply fail(int status, String error) { return new Reply(status, Map.of("error", error)); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<JsonObject> list(JsonElement array) {
        if (array == null || !array.isJsonArray()) return new ArrayList<>();
        return StreamSupport.stream(array.getAsJsonArray().spliterator(), false).map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private JsonArray array(List<?> items) { return gson.toJsonTree(items).getAsJsonArray(); }

    private static Set<String> strings(JsonElement array) {
        Set<String> set = new HashSet<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> set.add(e.getAsString()));
        return set;
    }

    private void route(String method, String path, Handler handler) { routes.add(new Route(method, Pattern.compile(path), handler)); }

    private void routes() {
        // club API
        route("GET", "api/v2/streams", r -> club.get("streams"));
        route("GET", "api/v2/timeline", r -> timeline());
        route("GET", "api/v2/fixture/single/([^/]+)", r -> match(r.group(1)));
        route("GET", "api/v2/fixture/([^/]+)", r -> fixtureList(r.group(1)));
        route("GET", "api/v2/event/([^/]+)(/tail)?", r -> commentary(r.group(1), r.group(2) != null));
        route("GET", "api/v2/quiz", r -> club.get("quiz"));
        route("GET", "api/v2/content", r -> article(r.param("path")));
        route("GET", "api/v2/metaconfiguration", r -> found(club.getAsJsonObject("metaconfiguration").get(String.valueOf(r.param("channel")))));
        route("GET", "api/v2/profile", r -> profile(user(r)));
        route("GET", "api/v2/latest", r -> list(news.get("categories")).stream().sorted(Comparator.comparing(c -> c.get("weight").getAsInt()))
                .map(c -> category(c, 3)).collect(Collectors.toList()));
        route("GET", "api/v2/latest/([^/]+)", r -> category(list(news.get("categories")).stream().filter(c -> r.group(1).equals(str(c, "id")))
                .findFirst().orElseThrow(() -> fail(404, "feed_error_404")), Integer.MAX_VALUE));
        route("GET", "api/v2/player/([^/]+)", r -> found(squads.get(r.group(1))));
        route("POST", "api/v2/user/update_preferences", this::updatePreferences);
        route("GET", "api/v2/polls/([^/]+)", r -> pollEntity(poll(r.group(1)), optionalUser(r)));
        route("POST", "api/v2/polls/([^/]+)/vote", this::vote);
        route("GET", "api/v2/predictions/(lineup|score)/([^/]+)", r -> prediction(r.group(1), r.group(2), user(r)));
        route("POST", "api/v2/predictions/(lineup|score)/([^/]+)", this::predict);
        route("GET", "api/v2/tickets", r -> tickets(user(r)));
        route("GET", "api/v2/tickets/([^/]+)/wallet", r -> walletPass(user(r), r.group(1)));
        // sports-data feeds (the path's token segment is the club's feed token)
        route("GET", "soccerdata/match/[^/]+", r -> Map.of("match", matchesBetween(r.param("mt.mDt"))));
        route("GET", "soccerdata/matchstats/[^/]+", r -> stats(r.param("fx"), !"no".equals(r.param("detailed"))));
        route("GET", "soccerdata/standings/[^/]+", r -> found(fixtures.getAsJsonObject("standings").get(String.valueOf(r.param("tmcl")))));
        // SSO
        route("POST", "v1/authentication/token", this::token);
        route("POST", "v1/authentication/inspect", r -> inspect(user(r), tokens.get(bearer(r.auth()))));
        route("POST", "v1/authentication/singlesignout/([^/]+)", this::signOut);
        route("POST", "v1/users/lite", this::register);
        route("GET", "v1/users/([^/]+)/confirm", r -> { JsonObject u = account(r.group(1)); u.addProperty("email_confirmed", true); return details(u); });
        route("GET", "v1/users/([^/]+)", r -> details(ownAccount(r)));
        route("PUT", "v1/users/([^/]+)", this::updateUser);
        route("POST", "v2/authentication/socialsignin", this::socialSignIn);
        // video platform
        route("GET", "video/session", this::videoSession);
        route("GET", "video/sections", this::sections);
        route("GET", "video/search", this::search);
        route("GET", "video/live", r -> video.get("live"));
        // push backend
        route("POST", "devices/register", this::registerDevice);
        route("POST", "events/([^/]+)", r -> Map.of("event", r.group(1), "count", events.merge(r.group(1), 1, Integer::sum)));
        // Crests and competition icons (the icon environment's paths): one colour per team code or competition id.
        route("GET", "icons/(?:team|tournament/stacked)/(?:light|dark)/\\dx/(?:id|external)/([^/]+)\\.png", r -> image(crest(r.group(1)), 96, 96));
        route("GET", "images/([^/]+)\\.png", r -> image(r.group(1), 320, 180));
        // The video platform's thumbnails, asked for at a width (Club TV rows add /width/755).
        route("GET", "images/([^/]+)\\.png/width/\\d+", r -> image(r.group(1), 320, 180));
    }

    private static JsonElement found(JsonElement e) {
        if (e == null || e.isJsonNull()) throw fail(404, "feed_error_404");
        return e;
    }

    // ---- accounts and tokens

    private JsonObject account(String id) {
        return users.stream().filter(u -> id.equals(str(u, "id"))).findFirst().orElseThrow(() -> fail(404, "user_not_found"));
    }

    private static String bearer(String auth) { return auth == null ? null : auth.replaceFirst("^(?i)bearer\\s+", "").trim(); }

    private JsonObject optionalUser(Request r) {
        Token t = tokens.get(bearer(r.auth()));
        if (t == null) t = tokens.get(r.param("token"));
        return t == null || t.expires.isBefore(Instant.now()) ? null : account(t.userId);
    }

    private JsonObject user(Request r) {
        JsonObject u = optionalUser(r);
        if (u == null) throw fail(401, "invalid_token");
        return u;
    }

    private JsonObject ownAccount(Request r) {
        JsonObject u = user(r);
        if (!r.group(1).equals(str(u, "id"))) throw fail(403, "forbidden");
        return u;
    }

    private Object token(Request r) {
        if (r.auth() == null || !r.auth().startsWith("Basic ")) throw fail(401, "invalid_client");
        JsonObject u;
        if ("password".equals(r.param("grant_type"))) {
            u = users.stream().filter(x -> String.valueOf(r.param("username")).equalsIgnoreCase(str(x, "email"))).findFirst().orElse(null);
            if (u == null || str(u, "password") == null || !str(u, "password").equals(r.param("password")))
                throw new Reply(400, Map.of("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
            if (!u.get("email_confirmed").getAsBoolean())
                throw new Reply(400, Map.of("error", "invalid_grant", "error_description", "User email has not been confirmed"));
        } else if ("refresh_token".equals(r.param("grant_type"))) {
            Token old = refreshTokens.remove(String.valueOf(r.param("refresh_token")));
            if (old == null || old.refreshExpires.isBefore(Instant.now())) throw fail(400, "invalid_grant");
            tokens.remove(old.access);
            u = account(old.userId);
        } else throw fail(400, "unsupported_grant_type");
        return issue(u);
    }

    private Map<String, Object> issue(JsonObject u) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Token t = new Token(str(u, "id"), UUID.randomUUID().toString().replace("-", ""), UUID.randomUUID().toString().replace("-", ""),
                now, now.plusSeconds(tokenSeconds), now.plus(Duration.ofDays(30)));
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("access_token", t.access); out.put("access_token_issued_utc", t.issued.toString()); out.put("access_token_expires_utc", t.expires.toString());
        out.put("refresh_token", t.refresh); out.put("refresh_token_issued_utc", t.issued.toString()); out.put("refresh_token_expires_utc", t.refreshExpires.toString());
        out.put("token_type", "bearer"); out.put("expires_in", tokenSeconds); out.put("username", str(u, "email")); out.put("audience", "app");
        return out;
    }

    private Object inspect(JsonObject u, Token t) {
        String claims = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/";
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", str(u, "id")); out.put("username", str(u, "email")); out.put("forename", str(u, "forename")); out.put("surname", str(u, "surname"));
        out.put(claims + "nameidentifier", str(u, "id")); out.put(claims + "emailaddress", str(u, "email")); out.put(claims + "name", str(u, "email"));
        out.put("ext_acc_ticketing", str(u, "ext_acc_ticketing")); out.put("has_address", String.valueOf(u.has("address_city")));
        out.put("iat", String.valueOf(t.issued.getEpochSecond())); out.put("nbf", String.valueOf(t.issued.getEpochSecond()));
        out.put("exp", String.valueOf(t.expires.getEpochSecond())); out.put("aud", "app"); out.put("iss", "stand-in");
        return out;
    }

    private Object signOut(Request r) {
        ownAccount(r);
        tokens.values().removeIf(t -> t.userId.equals(r.group(1)));
        refreshTokens.values().removeIf(t -> t.userId.equals(r.group(1)));
        return Map.of();
    }

    private Object register(Request r) {
        Map<String, String> errors = new LinkedHashMap<>();
        for (String f : new String[]{"forename", "surname", "email", "password"})
            if (r.param(f) == null || r.param(f).isBlank()) errors.put(f, "required");
        String email = String.valueOf(r.param("email")).trim();
        if (!errors.containsKey("email") && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", "invalid");
        if (!email.equalsIgnoreCase(String.valueOf(r.param("confirmemail")).trim())) errors.put("confirmemail", "does_not_match");
        String password = String.valueOf(r.param("password"));
        if (!errors.containsKey("password") && (password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*")))
            errors.put("password", "too_weak");
        if (!password.equals(r.param("confirmpassword"))) errors.put("confirmpassword", "does_not_match");
        if (users.stream().anyMatch(u -> email.equalsIgnoreCase(str(u, "email")))) errors.put("email", "already_registered");
        if (!errors.isEmpty()) throw new Reply("already_registered".equals(errors.get("email")) ? 409 : 400, Map.of("error", "invalid_request", "errors", errors));
        JsonObject u = newAccount(r.param("forename").trim(), r.param("surname").trim(), email, false);
        u.addProperty("password", password);
        System.out.println("Confirm " + email + ": GET /v1/users/" + str(u, "id") + "/confirm");
        throw new Reply(201, details(u));
    }

    private JsonObject newAccount(String forename, String surname, String email, boolean confirmed) {
        JsonObject u = new JsonObject();
        int uid = 1000 + users.size() + 1;
        u.addProperty("id", "u-" + uid); u.addProperty("uid", uid); u.addProperty("email", email); u.addProperty("forename", forename);
        u.addProperty("surname", surname); u.addProperty("email_confirmed", confirmed); u.add("roles", array(List.of("authenticated")));
        u.addProperty("subscriptions", 0); u.add("entitlements", new JsonArray());
        users.add(u);
        return u;
    }

    private JsonObject details(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String key : DETAILS) if (u.has(key)) out.add(key, u.get(key));
        out.addProperty("username", str(u, "email"));
        out.addProperty("has_password", u.has("password"));
        out.addProperty("enabled", !u.has("blocked") || !u.get("blocked").getAsBoolean());
        return out;
    }

    private Object updateUser(Request r) {
        JsonObject u = ownAccount(r);
        Map<String, String> changes = new LinkedHashMap<>();
        r.params().forEach((k, v) -> changes.put(k.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(), v.trim()));
        changes.keySet().retainAll(List.of(DETAILS));
        changes.keySet().removeAll(List.of("id", "email", "email_confirmed"));
        if ("".equals(changes.get("forename")) || "".equals(changes.get("surname"))) throw fail(400, "name_required");
        if (changes.containsKey("gender") && !GENDERS.contains(changes.get("gender").toLowerCase())) throw fail(400, "invalid_gender");
        String dob = changes.get("date_of_birth");
        if (dob != null && !dob.isEmpty()) {
            try {
                // The app's date picker writes dd/MM/yyyy; the feed's own form is ISO.
                LocalDate born = dob.matches("\\d{2}/\\d{2}/\\d{4}.*") ? LocalDate.parse(dob.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                        : LocalDate.parse(dob.substring(0, Math.min(10, dob.length())));
                if (!born.isBefore(LocalDate.now())) throw fail(400, "invalid_date_of_birth");
            } catch (java.time.format.DateTimeParseException e) { throw fail(400, "invalid_date_of_birth"); }
        }
        changes.forEach(u::addProperty);
        return details(u);
    }

    private Object socialSignIn(Request r) {
        for (String f : new String[]{"AccessToken", "SocialProvider", "ProviderKey", "Email"})
            if (r.param(f) == null || r.param(f).isBlank()) throw fail(400, "missing_" + f);
        String link = r.param("SocialProvider").toLowerCase() + ":" + r.param("ProviderKey");
        JsonObject u = users.stream().filter(x -> link.equals(str(x, "social"))).findFirst()
                .orElseGet(() -> users.stream().filter(x -> r.param("Email").equalsIgnoreCase(str(x, "email"))).findFirst()
                        .orElseGet(() -> newAccount(String.valueOf(r.param("Forename")), String.valueOf(r.param("Surname")), r.param("Email"), true)));
        u.addProperty("social", link);
        return issue(u);
    }

    private Object profile(JsonObject u) {
        return Map.of("uid", u.get("uid"), "name", str(u, "forename") + " " + str(u, "surname"), "email", str(u, "email"), "roles", u.get("roles"));
    }

    private Object updatePreferences(Request r) {
        if (r.auth() == null || r.auth().isBlank()) throw fail(401, "missing_authorization");
        if (!r.body().isJsonObject() || !r.body().getAsJsonObject().has("preferences")) throw fail(400, "missing_preferences");
        preferences.put(r.auth(), r.body().getAsJsonObject().get("preferences"));
        return Map.of("status", "ok", "preferences", r.body().getAsJsonObject().getAsJsonArray("preferences").size());
    }

    // ---- news, quizzes, polls, timeline

    private JsonObject item(JsonObject article) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"title", "created", "type", "path", "field_category", "field_image", "field_hero", "field_promote_on_app", "category_id"})
            if (article.has(key)) item.add(key, article.get(key));
        return item;
    }

    private List<JsonObject> items(String categoryId) {
        return list(news.get("articles")).stream().filter(a -> categoryId.equals(str(a, "category_id")))
                .sorted(Comparator.comparing((JsonObject a) -> a.get("created").getAsLong()).reversed()).map(this::item).collect(Collectors.toList());
    }

    private JsonObject category(JsonObject c, int limit) {
        JsonObject out = c.deepCopy();
        out.add("items", array(items(str(c, "id")).stream().limit(limit).collect(Collectors.toList())));
        return out;
    }

    private Object article(String path) {
        JsonObject a = list(news.get("articles")).stream().filter(x -> str(x.getAsJsonObject("path"), "alias").equals(path)).findFirst()
                .orElseThrow(() -> fail(404, "feed_error_404")).deepCopy();
        for (JsonObject part : list(a.get("field_content")))
            if (part.has("field_cc_poll_content")) part.add("field_cc_poll_content", pollReference(poll(str(part.getAsJsonObject("field_cc_poll_content"), "nid"))));
        List<JsonObject> related = items(str(a, "category_id"));
        related.removeIf(i -> i.get("path").equals(a.get("path")));
        a.add("extra", array(List.of(Map.of("category", str(a.getAsJsonObject("field_category"), "name"), "items", related))));
        return a;
    }

    private JsonObject poll(String nid) {
        return list(club.get("polls")).stream().filter(p -> str(p, "nid").equals(nid)).findFirst().orElseThrow(() -> fail(404, "poll_not_found"));
    }

    private boolean pollOpen(JsonObject p) {
        return "active".equals(str(p, "field_cc_status")) && p.get("field_cc_polls_expire_time").getAsLong() > Instant.now().getEpochSecond();
    }

    private JsonArray results(JsonObject p, JsonObject user) {
        String nid = str(p, "nid");
        JsonObject base = club.getAsJsonObject("votes").getAsJsonObject(nid);
        Map<String, Long> cast = votes.computeIfAbsent(nid, k -> new HashMap<>());
        Long mine = user == null ? null : cast.get(str(user, "id"));
        Map<Long, Long> counts = new LinkedHashMap<>();
        for (JsonObject choice : list(p.get("field_cc_polls_choices"))) {
            long id = choice.get("id").getAsLong();
            counts.put(id, (base != null && base.has(String.valueOf(id)) ? base.get(String.valueOf(id)).getAsLong() : 0)
                    + cast.values().stream().filter(v -> v == id).count());
        }
        long total = counts.values().stream().mapToLong(Long::longValue).sum();
        List<Map<String, Object>> out = new ArrayList<>();
        counts.forEach((id, n) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id); row.put("votes", n); row.put("percentage", total == 0 ? 0 : Math.round(n * 100.0 / total));
            row.put("user_choice_id", id.equals(mine) ? mine : null);
            out.add(row);
        });
        return array(out);
    }

    private JsonObject pollReference(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.addProperty("field_cc_status", pollOpen(p) ? "active" : "complete");
        out.add("field_cc_results", results(p, null));
        out.add("results", out.get("field_cc_results"));
        return out;
    }

    private Object pollEntity(JsonObject p, JsonObject user) {
        JsonObject data = pollReference(p);
        JsonArray results = results(p, user);
        data.add("results", results);
        JsonObject out = new JsonObject();
        out.addProperty("pollid", p.get("nid").getAsLong());
        out.addProperty("uid", user == null ? null : str(user, "id"));
        out.add("data", data);
        out.add("results", results);
        out.addProperty("last_data_fetch", Instant.now().getEpochSecond());
        return out;
    }

    private Object vote(Request r) {
        JsonObject u = user(r), p = poll(r.group(1));
        if (!pollOpen(p)) throw fail(403, "poll_closed");
        String match = r.param("match_id");
        if (match != null && !match.isEmpty() && !strings(p.get("fixtures")).isEmpty() && !strings(p.get("fixtures")).contains(match))
            throw fail(400, "poll_not_in_match");
        String option = String.valueOf(r.param("option_id"));
        if (list(p.get("field_cc_polls_choices")).stream().noneMatch(c -> str(c, "id").equals(option))) throw fail(400, "invalid_option");
        votes.get(str(p, "nid")).put(str(u, "id"), Long.parseLong(option));
        return pollEntity(p, u);
    }

    private Object timeline() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject entry : list(club.get("timeline"))) {
            String nid = str(entry, "nid");
            JsonObject ref = list(club.get("quiz")).stream().filter(q -> str(q, "nid").equals(nid)).findFirst().orElseGet(() -> pollReference(poll(nid)));
            JsonObject e = new JsonObject();
            e.add("id", entry.get("id"));
            e.add("field_cc_publish_date", entry.get("field_cc_publish_date"));
            e.add("field_cc_content_reference", ref);
            out.add(e);
        }
        out.sort(Comparator.comparing((JsonObject e) -> e.get("field_cc_publish_date").getAsLong()).reversed());
        return out;
    }

    // ---- fixtures, stats, standings, commentary, predictions, tickets

    private static Instant kickoff(JsonObject m) {
        JsonObject info = m.getAsJsonObject("matchInfo");
        return LocalDate.parse(str(info, "date"), DATE).atTime(LocalTime.parse(str(info, "time"), TIME)).toInstant(ZoneOffset.UTC);
    }

    private static String status(JsonObject m) {
        return str(m.getAsJsonObject("liveData").getAsJsonObject("matchDetails"), "matchStatus");
    }

    /** Every match, kickoff order, its poll ids replaced by the polls with their current results. */
    private List<JsonObject> matches() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : list(fixtures.get("match"))) {
            JsonObject copy = m.deepCopy(), info = copy.getAsJsonObject("matchInfo");
            if (info.has("polls")) {
                JsonArray polls = new JsonArray();
                info.getAsJsonArray("polls").forEach(nid -> polls.add(pollReference(poll(nid.getAsString()))));
                info.add("polls", polls);
            }
            all.add(copy);
        }
        all.sort(Comparator.comparing(StandInServer::kickoff));
        return all;
    }

    private JsonObject match(String id) {
        return matches().stream().filter(m -> id.equals(str(m, "id")) || id.equals(str(m.getAsJsonObject("matchInfo"), "externalId"))
                || id.equals(str(m.getAsJsonObject("matchInfo"), "legacyId"))).findFirst().orElseThrow(() -> fail(404, "feed_error_404"));
    }

    private Object fixtureList(String team) {
        found(squads.get(team));
        List<JsonObject> own = matches().stream().filter(m -> team.equals(str(m, "fensatro_contestant_id"))).collect(Collectors.toList());
        Instant now = Instant.now();
        JsonObject current = own.stream().filter(m -> "Playing".equals(status(m))).findFirst()
                .orElseGet(() -> own.stream().filter(m -> kickoff(m).isAfter(now)).findFirst().orElse(own.isEmpty() ? null : own.get(own.size() - 1)));
        Map<String, Object> out = new LinkedHashMap<>();
        if (current != null) {
            out.put("current", str(current, "id"));
            out.put("currentExternalId", str(current.getAsJsonObject("matchInfo"), "externalId"));
            out.put("currentLegacyId", str(current.getAsJsonObject("matchInfo"), "legacyId"));
        }
        out.put("match", own);
        return out;
    }

    private List<JsonObject> matchesBetween(String range) {
        if (range == null || range.isBlank()) return matches();
        Matcher m = Pattern.compile("\\[\\s*(\\S+)\\s+TO\\s+(\\S+)\\s*]").matcher(range);
        if (!m.matches()) throw fail(400, "invalid_date_range");
        Instant from = Instant.parse(m.group(1)), to = Instant.parse(m.group(2));
        return matches().stream().filter(x -> !kickoff(x).isBefore(from) && !kickoff(x).isAfter(to)).collect(Collectors.toList());
    }

    private Object stats(String ids, boolean detailed) {
        JsonObject m = match(String.valueOf(ids).split(",")[0]);
        JsonObject live = m.getAsJsonObject("liveData").deepCopy();
        if (!detailed) live.remove("lineUp");
        return Map.of("id", str(m, "id"), "matchInfo", m.get("matchInfo"), "liveData", live);
    }

    private Object commentary(String id, boolean tail) {
        JsonObject m = match(id);
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject e : list(fixtures.getAsJsonObject("event").get(str(m, "id")))) {
            JsonObject copy = e.deepCopy();
            if (copy.has("field_cc_poll_reference")) copy.add("field_cc_poll_reference", pollReference(poll(str(copy.getAsJsonObject("field_cc_poll_reference"), "nid"))));
            events.add(copy);
        }
        events.sort(Comparator.comparing(e -> e.get("field_cc_time").getAsLong()));
        if (tail) events = events.subList(Math.max(0, events.size() - 5), events.size());
        return Map.of("id", str(m, "id"), "events", events, "match", Map.of("matchStatus", status(m), "isLive", "Playing".equals(status(m))));
    }

    private JsonObject outcome(String kind, JsonObject m) {
        String st = status(m);
        if ("score".equals(kind)) {
            if ("Fixture".equals(st)) return null;
            JsonObject total = m.getAsJsonObject("liveData").getAsJsonObject("matchDetails").getAsJsonObject("scores").getAsJsonObject("total");
            int h = total.get("home").getAsInt(), a = total.get("away").getAsInt();
            return gson.toJsonTree(Map.of("home", h, "away", a, "winner", h > a ? "home" : a > h ? "away" : "draw")).getAsJsonObject();
        }
        Set<String> ourIds = list(m.getAsJsonObject("matchInfo").get("contestant")).stream().filter(c -> ourCodes().contains(str(c, "code")))
                .map(c -> str(c, "id")).collect(Collectors.toSet());
        for (JsonObject lineUp : list(m.getAsJsonObject("liveData").get("lineUp"))) {
            if (!ourIds.contains(str(lineUp, "contestantId"))) continue;
            List<Long> starters = list(lineUp.get("player")).stream().filter(p -> !"Substitute".equals(str(p, "position")))
                    .map(p -> Long.parseLong(str(p, "playerId"))).collect(Collectors.toList());
            return gson.toJsonTree(Map.of("lineup", starters, "formation", str(lineUp, "formationUsed"))).getAsJsonObject();
        }
        return null;
    }

    private Set<String> ourCodes() {
        return list(club.getAsJsonObject("metaconfiguration").getAsJsonObject("android").get("our_teams")).stream().map(t -> str(t, "code")).collect(Collectors.toSet());
    }

    private Object prediction(String kind, String matchId, JsonObject u) {
        JsonObject m = match(matchId);
        JsonObject stored = predictions.get(kind + "/" + str(m, "id") + "/" + str(u, "id"));
        if (stored == null) throw fail(404, "feed_error_404");
        JsonObject out = stored.deepCopy();
        out.addProperty("id", matchId);
        out.add("outcome", outcome(kind, m));
        return out;
    }

    private Object predict(Request r) {
        JsonObject u = user(r), m = match(r.group(2));
        String kind = r.group(1);
        if (!"Fixture".equals(status(m)) || !kickoff(m).isAfter(Instant.now())) throw fail(403, "prediction_locked");
        JsonObject body = r.body().isJsonObject() ? r.body().getAsJsonObject() : new JsonObject();
        JsonObject prediction = new JsonObject();
        if ("score".equals(kind)) {
            int h, a;
            try { h = body.get("home").getAsInt(); a = body.get("away").getAsInt(); } catch (RuntimeException e) { throw fail(400, "invalid_score"); }
            if (h < 0 || a < 0) throw fail(400, "invalid_score");
            prediction.addProperty("home", h); prediction.addProperty("away", a);
            prediction.addProperty("winner", body.has("winner") && !body.get("winner").isJsonNull() ? body.get("winner").getAsString() : h > a ? "home" : a > h ? "away" : "draw");
        } else {
            List<String> picked = new ArrayList<>();
            if (body.has("lineup")) body.getAsJsonArray("lineup").forEach(e -> picked.add(e.isJsonNull() ? null : e.getAsString()));
            JsonElement team = squads.get(String.valueOf(str(m, "fensatro_contestant_id")));
            Set<String> squad = team == null ? Set.of() : list(team.getAsJsonObject().get("person")).stream().map(p -> str(p, "id")).collect(Collectors.toSet());
            if (picked.size() != 11 || new HashSet<>(picked).size() != 11 || !squad.containsAll(picked)) throw fail(400, "invalid_lineup");
            if (str(body, "formation") == null || str(body, "formation").isBlank()) throw fail(400, "invalid_formation");
            prediction.add("lineup", array(picked.stream().map(Long::parseLong).collect(Collectors.toList())));
            prediction.addProperty("formation", str(body, "formation"));
        }
        String key = kind + "/" + str(m, "id") + "/" + str(u, "id");
        JsonObject data = predictions.containsKey(key) ? predictions.get(key) : new JsonObject();
        data.addProperty("id", r.group(2));
        data.addProperty("cid", r.param("competition_id"));
        data.addProperty("uid", str(u, "uid"));
        data.addProperty("user_id", str(u, "id"));
        data.addProperty("match_id_user_id", str(m, "id") + "_" + str(u, "id"));
        data.add("prediction", prediction);
        predictions.put(key, data);
        return prediction(kind, r.group(2), u);
    }

    /** A ticket of the user's account redirects to its wallet save link. */
    private Object walletPass(JsonObject u, String ticketId) {
        JsonObject feed = (JsonObject) tickets(u);
        boolean own = java.util.stream.Stream.concat(list(feed.get("match")).stream(), list(feed.get("season")).stream())
                .anyMatch(t -> ticketId.equals(str(t, "ticket_id")));
        if (!own) throw fail(404, "ticket_not_found");
        String pass = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString((str(u, "id") + ":" + ticketId).getBytes(StandardCharsets.UTF_8));
        return new Redirect("https://www.android.com/payapp/savetoandroidpay/" + pass);
    }

    private Object tickets(JsonObject u) {
        String account = str(u, "ext_acc_ticketing");
        if (account == null || !club.getAsJsonObject("tickets").has(account)) throw fail(403, "account_need_to_linked");
        JsonObject feed = club.getAsJsonObject("tickets").getAsJsonObject(account).deepCopy();
        // Past tickets come too: the app sorts them into its stubs.
        for (JsonObject t : list(feed.get("match"))) {
            JsonObject m = match(str(t, "event_id"));
            // The club feed names the club by its team id (594), where the sports data name it by its contestant id.
            for (JsonObject c : list(m.getAsJsonObject("matchInfo").get("contestant")))
                if (ourCodes().contains(str(c, "code"))) c.addProperty("id", str(m, "fensatro_contestant_id"));
            t.addProperty("event_date", kickoff(m).getEpochSecond());
            t.add("fixture", m);
        }
        feed.addProperty("user_id", str(u, "id"));
        return feed;
    }

    // ---- video platform and push

    private List<JsonObject> released() {
        String now = LOCAL.format(Instant.now().atOffset(ZoneOffset.UTC));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject section : list(video.getAsJsonObject("sections").get("sections"))) {
            JsonObject s = section.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : list(s.get("itemData"))) {
                JsonObject pub = item.getAsJsonObject("publicationData");
                boolean live = str(pub, "releaseFrom").compareTo(now) <= 0 && (str(pub, "releaseTo") == null || str(pub, "releaseTo").compareTo(now) > 0);
                pub.addProperty("released", live);
                if (live) items.add(item);
            }
            s.add("itemData", items);
            out.add(s);
        }
        return out;
    }

    private Object sections(Request r) {
        int size = Integer.parseInt(r.params().getOrDefault("pageSize", "24")), page = Integer.parseInt(r.params().getOrDefault("pageIndex", "0"));
        JsonObject feed = video.getAsJsonObject("sections").deepCopy();
        List<JsonObject> sections = released();
        for (JsonObject s : sections) {
            List<JsonObject> items = list(s.get("itemData"));
            List<JsonObject> slice = items.subList(Math.min(items.size(), page * size), Math.min(items.size(), (page + 1) * size));
            s.add("itemData", array(slice));
            s.add("pagingData", gson.toJsonTree(Map.of("totalCount", items.size(), "itemCount", slice.size(), "pageSize", size, "pageIndex", page,
                    "pageCount", (items.size() + size - 1) / size)));
        }
        feed.add("sections", array(sections));
        return feed;
    }

    private Object search(Request r) {
        String query = String.valueOf(r.params().getOrDefault("query", "")).trim();
        Matcher ids = Pattern.compile("entryId:\\(([^)]*)\\)").matcher(query);
        Set<String> wanted = ids.find() ? Set.of(ids.group(1).split("\\s+(?:OR\\s+)?")) : null;
        List<JsonObject> hits = released().stream().flatMap(s -> list(s.get("itemData")).stream())
                .filter(i -> wanted != null ? wanted.contains(str(i.getAsJsonObject("mediaData"), "entryId"))
                        : (str(i.getAsJsonObject("metaData"), "title") + " " + i.getAsJsonObject("metaData").get("tags")).toLowerCase().contains(query.toLowerCase()))
                .collect(Collectors.toList());
        return Map.of("id", "search", "itemData", hits);
    }

    private Set<String> requiredEntitlements(String entryId) {
        for (JsonObject s : list(video.getAsJsonObject("sections").get("sections")))
            for (JsonObject i : list(s.get("itemData")))
                if (entryId.equals(str(i.getAsJsonObject("mediaData"), "entryId"))) return strings(i.getAsJsonObject("metaData").get("SysEntryEntitlements"));
        for (String kind : new String[]{"live", "press"})
            for (JsonObject l : list(video.getAsJsonObject("live").get(kind))) if (entryId.equals(str(l, "entryId"))) return strings(l.get("entitlement"));
        for (JsonObject st : list(club.get("streams")))
            if (entryId.equals(str(st.getAsJsonObject("metadata"), "entry_id"))) return strings(st.getAsJsonObject("metadata").get("entitlements"));
        return null;
    }

    private Object videoSession(Request r) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("UtcNow", Instant.now().toString());
        JsonObject u = optionalUser(r);
        String entry = String.valueOf(r.param("entryId"));
        Set<String> required = requiredEntitlements(entry);
        Set<String> held = u == null ? Set.of() : new HashSet<>(strings(u.get("entitlements")));
        if (u != null) for (JsonObject rule : list(club.getAsJsonObject("metaconfiguration").getAsJsonObject("android").getAsJsonObject("brivolix").get("roleBasedEntitlements")))
            if (strings(rule.get("roles")).stream().anyMatch(strings(u.get("roles"))::contains)) held.add(str(rule, "entitlement"));
        int status;
        if (u == null) status = 0;
        else if (u.has("blocked") && u.get("blocked").getAsBoolean()) status = 3;
        else if (u.has("activeLocations") && u.get("activeLocations").getAsInt() >= accounts.get("maxLocations").getAsInt()) status = 4;
        else if (required == null) status = 11;
        else if (!required.isEmpty() && u.get("subscriptions").getAsInt() + (u.has("nonExpiringSubscriptions") ? u.get("nonExpiringSubscriptions").getAsInt() : 0) == 0) status = 1;
        else if (!required.isEmpty() && required.stream().noneMatch(held::contains)) status = 2;
        else status = -1;
        out.put("Status", status);
        if (required == null) out.put("ErrorMessage", "Unknown entry " + entry);
        if (status == -1) {
            String ks = videoSessions.computeIfAbsent(str(u, "id") + "/" + entry, k -> "ks_" + UUID.randomUUID().toString().replace("-", ""));
            out.put("ks", ks);
            out.put("KSession", ks);
            out.put("CurrentCustomerSessionStatus", 1);
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("Id", ks); session.put("CustomerId", str(u, "id")); session.put("CustomerDeleted", false);
            session.put("CustomerFirstName", str(u, "forename")); session.put("CustomerLastName", str(u, "surname")); session.put("CustomerEmailAddress", str(u, "email"));
            session.put("CustomerSubscriptionCount", u.get("subscriptions").getAsInt());
            session.put("CustomerNonExpiringSubscriptionCount", u.has("nonExpiringSubscriptions") ? u.get("nonExpiringSubscriptions").getAsInt() : 0);
            session.put("CustomerEntitlements", String.join(",", new java.util.TreeSet<>(held)));
            out.put("CurrentCustomerSession", session);
        }
        return out;
    }

    private Object registerDevice(Request r) {
        JsonObject body = r.body().isJsonObject() ? r.body().getAsJsonObject() : null;
        if (body == null || str(body, "platform") == null || str(body, "deviceIdentifier") == null) throw fail(400, "platform_and_deviceIdentifier_required");
        String id = str(body, "existingId");
        if (id == null || !devices.containsKey(id))
            id = devices.entrySet().stream().filter(e -> str(body, "deviceIdentifier").equals(str(e.getValue(), "deviceIdentifier")))
                    .map(Map.Entry::getKey).findFirst().orElse("dev-" + UUID.randomUUID());
        devices.put(id, body);
        registrations++;
        return Map.of("deviceId", id);
    }

    /** A team's crest is coloured by its code, whichever of its ids the app asks with; any other icon by its own id. */
    private String crest(String id) {
        return list(fixtures.get("match")).stream().flatMap(m -> list(m.getAsJsonObject("matchInfo").get("contestant")).stream())
                .filter(c -> id.equals(str(c, "id")) || id.equals(str(c, "externalId"))).map(c -> str(c, "code")).findFirst().orElse(id);
    }

    private static byte[] image(String name, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }
}
