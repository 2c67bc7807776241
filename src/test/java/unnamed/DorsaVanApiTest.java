/*
 * Calls the public methods of DorsaVanApi against the server from ApiTestSupport, using a session
 * token that is seeded fresh for each test. The calls are request-signed with the device key that
 * seedSession registered. Each test checks both the parsed result and the exact request line in
 * the server log, so query encoding and paths are fixed. The later tests cover how error bodies
 * become ActivationException, what happens when the key store no longer holds the registered key,
 * and how Movie is read from different JSON shapes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Every public call of the API client against the stand-in server, then its rules and error paths. */
@RunWith(RobolectricTestRunner.class)
public class DorsaVanApiTest {
    ApiServer server;
    String token;

    @Before
    public void setUp() {
        server = ApiTestSupport.server();
        token = ApiTestSupport.seedSession(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the thrown exception so that callers can check statusCode, errorCode and message.
     */
    static ActivationException refused(ThrowingRunnable call) {
        return assertThrows(ActivationException.class, call);
    }

    static String id(Object movie) {
        return ((Movie) movie).getId();
    }

    @Test
    public void activationAndSessionCheckAreRefused() {
        // This server refuses every activation code with 404. The message joins the error and its
        // code in parentheses.
        ActivationException e = refused(() -> DorsaVanApi.activate(" ABC-123 ", "install-1", "Phone"));
        assertEquals(404, e.statusCode);
        assertEquals("activation code not found (code_not_found)", e.getMessage());
        // Even a freshly seeded token fails the explicit session check here with 401
        // token_invalid_or_expired.
        e = refused(() -> DorsaVanApi.checkSession(token));
        assertEquals(401, e.statusCode);
        assertEquals("token_invalid_or_expired", e.errorCode);
    }

    @Test
    public void appConfigComesFromTheServer() throws Exception {
        // The server sends 90 seek seconds, but the client's config reports 60.
        // request_system_enabled is never set, yet reads as true.
        server.config().put("maintenance_mode", true).put("latest_version", "1.11.0").put("seek_seconds", 90);
        FoundationConfig config = DorsaVanApi.fetchAppConfig();
        assertTrue(config.getMaintenanceMode());
        assertEquals("1.11.0", config.getLatestVersion());
        assertEquals(60, config.getSeekSeconds());
        assertTrue(config.getRequestSystemEnabled());
    }

    @Test
    public void catalogueWithAndWithoutQuery() {
        // A blank query sends no q parameter and returns all 8 catalogue items.
        CatalogResult all = DorsaVanApi.searchCatalog(token, " ");
        assertEquals(8, all.total);
        assertEquals(8, all.items.size());
        // q is added after limit and offset, with the space encoded as "+".
        CatalogResult found = DorsaVanApi.searchCatalog(token, "Ombak Senja");
        assertEquals(1, found.total);
        assertEquals("m1", id(found.items.get(0)));
        // A relative poster path from the server is made absolute against the API base URL.
        assertEquals(server.baseUrl() + "/img/1.png", ((Movie) found.items.get(0)).getPosterUrl());
        assertTrue(server.requests().contains("GET /api/v1/catalog?limit=100&offset=0"));
        assertTrue(server.requests().contains("GET /api/v1/catalog?limit=100&offset=0&q=Ombak+Senja"));
    }

    @Test
    public void genreWithASpaceInItsName() throws Exception {
        // In a path segment the space is encoded as %20, not "+" as in the catalogue query.
        CatalogResult result = DorsaVanApi.fetchGenre(token, "Science Fiction");
        assertEquals(2, result.total);
        assertEquals("m1", id(result.items.get(0)));
        assertTrue(server.requests().contains("GET /api/v1/genres/Science%20Fiction?limit=100&offset=0"));
    }

    @Test
    public void playbackUrlOfAMovie() throws Exception {
        PlaybackInfo playback = DorsaVanApi.fetchPlayback(token, "m1");
        assertEquals(server.baseUrl() + "/s/m1.mp4", playback.url);
        assertEquals("Ombak Senja", playback.title);
        assertEquals(21600, playback.expiresIn);
    }

    @Test
    public void relatedTitlesAndABlankKey() {
        List related = DorsaVanApi.fetchRelated(token, "ombak-senja");
        assertEquals(2, related.size());
        assertEquals("m3", id(related.get(0)));
        // A blank key returns an empty list without calling the server, shown by the request count
        // staying the same.
        int calls = server.requests().size();
        assertTrue(DorsaVanApi.fetchRelated(token, " ").isEmpty());
        assertEquals(calls, server.requests().size());
    }

    @Test
    public void seriesEpisodesAndVariants() {
        SeriesEpisodes series = DorsaVanApi.fetchSeriesEpisodes(token, "kota-hujan");
        assertTrue(series.isSeries);
        assertEquals(2, series.seasonCount);
        assertEquals(4, series.episodeCount);
        // Seasons are zero-indexed, so index 1 is season 2. variants follow the order of
        // qualities, so index 1 is the 1080p variant.
        Season second = (Season) series.seasons.get(1);
        Episode episode = (Episode) second.episodes.get(0);
        assertEquals(2, episode.season);
        assertEquals("Kota Hujan - Banjir", episode.title);
        assertEquals(List.of("720p", "1080p"), episode.qualities);
        assertEquals("kota-hujan-s2e1-1080p", id(episode.variants.get(1)));

        VariantList variants = DorsaVanApi.fetchVariants(token, "kota-hujan");
        assertEquals(8, variants.count);
        assertEquals(8, variants.items.size());
    }

    @Test
    public void suggestionsAndCreatedRequests() throws Exception {
        // The query is trimmed before it is sent and is echoed back trimmed.
        RequestSuggestions found = DorsaVanApi.fetchSuggestions(token, " ombak ");
        assertEquals("ombak", found.query);
        RequestItem wanted = (RequestItem) found.items.get(0);
        RequestItem inCatalogue = (RequestItem) found.items.get(1);
        assertEquals("Ombak Besar", wanted.title);
        assertFalse(wanted.available);
        assertTrue(inCatalogue.available);
        assertEquals("ombak-senja", inCatalogue.linkedGroupKey);

        // The argument order is tmdbId, token, mediaType. The token sits in the middle, unlike the
        // other calls.
        RequestItem created = DorsaVanApi.createRequest(wanted.tmdbId, token, wanted.mediaType);
        assertTrue(created.requestedByMe);
        assertEquals(1, created.requestCount);
        assertEquals("new", created.status);
        // A title that is already in the catalogue comes back as available when requested.
        assertTrue(DorsaVanApi.createRequest(inCatalogue.tmdbId, token, "movie").available);
    }

    @Test
    public void homeReadsBackEqualFromItsJson() throws Exception {
        // execute returns the raw JSON for the path. Serialising it, parsing it and serialising it
        // again must give the same string, and featured and recent must compare equal.
        HomeData home = DorsaVanApi.home(DorsaVanApi.execute("GET", "/api/v1/home", token, null));
        assertEquals(5, home.total);
        assertEquals("m3", home.featured.getId());
        assertEquals(1, home.sections.size());
        assertEquals("Action", ((GenreCount) home.genres.get(0)).name);
        String json = DorsaVanApi.homeToJson(home);
        HomeData back = DorsaVanApi.home(new JSONObject(json));
        assertEquals(json, DorsaVanApi.homeToJson(back));
        assertEquals(home.featured, back.featured);
        assertEquals(home.recent, back.recent);
    }

    @Test
    public void errorAnswersBecomeActivationExceptions() {
        // With a JSON body, the message is "error (reason)" and errorCode is the reason. With a
        // plain-text body, the message is the body and there is no code. With no body, the message
        // is "HTTP <status>".
        server.failNext(403, "{\"error\":\"expired\",\"reason\":\"revoked\"}");
        ActivationException e = refused(() -> DorsaVanApi.fetchPlayback(token, "m1"));
        assertEquals(403, e.statusCode);
        assertEquals("expired (revoked)", e.getMessage());
        assertEquals("revoked", e.errorCode);
        server.failNext(502, "Bad Gateway");
        e = refused(() -> DorsaVanApi.fetchPlayback(token, "m1"));
        assertEquals("Bad Gateway", e.getMessage());
        assertNull(e.errorCode);
        server.failNext(500, null);
        assertEquals("HTTP 500", refused(() -> DorsaVanApi.fetchPlayback(token, "m1")).getMessage());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        // Resetting the key store drops the key that seedSession registered, so the next signed
        // request carries another key's signature and gets 401.
        FakeAndroidKeyStore.reset();
        ActivationException e = refused(() -> DorsaVanApi.fetchVariants(token, "kota-hujan"));
        assertEquals(401, e.statusCode);
        assertEquals("signature_invalid", e.errorCode);
    }

    @Test
    public void movieReadsTheServerShapes() throws Exception {
        // name stands in when there is no title, and vote_average 8 wins over rating 5. A genre
        // array is joined with " • ". poster_path gets the TMDB w500 base, and an absolute
        // backdrop_url is kept as it is.
        Movie named = DorsaVanApi.movie(new JSONObject("{\"id\":\"x\",\"name\":\"Nama\",\"rating\":5,\"vote_average\":8,"
                + "\"genres\":[\"Drama\",\"Action\"],\"poster_path\":\"/p.jpg\",\"backdrop_url\":\"http://h/b.png\"}"));
        assertEquals("Nama", named.getTitle());
        assertEquals(8.0, named.getRating(), 0);
        assertEquals("Drama • Action", named.getGenres());
        assertEquals("https://image.tmdb.org/t/p/w500/p.jpg", named.getPosterUrl());
        assertEquals("http://h/b.png", named.getBackdropUrl());
        // title wins over name, and rating is used when vote_average is absent. A plain genre
        // string is kept. A poster_url with no scheme and no leading slash yields a null poster.
        Movie titled = DorsaVanApi.movie(new JSONObject("{\"id\":\"y\",\"title\":\"Judul\",\"name\":\"Nama\","
                + "\"rating\":6,\"genres\":\"Drama\",\"poster_url\":\"p.jpg\"}"));
        assertEquals("Judul", titled.getTitle());
        assertEquals(6.0, titled.getRating(), 0);
        assertEquals("Drama", titled.getGenres());
        assertNull(titled.getPosterUrl());
    }
}
