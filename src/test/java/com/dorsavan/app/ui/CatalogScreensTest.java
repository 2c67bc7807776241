package com.dorsavan.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ApiTestSupport.await;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.io.File;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ActionRunnable;
import unnamed.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.AppHelpers;
import unnamed.DorsaVanApi;
import unnamed.GenreCount;
import unnamed.HomeData;
import unnamed.MainBinding;
import unnamed.MovieAdapter;
import unnamed.PosterLoader;
import unnamed.ViewAndHistoryHelpers;
import unnamed.WatchEntry;

/** The catalogue screens' jobs (issue 5) against the stand-in server, behind a test-opened session. */
@RunWith(RobolectricTestRunner.class)
public class CatalogScreensTest {
    ApiServer server;
    Context ctx;
    String token;

    @Before
    public void setUp() {
        server = ApiTestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        token = ApiTestSupport.seedSession(ctx);
    }

    MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !a.isLoading && !a.configLoading);
        return a;
    }

    static void flush(ExecutorService executor) throws Exception {
        executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void search(MainActivity a, String query) {
        a.binding.searchField.setText(query);
        a.binding.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> a.binding.progressBar.getVisibility() == View.GONE);
    }

    static Intent next(android.app.Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Movie film(String id, String title, String poster) {
        return new Movie(id, title, 2020, "movie", null, null, 0L, "video/mp4", "/v/" + id + ".mp4", poster, null, "",
                null, "", "", 1, "1080p", "");
    }

    Movie catalogMovie(java.util.function.Predicate<Movie> test) {
        for (Object item : DorsaVanApi.searchCatalog(token, "").items) {
            if (test.test((Movie) item)) {
                return (Movie) item;
            }
        }
        throw new AssertionError("the stand-in catalog has no such title");
    }

    MovieDetailActivity detail(Movie m) throws Exception {
        MovieDetailActivity d = Robolectric.buildActivity(MovieDetailActivity.class,
                AppHelpers.movieIntent(ctx, MovieDetailActivity.class, m)).setup().get();
        flush(d.executor);
        flush(d.executor);
        return d;
    }

    @Test
    public void homeShowsRowsChipsSectionsAndStatus() {
        MainActivity a = main();
        HomeData h = a.homeData;
        MainBinding b = a.binding;
        assertEquals(h.total + " titles • " + h.genres.size() + " genre tersedia", text(b.statusText));
        assertEquals(View.GONE, b.progressBar.getVisibility());
        assertEquals(h.featured.getTitle(), text(b.heroTitle));
        assertEquals(h.recent.size(), b.recentList.getChildCount());
        assertEquals(h.topRated.size(), b.topRatedList.getChildCount());
        assertEquals(h.genres.size(), b.genresContainer.getChildCount());
        assertEquals(2 * h.sections.size(), b.sectionsContainer.getChildCount());
        assertTrue(server.requests().contains("GET /api/v1/home"));
    }

    @Test
    public void failedLoadShowsErrorOrTheCachedHomeWithRetryText() throws Exception {
        server.stop();
        assertTrue(text(main().binding.statusText).startsWith("Connection error: "));
        server.start();
        int recent = main().homeData.recent.size();
        server.stop();
        MainActivity a = main();
        assertEquals(recent, a.binding.recentList.getChildCount());
        assertEquals("Katalog tersimpan • refresh akan dicoba lagi", text(a.binding.statusText));
    }

    @Test
    public void refusedSessionIsClearedAndBlocksTheScreen() {
        ctx.getSharedPreferences("dorsavan_secure_session", 0).edit().putString("access_token", "forged").commit();
        MainActivity a = main();
        assertEquals(View.VISIBLE, a.binding.blockingView.getVisibility());
        assertTrue(text(a.binding.blockingText).startsWith("Sesi keamanan DorsaVan gagal diverifikasi: "));
        assertNull(AppHelpers.readAccessToken(ctx));
    }

    @Test
    public void maintenanceBlocksAndRequiredUpdateReturnsToActivation() throws Exception {
        server.config().put("maintenance_mode", true).put("maintenance_title", "Servis").put("maintenance_message", "Nanti");
        assertEquals("Servis: Nanti", text(main().binding.blockingText));
        server.config().put("maintenance_mode", false).put("minimum_version", "9.0.0");
        MainActivity a = main();
        assertTrue(a.isFinishing());
        next(a, ActivationActivity.class);
    }

    @Test
    public void flagsHideRowsAndTheBannerStaysDismissed() throws Exception {
        server.config().put("recent_enabled", false).put("announcement_enabled", true)
                .put("announcement_title", "Info").put("announcement_message", "Film baru");
        MainActivity a = main();
        assertEquals(View.GONE, a.binding.recentRow.getVisibility());
        assertEquals(View.VISIBLE, a.binding.topRatedRow.getVisibility());
        assertEquals(View.VISIBLE, a.binding.bannerView.getVisibility());
        click(a, R.id.bannerDismissButton);
        assertEquals(View.GONE, a.binding.bannerView.getVisibility());
        assertEquals(View.GONE, main().binding.bannerView.getVisibility());
        server.config().put("announcement_message", "Lagi");
        assertEquals(View.VISIBLE, main().binding.bannerView.getVisibility());
    }

    @Test
    public void tabsBrowseFilmsAndSeriesAndTopScrollsUp() {
        MainActivity a = main();
        MainBinding b = a.binding;
        for (int tab : new int[] {R.id.tabMovies, R.id.tabTv}) {
            click(a, tab);
            await(() -> text(b.browseTitle).startsWith("Browse • "));
            assertEquals(View.GONE, b.loadingGroup.getVisibility());
            assertEquals("Browse • " + a.searchAdapter.getItemCount() + " titles", text(b.browseTitle));
            HashSet titles = new HashSet();
            for (Object m : a.searchAdapter.movies) {
                assertEquals(tab == R.id.tabTv, ((Movie) m).isSeriesLike());
                assertTrue(titles.add(((Movie) m).getGroupKey() + ((Movie) m).detectedSeasonEpisode()));
            }
        }
        assertTrue(server.requests().contains("GET /api/v1/catalog?limit=100&offset=0"));
        click(a, R.id.tabHome);
        assertEquals(View.VISIBLE, b.loadingGroup.getVisibility());
        assertEquals(View.GONE, b.resultsView.getVisibility());
        b.scrollView.scrollTo(0, 300);
        click(a, R.id.topButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, b.scrollView.getScrollY());
    }

    @Test
    public void searchListsResultsOffersARequestAndResets() throws Exception {
        MainActivity a = main();
        MainBinding b = a.binding;
        String q = a.homeData.featured.getTitle();
        search(a, q);
        int n = a.searchAdapter.getItemCount();
        assertTrue(n > 0);
        assertTrue(text(b.messageText).startsWith(n + " results for “" + q + "”"));
        assertTrue(server.requests().contains("GET /api/v1/catalog?limit=100&offset=0&q=" + URLEncoder.encode(q, "UTF-8")));
        String none = "no such title anywhere at all";
        search(a, none);
        assertEquals(0, a.searchAdapter.getItemCount());
        assertEquals("Tidak ada hasil untuk “" + none + "”. Cari di TMDB untuk membuat request.", text(b.messageText));
        assertEquals("Request “" + none.substring(0, 22) + "…”", text(b.requestButton));
        assertEquals(View.VISIBLE, b.requestButton.getVisibility());
        click(a, R.id.requestButton);
        assertEquals(none, next(a, RequestActivity.class).getStringExtra("query"));
        click(a, R.id.searchClearButton);
        assertEquals("", text(b.searchField));
        assertEquals(0, b.resultsList.getChildCount());
        assertEquals("Search DorsaVan", text(b.statusText));
        assertEquals(View.GONE, b.resultsView.getVisibility());
    }

    @Test
    public void titleOpenedFromTheRequestScreenIsSearched() {
        String q = catalogMovie(m -> true).getTitle();
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(ctx, MainActivity.class).putExtra("query", q)).setup().get();
        await(() -> !a.isLoading && a.searchAdapter.getItemCount() > 0);
        assertEquals(q, text(a.binding.searchField));
        assertEquals(View.VISIBLE, a.binding.resultsView.getVisibility());
    }

    @Test
    public void failedSearchSaysSo() {
        MainActivity a = main();
        server.stop();
        search(a, "ombak");
        assertTrue(text(a.binding.messageText).startsWith("Search failed: "));
    }

    @Test
    public void genreChipOpensItsListing() {
        MainActivity a = main();
        List genres = a.homeData.genres;
        int i = 0;
        while (i < genres.size() - 1 && !((GenreCount) genres.get(i)).name.contains(" ")) {
            i++;
        }
        String name = ((GenreCount) genres.get(i)).name;
        a.binding.genresContainer.getChildAt(i).performClick();
        Intent intent = next(a, GenreActivity.class);
        assertEquals(name, intent.getStringExtra("genre"));
        GenreActivity g = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        await(() -> text(g.binding.statusText).endsWith(" titles"));
        assertTrue(g.adapter.getItemCount() > 0);
        assertEquals(g.adapter.getItemCount(), g.binding.genreList.getChildCount());
        assertTrue(server.requests().contains("GET /api/v1/genres/" + name.replace(" ", "%20") + "?limit=100&offset=0"));
    }

    @Test
    public void cardOpensDetailWithRelatedAndMyList() throws Exception {
        MainActivity a = main();
        Movie m = (Movie) a.homeData.recent.get(0);
        a.binding.recentList.getChildAt(0).performClick();
        MovieDetailActivity d = Robolectric.buildActivity(MovieDetailActivity.class, next(a, MovieDetailActivity.class)).setup().get();
        flush(d.executor);
        assertEquals(m.getTitle(), text(d.binding.titleText));
        HashSet keys = new HashSet();
        for (Object r : d.relatedAdapter.movies) {
            assertTrue(keys.add(((Movie) r).stableKey()));
        }
        assertFalse(keys.contains(m.stableKey()));
        assertEquals(View.VISIBLE, d.binding.myListButton.getVisibility());
        d.binding.myListButton.performClick();
        JSONArray list = new JSONArray(ctx.getSharedPreferences("dorsavan_my_list", 0).getString("items", "[]"));
        assertEquals(m.stableKey(), DorsaVanApi.movie(list.getJSONObject(0)).stableKey());
        d.binding.myListButton.performClick();
        assertEquals("[]", ctx.getSharedPreferences("dorsavan_my_list", 0).getString("items", null));
    }

    @Test
    public void relatedDropsTheTitleItselfAndDuplicates() throws Exception {
        Movie self = film("1", "Ombak", null);
        MovieDetailActivity d = detail(self);
        assertEquals(View.GONE, d.binding.episodesHeader.getVisibility());
        new ActionRunnable(Arrays.asList(self, film("2", "Senja", null), film("3", "SENJA", null)), 11, d).run();
        assertEquals(1, d.relatedAdapter.getItemCount());
        assertEquals(View.VISIBLE, d.binding.relatedHeader.getVisibility());
        new ActionRunnable(Arrays.asList(self), 11, d).run();
        assertEquals(View.GONE, d.binding.relatedHeader.getVisibility());
    }

    @Test
    public void seriesDetailListsEpisodesWhoseButtonsPlay() throws Exception {
        MovieDetailActivity d = detail(catalogMovie(m -> m.isSeriesLike() && !m.getGroupKey().isEmpty()));
        assertEquals(View.VISIBLE, d.binding.episodesContainer.getVisibility());
        View button = null;
        for (int i = 0; button == null; i++) {
            View child = d.binding.episodesContainer.getChildAt(i);
            button = child instanceof android.widget.Button ? child : null;
        }
        button.performClick();
        next(d, PlayerActivity.class);
    }

    @Test
    public void playButtonsStartThePlayerWithTheChosenQuality() throws Exception {
        MainActivity a = main();
        click(a, R.id.heroPlayButton);
        Movie played = AppHelpers.movieFromIntent(next(a, PlayerActivity.class));
        assertEquals(a.homeData.featured.stableKey(), played.stableKey());
        Movie episode = catalogMovie(m -> m.getVariantCount() > 1 && Integer.valueOf(2).equals(m.getSeason()));
        MovieDetailActivity d = detail(episode);
        d.binding.playButton.performClick();
        flush(d.executor);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(episode.getVariantCount(), chooser.getItems().length);
        chooser.clickOnItem(1);
        Movie chosen = AppHelpers.movieFromIntent(next(d, PlayerActivity.class));
        assertEquals(episode.detectedSeasonEpisode(), chosen.detectedSeasonEpisode());
        assertEquals(chooser.getItems()[1].toString(), chosen.qualityDisplay());
        server.stop();
        d.binding.playButton.performClick();
        flush(d.executor);
        assertTrue(text(d.binding.statusText).startsWith("Could not load qualities: "));
        assertEquals(View.GONE, d.binding.progressBar.getVisibility());
    }

    @Test
    public void continueWatchingShowsProgressAndPlays() {
        Movie m = film("7", "Ombak", null);
        ViewAndHistoryHelpers.saveRecentWatch(ctx, Arrays.asList(new WatchEntry(m, 42000L, 100000L, 1L)));
        MainActivity a = main();
        assertEquals(View.VISIBLE, a.binding.continueRow.getVisibility());
        View item = a.binding.continueList.getChildAt(0);
        assertEquals(420, ((ProgressBar) item.findViewById(R.id.watchProgress)).getProgress());
        item.performClick();
        assertEquals(m.stableKey(), AppHelpers.movieFromIntent(next(a, PlayerActivity.class)).stableKey());
        Movie blank = new Movie("8", "Senja", 2020, "movie", null, null, 0L, "video/mp4", "/v/8.mp4", "/p/8.jpg", " ",
                "", null, "", "", 1, "1080p", "");
        ((unnamed.HomeRowAdapter) a.binding.continueList.getAdapter()).submitList(Arrays.asList(blank));
        shadowOf(Looper.getMainLooper()).idle();
        View row = a.binding.continueList.getChildAt(0);
        assertEquals("/p/8.jpg", row.findViewById(R.id.backdropImage).getTag(R.id.imageUrlTag));
    }

    @Test
    public void postersLoadThroughTheCachesAndCardsWithoutOneShowTheLetter() throws Exception {
        PosterLoader.memoryCache.evictAll();
        MainActivity a = main();
        Movie f = a.homeData.featured;
        String url = f.getBackdropUrl() != null ? f.getBackdropUrl() : f.getPosterUrl();
        await(() -> a.binding.heroImage.getDrawable() != null);
        assertNotNull(PosterLoader.memoryCache.get(url));
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", x));
        }
        assertTrue(new File(ctx.getCacheDir(), "dorsavan_images/" + hex + ".img").exists());
        MovieAdapter adapter = new MovieAdapter(m -> { }, false);
        RecyclerView list = new RecyclerView(a);
        list.setAdapter(adapter);
        Movie noArt = catalogMovie(m -> m.getPosterUrl() == null);
        adapter.setMovies(new ArrayList(Arrays.asList(noArt)));
        TextView letter = list.getChildAt(0).findViewById(R.id.placeholderLetter);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals(noArt.getTitle().substring(0, 1), text(letter));
    }

    @Test
    public void refreshReloadsAndWithoutASessionSaysSo() {
        MainActivity a = main();
        int homes = java.util.Collections.frequency(server.requests(), "GET /api/v1/home");
        a.findViewById(R.id.refreshButton).performClick();
        assertEquals("Loading catalog…", text(a.binding.statusText));
        await(() -> a.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(homes + 1, java.util.Collections.frequency(server.requests(), "GET /api/v1/home"));
        ctx.getSharedPreferences("dorsavan_secure_session", 0).edit().clear().commit();
        click(a, R.id.refreshButton);
        assertEquals(View.VISIBLE, a.binding.blockingView.getVisibility());
        assertTrue(text(a.binding.blockingText).startsWith("Sesi DorsaVan tidak ditemukan"));
        assertEquals(homes + 1, java.util.Collections.frequency(server.requests(), "GET /api/v1/home"));
    }
}
