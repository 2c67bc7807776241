/*
 * Shows the titles of one genre. onCreate reads the genre name from the "genre" extra and uses it
 * as the screen title, then sets up a card list whose taps open the detail screen. It passes the
 * stored token, the genre and this activity to a BackgroundTask on a single-thread executor.
 */
package com.dorsavan.app.ui;

import android.os.Bundle;
import android.view.View;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppHelpers;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.DorsaVanApi;
import unnamed.GenreBinding;
import unnamed.MovieAdapter;

/**
 * The titles of one genre (extra "genre"); a card opens its detail screen.
 */
public final class GenreActivity extends BaseActivity {
    public GenreBinding binding;
    public MovieAdapter adapter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorsaVanApi.appContext = getApplicationContext();
        // Inflated without a parent; setContentView attaches the view after the binding has been
        // built from it.
        View root = getLayoutInflater().inflate(R.layout.activity_genre, null, false);
        binding = new GenreBinding(root);
        setContentView(root);
        String genre = getIntent().getStringExtra("genre");
        binding.titleText.setText(genre);
        binding.statusText.setText("Loading…");
        adapter = new MovieAdapter(movie -> startActivity(AppHelpers.movieIntent(this, MovieDetailActivity.class, (Movie) movie)), false);
        binding.genreList.setAdapter(adapter);
        // Case 1 selects the job BackgroundTask runs. The task is handed this activity, so it can
        // reach the binding and adapter.
        executor.execute(new BackgroundTask(AppHelpers.readAccessToken(this), genre, this, 1));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued work and interrupts a running load when the screen goes away.
        executor.shutdownNow();
        super.onDestroy();
    }
}
