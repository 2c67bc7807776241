/*
 * Robolectric tests that launch ActivationActivity against a local API server and check the status
 * text, stored session data, dialogs and started intents it leaves behind. Each test sets the
 * server's config, builds a fresh activity through launch, then clicks buttons or dialog buttons
 * and inspects preferences and the server's request log. The last test checks version comparison
 * and the update rules directly through AppHelpers, using a helper that writes config preferences.
 */
package com.dorsavan.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorsavan.app.model.FoundationConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.AppHelpers;

/** Start, activation and the app-config gate, against the stand-in server (which refuses every licence check). */
@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {
    ApiServer server;
    Context ctx;

    @Before
    public void setUp() {
        // Fetched again before each test, because tests change its config and one test stops and
        // restarts it.
        server = ApiTestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * setup() drives the activity through create, start and resume. The wait then ends when the
     * progress bar is hidden or an alert dialog is showing, so a start held up by a dialog does
     * not block the test.
     */
    static ActivationActivity launch() {
        ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        ApiTestSupport.await(() -> a.binding.progressBar.getVisibility() != View.VISIBLE
                || (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        return a;
    }

    static String status(ActivationActivity a) {
        return a.binding.statusText.getText().toString();
    }

    @Test
    public void startWithoutTokenShowsTheForm() {
        ActivationActivity a = launch();
        assertEquals("Masukkan kode aktivasi DorsaVan.", status(a));
        assertTrue(a.binding.activateButton.isEnabled() && a.binding.codeInput.isEnabled());
    }

    @Test
    public void storedSessionIsCheckedAndTheRefusalClearsIt() {
        // A seeded session makes startup check it with the server, and the refusal must remove
        // both the access token and the registered-binding flag.
        ApiTestSupport.seedSession(ctx);
        ActivationActivity a = launch();
        assertEquals("Sesi DorsaVan sudah kedaluwarsa. Masukkan kode aktivasi kembali.", status(a));
        assertTrue(server.requests().contains("GET /api/v1/session/check"));
        assertNull(AppHelpers.readAccessToken(a));
        assertFalse(a.getSharedPreferences("dorsavan_production_binding", 0).contains("stable_binding_v1_registered"));
    }

    @Test
    public void activationCodeIsRefused() {
        ActivationActivity a = launch();
        // The code has spaces around it; the test checks only the refusal message and that no
        // token was stored.
        a.binding.codeInput.setText(" ABCD-1234 ");
        a.binding.activateButton.performClick();
        ApiTestSupport.await(() -> a.binding.progressBar.getVisibility() != View.VISIBLE);
        assertEquals("Kode aktivasi tidak ditemukan.", status(a));
        assertNull(AppHelpers.readAccessToken(a));
    }

    @Test
    public void maintenanceBlocksTheFormUntilRetrySucceeds() throws Exception {
        server.config().put("maintenance_mode", true).put("maintenance_title", "Perawatan");
        ActivationActivity a = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Perawatan", shadowOf(dialog).getTitle().toString());
        // The maintenance dialog cannot be dismissed, and both form controls stay disabled while
        // it shows.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(a.binding.activateButton.isEnabled() || a.binding.codeInput.isEnabled());
        // Turning maintenance off before the retry click lets the second config fetch succeed, and
        // the count of two shows the button fetched again.
        server.config().put("maintenance_mode", false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ApiTestSupport.await(() -> a.binding.activateButton.isEnabled());
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /api/v1/app-config")).count());
    }

    @Test
    public void requiredUpdateOpensTheDownload() throws Exception {
        server.config().put("minimum_version", "2.0.0").put("download_url", "http://127.0.0.1/dorsavan.apk");
        ActivationActivity a = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update DorsaVan diperlukan", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work, so the started intent and the finishing
        // state can be checked.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://127.0.0.1/dorsavan.apk", next.getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void laterRemembersTheOfferedVersion() throws Exception {
        server.config().put("latest_version", "1.11.0");
        ActivationActivity a = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button stores the offered version. The next launch shows no new dialog, so
        // the latest dialog is still the first one.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1.11.0", a.getSharedPreferences("dorsavan_foundation_config", 0).getString("update_dismissed", null));
        assertEquals("Masukkan kode aktivasi DorsaVan.", status(a));
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        // The finally block starts the server again whether or not the assertion passes.
        server.stop();
        try {
            assertTrue(status(launch()).startsWith("Tidak dapat terhubung ke DorsaVan: "));
        } finally {
            server.start();
        }
    }

    /**
     * Writes the config keys with commit, which is synchronous, so readFoundationConfig sees them
     * at once.
     */
    static FoundationConfig config(String minimum, String latest, boolean force) {
        Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("dorsavan_foundation_config", 0).edit().putLong("config_version", 1)
                .putString("minimum_version", minimum).putString("latest_version", latest).putBoolean("force_update", force).commit();
        return AppHelpers.readFoundationConfig(ctx);
    }

    @Test
    public void versionRules() {
        assertTrue(AppHelpers.compareVersions("1.9.9") > 0);
        assertEquals(0, AppHelpers.compareVersions("1.10.3"));
        assertTrue(AppHelpers.compareVersions("1.11.0") < 0);
        assertTrue(AppHelpers.compareVersions("1.10.3.1") < 0);
        assertTrue(AppHelpers.compareVersions("1.x") > 0);
        // A minimum above the running version requires an update even without force_update. With
        // the flag set, only a newer latest version requires one: 1.11.0 does and 1.10.3 does not.
        assertTrue(AppHelpers.requiresUpdate(config("2.0.0", "2.0.0", false)));
        assertTrue(AppHelpers.requiresUpdate(config("1.5.0", "1.11.0", true)));
        assertFalse(AppHelpers.requiresUpdate(config("1.5.0", "1.10.3", true)));
        assertFalse(AppHelpers.requiresUpdate(config("1.5.0", "1.11.0", false)));
    }
}
