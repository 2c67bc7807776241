package com.dorsavan.app.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.dorsavan.app.model.FoundationConfig;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.StringsKt;

import unnamed.AccessToken;
import unnamed.ActionRunnable;
import unnamed.ActivationBinding;
import unnamed.ActivationErrorTask;
import unnamed.ActivationException;
import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.DorsaVanApi;

/**
 * Launcher: passes the app-config gate, then checks the stored session or activates this device
 * with a code. Network work runs on executor; results come back through runOnUiThread.
 */
public final class ActivationActivity extends BaseActivity {
    public static int classInitMarker;
    public ActivationBinding binding;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DorsaVanApi.appContext = getApplicationContext();
        binding = ActivationBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.activateButton.setOnClickListener(v -> activate());
        loadConfig();
    }

    @Override
    public final void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Fetches and stores the app config; the result goes to ActionRunnable case 1, a failure to case 2. */
    public void loadConfig() {
        showStatus("Memuat konfigurasi DorsaVan...", true);
        executor.execute(() -> {
            try {
                FoundationConfig config = DorsaVanApi.fetchAppConfig();
                AppHelpers.saveFoundationConfig(this, config);
                runOnUiThread(new ActionRunnable(this, 1, config));
            } catch (Exception e) {
                runOnUiThread(new ActionRunnable(this, 2, e));
            }
        });
    }

    /** With a stored, registered session it is checked (ActionRunnable case 0); else the form waits for a code. */
    public void continueToApp() {
        String token = AppHelpers.readAccessToken(this);
        if (token == null || !getSharedPreferences("dorsavan_production_binding", 0).getBoolean("stable_binding_v1_registered", false)) {
            showStatus("Masukkan kode aktivasi DorsaVan.", false);
            return;
        }
        showStatus("Memeriksa sesi perangkat...", true);
        // Case 0 catches only the API error; anything else is reported as a connection failure.
        executor.execute(() -> {
            try {
                new ActionRunnable(this, 0, token).run();
            } catch (Exception e) {
                runOnUiThread(new ActionRunnable(this, 2, e));
            }
        });
    }

    /** Activates this install with the typed code, stores the session and checks it. */
    public void activate() {
        String code = StringsKt.trim(binding.codeInput.getText()).toString();
        if (StringsKt.isBlank(code)) {
            showError("Masukkan kode aktivasi.", false);
            return;
        }
        showStatus("Mengaktifkan perangkat...", true);
        String installId = installId();
        executor.execute(() -> {
            try {
                AccessToken accessToken = DorsaVanApi.activate(code, installId, Build.MANUFACTURER + " " + Build.MODEL);
                getSharedPreferences("dorsavan_secure_session", 0).edit().putString("access_token", accessToken.token)
                        .putLong("expires_at", System.currentTimeMillis() + accessToken.expiresIn * 1000L).apply();
                getSharedPreferences("dorsavan_production_binding", 0).edit().putBoolean("stable_binding_v1_registered", true).apply();
                new ActionRunnable(this, 0, accessToken.token).run();
            } catch (Exception e) {
                runOnUiThread(e instanceof ActivationException ? new ActivationErrorTask(this, (ActivationException) e, 1) : new ActionRunnable(this, 2, e));
            }
        });
    }

    /** The install id that signed requests send as X-DorsaVan-Device, created as DorsaVanApi does. */
    private String installId() {
        SharedPreferences prefs = getSharedPreferences("dorsavan_device", 0);
        String installId = prefs.getString("install_id", null);
        if (installId == null || StringsKt.isBlank(installId)) {
            installId = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", installId).apply();
        }
        return installId;
    }

    /** Shows a message; busy shows the spinner and locks the form. */
    public void showStatus(String message, boolean busy) {
        binding.statusText.setTextColor(0xFFFFFFFF);
        binding.statusText.setText(message);
        binding.progressBar.setVisibility(busy ? 0 : 8);
        binding.activateButton.setEnabled(!busy);
        binding.codeInput.setEnabled(!busy);
    }

    /** As showStatus, in the error colour. */
    public void showError(String message, boolean busy) {
        showStatus(message, busy);
        binding.statusText.setTextColor(0xFFFF6B6B);
    }
}
