/*
 * Builds the screen for the movie decoded from the intent, then queues DetailLoadTask jobs on a
 * single-thread executor, keyed by the title's group key. Case 0 is always queued; case 1 is
 * queued only for a series-like title with a non-blank key. Otherwise the episodes section is
 * hidden straight away. showEpisodes and showNoEpisodes are the two outcomes for that section. My
 * List is stored as a JSON array in the prefs LibraryActivity reads, and entries are matched to
 * this title by stableKey.
 */
package com.dorsavan.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.DetailLoadTask;
import unnamed.DorsaVanApi;
import unnamed.Episode;
import unnamed.MovieAdapter;
import unnamed.MovieDetailBinding;
import unnamed.PosterLoader;
import unnamed.Season;
import unnamed.SeriesEpisodes;

/**
 * One title (extra "movie"): its text and qualities, Play, the My List toggle, the episodes of a
 * series (one button per quality) and related titles.
 */
public final class MovieDetailActivity extends BaseActivity {
    public Movie movie;
    public MovieDetailBinding binding;
    public MovieAdapter relatedAdapter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorsaVanApi.appContext = getApplicationContext();
        movie = AppHelpers.movieFromIntent(getIntent());
        View root = getLayoutInflater().inflate(R.layout.activity_movie_detail, null, false);
        binding = new MovieDetailBinding(root);
        setContentView(root);
        // Prefers the backdrop and falls back to the poster.
        String image = movie.getBackdropUrl() != null ? movie.getBackdropUrl() : movie.getPosterUrl();
        PosterLoader.load(binding.backdropImage, image, movie.getTitle(), 0.0f);
        binding.titleText.setText(movie.getTitle());
        binding.metaText.setText(movie.metaLine());
        // Three variants read "3 qualities"; with one or none, the movie's own quality label is
        // shown.
        binding.qualityText.setText(movie.getVariantCount() > 1 ? movie.getVariantCount() + " qualities" : movie.qualityDisplay());
        binding.overviewText.setText(movie.getOverview());
        // Play goes through the session-aware helper. Its two callbacks toggle the spinner and
        // write status messages on this screen.
        binding.playButton.setOnClickListener(v -> AppHelpers.playMovieWithSession(this, movie, executor,
                loading -> binding.progressBar.setVisibility((Boolean) loading ? View.VISIBLE : View.GONE),
                message -> binding.statusText.setText((String) message)));
        // Only the visibility follows the config flag; the click handler is attached either way.
        binding.myListButton.setVisibility(AppHelpers.readFoundationConfig(this).getMyListEnabled() ? View.VISIBLE : View.GONE);
        binding.myListButton.setOnClickListener(v -> toggleMyList());
        showMyList();
        relatedAdapter = new MovieAdapter(related -> startActivity(AppHelpers.movieIntent(this, MovieDetailActivity.class, (Movie) related)), true);
        binding.relatedList.setAdapter(relatedAdapter);
        // The related header starts hidden.
        binding.relatedHeader.setVisibility(View.GONE);
        String key = movie.getGroupKey();
        executor.execute(new DetailLoadTask(key, this, 0));
        if (movie.isSeriesLike() && !StringsKt.isBlank(key)) {
            executor.execute(new DetailLoadTask(key, this, 1));
        } else {
            // A non-series title or a blank key hides the episodes section without sending a
            // request.
            showNoEpisodes();
        }
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Seasons, their episodes and one play button per quality variant. */
    public void showEpisodes(SeriesEpisodes episodes) {
        // Cleared so a repeated call replaces the seasons instead of adding to them.
        binding.episodesContainer.removeAllViews();
        for (Object seasonItem : episodes.seasons) {
            Season season = (Season) seasonItem;
            addText("Season " + season.number);
            for (Object episodeItem : season.episodes) {
                Episode episode = (Episode) episodeItem;
                addText("E" + episode.episode + " • " + episode.title);
                for (Object variantItem : episode.variants) {
                    Movie variant = (Movie) variantItem;
                    Button button = new Button(this);
                    button.setText(variant.qualityDisplay());
                    // Each button captures its own variant and plays that quality directly.
                    button.setOnClickListener(view -> AppHelpers.playMovie(this, variant));
                    binding.episodesContainer.addView(button);
                }
            }
        }
        binding.episodesHeader.setVisibility(View.VISIBLE);
        binding.episodesContainer.setVisibility(View.VISIBLE);
    }

    public void showNoEpisodes() {
        binding.episodesHeader.setVisibility(View.GONE);
        binding.episodesContainer.setVisibility(View.GONE);
    }

    private void addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        binding.episodesContainer.addView(view);
    }

    /** Adds this title to My List (prefs "dorsavan_my_list"/"items") or removes it. */
    private void toggleMyList() {
        SharedPreferences prefs = getSharedPreferences("dorsavan_my_list", MODE_PRIVATE);
        try {
            JSONArray items = new JSONArray(prefs.getString("items", "[]"));
            // A title already in the list is removed, and one not in it is appended. For example,
            // toggling A in [A, B] leaves [B].
            int index = myListIndex(items);
            if (index >= 0) {
                items.remove(index);
            } else {
                items.put(DorsaVanApi.movieToJson(movie));
            }
            // The whole array is rewritten under the same key on each toggle.
            prefs.edit().putString("items", items.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Re-reads the stored list so the label matches what was just saved.
        showMyList();
    }

    private void showMyList() {
        try {
            JSONArray items = new JSONArray(getSharedPreferences("dorsavan_my_list", MODE_PRIVATE).getString("items", "[]"));
            binding.myListButton.setText(myListIndex(items) >= 0 ? "✓ My List" : "+ My List");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private int myListIndex(JSONArray items) {
        for (int i = 0; i < items.length(); i++) {
            // Compares each stored entry's stableKey with this title's. The first match wins, and
            // -1 means no match.
            if (DorsaVanApi.movie(items.optJSONObject(i)).stableKey().equals(movie.stableKey())) {
                return i;
            }
        }
        return -1;
    }
}
