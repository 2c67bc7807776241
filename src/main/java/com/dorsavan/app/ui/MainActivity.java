package com.dorsavan.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.AdapterCallbacks;
import unnamed.AppHelpers;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.DorsaVanApi;
import unnamed.GenreCount;
import unnamed.HomeData;
import unnamed.HomeRowAdapter;
import unnamed.HomeSection;
import unnamed.LoadCatalogTask;
import unnamed.MainBinding;
import unnamed.MainCallback;
import unnamed.MainClickListener;
import unnamed.MovieAdapter;
import unnamed.MovieListener;
import unnamed.NavTab;
import unnamed.PosterLoader;
import unnamed.ViewAndHistoryHelpers;
import unnamed.WatchEntry;

/**
 * The home screen: hero, continue watching, recent, top rated, sections and genres from
 * GET /api/v1/home (cached for the next start), the film and series tabs and the search.
 */
public final class MainActivity extends BaseActivity {
    /** Read by the click handlers; always 0. */
    public static int classInitMarker;
    /** The view ids wired to MainClickListener, indexed by its action number. */
    private static final int[] ACTION_VIEWS = {R.id.appTitle, R.id.requestButton, R.id.requestsButton,
            R.id.settingsButton, R.id.heroPlayButton, R.id.heroQualityButton, R.id.tabHome, R.id.tabMovies,
            R.id.tabTv, R.id.topButton, R.id.refreshButton, R.id.blockingSettingsButton,
            R.id.bannerDismissButton, R.id.searchClearButton, R.id.retryButton};

    public MainBinding binding;
    /** True while the home rows load. */
    public boolean isLoading;
    /** True while the app config loads. */
    public boolean configLoading;
    public HomeData homeData;
    public FoundationConfig foundationConfig;
    public MovieAdapter searchAdapter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The hero title, played by the hero buttons. */
    public Movie selectedMovie;
    private final MovieListener openDetail = m -> startActivity(AppHelpers.movieIntent(this, MovieDetailActivity.class, (Movie) m));
    private HomeRowAdapter continueAdapter;
    private MovieAdapter recentAdapter;
    private MovieAdapter topRatedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorsaVanApi.appContext = getApplicationContext();
        foundationConfig = AppHelpers.readFoundationConfig(this);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        binding = new MainBinding(root);
        setContentView(root);
        searchAdapter = new MovieAdapter(openDetail, false);
        binding.resultsList.setAdapter(searchAdapter);
        recentAdapter = new MovieAdapter(openDetail, true);
        binding.recentList.setAdapter(recentAdapter);
        topRatedAdapter = new MovieAdapter(openDetail, true);
        binding.topRatedList.setAdapter(topRatedAdapter);
        continueAdapter = new HomeRowAdapter(new AdapterCallbacks(this, 0), new MainCallback(this, 2));
        binding.continueList.setAdapter(continueAdapter);
        for (int i = 0; i < ACTION_VIEWS.length; i++) {
            root.findViewById(ACTION_VIEWS[i]).setOnClickListener(new MainClickListener(this, i));
        }
        binding.searchField.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(StringsKt.trim(v.getText().toString()).toString());
            return true;
        });
        String cached = getSharedPreferences("dorsavan_catalog_cache", 0).getString("home", null);
        if (cached != null) {
            try {
                homeData = DorsaVanApi.home(new JSONObject(cached));
                renderHome();
                renderGenres(homeData.genres);
            } catch (Exception e) {
                homeData = null;
            }
        }
        applyConfig(foundationConfig);
        reload();
        // Opened from the request screen for a title that is already available: search for it.
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            binding.searchField.setText(query);
            search(query);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList recent = new ArrayList();
        for (Object entry : ViewAndHistoryHelpers.loadRecentWatch(this)) {
            recent.add(((WatchEntry) entry).movie);
        }
        continueAdapter.submitList(recent);
        applyConfig(foundationConfig);
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Hides the panel and loads config and home again; without a session it says so. */
    public void reload() {
        binding.blockingView.setVisibility(View.GONE);
        String token = AppHelpers.readAccessToken(this);
        if (token == null) {
            showTokenMissing(null);
            return;
        }
        configLoading = true;
        isLoading = true;
        binding.statusText.setText("Loading catalog…");
        binding.progressBar.setVisibility(View.VISIBLE);
        executor.execute(new LoadCatalogTask(token, this, 0));
        executor.execute(new LoadCatalogTask(token, this, 1));
    }

    public void showTokenMissing(String detail) {
        showBlockingMessage("Sesi DorsaVan tidak ditemukan. Silakan aktivasi ulang." + (detail == null ? "" : " " + detail));
    }

    /** Covers the screen with the message; its buttons retry or open the settings. */
    public void showBlockingMessage(String message) {
        binding.blockingText.setText(message);
        binding.blockingView.setVisibility(View.VISIBLE);
    }

    public void goHome() {
        binding.searchField.setText("");
        searchAdapter.setMovies(new ArrayList());
        binding.resultsView.setVisibility(View.GONE);
        selectTab(NavTab.HOME);
    }

    /** Home shows the home rows; Movies and TV load the browse list of films or series. */
    public void selectTab(NavTab tab) {
        boolean home = tab == NavTab.HOME;
        binding.loadingGroup.setVisibility(home ? View.VISIBLE : View.GONE);
        binding.resultsView.setVisibility(home ? View.GONE : View.VISIBLE);
        if (home) {
            return;
        }
        String token = AppHelpers.readAccessToken(this);
        if (token == null) {
            showTokenMissing(null);
            return;
        }
        binding.browseTitle.setText("Browse…");
        binding.messageText.setText("");
        binding.requestButton.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        executor.execute(new LoadCatalogTask(token, this, tab == NavTab.MOVIES ? 2 : 3));
    }

    private void search(String query) {
        String token = AppHelpers.readAccessToken(this);
        if (token == null) {
            showTokenMissing(null);
            return;
        }
        binding.loadingGroup.setVisibility(View.GONE);
        binding.resultsView.setVisibility(View.VISIBLE);
        binding.browseTitle.setText("Search");
        binding.progressBar.setVisibility(View.VISIBLE);
        executor.execute(new BackgroundTask(token, query, this, 3));
    }

    public void playMovie(Movie movie) {
        AppHelpers.playMovie(this, movie);
    }

    /** Stores the config, then shows the banner and each home block its flag allows. */
    public void applyConfig(FoundationConfig config) {
        foundationConfig = config;
        String seen = config.getConfigVersion() + ":" + config.getAnnouncementTitle() + ":" + config.getAnnouncementMessage().hashCode();
        boolean banner = config.getAnnouncementEnabled() && !StringsKt.isBlank(config.getAnnouncementMessage())
                && !seen.equals(getSharedPreferences("dorsavan_foundation_config", 0).getString("announcement_seen", null));
        binding.bannerTitle.setText(config.getAnnouncementTitle());
        binding.bannerMessage.setText(config.getAnnouncementMessage());
        show(binding.bannerView, banner);
        show(binding.requestsButton, config.getRequestSystemEnabled());
        HomeData h = homeData;
        show(binding.heroView, config.getHeroEnabled() && h != null && h.featured != null);
        show(binding.continueRow, config.getContinueWatchingEnabled() && continueAdapter.getItemCount() > 0);
        show(binding.recentRow, config.getRecentEnabled() && h != null && !h.recent.isEmpty());
        show(binding.topRatedRow, config.getTopRatedEnabled() && h != null && !h.topRated.isEmpty());
        show(binding.genresRow, config.getGenresEnabled() && h != null && !h.genres.isEmpty());
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fills the hero, the recent and top-rated rows and one row per section from homeData. */
    public void renderHome() {
        HomeData h = homeData;
        selectedMovie = h.featured;
        if (h.featured != null) {
            binding.heroTitle.setText(h.featured.getTitle());
            binding.heroMeta.setText(h.featured.metaLine());
            String image = h.featured.getBackdropUrl() != null ? h.featured.getBackdropUrl() : h.featured.getPosterUrl();
            PosterLoader.load(binding.heroImage, image, h.featured.getTitle(), 0.0f);
        }
        recentAdapter.setMovies(h.recent);
        topRatedAdapter.setMovies(h.topRated);
        binding.sectionsContainer.removeAllViews();
        for (Object item : h.sections) {
            HomeSection section = (HomeSection) item;
            TextView title = new TextView(this);
            title.setText(section.title);
            binding.sectionsContainer.addView(title);
            RecyclerView list = new RecyclerView(this);
            MovieAdapter adapter = new MovieAdapter(openDetail, true);
            list.setAdapter(adapter);
            adapter.setMovies(section.items);
            HorizontalScrollView row = new HorizontalScrollView(this);
            row.addView(list);
            binding.sectionsContainer.addView(row);
        }
    }

    /** One chip per genre, "name (count)", opening that genre's screen. */
    public void renderGenres(List genres) {
        binding.genresContainer.removeAllViews();
        for (Object item : genres) {
            GenreCount genre = (GenreCount) item;
            Button chip = new Button(this);
            chip.setText(genre.name + " (" + genre.count + ")");
            chip.setOnClickListener(v -> startActivity(new Intent(this, GenreActivity.class).putExtra("genre", genre.name)));
            binding.genresContainer.addView(chip);
        }
    }

    /** Keeps the loaded home data for the next start (shown while a refresh fails). */
    public void afterCatalogLoaded() {
        try {
            getSharedPreferences("dorsavan_catalog_cache", 0).edit().putString("home", DorsaVanApi.homeToJson(homeData)).apply();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
