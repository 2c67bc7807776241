/*
 * Wraps a JSON-over-HTTP backend for a media app. Each endpoint method builds a path,
 * percent-encoding any caller values, and passes it to execute. The JSONObject that comes back is
 * mapped into model objects by movie, parseMovies, requestItem and home, with defaults for any
 * missing field. When a non-blank token is given, execute signs the request with the private key
 * from Collections.getSigningKeyEntry and adds an install id kept in shared preferences, so
 * appContext must be set before those calls. activate sends the matching public key and device
 * fingerprints and returns the token later calls use; homeToJson, moviesToJson and movieToJson
 * turn model objects back into JSON.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members are declared, and the class is abstract, so it serves as a namespace and is
 * never created directly.
 */
public abstract class DorsaVanApi {

    /**
     * Must be set before activate or any signed execute call. Otherwise
     * Intrinsics.throwUninitializedPropertyAccessException is called.
     */
    public static Context appContext;

    /**
     * Computed once when the class loads. Every request URL is this value followed by a path that
     * starts with '/', so trailing slashes are removed to avoid a double slash.
     */
    public static final String apiBaseUrl;

    static {
        // Drops trailing '/' characters from the base URL.
        // The URL comes from the dorsavan.api system property, defaulting to the given one.
        String url = System.getProperty("dorsavan.api", "https://api.cine.example");
        char[] trimmedChars = {'/'};
        // Scans backward from the last character. The inner loop compares it with the single entry
        // of trimmedChars and leaves matchIndex at -1 when nothing matches.
        int index = url.length() - 1;
        String trimmedUrl;
        while (true) {
            int previousIndex = index - 1;
            char current = url.charAt(index);
            int matchIndex = 0;
            while (true) {
                if (matchIndex >= 1) {
                    matchIndex = -1;
                    break;
                }
                if (current == trimmedChars[matchIndex]) {
                    break;
                }
                matchIndex++;
            }
            CharSequence sequence;
            if (matchIndex >= 0) {
                if (previousIndex >= 0) {
                    index = previousIndex;
                    continue;
                }
                sequence = "";
            } else {
                sequence = url.subSequence(0, index + 1);
            }
            trimmedUrl = sequence.toString();
            break;
        }
        apiBaseUrl = trimmedUrl;
    }

    /**
     * Registers this device with an activation code and returns the token and its lifetime. Errors
     * such as ActivationException from execute reach the caller unchanged through
     * rethrowUnchecked.
     */
    public static AccessToken activate(
            String code,
            String deviceId,
            String deviceName
    ) {
        try {
            // Leading and trailing whitespace in the code is removed before it is sent.
            code = StringsKt.trim(code).toString();
            // Fingerprints for two fixed package names and the running one. When the running
            // package is one of the fixed names, its hash appears twice before CollectionsKt.distinct.
            List<String> legacyFingerprints = new ArrayList<String>();
            Context context = appContext;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("appContext");
            String[] legacyHashes = new String[]{
                    AppHelpers.computeDeviceHash(context, "com.dorsavan.app"),
                    AppHelpers.computeDeviceHash(context, "com.dorsavan.media"),
                    AppHelpers.computeDeviceHash(context, context.getPackageName())
            };
            // distinct keeps the first occurrence of each hash in the order they were listed, so
            // the array the server receives has no repeats.
            Iterator iterator = CollectionsKt.distinct(Arrays.asList(legacyHashes)).iterator();
            while (iterator.hasNext()) {
                String legacy = (String) iterator.next();
                legacyFingerprints.add(legacy);
            }

            JSONObject json = new JSONObject()
                    .put("code", code)
                    .put("device_id", deviceId)
                    .put("device_name", deviceName);

            // Flag 2 is Base64.NO_WRAP, so the key has no line breaks inside the JSON string. The
            // key entry is the one whose private key signs X-DorsaVan-Proof in execute, which lets
            // the server check later signatures.
            String encodedKey = Base64.encodeToString(
                    Collections.getSigningKeyEntry().getCertificate().getPublicKey().getEncoded(), 2);
            json.put("device_public_key", encodedKey);

            Context context2 = appContext;
            if (context2 == null) Intrinsics.throwUninitializedPropertyAccessException("appContext");
            String packageName = context2.getPackageName();
            String hash = AppHelpers.computeDeviceHash(context2, packageName);
            json.put("device_fingerprint", hash);

            Context context3 = appContext;
            if (context3 == null) Intrinsics.throwUninitializedPropertyAccessException("appContext");
            String androidId = AppHelpers.getAndroidId(context3);
            // The fixed prefix goes before the Android id, and the joined text is then hashed by
            // hashFingerprint, so the id is not sent in plain form.
            String physicalKey = "dorsavan-physical-device-v2|".concat(androidId);

            String physicalHash = AppHelpers.hashFingerprint(physicalKey);

            json.put("physical_device_fingerprint", physicalHash);
            json.put("legacy_device_fingerprints", new JSONArray(legacyFingerprints));
            json.put("client_id", "libvlc");

            Context context4 = appContext;
            if (context4 == null) Intrinsics.throwUninitializedPropertyAccessException("appContext");
            String packageName2 = context4.getPackageName();
            json.put("package_name", packageName2);

            json.put("app_version", "1.10.3");

            // The token is null, so the request goes out unsigned and without Authorization, since
            // no token exists yet.
            JSONObject response = execute("POST", "/api/v1/activate", null, json);

            // getString throws JSONException when access_token is missing. expires_in falls back
            // to 86400 seconds, which is one day.
            return new AccessToken(
                    response.optLong("expires_in", 86400L),
                    response.getString("access_token")
            );
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static SessionStatus checkSession(String token) {
        // The token is passed, so execute signs the request and needs appContext.
        JSONObject response = execute("GET", "/api/v1/session/check", token, null);

        boolean ok = response.optBoolean("ok", false);
        String deviceId = response.optString("device_id", "");
        String licenseStatus = response.optString("license_status", "");

        // A missing value and any value of zero or less both become a null licenseExpiresAt. For
        // example, 0 gives null and 1200 gives 1200L.
        long expiresAtRaw = response.optLong("license_expires_at", -1L);

        Long licenseExpiresAt = null;
        if (expiresAtRaw > 0L) {
            licenseExpiresAt = expiresAtRaw;
        }
        String bindingMode = response.optString("binding_mode", "legacy");

        return new SessionStatus(ok, deviceId, licenseStatus, licenseExpiresAt, bindingMode);
    }

    /**
     * Asks the server for a title by its numeric id and media type. The created item may come back
     * under "item" or as the top-level object.
     */
    public static RequestItem createRequest(
            int tmdbId,
            String token,
            String mediaType
    ) throws JSONException {
        JSONObject payload = new JSONObject()
                .put("tmdb_id", tmdbId)
                .put("media_type", mediaType);

        JSONObject response = execute("POST", "/api/v1/requests", token, payload);

        JSONObject itemJson = response.optJSONObject("item");
        // When no "item" object is present, the whole response is parsed as the item.
        if (itemJson == null) itemJson = response;

        return requestItem(itemJson);
    }

    /**
     * Returns the first listed key that is present, not JSON null and not blank after trimming, so the
     * order of names sets the priority. Returns null when none qualifies.
     */
    public static String pickText(JSONObject json, String... names) {
        String value;
        for (String name : names) {
            if (json.has(name) && !json.isNull(name)) {
                // optString returns the text form of a non-string value, so a number 5 is read as
                // "5".
                value = StringsKt.trim(json.optString(name)).toString();
                if (!StringsKt.isBlank(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    public static FoundationConfig fetchAppConfig() {
        // The millisecond timestamp makes each config URL different, so a cache cannot return an
        // older config. This works alongside the no-cache headers set in execute.
        long cacheBuster = System.currentTimeMillis();

        // Sent without a token, so it works before activation and does not need appContext.
        JSONObject root = execute(
                "GET",
                "/api/v1/app-config?platform=android&_=" + cacheBuster,
                null,
                null
        );
        boolean featureRequestSystemEnabled = root.optBoolean(
                "request_system_enabled",
                false
        );
        // Passed to RangesKt.coerceIn with bounds 5 and 60, with 10 used when seek_seconds is
        // missing.
        int featureSeekSeconds = RangesKt.coerceIn(
                root.optInt("seek_seconds", 10),
                5,
                60
        );

        // Each field falls back to the given default when the server leaves it out. Most screen
        // features default to enabled, while maintenance, announcements, forced update and the
        // request system default to off.
        return new FoundationConfig(
                root.optLong("config_version", 0L),
                root.optBoolean("maintenance_mode", false),
                root.optString("maintenance_title", "DorsaVan Maintenance"),
                root.optString(
                        "maintenance_message",
                        "DorsaVan sedang menjalani maintenance. Silakan coba kembali nanti."
                ),
                root.optBoolean("announcement_enabled", false),
                root.optString("announcement_title", "DorsaVan"),
                root.optString("announcement_message", ""),
                root.optString("latest_version", "1.10.3"),
                root.optString("minimum_version", "1.5.0"),
                root.optBoolean("force_update", false),
                root.optString("download_url", "https://download.cine.example/apk"),
                root.optBoolean("pip_enabled", true),
                root.optBoolean("continue_watching_enabled", true),
                root.optBoolean("my_list_enabled", true),
                root.optBoolean("genres_enabled", true),
                root.optBoolean("top_rated_enabled", true),
                root.optBoolean("recent_enabled", true),
                root.optBoolean("hero_enabled", true),
                featureRequestSystemEnabled,
                featureSeekSeconds
        );
    }

    public static CatalogResult searchCatalog(String token, String query) {
        try {
            String search = "";
            // When StringsKt.isBlank(query) holds, no q parameter is sent and the first 100 catalog items are
            // requested.
            if (!StringsKt.isBlank(query)) {
                // A space becomes '+' here, which a query string reads as a space, so no %20 swap
                // is needed.
                String encoded = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
                search = "&q=" + encoded;
            }
            JSONObject response = execute(
                    "GET",
                    "/api/v1/catalog?limit=100&offset=0" + search,
                    token,
                    null
            );

            JSONArray items = response.optJSONArray("items");
            ArrayList parsed = parseMovies(items);
            // When "total" is missing, the number of parsed items is used instead.
            int total = response.optInt("total", parsed.size());
            return new CatalogResult(total, parsed);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static CatalogResult fetchGenre(String token, String genre) throws UnsupportedEncodingException {
        String encoded = URLEncoder.encode(genre, StandardCharsets.UTF_8.name());
        // URLEncoder turns a space into '+', which a path segment does not read as a space. The
        // result is then passed to StringUtils.replaceAllOccurrences with "+" and "%20".
        encoded = StringUtils.replaceAllOccurrences(encoded, "+", "%20");
        // Example: "Science Fiction" encodes to "Science+Fiction" and then to "Science%20Fiction".
        // A '/' in the name becomes %2F, so it stays inside one path segment.
        JSONObject response = execute(
                "GET",
                "/api/v1/genres/" + encoded + "?limit=100&offset=0",
                token,
                null
        );

        ArrayList parsed = parseMovies(response.optJSONArray("items"));
        int total = response.optInt("total", parsed.size());
        return new CatalogResult(total, parsed);
    }

    public static PlaybackInfo fetchPlayback(String token, String id)
            throws UnsupportedEncodingException, JSONException {
        String encoded = URLEncoder.encode(id, StandardCharsets.UTF_8.name());
        encoded = StringUtils.replaceAllOccurrences(encoded, "+", "%20");

        // The empty JSONObject body makes execute set Content-Type and write "{}", so the POST
        // carries a body.
        JSONObject response = execute(
                "POST",
                "/api/v1/movies/" + encoded + "/playback",
                token,
                new JSONObject()
        );

        // stream_url is required, and getString throws when it is absent. expires_in falls back to
        // 21600 seconds, which is six hours.
        return new PlaybackInfo(
                response.getString("stream_url"),
                response.optString("title", "DorsaVan"),
                response.optLong("expires_in", 21600L)
        );
    }

    public static List fetchRelated(String token, String groupKey) {
        try {
            // When StringsKt.isBlank(groupKey) holds, an empty list is returned and no request is made.
            if (StringsKt.isBlank(groupKey)) {
                return java.util.Collections.emptyList();
            }
            String encoded = URLEncoder.encode(groupKey, StandardCharsets.UTF_8.name());
            encoded = StringUtils.replaceAllOccurrences(
                    encoded,
                    "+",
                    "%20"
            );
            // The server is asked for at most 12 related items. The result is the mutable
            // ArrayList from parseMovies.
            JSONObject response = execute(
                    "GET",
                    "/api/v1/groups/".concat(encoded).concat("/related?limit=12"),
                    token,
                    null
            );
            return parseMovies(response.optJSONArray("items"));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static RequestSuggestions fetchSuggestions(String token, String query) throws UnsupportedEncodingException {
        // The query is trimmed before encoding and '+' is changed to %20, unlike searchCatalog,
        // which keeps '+'.
        String encoded = URLEncoder.encode(StringsKt.trim(query).toString(), StandardCharsets.UTF_8.name());
        encoded = StringUtils.replaceAllOccurrences(encoded, "+", "%20");

        JSONObject response = execute(
                "GET",
                "/api/v1/requests/suggestions?q=" + encoded,
                token,
                null
        );

        // Falls back to the query the caller passed, before trimming.
        String responseQuery = response.optString("query", query);
        // A missing items array gives an empty list.
        List items = parseRequestItems(response.optJSONArray("items"));

        return new RequestSuggestions(responseQuery, items);
    }

    /**
     * Reads a group's seasons, the episodes in each season, and the qualities and variants of each
     * episode. Missing arrays count as empty, and entries that are not objects are skipped.
     */
    public static SeriesEpisodes fetchSeriesEpisodes(String token, String groupKey) {
        try {
            var encoded = URLEncoder.encode(groupKey, StandardCharsets.UTF_8.name());
            encoded = StringUtils.replaceAllOccurrences(encoded, "+", "%20");
            var root = execute("GET", "/api/v1/groups/" + encoded + "/episodes", token, null);

            var seasons = CollectionsKt.createListBuilder();
            var seasonsArray = root.optJSONArray("seasons");
            if (seasonsArray == null) {
                seasonsArray = new JSONArray();
            }
            var seasonIndex = 0;
            var seasonCount = seasonsArray.length();
            while (seasonIndex < seasonCount) {
                var seasonJson = seasonsArray.optJSONObject(seasonIndex);
                if (seasonJson != null) {
                    var seasonNumber = seasonJson.optInt("season", 0);
                    var episodes = CollectionsKt.createListBuilder();
                    var episodesArray = seasonJson.optJSONArray("episodes");
                    if (episodesArray == null) {
                        episodesArray = new JSONArray();
                    }

                    var episodeIndex = 0;
                    var episodeCount = episodesArray.length();
                    while (episodeIndex < episodeCount) {
                        var episodeJson = episodesArray.optJSONObject(episodeIndex);
                        if (episodeJson != null) {
                            var qualitiesArray = episodeJson.optJSONArray("qualities");
                            if (qualitiesArray == null) {
                                qualitiesArray = new JSONArray();
                            }

                            var qualities = CollectionsKt.createListBuilder();
                            var qualityIndex = 0;
                            var qualityCount = qualitiesArray.length();
                            while (qualityIndex < qualityCount) {
                                // Blank quality strings are dropped, so an episode with ["720p", "
                                // "] keeps only "720p".
                                var quality = qualitiesArray.optString(qualityIndex);
                                if (StringsKt.isBlank(quality)) {
                                    quality = null;
                                }
                                if (quality != null) {
                                    qualities.add(quality);
                                }
                                qualityIndex++;
                            }

                            var normalizedQualities = CollectionsKt.build(qualities);
                            // A missing episode season falls back to the enclosing season's
                            // number. A missing title becomes "Episode N", where N is the episode
                            // number, or 0 when that is absent too. Variants are parsed as movies.
                            var episode = new Episode(
                                    episodeJson.optInt("season", seasonNumber),
                                    episodeJson.optInt("episode", 0),
                                    episodeJson.optString(
                                            "title",
                                            "Episode " + episodeJson.optInt("episode", 0)
                                    ),
                                    normalizedQualities,
                                    parseMovies(episodeJson.optJSONArray("variants"))
                            );
                            episodes.add(episode);
                        }
                        episodeIndex++;
                    }

                    var immutableEpisodes = CollectionsKt.build(episodes);
                    seasons.add(new Season(seasonNumber, immutableEpisodes));
                }
                seasonIndex++;
            }

            var normalizedSeasons = CollectionsKt.build(seasons);
            // When is_series is absent, the group counts as a series if any season was parsed.
            var isSeries = root.optBoolean("is_series", !normalizedSeasons.isEmpty());
            var totalSeasons = root.optInt("season_count", normalizedSeasons.size());
            var parsedEpisodeCount = 0;
            var seasonsIterator = normalizedSeasons.listIterator(0);

            while (seasonsIterator.hasNext()) {
                parsedEpisodeCount += ((Season) seasonsIterator.next()).episodes.size();
            }
            // Each count falls back to what was parsed. For example, two seasons with 8 and 10
            // episodes give 18 when episode_count is missing.
            var totalEpisodes = root.optInt("episode_count", parsedEpisodeCount);
            return new SeriesEpisodes(isSeries, totalSeasons, totalEpisodes, normalizedSeasons);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static VariantList fetchVariants(String token, String groupKey) {
        try {
            var encoded = URLEncoder.encode(groupKey, StandardCharsets.UTF_8.name());
            encoded = StringUtils.replaceAllOccurrences(encoded, "+", "%20");
            var root = execute("GET", "/api/v1/groups/" + encoded + "/variants", token, null);

            var items = parseMovies(root.optJSONArray("items"));
            // When "count" is absent, the number of parsed variants is used.
            var count = root.optInt("count", items.size());
            return new VariantList(count, items);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Writes out the same keys that home reads, so the text can be parsed back into equal
     * HomeData. The genres and sections lists are cast to their element types, so any other
     * element type throws ClassCastException.
     */
    public static String homeToJson(HomeData home) throws JSONException {
        var json = new JSONObject()
                .put("total", home.total)
                .put("featured", home.featured == null ? JSONObject.NULL : movieToJson(home.featured))
                .put("recent", moviesToJson(home.recent))
                .put("top_rated", moviesToJson(home.topRated));

        var genresArray = new JSONArray();
        var genreIterator = ((List<GenreCount>) home.genres).iterator();
        while (genreIterator.hasNext()) {
            var genre = genreIterator.next();
            genresArray.put(new JSONObject()
                    .put("name", genre.name)
                    .put("count", genre.count));
        }
        json.put("genres", genresArray);

        var sectionsArray = new JSONArray();
        var sectionIterator = ((List<HomeSection>) home.sections).iterator();
        while (sectionIterator.hasNext()) {
            var section = sectionIterator.next();
            sectionsArray.put(new JSONObject()
                    .put("title", section.title)
                    .put("count", section.count)
                    .put("items", moviesToJson(section.items)));
        }
        json.put("sections", sectionsArray);

        return json.toString();
    }

    /**
     * Every element must be a Movie, because the cast throws for anything else. Order is kept.
     */
    public static final JSONArray moviesToJson(ArrayList movies) throws JSONException {
        var array = new JSONArray();
        var size = movies.size();
        var index = 0;
        while (index < size) {
            var item = movies.get(index);
            index++;
            array.put(movieToJson((Movie) item));
        }
        return array;
    }

    /**
     * Nullable fields are mapped to JSONObject.NULL so each key stays present. Genres are written
     * as the joined string, which movie accepts back as a plain string.
     */
    public static final JSONObject movieToJson(Movie movie) throws JSONException {
        return new JSONObject()
                .put("id", movie.getId())
                .put("title", movie.getTitle())
                .put("year", movie.getYear() == null ? JSONObject.NULL : movie.getYear())
                .put("type", movie.getType())
                .put("season", movie.getSeason() == null ? JSONObject.NULL : movie.getSeason())
                .put("episode", movie.getEpisode() == null ? JSONObject.NULL : movie.getEpisode())
                .put("size", movie.getSize())
                .put("mime_type", movie.getMimeType())
                .put("path", movie.getPath())
                .put("poster_url", movie.getPosterUrl() == null ? JSONObject.NULL : movie.getPosterUrl())
                .put("backdrop_url", movie.getBackdropUrl() == null ? JSONObject.NULL : movie.getBackdropUrl())
                .put("overview", movie.getOverview())
                .put("rating", movie.getRating() == null ? JSONObject.NULL : movie.getRating())
                .put("genres", movie.getGenres())
                .put("group_key", movie.getGroupKey())
                .put("variant_count", movie.getVariantCount())
                .put("quality_label", movie.getQualityLabel())
                .put("content_key", movie.getContentKey());
    }

    /**
     * Parses the home payload. Missing arrays give empty lists, and a missing or non-object
     * featured entry gives null.
     */
    public static HomeData home(JSONObject root) {
        var total = root.optInt("total", 0);
        var featuredJson = root.optJSONObject("featured");
        var featured = featuredJson != null ? movie(featuredJson) : null;
        var recent = parseMovies(root.optJSONArray("recent"));
        var topRated = parseMovies(root.optJSONArray("top_rated"));

        var genres = CollectionsKt.createListBuilder();
        var genresArray = root.optJSONArray("genres");
        if (genresArray == null) {
            genresArray = new JSONArray();
        }

        var genresIndex = 0;
        var genresCount = genresArray.length();

        while (genresIndex < genresCount) {
            var json = genresArray.optJSONObject(genresIndex);
            if (json != null) {
                // optString returns "" when name is absent, so such entries are dropped as blank.
                var genre = json.optString("name");
                // Genres whose name is blank are dropped.
                if (StringsKt.isBlank(genre)) {
                    genre = null;
                }
                if (genre != null) {
                    genres.add(new GenreCount(genre, json.optInt("count", 0)));
                }
            }
            genresIndex++;
        }

        var normalizedGenres = CollectionsKt.build(genres);
        var sections = CollectionsKt.createListBuilder();
        var sectionsArray = root.optJSONArray("sections");
        if (sectionsArray == null) {
            sectionsArray = new JSONArray();
        }

        var sectionIndex = 0;
        var sectionCount = sectionsArray.length();
        while (sectionIndex < sectionCount) {
            var json = sectionsArray.optJSONObject(sectionIndex);
            if (json != null) {
                sections.add(new HomeSection(
                        json.optString("title"),
                        json.optInt("count", 0),
                        parseMovies(json.optJSONArray("items"))
                ));
            }
            sectionIndex++;
        }

        var normalizedSections = CollectionsKt.build(sections);
        return new HomeData(total, featured, recent, topRated, normalizedGenres, normalizedSections);
    }

    public static Movie movie(JSONObject json) {
        // Alternative key names are tried in order, so poster_url wins over poster, which wins
        // over poster_path.
        var posterPath = pickText(json, "poster_url", "poster", "poster_path");
        var backdropPath = pickText(json, "backdrop_url", "backdrop", "backdrop_path");
        var overview = pickText(json, "overview", "description", "plot");
        if (overview == null) {
            overview = "";
        }

        // vote_average takes priority over rating. The rating is null only when both are missing
        // or JSON null.
        Double rating = json.has("vote_average") && !json.isNull("vote_average")
                ? Double.valueOf(json.optDouble("vote_average"))
                : (json.has("rating") && !json.isNull("rating")
                ? Double.valueOf(json.optDouble("rating"))
                : null);

        var genresRaw = json.opt("genres");
        // A genres array is joined with " • ", and a limit of -1 means no truncation. For example,
        // ["Action","Drama"] becomes "Action • Drama". A string is kept as it is, and anything
        // else becomes "".
        var genres = genresRaw instanceof JSONArray
                ? CollectionsKt.joinToString(
                RangesKt.until(0, ((JSONArray) genresRaw).length()),
                " • ",
                "", "", -1, "...",
                new JsonArrayFormatter((JSONArray) genresRaw)
        )
                : (genresRaw instanceof String ? (String) genresRaw : "");

        return new Movie(
                json.optString("id"),
                StringsKt.isBlank(json.optString("title")) ? json.optString("name", "Untitled") : json.optString("title"),
                (json.has("year") && !json.isNull("year")) ? json.optInt("year") : null,
                json.optString("type", "movie"),
                (json.has("season") && !json.isNull("season")) ? json.optInt("season") : null,
                (json.has("episode") && !json.isNull("episode")) ? json.optInt("episode") : null,
                json.optLong("size", 0L),
                json.optString("mime_type", "application/octet-stream"),
                json.optString("path", ""),
                resolveImageUrl(posterPath, "w500"),
                resolveImageUrl(backdropPath, "w1280"),
                overview,
                rating,
                genres,
                json.optString("group_key", ""),
                Math.max(1, json.optInt("variant_count", 1)),
                (StringsKt.isBlank(json.optString("quality_label", "Source"))
                        ? "Source"
                        : json.optString("quality_label", "Source")),
                json.optString("content_key", "")
        );
    }

    /**
     * Converts each object entry of the array with movie and skips entries that are not objects. A
     * null array gives an empty, mutable ArrayList.
     */
    public static ArrayList parseMovies(JSONArray array) {
        var parsed = new ArrayList<Movie>();
        var target = array == null ? new JSONArray() : array;

        var index = 0;
        var length = target.length();
        while (index < length) {
            var json = target.optJSONObject(index);
            if (json != null) {
                parsed.add(movie(json));
            }
            index++;
        }
        return parsed;
    }

    public static RequestItem requestItem(JSONObject json) {
        var posterPath = pickText(json, "poster_url", "poster_path");
        // request_id is preferred, then id, then "".
        var requestId = json.optString("request_id", json.optString("id", ""));
        var posterUrl = resolveImageUrl(posterPath, "w342");
        var status = json.optString("status", "new");
        return new RequestItem(
                requestId,
                json.optInt("tmdb_id", 0),
                json.optString("media_type", "movie"),
                json.optString("title", "Untitled"),
                json.optInt("year", 0) <= 0 ? null : json.optInt("year", 0),
                posterUrl,
                json.optString("overview", ""),
                status,
                json.optInt("request_count", 0),
                json.optBoolean("requested_by_me", false),
                json.optBoolean("available", false)
                        || Intrinsics.areEqual(json.optString("status"), "available"),
                json.optString("admin_note", ""),
                json.optString("linked_group_key", "")
        );
    }

    /**
     * Works like parseMovies but for request items. It returns the list from CollectionsKt.build
     * instead of an ArrayList.
     */
    public static List parseRequestItems(JSONArray array) {
        var items = CollectionsKt.createListBuilder();
        var target = array == null ? new JSONArray() : array;

        var index = 0;
        var length = target.length();
        while (index < length) {
            var json = target.optJSONObject(index);
            if (json != null) {
                items.add(requestItem(json));
            }
            index++;
        }
        return CollectionsKt.build(items);
    }

    /**
     * Sends one request and returns the parsed JSON body on any 2xx status. Any other status
     * becomes an ActivationException, and every exception is rethrown unchecked.
     */
    public static JSONObject execute(
            String method,
            String path,
            String token,
            JSONObject body
    ) {
        try {
            var connection = (HttpURLConnection) new URL(apiBaseUrl + path).openConnection();
            connection.setRequestMethod(method);
            // Connecting may take up to 15 seconds and each read up to 60 seconds before a timeout
            // exception is raised.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("Pragma", "no-cache");
            connection.setRequestProperty("User-Agent", "DorsaVan-Android/1.10.3");
            connection.setRequestProperty("X-DorsaVan-Client", "libvlc");
            if (token != null) {
                if (!StringsKt.isBlank(token)) {
                    // Signed request: nonce plus RSA signature over method, path, timestamp and nonce.
                    var timestamp = System.currentTimeMillis() / 1000L;
                    var uuid = UUID.randomUUID().toString();
                    // The nonce is the 32 hex digits of one UUID followed by the first 8 of a
                    // second one, 40 characters in all.
                    var nonce = StringUtils.replaceAllOccurrences(uuid, "-", "")
                            .concat(StringsKt.take(
                                    StringUtils.replaceAllOccurrences(UUID.randomUUID().toString(), "-", ""),
                                    8
                            ));

                    // Authorization and the proof headers are only sent when token is non-null and
                    // StringsKt.isBlank(token) is false. A null token sends an unsigned request and does not
                    // need appContext.
                    connection.setRequestProperty("Authorization", "Bearer ".concat(token));

                    var clientUpper = method.toUpperCase(Locale.ROOT);
                    // The signed text is the upper-case method, the path with its query string but
                    // not the base URL, the timestamp and the nonce, separated by newlines. For
                    // example, it reads "GET\n/api/v1/session/check\nT\nN". Changing this order or
                    // content breaks server-side verification.
                    var payload = clientUpper + "\n" + path + "\n" + timestamp + "\n" + nonce;
                    var signature = Signature.getInstance("SHA256withRSA");
                    var keyEntry = Collections.getSigningKeyEntry();
                    var privateKey = keyEntry.getPrivateKey();
                    signature.initSign(privateKey);
                    var payloadBytes = payload.getBytes(StandardCharsets.UTF_8);
                    signature.update(payloadBytes);
                    var signedBytes = signature.sign();
                    // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING, so the proof uses '-' and
                    // '_' and has no '=' or line breaks.
                    var signatureBase64 = Base64.encodeToString(signedBytes, 11);

                    var context = appContext;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    }

                    // Mode 0 is MODE_PRIVATE. The install id is created once and then reused, so
                    // X-DorsaVan-Device stays the same across calls until the app's data is
                    // cleared.
                    var preferences = context.getSharedPreferences("dorsavan_device", 0);
                    String installId = preferences.getString("install_id", null);
                    if (installId == null || StringsKt.isBlank(installId)) {
                        installId = UUID.randomUUID().toString();
                        preferences.edit().putString("install_id", installId).apply();
                    }

                    connection.setRequestProperty("X-DorsaVan-Device", installId);
                    connection.setRequestProperty("X-DorsaVan-Time", String.valueOf(timestamp));
                    connection.setRequestProperty("X-DorsaVan-Nonce", nonce);
                    connection.setRequestProperty("X-DorsaVan-Proof", signatureBase64);
                }
            }
            if (body != null) {
                // doOutput must be set before getOutputStream is called, and it only happens when
                // there is a body, so GET requests without a body stay bodyless.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            }

            try {
                if (body != null) {
                    var outputStream = connection.getOutputStream();
                    Throwable outputThrowable = null;
                    try {
                        var bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                        outputStream.write(bytes);
                    } catch (Throwable writeThrowable) {
                        outputThrowable = writeThrowable;
                        throw writeThrowable;
                    } finally {
                        // closeFinally closes the stream and, when the write failed, attaches any
                        // close failure to that first exception.
                        CloseableKt.closeFinally(outputStream, outputThrowable);
                    }
                }

                // Reading the status code sends the request if it has not gone out yet and waits
                // for the response headers.
                var responseCode = connection.getResponseCode();

                // Statuses 200 to 299 read the normal stream. Other statuses read the error
                // stream, which can be null, hence the null check below.
                var inputStream = (!(responseCode < 200) && !(responseCode >= 300))
                        ? connection.getInputStream()
                        : connection.getErrorStream();

                var responseBody = "";
                if (inputStream != null) {
                    Throwable inputThrowable = null;
                    try {
                        var reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        responseBody = TextStreamsKt.readText(reader);
                    } catch (Throwable readThrowable) {
                        inputThrowable = readThrowable;
                        throw readThrowable;
                    } finally {
                        CloseableKt.closeFinally(inputStream, inputThrowable);
                    }
                }

                if (responseBody == null) {
                    responseBody = "";
                }

                if (responseCode >= 200 && responseCode < 300) {

                    if (!StringsKt.isBlank(responseBody)) {
                        // A 2xx response with a blank body gives an empty JSONObject. Callers' opt
                        // calls then return their defaults, while getString calls throw.
                        return new JSONObject(responseBody);
                    }
                    return new JSONObject();

                }

                JSONObject errorJson = null;
                try {
                    // An error body that is not valid JSON is allowed, and the raw text is used as
                    // the message instead.
                    errorJson = new JSONObject(responseBody);
                } catch (Exception bodyThrowable) {
                    errorJson = null;
                }
                String serverError = null;

                if (errorJson != null) {
                    String errorMessage = errorJson.optString("error");
                    if (!StringsKt.isBlank(errorMessage)) {
                        serverError = errorMessage;
                    }
                }
                if (serverError == null) {
                    if (StringsKt.isBlank(responseBody)) {
                        // Example: a 503 with an empty body gives "HTTP 503".
                        serverError = "HTTP " + responseCode;
                    } else {
                        serverError = responseBody;
                    }
                }

                String reason = null;
                if (errorJson != null) {
                    String serverReason = errorJson.optString("reason");
                    if (!StringsKt.isBlank(serverReason)) {
                        reason = serverReason;
                    }
                }

                // Example: error "limit reached" with reason "max_devices" gives "limit reached
                // (max_devices)". With no reason, the message is only the error text.
                var displayMessage = (reason == null) ? serverError : (serverError + " (" + reason + ")");

                // Thrown for every non-2xx status on every endpoint, not only activation. The
                // outer catch passes it on unchanged.
                throw new ActivationException(
                        responseCode,
                        displayMessage,
                        reason
                );
            } finally {
                // Runs whether the method returns or throws, so the connection is released on both
                // paths.
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Turns a raw image value into a full URL or null. Absolute http and https URLs are returned
     * unchanged, values starting with '/' get the image-host prefix and size, and anything else
     * gives null.
     */
    public static String resolveImageUrl(String raw, String size) {
        if (raw != null) {
            raw = StringsKt.trim(raw).toString();
        } else {
            raw = null;
        }
        if (raw == null) {
            raw = "";
        }

        // The literal text "null" is treated as missing, because it can come from a JSON null read
        // as a string.
        if (StringsKt.isBlank(raw) || raw.equals("null")) {
            return null;
        }
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            return raw;
        }
        if (!raw.startsWith("/")) {
            return null;
        }
        // Example: "/abc.jpg" with size "w500" gives the prefix followed by "w500/abc.jpg".
        return "https://image.tmdb.org/t/p/" + size + raw;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased, the cast does no check and the throwable leaves the method as it
        // is. The RuntimeException return type lets callers write "throw rethrowUnchecked(...)" so
        // the compiler sees that branch end.
        throw (T) thrown;
    }
}

/**
 * Maps a position to the text of the array element at that position. movie uses it with
 * joinToString over the range 0 until length to build the genres string.
 */
class JsonArrayFormatter implements Function1 {
    private final JSONArray array;

    JsonArrayFormatter(JSONArray array) {
        this.array = array;
    }

    @Override
    public Object invoke(Object index) {
        // The index arrives boxed from the range, and optString gives "" for a position with no
        // element.
        return array.optString((Integer) index);
    }
}
