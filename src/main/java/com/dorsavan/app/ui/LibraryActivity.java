package com.dorsavan.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BaseActivity;
import unnamed.DorsaVanApi;
import unnamed.MovieAdapter;
import unnamed.ViewAndHistoryHelpers;
import unnamed.WatchEntry;

/**
 * Extra "mode": "history" lists the watch history (newest first; a tap plays and the player
 * resumes), "wishlist" lists the movies saved with My List (a tap opens the detail screen).
 */
public final class LibraryActivity extends BaseActivity {
    public boolean history;
    public MovieAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        history = "history".equals(getIntent().getStringExtra("mode"));
        ((TextView) findViewById(R.id.titleText)).setText(history ? "Watch history" : "My List");
        adapter = new MovieAdapter(this::open, false);
        ((RecyclerView) findViewById(R.id.libraryList)).setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        ArrayList movies = new ArrayList();
        try {
            if (history) {
                for (Object entry : ViewAndHistoryHelpers.loadRecentWatch(this)) {
                    movies.add(((WatchEntry) entry).movie);
                }
            } else {
                JSONArray items = new JSONArray(getSharedPreferences("dorsavan_my_list", 0).getString("items", "[]"));
                for (int i = 0; i < items.length(); i++) {
                    movies.add(DorsaVanApi.movie(items.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        adapter.setMovies(movies);
        ((TextView) findViewById(R.id.statusText)).setText(movies.isEmpty()
                ? (history ? "No watch history yet." : "Your list is empty.") : movies.size() + " titles");
    }

    public void open(Object movie) {
        try {
            startActivity(new Intent(this, history ? PlayerActivity.class : MovieDetailActivity.class)
                    .putExtra("movie", DorsaVanApi.movieToJson((Movie) movie).toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
