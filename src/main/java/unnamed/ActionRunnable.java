/*
 * Dispatches small UI and background jobs: the run method switches on taskId and casts target and
 * payload to the types that branch needs. Most branches update an activity's views with a finished
 * result or error and are meant for the UI thread. Branches 0 and 19 make blocking server calls
 * and post their outcome back with runOnUiThread; branch 19 does this by posting a new
 * ActionRunnable with id 18. Branch 13 starts playback and, for a saved position, schedules branch
 * 16 to seek later. Any id outside 0–20 delivers a Typeface to a font callback.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.ActivationActivity;
import com.dorsavan.app.ui.GenreActivity;
import com.dorsavan.app.ui.MainActivity;
import com.dorsavan.app.ui.MovieDetailActivity;
import com.dorsavan.app.ui.PlayerActivity;
import com.dorsavan.app.ui.RequestActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; it must match the types held in target and payload, or the casts
     * there throw ClassCastException.
     */
    public final int taskId;

    /**
     * Read by run as the activity, executor, list or callback that the chosen branch acts on;
     * target and payload swap roles in branches 10 and 11.
     */
    public final Object target;

    public final Object payload;

    @Override
    public final void run() {
        int visibility;
        String searchSummary;
        String mineSummary;
        String savedSummary;
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.taskId) {
            case 0:
                // Expects to run off the UI thread, because checkSession is a blocking server
                // call; the UI is only touched through runOnUiThread.
                ActivationActivity activationActivity = (ActivationActivity) target;
                String token = (String) payload;
                try {
                    // keeps the catch clause below valid for a checked exception
                    if (false) {
                        throw (ActivationException) null;
                    }
                    String bindingScheme = DorsaVanApi.checkSession(token).bindingScheme;
                    // Only these two binding schemes count as valid; any other value is handled
                    // like a failed check.
                    if (bindingScheme.equals("stable_device_v1") || bindingScheme.equals("physical_device_v2")) {
                        activationActivity.runOnUiThread(new ActivationResultTask(activationActivity, 1));
                    } else {
                        // Clears the stored session and the binding-registered flag so the next
                        // launch starts activation from scratch.
                        activationActivity.getSharedPreferences("dorsavan_secure_session", 0).edit().clear().apply();
                        activationActivity.getSharedPreferences("dorsavan_production_binding", 0).edit()
                                .remove("stable_binding_v1_registered").apply();
                        activationActivity.runOnUiThread(new ActivationResultTask(activationActivity, 0));
                    }
                } catch (ActivationException activationException) {
                    // On an activation error the same two preferences are reset as for an unknown
                    // scheme, and only the reported error differs.
                    activationActivity.getSharedPreferences("dorsavan_secure_session", 0).edit().clear().apply();
                    activationActivity.getSharedPreferences("dorsavan_production_binding", 0).edit()
                            .remove("stable_binding_v1_registered").apply();
                    activationActivity.runOnUiThread(new ActivationErrorTask(activationActivity, activationException, 0));
                }
                return;
            case 1:
                ActivationActivity activationActivity2 = (ActivationActivity) target;
                FoundationConfig foundationConfig = (FoundationConfig) payload;
                // Checks run in a fixed order: maintenance mode, then a required update, then an
                // optional update, and only then continueToApp.
                if (foundationConfig.getMaintenanceMode()) {
                    activationActivity2.showStatus(foundationConfig.getMaintenanceMessage(), false);
                    ActivationBinding itemContinueWatchingBinding = activationActivity2.binding;
                    ((Button) itemContinueWatchingBinding.activateButton).setEnabled(false);
                    ActivationBinding itemContinueWatchingBinding2 = activationActivity2.binding;
                    ((EditText) itemContinueWatchingBinding2.codeInput).setEnabled(false);
                    AlertBuilder maintenanceDialog = new AlertBuilder(activationActivity2);
                    AlertParams maintenanceParams = (AlertParams) maintenanceDialog.params;
                    maintenanceParams.title = foundationConfig.getMaintenanceTitle();
                    maintenanceParams.message = foundationConfig.getMaintenanceMessage();
                    maintenanceParams.cancelable = false;
                    // The dialog cannot be cancelled, so the retry button is the only way to leave
                    // it.
                    maintenanceDialog.setPositiveButton("Coba Lagi", new RetryClickListener(activationActivity2, 2));
                    maintenanceDialog.show();
                    return;
                } else if (AppHelpers.requiresUpdate(foundationConfig)) {
                    activationActivity2.showStatus("Versi DorsaVan ini perlu diperbarui.", false);
                    AlertBuilder requiredDialog = new AlertBuilder(activationActivity2);
                    AlertParams requiredParams = (AlertParams) requiredDialog.params;
                    requiredParams.title = "Update DorsaVan diperlukan";
                    requiredParams.message = "Versi terpasang: 1.10.3\nVersi terbaru: "
                            + foundationConfig.getLatestVersion() + "\n\nUpdate diperlukan agar DorsaVan dapat digunakan.";
                    requiredParams.cancelable = false;
                    requiredDialog.setPositiveButton("Update Sekarang", new UpdateActionListener(activationActivity2, foundationConfig, 0));
                    requiredDialog.show();
                    return;
                } else {
                    // The optional update prompt is shown only when compareVersions is negative
                    // and the user has not already dismissed this exact latest version.
                    if (AppHelpers.compareVersions(foundationConfig.getLatestVersion()) < 0) {
                        String latestVersion = foundationConfig.getLatestVersion();
                        // The dismissed version is compared with the latest one; for example, if
                        // the stored value is 1.11.0 and the latest is 1.11.0, no dialog appears
                        // and the app continues.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(activationActivity2.getSharedPreferences("dorsavan_foundation_config", 0).getString("update_dismissed", ""), latestVersion)) {
                            AlertBuilder alertBuilder = new AlertBuilder(activationActivity2);
                            AlertParams optionalParams = (AlertParams) alertBuilder.params;
                            optionalParams.title = "Update DorsaVan tersedia";
                            optionalParams.message = "Versi " + foundationConfig.getLatestVersion()
                                    + " tersedia. Anda dapat update sekarang atau melanjutkan versi 1.10.3.";
                            alertBuilder.setPositiveButton("Update Sekarang", new UpdateActionListener(activationActivity2, foundationConfig, 1));
                            alertBuilder.setNegativeButton("Nanti", new UpdateActionListener(activationActivity2, foundationConfig, 2));
                            optionalParams.onCancelListener = new UpdateCancelListener(activationActivity2);
                            alertBuilder.show();
                            return;
                        }
                    }
                    // Reached when there is no newer version, or when the newer one was dismissed
                    // before.
                    activationActivity2.continueToApp();
                    return;
                }
            case 2:
                ActivationActivity activationActivity3 = (ActivationActivity) target;
                Exception exception = (Exception) payload;
                activationActivity3.showStatus("Tidak dapat terhubung ke DorsaVan: " + exception.getMessage(), false);
                return;
            case 3:
                // Runs one queued task and then asks the executor for the next, so tasks run one
                // after another.
                SerialExecutor serialExecutor = (SerialExecutor) target;
                Runnable runnable = (Runnable) payload;
                try {
                    runnable.run();
                    return;
                } finally {
                    // scheduleNext runs in finally, so it happens even if the runnable throws; the
                    // exception itself still propagates.
                    serialExecutor.scheduleNext();
                }
            case 4:
                // Shows the loaded genre titles in the adapter and their total in the status line.
                GenreActivity genreActivity = (GenreActivity) target;
                CatalogResult catalogResult = (CatalogResult) payload;
                genreActivity.adapter.setMovies(catalogResult.items);
                genreActivity.binding.statusText.setText(catalogResult.total + " titles");
                return;
            case 5:
                GenreActivity genreActivity2 = (GenreActivity) target;
                Exception exception2 = (Exception) payload;
                genreActivity2.binding.statusText.setText("Could not load genre: " + exception2.getMessage());
                return;
            case 6:
                MainActivity mainActivity = (MainActivity) target;
                FoundationConfig foundationConfig2 = (FoundationConfig) payload;
                // Cleared first, so the loading flag is reset whichever of the three outcomes
                // follows.
                mainActivity.configLoading = false;
                if (foundationConfig2.getMaintenanceMode()) {
                    mainActivity.showBlockingMessage(foundationConfig2.getMaintenanceTitle() + ": " + foundationConfig2.getMaintenanceMessage());
                    return;
                } else if (AppHelpers.requiresUpdate(foundationConfig2)) {
                    // A required update sends the user back to ActivationActivity in a new task
                    // that clears the back stack, and this activity finishes.
                    Intent activationIntent = new Intent(mainActivity, ActivationActivity.class);
                    activationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(activationIntent);
                    mainActivity.finish();
                    return;
                } else {
                    mainActivity.applyConfig(foundationConfig2);
                    return;
                }
            case 7:
                MainActivity mainActivity2 = (MainActivity) target;
                // The data is stored on the activity before renderHome runs.
                HomeData homeData = (HomeData) payload;
                mainActivity2.homeData = homeData;
                mainActivity2.renderHome();
                List genres = homeData.genres;
                mainActivity2.renderGenres(genres);
                // Applies the stored config again after genres are rendered, so config-driven
                // changes also reach the new views.
                mainActivity2.applyConfig(mainActivity2.foundationConfig);
                mainActivity2.binding.statusText.setText(homeData.total + " titles • " + genres.size() + " genre tersedia");
                mainActivity2.binding.progressBar.setVisibility(View.GONE);
                // isLoading is cleared before afterCatalogLoaded runs, so that callback sees the
                // finished state.
                mainActivity2.isLoading = false;
                mainActivity2.afterCatalogLoaded();
                return;
            case 8:
                MainActivity mainActivity3 = (MainActivity) target;
                ActivationException activationException2 = (ActivationException) payload;
                mainActivity3.isLoading = false;
                mainActivity3.binding.progressBar.setVisibility(View.GONE);
                // Status 401 or 403 means the session was rejected: the session is wiped and the
                // screen is blocked, not retried.
                if (activationException2.statusCode == 401 || activationException2.statusCode == 403) {
                    mainActivity3.getSharedPreferences("dorsavan_secure_session", 0).edit().clear().apply();
                    mainActivity3.showBlockingMessage("Sesi keamanan DorsaVan gagal diverifikasi: " + activationException2.getMessage());
                    return;
                }
                // For other errors, a screen that already has home data keeps showing it and notes
                // that refresh will be retried; without data, the error message is shown.
                mainActivity3.binding.statusText.setText(mainActivity3.homeData != null ? "Katalog tersimpan • refresh akan dicoba lagi" : "Could not load DorsaVan: " + activationException2.getMessage());
                return;
            case 9:
                MainActivity mainActivity4 = (MainActivity) target;
                CatalogResult catalogResult2 = (CatalogResult) payload;
                // Search results replace the browse adapter's list, and the title shows the total
                // count.
                mainActivity4.searchAdapter.setMovies(catalogResult2.items);
                mainActivity4.binding.browseTitle.setText("Browse • " + catalogResult2.total + " titles");
                mainActivity4.binding.progressBar.setVisibility(View.GONE);
                return;
            case 10:
                // Here target holds the episodes, which may be null, and payload holds the
                // activity; null shows the no-episodes state.
                SeriesEpisodes seriesEpisodes = (SeriesEpisodes) target;
                MovieDetailActivity movieDetailActivity = (MovieDetailActivity) payload;
                if (seriesEpisodes != null) {
                    movieDetailActivity.showEpisodes(seriesEpisodes);
                    return;
                } else {
                    movieDetailActivity.showNoEpisodes();
                    return;
                }
            case 11:
                // Here target holds the related movie list and payload holds the detail activity.
                List relatedMovies = (List) target;
                MovieDetailActivity movieDetailActivity2 = (MovieDetailActivity) payload;
                // related titles without the current movie
                ArrayList otherMovies = new ArrayList();
                Iterator relatedIt = relatedMovies.iterator();
                while (relatedIt.hasNext()) {
                    Movie related = (Movie) relatedIt.next();
                    // Items are compared by stableKey, so the movie being shown is left out even
                    // when it is a different object.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(related.stableKey(), movieDetailActivity2.movie.stableKey())) {
                        otherMovies.add(related);
                    }
                }
                // drop duplicates by title, year and type
                HashSet seenKeys = new HashSet();
                ArrayList uniqueMovies = new ArrayList();
                Iterator otherIt = otherMovies.iterator();
                while (otherIt.hasNext()) {
                    Movie other = (Movie) otherIt.next();
                    String titleKey = other.getTitle().toLowerCase(Locale.ROOT);
                    Integer year = other.getYear();
                    String typeKey = other.getType().toLowerCase(Locale.ROOT);
                    // Title and type are lowercased with Locale.ROOT; for example,
                    // "Dune"/2021/"Movie" and "DUNE"/2021/"movie" both give "dune|2021|movie", and
                    // only the first is kept; a null year appears as "null".
                    String dedupeKey = titleKey + '|' + year + '|' + typeKey;
                    if (seenKeys.add(dedupeKey)) {
                        uniqueMovies.add(other);
                    }
                }
                movieDetailActivity2.relatedAdapter.setMovies(uniqueMovies);
                // The related header is hidden when no titles are left after filtering.
                if (uniqueMovies.isEmpty()) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
                movieDetailActivity2.binding.relatedHeader.setVisibility(visibility);
                return;
            case 12:
                PlayerActivity playerActivity = (PlayerActivity) target;
                FoundationConfig foundationConfig3 = (FoundationConfig) payload;
                playerActivity.applyPipSupport(foundationConfig3);
                // The seek step is the configured seconds clamped to 5–60, then converted to ms:
                // 90 gives 60000 and labels "−60"/"+60", while 0 gives 5000.
                long seekStepMs = kotlin.ranges.RangesKt.coerceIn(foundationConfig3.getSeekSeconds(), 5, 60) * 1000L;
                playerActivity.binding.rewindButton.setText("−" + (seekStepMs / 1000L));
                playerActivity.binding.forwardButton.setText("+" + (seekStepMs / 1000L));
                // Both buttons share the same step; the last argument picks rewind (0) or forward
                // (1).
                playerActivity.binding.rewindButton.setOnClickListener(new SkipClickListener(playerActivity, seekStepMs, 0));
                playerActivity.binding.forwardButton.setOnClickListener(new SkipClickListener(playerActivity, seekStepMs, 1));
                return;
            case 13:
                // Builds a new LibVLC instance and player with the given caching and reconnect
                // options, and stores both on the activity.
                PlayerActivity playerActivity2 = (PlayerActivity) target;
                PlaybackInfo playbackInfo = (PlaybackInfo) payload;
                String streamUrl = playbackInfo.url;
                Handler handler = playerActivity2.mainHandler;
                ArrayList vlcOptions = new ArrayList(java.util.Arrays.asList("--network-caching=1200", "--clock-jitter=0", "--clock-synchro=0", "--http-reconnect", "--file-caching=800"));
                LibVLC libVLC = new LibVLC(playerActivity2, vlcOptions);
                MediaPlayer mediaPlayer = new MediaPlayer(libVLC);
                playerActivity2.libVlc = libVLC;
                playerActivity2.mediaPlayer = mediaPlayer;
                mediaPlayer.attachViews(playerActivity2.binding.videoLayout, null, true, false);
                Media media = new Media(libVLC, Uri.parse(streamUrl));
                // Turns on hardware decoding without forcing it; the per-media options repeat the
                // network caching and reconnect settings.
                media.setHWDecoderEnabled(true, false);
                media.addOption(":network-caching=1200");
                media.addOption(":http-reconnect");
                mediaPlayer.setMedia(media);
                // Releases this method's Media reference once the player has been given the media.
                media.release();
                mediaPlayer.play();
                playerActivity2.binding.loadingBox.setVisibility(View.GONE);
                String qualityLabel = playerActivity2.movie.getQualityLabel();
                if (kotlin.text.StringsKt.isBlank(qualityLabel)) {
                    qualityLabel = "Direct secure stream";
                }
                playerActivity2.binding.statusText.setText(qualityLabel);
                // Starts the repeating progress task on the main handler after playback starts.
                handler.post(playerActivity2.progressTask);
                // resume from the saved position of this movie, if any
                WatchEntry savedEntry = null;
                // Takes the first recent-watch entry whose stableKey matches the current movie.
                Iterator watchIt = TypefaceCompatBase.loadRecentWatch(playerActivity2).iterator();
                while (watchIt.hasNext()) {
                    WatchEntry watchEntry = (WatchEntry) watchIt.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(watchEntry.movie.stableKey(), playerActivity2.movie.stableKey())) {
                        savedEntry = watchEntry;
                        break;
                    }
                }
                // Resumes only past 15 s (15000 ms), and waits 1400 ms so the player has time to
                // learn the media length before branch 16 seeks.
                if (savedEntry != null && savedEntry.position > 15000L) {
                    handler.postDelayed(new ActionRunnable(playerActivity2, 16, savedEntry), 1400L);
                }
                playerActivity2.scheduleHide();
                return;
            case 14:
                PlayerActivity playerActivity3 = (PlayerActivity) target;
                ActivationException activationException3 = (ActivationException) payload;
                playerActivity3.binding.playerProgress.setVisibility(View.GONE);
                playerActivity3.binding.statusText.setText("Playback failed (" + activationException3.statusCode + "): " + activationException3.getMessage());
                return;
            case 15:
                PlayerActivity playerActivity4 = (PlayerActivity) target;
                Exception exception3 = (Exception) payload;
                playerActivity4.binding.playerProgress.setVisibility(View.GONE);
                playerActivity4.binding.statusText.setText("Playback failed: " + exception3.getMessage());
                return;
            case 16:
                PlayerActivity playerActivity5 = (PlayerActivity) target;
                // The seek is skipped when the player is gone or its length is unknown (0 or
                // less).
                long resumePosition = ((WatchEntry) payload).position;
                MediaPlayer player = playerActivity5.mediaPlayer;
                // Skips positions in the last 30 s; with a length of 600000 ms, a saved 590000 is
                // not below 570000, so playback starts from the beginning.
                if (player != null && player.getLength() > 0L && resumePosition < player.getLength() - 30000L) {
                    player.setTime(resumePosition);
                }
                return;
            case 17:
                RequestActivity requestActivity = (RequestActivity) target;
                // Shows the search suggestions and a status line that depends on whether the list
                // is empty, then ends the loading state.
                RequestSuggestions requestSuggestions = (RequestSuggestions) payload;
                List suggestions = requestSuggestions.items;
                requestActivity.adapter.submitList(suggestions);
                if (suggestions.isEmpty()) {
                    searchSummary = "TMDB tidak menemukan judul yang cocok.";
                } else {
                    searchSummary = suggestions.size() + " kandidat TMDB • pilih judul yang tepat";
                }
                requestActivity.binding.statusText.setText(searchSummary);
                // Both list branches finish by ending the loading state with a null argument.
                requestActivity.setLoading(null, false);
                return;
            case 18:
                RequestActivity requestActivity2 = (RequestActivity) target;
                List myRequests = (List) payload;
                requestActivity2.adapter.submitList(myRequests);
                if (myRequests.isEmpty()) {
                    mineSummary = "Belum ada request. Cari judul melalui TMDB untuk membuat request.";
                } else {
                    mineSummary = myRequests.size() + " request Anda • status diperbarui dari server";
                }
                requestActivity2.binding.statusText.setText(mineSummary);
                requestActivity2.setLoading(null, false);
                return;
            case 19:
                RequestActivity requestActivity3 = (RequestActivity) target;
                // Like branch 0, this must run off the UI thread because execute makes a blocking
                // GET request with the session token.
                String sessionToken = (String) payload;
                try {
                    // Parses the "items" array of the response; the result goes to branch 18 on
                    // the UI thread.
                    List requestItems = DorsaVanApi.parseRequestItems(DorsaVanApi.execute("GET", "/api/v1/requests/mine", sessionToken, null).optJSONArray("items"));
                    requestActivity3.runOnUiThread(new ActionRunnable(requestActivity3, 18, requestItems));
                    return;
                } catch (Exception exception4) {
                    // Any exception, parsing errors included, is sent to the error task in mode 2.
                    requestActivity3.runOnUiThread(new RequestErrorTask(requestActivity3, exception4, 2));
                    return;
                }
            case 20:
                RequestActivity requestActivity4 = (RequestActivity) target;
                // After a request is saved, the status shows either that the title is already
                // available or how many users have asked for it.
                RequestItem requestItem = (RequestItem) payload;
                if (requestItem.available) {
                    savedSummary = requestItem.title.concat(" ternyata sudah tersedia di DorsaVan.");
                } else {
                    savedSummary = "Request tersimpan • " + requestItem.requestCount + " peminat";
                }
                requestActivity4.binding.statusText.setText(savedSummary);
                requestActivity4.setLoading(null, false);
                // Refreshes whichever list the user came from: the search when a query is set,
                // otherwise the user's own requests.
                if (!kotlin.text.StringsKt.isBlank(requestActivity4.searchQuery)) {
                    requestActivity4.runSearch();
                    return;
                } else {
                    requestActivity4.loadMyRequests();
                    return;
                }
            default:
                // Every id outside 0–20 goes here, with target as a font callback and payload as
                // the Typeface it receives.
                android.provider.FontsContract.FontRequestCallback fontLoadCallback = (android.provider.FontsContract.FontRequestCallback) target;
                fontLoadCallback.onTypefaceRetrieved((Typeface) payload);
                return;
        }
    }

    /**
     * Creates a job for any branch; the types of target and payload must match the branch for
     * taskId.
     */
    public ActionRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Creates the branch-19 job that loads this session's requests; it must run on a background
     * thread.
     */
    public ActionRunnable(String sessionToken, RequestActivity requestActivity) {
        this.taskId = 19;
        this.payload = sessionToken;
        this.target = requestActivity;
    }
}
