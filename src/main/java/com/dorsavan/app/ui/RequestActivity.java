package com.dorsavan.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import unnamed.ActionRunnable;
import unnamed.AdapterCallbacks;
import unnamed.AppHelpers;
import unnamed.BackgroundTask;
import unnamed.BaseActivity;
import unnamed.DorsaVanApi;
import unnamed.HomeRowAdapter;
import unnamed.RequestBinding;
import unnamed.RequestItem;

/**
 * Title requests: opened with a "query" it searches request suggestions, otherwise it lists the
 * user's own requests. A row's button requests the title or opens an available one.
 */
public final class RequestActivity extends BaseActivity {
    public RequestBinding binding;
    public HomeRowAdapter adapter;
    public String searchQuery;
    public String token;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorsaVanApi.appContext = getApplicationContext();
        binding = RequestBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        adapter = new HomeRowAdapter(new AdapterCallbacks(this, 1), new AdapterCallbacks(this, 2));
        binding.requestList.setAdapter(adapter);
        binding.searchButton.setOnClickListener(v -> runSearch());
        binding.myRequestsButton.setOnClickListener(v -> {
            searchQuery = null;
            loadMyRequests();
        });
        token = AppHelpers.readAccessToken(this);
        if (token == null) {
            binding.statusText.setText("Sesi DorsaVan tidak ditemukan. Aktivasi ulang diperlukan.");
            return;
        }
        searchQuery = getIntent().getStringExtra("query");
        if (searchQuery != null && !StringsKt.isBlank(searchQuery)) {
            binding.searchInput.setText(searchQuery);
            runSearch();
        } else {
            loadMyRequests();
        }
    }

    @Override
    public final void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** A non-null message goes to the status line; loading shows the spinner and locks the search. */
    public void setLoading(String message, boolean loading) {
        if (message != null) {
            binding.statusText.setText(message);
        }
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.searchButton.setEnabled(!loading);
    }

    /** Searches request suggestions for the typed text (BackgroundTask default case, then ActionRunnable 17). */
    public void runSearch() {
        searchQuery = StringsKt.trim(binding.searchInput.getText()).toString();
        setLoading("Mencari judul...", true);
        executor.execute(new BackgroundTask(token, searchQuery, this, 9));
    }

    /** Lists the user's requests (ActionRunnable 19, then 18). */
    public void loadMyRequests() {
        setLoading("Memuat request Anda...", true);
        executor.execute(new ActionRunnable(token, this));
    }

    /** An available title is opened by searching for it in the catalogue. */
    public void openRequest(RequestItem item) {
        startActivity(new Intent(this, MainActivity.class).putExtra("query", item.title));
    }

    /** Requests the title (BackgroundTask 8, then ActionRunnable 20). */
    public void submitRequest(RequestItem item) {
        setLoading("Menyimpan request...", true);
        executor.execute(new BackgroundTask(token, item, this, 8));
    }
}
