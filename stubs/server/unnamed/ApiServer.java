/*
 * Serves the app's API from memory on 127.0.0.1. reset loads stubs/server/data.json and expands
 * each series into one catalogue record per season, episode and quality. Every request runs
 * through handle, which locks the server and asks answer for a status and body. answer logs the
 * request, honours a one-shot failNext answer, and serves images, activation, the session check
 * and app config without a session. All other paths go through verify, whose signed-request check
 * needs a token registered by openSession. Activation here never succeeds, and the session check
 * always answers 401.
 */
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the DorsaVan API server, for tests and the start command: the JDK's HttpServer on
 * 127.0.0.1, its state in memory, seeded from stubs/server/data.json. Activation and the session
 * check (a licence check) are always refused. Every other call needs a session that a test opened
 * with openSession and a request signed with that session's device key; the answers (catalogue,
 * genres, home, groups, playback, title requests, app config) are computed from the state.
 */
public final class ApiServer {
    static final String DATA = "stubs/server/data.json";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final int port;
    private HttpServer http;
    private JSONObject config;
    private final List<JSONObject> catalog = new ArrayList<>();
    private JSONObject data;
    private final Map<String, String[]> sessions = new HashMap<>(); // token -> device id, public key
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, List<Long>> refusals = new HashMap<>();
    private final Map<Integer, Request> titleRequests = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private int nextStatus;
    private String nextBody;
    private int requestSeq;

    /** A title request: who asked, and the status/note an admin set. */
    private static final class Request {
        final int seq;
        final Set<String> by = new LinkedHashSet<>();
        String status = "new";
        String note = "";

        Request(int seq) {
            this.seq = seq;
        }
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public ApiServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        serve();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    private void serve() {
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** Starts again on the same port after stop(). */
    public synchronized void start() {
        if (http == null) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            serve();
        }
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Back to the seeded state: no sessions, no requests, the seeded config. */
    public synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
            config = data.getJSONObject("config");
            catalog.clear();
            JSONArray movies = data.getJSONArray("movies");
            for (int i = 0; i < movies.length(); i++) {
                catalog.add(movies.getJSONObject(i).put("type", "movie"));
            }
            JSONArray series = data.getJSONArray("series");
            for (int i = 0; i < series.length(); i++) {
                JSONObject s = series.getJSONObject(i);
                JSONArray qualities = s.getJSONArray("qualities");
                JSONArray seasons = s.getJSONArray("seasons");
                for (int season = 1; season <= seasons.length(); season++) {
                    JSONArray titles = seasons.getJSONArray(season - 1);
                    for (int episode = 1; episode <= titles.length(); episode++) {
                        for (int q = 0; q < qualities.length(); q++) {
                            catalog.add(new JSONObject(s.toString()).put("type", "episode")
                                    .put("id", s.getString("group_key") + "-s" + season + "e" + episode + "-" + qualities.getString(q))
                                    .put("title", s.getString("title") + " - " + titles.getString(episode - 1))
                                    .put("season", season).put("episode", episode)
                                    .put("quality_label", qualities.getString(q))
                                    .put("variant_count", qualities.length()));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        nonces.clear();
        refusals.clear();
        titleRequests.clear();
        received.clear();
        nextStatus = 0;
        requestSeq = 0;
    }

    /** The app-config answer; a test may put keys into it. */
    public synchronized JSONObject config() {
        return config;
    }

    /** "METHOD rawPathAndQuery" of every request received since reset(). */
    public synchronized List<String> requests() {
        return new ArrayList<>(received);
    }

    /** Opens a session: a test's own call, the only way to get one. */
    public synchronized void openSession(String token, String deviceId, String publicKeyBase64) {
        sessions.put(token, new String[]{deviceId, publicKeyBase64});
    }

    /** The next request gets this answer instead (body null: an empty body). */
    public synchronized void failNext(int status, String body) {
        nextStatus = status;
        nextBody = body;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        Object body;
        try {
            synchronized (this) {
                Object[] answer = answer(ex);
                status = (Integer) answer[0];
                body = answer[1];
            }
        } catch (Exception e) {
            status = 500;
            body = error(e.toString(), "server_error");
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/png"
                : body instanceof JSONObject ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object[] reply(int status, Object body) {
        return new Object[]{status, body};
    }

    private static JSONObject error(String text, String reason) {
        try {
            return new JSONObject().put("error", text).put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object[] answer(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        String target = path + (query == null ? "" : "?" + query);
        received.add(method + " " + target);
        byte[] in;
        try (InputStream stream = ex.getRequestBody()) {
            in = stream.readAllBytes();
        }
        JSONObject body = in.length == 0 ? new JSONObject() : new JSONObject(new String(in, StandardCharsets.UTF_8));
        if (nextStatus != 0) {
            int status = nextStatus;
            nextStatus = 0;
            return reply(status, nextBody);
        }
        if (path.startsWith("/img/")) {
            return reply(200, PNG);
        }
        if (path.equals("/api/v1/activate") && method.equals("POST")) {
            return activate(body.optString("device_id"));
        }
        if (path.equals("/api/v1/session/check")) {
            return reply(401, error("session is not valid", "token_invalid_or_expired"));
        }
        if (path.equals("/api/v1/app-config")) {
            return reply(200, new JSONObject(config.toString()));
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        token = token != null && token.startsWith("Bearer ") ? token.substring(7) : null;
        JSONObject refused = verify(ex, method, target, token);
        if (refused != null) {
            return reply(refused.getInt("status"), refused.put("status", (Object) null));
        }
        Map<String, String> params = params(query);
        String[] parts = path.split("/");
        String segment = parts.length > 4 ? URLDecoder.decode(parts[4], "UTF-8") : "";
        if (method.equals("GET") && path.equals("/api/v1/home")) {
            return reply(200, home());
        }
        if (method.equals("GET") && path.equals("/api/v1/catalog")) {
            String q = params.getOrDefault("q", "").toLowerCase();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : titles(true)) {
                if (m.getString("title").toLowerCase().contains(q)) found.add(m);
            }
            return page(found, params);
        }
        if (method.equals("GET") && path.startsWith("/api/v1/genres/")) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject m : titles(false)) {
                if (genres(m).contains(segment)) found.add(m);
            }
            return page(found, params);
        }
        if (method.equals("POST") && path.startsWith("/api/v1/movies/") && path.endsWith("/playback")) {
            for (JSONObject m : catalog) {
                if (m.getString("id").equals(segment)) {
                    return reply(200, new JSONObject().put("stream_url", baseUrl() + "/s/" + parts[4] + ".mp4")
                            .put("title", m.getString("title")).put("expires_in", 21600));
                }
            }
            return reply(404, error("movie not found", "movie_not_found"));
        }
        if (method.equals("GET") && path.startsWith("/api/v1/groups/")) {
            return group(segment, parts.length > 5 ? parts[5] : "", params);
        }
        if (path.startsWith("/api/v1/requests")) {
            if (!config.optBoolean("request_system_enabled", false)) {
                return reply(403, error("request system disabled", "request_system_disabled"));
            }
            return requests(method, path, params, body, token);
        }
        return reply(404, "no such endpoint: " + method + " " + path);
    }

    /**
     * Each device id may be refused five times in ten minutes, and the sixth attempt inside that
     * window gets 429. Only refused attempts are counted, since none succeeds.
     */
    private Object[] activate(String deviceId) {
        long now = System.currentTimeMillis();
        List<Long> times = refusals.computeIfAbsent(deviceId, k -> new ArrayList<>());
        times.removeIf(t -> now - t > 600_000L);
        if (times.size() >= 5) {
            return reply(429, error("too many activation attempts", "rate_limited"));
        }
        times.add(now);
        return reply(404, error("activation code not found", "code_not_found"));
    }

    /** The signed-request check; null when the request passes, else the error (with "status"). */
    private JSONObject verify(HttpExchange ex, String method, String target, String token) throws JSONException {
        // Checks run in a fixed order, so the first failure decides the answer: token, device
        // header, device match, clock within 300 s, then a fresh 40-hex nonce. Last comes an RSA
        // SHA-256 signature over method, path with query, time and nonce joined by newlines,
        // checked against the URL-safe Base64 proof.
        String[] session = token == null ? null : sessions.get(token);
        if (session == null) return error("session is not valid", "token_invalid_or_expired").put("status", 401);
        String device = ex.getRequestHeaders().getFirst("X-DorsaVan-Device");
        if (device == null) return error("device not registered", "device_not_registered").put("status", 401);
        if (!device.equals(session[0])) return error("device does not match", "device_id_mismatch").put("status", 403);
        String time = ex.getRequestHeaders().getFirst("X-DorsaVan-Time");
        long seconds;
        try {
            seconds = Long.parseLong(time);
        } catch (NumberFormatException e) {
            // A missing or non-numeric time becomes a value far from now, so it fails the skew
            // check instead of throwing.
            seconds = Long.MIN_VALUE / 2;
        }
        if (Math.abs(System.currentTimeMillis() / 1000L - seconds) > 300) {
            return error("clock skew", "clock_skew").put("status", 401);
        }
        String nonce = ex.getRequestHeaders().getFirst("X-DorsaVan-Nonce");
        // The nonce is remembered per token until reset, and it is stored before the signature is
        // checked. So a retry with the same nonce gets 409 even if the first attempt failed its
        // signature.
        if (nonce == null || !nonce.matches("[0-9a-f]{40}") || !nonces.add(token + nonce)) {
            return error("proof replayed", "proof_replay").put("status", 409);
        }
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(session[1])));
        } catch (Exception e) {
            return error("device key invalid", "device_key_invalid").put("status", 401);
        }
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(key);
            s.update((method.toUpperCase() + "\n" + target + "\n" + time + "\n" + nonce).getBytes(StandardCharsets.UTF_8));
            String proof = ex.getRequestHeaders().getFirst("X-DorsaVan-Proof");
            if (proof != null && s.verify(Base64.getUrlDecoder().decode(proof))) {
                return null;
            }
        } catch (Exception e) {
            // falls through: the proof does not verify
        }
        return error("signature invalid", "signature_invalid").put("status", 401);
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** A catalogue record as the client reads it: absolute image URLs (null without an img), the fields it expects. */
    private JSONObject out(JSONObject m) throws JSONException {
        JSONObject o = new JSONObject(m.toString());
        Object image = o.has("img") ? baseUrl() + "/img/" + o.remove("img") + ".png" : JSONObject.NULL;
        o.put("poster_url", image).put("backdrop_url", image)
                .put("path", "/media/" + o.getString("id") + ".mkv").put("size", 1048576L)
                .put("mime_type", "video/x-matroska").put("content_key", o.getString("id"));
        if (!o.has("variant_count")) o.put("variant_count", 1);
        o.remove("qualities");
        o.remove("seasons");
        return o;
    }

    private JSONArray out(List<JSONObject> movies) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject m : movies) array.put(out(m));
        return array;
    }

    private Object[] page(List<JSONObject> found, Map<String, String> params) throws JSONException {
        // offset is clamped to the list size but limit is not, while subList's end is clamped. So
        // offset=5 and limit=10 over 8 items give items 5 to 7, with total 8.
        int offset = Math.min(found.size(), Integer.parseInt(params.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
        List<JSONObject> slice = found.subList(offset, Math.min(found.size(), offset + limit));
        return reply(200, new JSONObject().put("items", out(slice)).put("total", found.size()));
    }

    private static List<String> genres(JSONObject m) throws JSONException {
        List<String> names = new ArrayList<>();
        JSONArray array = m.getJSONArray("genres");
        for (int i = 0; i < array.length(); i++) names.add(array.getString(i));
        return names;
    }

    /**
     * One catalogue record for each group key (the titles of the home screen and genre lists), or
     * with episodes, for each group key, season and episode (the catalogue's titles).
     */
    private List<JSONObject> titles(boolean episodes) throws JSONException {
        Map<String, JSONObject> byGroup = new LinkedHashMap<>();
        for (JSONObject m : catalog) {
            // putIfAbsent keeps the first record met, so a series appears by its first season,
            // episode and quality in catalogue order. With episodes the key adds season and
            // episode, and a movie's key ends in /0/0 because optInt gives 0.
            byGroup.putIfAbsent(m.getString("group_key") + (episodes ? "/" + m.optInt("season") + "/" + m.optInt("episode") : ""), m);
        }
        return new ArrayList<>(byGroup.values());
    }

    private JSONObject home() throws JSONException {
        List<JSONObject> titles = titles(false);
        List<JSONObject> recent = new ArrayList<>(titles);
        recent.sort((a, b) -> b.optInt("year") - a.optInt("year"));
        List<JSONObject> top = new ArrayList<>(titles);
        top.sort((a, b) -> Double.compare(b.optDouble("vote_average"), a.optDouble("vote_average")));
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (JSONObject m : titles) {
            for (String g : genres(m)) counts.merge(g, 1, Integer::sum);
        }
        JSONArray genres = new JSONArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            genres.put(new JSONObject().put("name", e.getKey()).put("count", e.getValue()));
        }
        JSONArray sections = new JSONArray();
        JSONArray seeded = data.getJSONArray("sections");
        for (int i = 0; i < seeded.length(); i++) {
            JSONArray ids = seeded.getJSONObject(i).getJSONArray("ids");
            List<JSONObject> items = new ArrayList<>();
            for (int k = 0; k < ids.length(); k++) {
                for (JSONObject m : catalog) if (m.getString("id").equals(ids.getString(k))) items.add(m);
            }
            sections.put(new JSONObject().put("title", seeded.getJSONObject(i).getString("title"))
                    .put("count", items.size()).put("items", out(items)));
        }
        return new JSONObject().put("total", titles.size()).put("featured", out(top.get(0)))
                .put("recent", out(recent)).put("top_rated", out(top))
                .put("genres", genres).put("sections", sections);
    }

    private Object[] group(String key, String what, Map<String, String> params) throws JSONException {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject m : catalog) if (m.getString("group_key").equals(key)) members.add(m);
        if (members.isEmpty()) return reply(404, error("group not found", "group_not_found"));
        if (what.equals("variants")) {
            return reply(200, new JSONObject().put("items", out(members)).put("count", members.size()));
        }
        if (what.equals("related")) {
            List<String> own = genres(members.get(0));
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject m : titles(false)) {
                if (m.getString("group_key").equals(key)) continue;
                for (String g : genres(m)) {
                    if (own.contains(g)) {
                        related.add(m);
                        break;
                    }
                }
            }
            int limit = Integer.parseInt(params.getOrDefault("limit", "12"));
            return reply(200, new JSONObject().put("items", out(related.subList(0, Math.min(limit, related.size())))));
        }
        if (what.equals("episodes")) {
            Map<Integer, Map<Integer, JSONObject>> seasons = new java.util.TreeMap<>();
            int episodeCount = 0;
            for (JSONObject m : members) {
                if (!m.has("season")) continue;
                Map<Integer, JSONObject> episodes = seasons.computeIfAbsent(m.getInt("season"), s -> new java.util.TreeMap<>());
                JSONObject e = episodes.get(m.getInt("episode"));
                if (e == null) {
                    episodeCount++;
                    e = new JSONObject().put("season", m.getInt("season")).put("episode", m.getInt("episode"))
                            .put("title", m.getString("title")).put("qualities", new JSONArray()).put("variants", new JSONArray());
                    episodes.put(m.getInt("episode"), e);
                }
                e.getJSONArray("qualities").put(m.getString("quality_label"));
                e.getJSONArray("variants").put(out(m));
            }
            JSONArray array = new JSONArray();
            for (Map.Entry<Integer, Map<Integer, JSONObject>> s : seasons.entrySet()) {
                array.put(new JSONObject().put("season", s.getKey()).put("episodes", new JSONArray(s.getValue().values())));
            }
            return reply(200, new JSONObject().put("is_series", !seasons.isEmpty()).put("season_count", seasons.size())
                    .put("episode_count", episodeCount).put("seasons", array));
        }
        return reply(404, "no such endpoint: " + what);
    }

    private Object[] requests(String method, String path, Map<String, String> params, JSONObject body, String token)
            throws JSONException {
        JSONArray titles = data.getJSONArray("titles");
        if (method.equals("GET") && path.equals("/api/v1/requests/suggestions")) {
            String q = params.getOrDefault("q", "").trim().toLowerCase();
            if (q.isEmpty()) return reply(400, error("query required", "query_required"));
            JSONArray items = new JSONArray();
            for (int i = 0; i < titles.length() && items.length() < 20; i++) {
                if (titles.getJSONObject(i).getString("title").toLowerCase().contains(q)) {
                    items.put(record(titles.getJSONObject(i), token));
                }
            }
            return reply(200, new JSONObject().put("query", params.get("q")).put("items", items));
        }
        if (method.equals("GET") && path.equals("/api/v1/requests/mine")) {
            List<Integer> mine = new ArrayList<>();
            for (Map.Entry<Integer, Request> e : titleRequests.entrySet()) {
                // Adding at index 0 lists this token's requests newest first.
                if (e.getValue().by.contains(token)) mine.add(0, e.getKey());
            }
            JSONArray items = new JSONArray();
            for (int id : mine) items.put(record(title(id), token));
            return reply(200, new JSONObject().put("items", items));
        }
        if (method.equals("POST") && path.equals("/api/v1/requests")) {
            JSONObject title = title(body.optInt("tmdb_id"));
            if (title == null) return reply(404, error("title not found", "title_not_found"));
            if (linkedGroup(title.getInt("tmdb_id")) == null) {
                // A request is stored only for titles not yet in the catalogue, which answer 201.
                // The first asker creates it with the next sequence number, and repeats by the
                // same token change nothing because by is a set. A title already linked to a group
                // gets 200 and no request.
                titleRequests.computeIfAbsent(title.getInt("tmdb_id"), id -> new Request(++requestSeq)).by.add(token);
                return reply(201, new JSONObject().put("item", record(title, token)));
            }
            return reply(200, new JSONObject().put("item", record(title, token)));
        }
        return reply(404, "no such endpoint: " + method + " " + path);
    }

    private JSONObject title(int tmdbId) throws JSONException {
        JSONArray titles = data.getJSONArray("titles");
        for (int i = 0; i < titles.length(); i++) {
            if (titles.getJSONObject(i).getInt("tmdb_id") == tmdbId) return titles.getJSONObject(i);
        }
        return null;
    }

    private String linkedGroup(int tmdbId) throws JSONException {
        for (JSONObject m : catalog) if (m.getInt("tmdb_id") == tmdbId) return m.getString("group_key");
        return null;
    }

    /** A seeded title merged with the request store, as the client reads a request. */
    private JSONObject record(JSONObject title, String token) throws JSONException {
        int id = title.getInt("tmdb_id");
        Request request = titleRequests.get(id);
        String group = linkedGroup(id);
        JSONObject o = new JSONObject(title.toString())
                .put("poster_url", JSONObject.NULL)
                .put("status", request == null ? "new" : request.status)
                .put("admin_note", request == null ? "" : request.note)
                .put("request_count", request == null ? 0 : request.by.size())
                .put("requested_by_me", request != null && request.by.contains(token))
                .put("available", group != null)
                .put("linked_group_key", group == null ? "" : group);
        if (request != null) o.put("request_id", "r" + request.seq);
        return o;
    }
}
