package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * App-wide static helpers: the stored session and config, the movie handed between screens,
 * version checks and the device fingerprints sent on activation.
 */
public class AppHelpers {
    /** The version of this build, as sent in the User-Agent and compared against the config. */
    public static final String INSTALLED_VERSION = "1.10.3";

    /**
     * The session token stored after activation, or null when there is none, it is blank or it
     * has expired.
     */
    public static String readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dorsavan_secure_session", 0);
        String token = prefs.getString("access_token", null);
        long expiresAt = prefs.getLong("expires_at", Long.MAX_VALUE);
        if (token == null || token.trim().isEmpty() || expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        return token;
    }

    /**
     * The last app config that was fetched, or the built-in defaults when none was stored.
     */
    public static FoundationConfig readFoundationConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dorsavan_foundation_config", Context.MODE_PRIVATE);
        FoundationConfig defaults = new FoundationConfig();
        if (!prefs.contains("config_version")) {
            return defaults;
        }
        return new FoundationConfig(
                prefs.getLong("config_version", defaults.getConfigVersion()),
                prefs.getBoolean("maintenance_mode", defaults.getMaintenanceMode()),
                prefs.getString("maintenance_title", defaults.getMaintenanceTitle()),
                prefs.getString("maintenance_message", defaults.getMaintenanceMessage()),
                prefs.getBoolean("announcement_enabled", defaults.getAnnouncementEnabled()),
                prefs.getString("announcement_title", defaults.getAnnouncementTitle()),
                prefs.getString("announcement_message", defaults.getAnnouncementMessage()),
                prefs.getString("latest_version", defaults.getLatestVersion()),
                prefs.getString("minimum_version", defaults.getMinimumVersion()),
                prefs.getBoolean("force_update", defaults.getForceUpdate()),
                prefs.getString("download_url", defaults.getDownloadUrl()),
                prefs.getBoolean("pip_enabled", defaults.getPipEnabled()),
                prefs.getBoolean("continue_watching_enabled", defaults.getContinueWatchingEnabled()),
                prefs.getBoolean("my_list_enabled", defaults.getMyListEnabled()),
                prefs.getBoolean("genres_enabled", defaults.getGenresEnabled()),
                prefs.getBoolean("top_rated_enabled", defaults.getTopRatedEnabled()),
                prefs.getBoolean("recent_enabled", defaults.getRecentEnabled()),
                prefs.getBoolean("hero_enabled", defaults.getHeroEnabled()),
                prefs.getBoolean("request_system_enabled", defaults.getRequestSystemEnabled()),
                prefs.getInt("seek_seconds", defaults.getSeekSeconds()));
    }

    /**
     * Stores a fetched config where readFoundationConfig finds it. Other keys of the same file
     * (announcement_seen, update_dismissed) stay.
     */
    public static void saveFoundationConfig(Context context, FoundationConfig config) {
        context.getSharedPreferences("dorsavan_foundation_config", Context.MODE_PRIVATE).edit()
                .putLong("config_version", config.getConfigVersion())
                .putBoolean("maintenance_mode", config.getMaintenanceMode())
                .putString("maintenance_title", config.getMaintenanceTitle())
                .putString("maintenance_message", config.getMaintenanceMessage())
                .putBoolean("announcement_enabled", config.getAnnouncementEnabled())
                .putString("announcement_title", config.getAnnouncementTitle())
                .putString("announcement_message", config.getAnnouncementMessage())
                .putString("latest_version", config.getLatestVersion())
                .putString("minimum_version", config.getMinimumVersion())
                .putBoolean("force_update", config.getForceUpdate())
                .putString("download_url", config.getDownloadUrl())
                .putBoolean("pip_enabled", config.getPipEnabled())
                .putBoolean("continue_watching_enabled", config.getContinueWatchingEnabled())
                .putBoolean("my_list_enabled", config.getMyListEnabled())
                .putBoolean("genres_enabled", config.getGenresEnabled())
                .putBoolean("top_rated_enabled", config.getTopRatedEnabled())
                .putBoolean("recent_enabled", config.getRecentEnabled())
                .putBoolean("hero_enabled", config.getHeroEnabled())
                .putBoolean("request_system_enabled", config.getRequestSystemEnabled())
                .putInt("seek_seconds", config.getSeekSeconds())
                .apply();
    }

    /**
     * The movie a screen was opened for: the "movie" extra holds DorsaVanApi.movieToJson text.
     */
    public static Movie movieFromIntent(Intent intent) {
        try {
            return DorsaVanApi.movie(new JSONObject(intent.getStringExtra("movie")));
        } catch (Exception e) {
            throw new IllegalArgumentException("The intent carries no movie", e);
        }
    }

    /**
     * True when this build may no longer be used: it is older than minimumVersion, or a forced
     * update names a newer version than this one.
     */
    public static boolean requiresUpdate(FoundationConfig config) {
        return compareVersions(config.getMinimumVersion()) < 0
                || (config.getForceUpdate() && compareVersions(config.getLatestVersion()) < 0);
    }

    /**
     * Compares the installed version with another dotted version, part by part as numbers (a
     * missing or non-numeric part counts as 0). Below zero means the other one is newer.
     */
    public static int compareVersions(String other) {
        String[] mine = INSTALLED_VERSION.split("\\.");
        String[] theirs = other == null ? new String[0] : other.trim().split("\\.");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = versionPart(mine, i);
            int b = versionPart(theirs, i);
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A fingerprint of this device for one package name: the same package gives the same hash,
     * another package a different one.
     */
    public static String computeDeviceHash(Context context, String packageName) {
        return hashFingerprint("dorsavan-stable-device-v1|" + packageName + "|" + getAndroidId(context));
    }

    /** The device's ANDROID_ID, or "" when it has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** SHA-256 of the UTF-8 text, as 64 lower-case hex characters. */
    public static String hashFingerprint(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An intent for screen carrying the movie in its "movie" extra (read by movieFromIntent). */
    public static Intent movieIntent(Context context, Class<?> screen, Movie movie) {
        try {
            return new Intent(context, screen).putExtra("movie", DorsaVanApi.movieToJson(movie).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the player for exactly this movie. */
    public static void playMovie(android.app.Activity activity, Movie movie) {
        activity.startActivity(movieIntent(activity, com.dorsavan.app.ui.PlayerActivity.class, movie));
    }

    /**
     * Plays a movie, first letting the user pick a quality when its group has several variants.
     * loading gets TRUE/FALSE around the variant fetch, error gets the failure text.
     */
    public static void playMovieWithSession(android.app.Activity activity, Movie movie,
            java.util.concurrent.ExecutorService executor, MovieListener loading, MovieListener error) {
        if (movie.getVariantCount() <= 1 || movie.getGroupKey().trim().isEmpty()) {
            playMovie(activity, movie);
            return;
        }
        loading.post(Boolean.TRUE);
        executor.execute(() -> {
            try {
                VariantList variants = DorsaVanApi.fetchVariants(readAccessToken(activity), movie.getGroupKey());
                // Only the qualities of this title: an episode keeps its own, a film (no season/episode) keeps all.
                variants.items.removeIf(item -> !java.util.Objects.equals(
                        ((Movie) item).detectedSeasonEpisode(), movie.detectedSeasonEpisode()));
                activity.runOnUiThread(() -> {
                    loading.post(Boolean.FALSE);
                    if (variants.items.size() <= 1) {
                        playMovie(activity, variants.items.isEmpty() ? movie : (Movie) variants.items.get(0));
                        return;
                    }
                    CharSequence[] labels = new CharSequence[variants.items.size()];
                    for (int i = 0; i < labels.length; i++) {
                        labels[i] = ((Movie) variants.items.get(i)).qualityDisplay();
                    }
                    AlertBuilder builder = new AlertBuilder(activity);
                    builder.params.title = "Choose quality";
                    builder.params.items = labels;
                    builder.params.onClickListener = (dialog, which) -> {
                        dialog.dismiss();
                        playMovie(activity, (Movie) variants.items.get(which));
                    };
                    builder.show();
                });
            } catch (Exception e) {
                activity.runOnUiThread(new BackgroundTask(loading, error, e, 7));
            }
        });
    }

    /** Told the result code of a profile install; the default writes it to the log. */
    public static java.util.function.IntConsumer profileInstallDiagnostics =
            code -> android.util.Log.d("ProfileInstaller", "install result " + code);

    /** The app's chosen locale tags (comma-separated), "" when none was chosen. */
    public static String loadAppLocales(Context context) {
        return context.getSharedPreferences("dorsavan_app_locales", Context.MODE_PRIVATE).getString("locales", "");
    }

    /**
     * Installs the app's baseline profile. This app ships none, so it reports 6 (profile not
     * found) to the sink through the executor.
     */
    public static void installProfile(Context context, java.util.concurrent.Executor executor,
            java.util.function.IntConsumer diagnostics, boolean force) {
        executor.execute(() -> diagnostics.accept(6));
    }
}
