/*
 * Checks the status text that ActivationErrorTask writes for each error case, on a real
 * ActivationActivity that has finished its initial load. Kind 0 maps session errors by their
 * reason code, and kind 1 maps activation errors by status and reason. Unmatched cases fall back
 * to showing the exception message after a prefix.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorsavan.app.ui.ActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The texts ActivationErrorTask shows: session errors by reason (kind 0), activation errors by status. */
@RunWith(RobolectricTestRunner.class)
public class ActivationErrorTaskTest {
    @Test
    public void mapsEachStatusAndReason() {
        ApiTestSupport.server();
        ActivationActivity a = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        ApiTestSupport.await(() -> a.binding.progressBar.getVisibility() != View.VISIBLE);
        // Columns: kind, HTTP status, error code, message, expected text. The ActivationException
        // constructor takes status, message and code in that order. With code null, 404 maps by
        // status alone, and 500 shows the message after the prefix.
        Object[][] cases = {
                {0, 401, "token_invalid_or_expired", "x", "Sesi DorsaVan sudah kedaluwarsa. Masukkan kode aktivasi kembali."},
                {0, 409, "proof_replay", "x", "Permintaan keamanan terdeteksi duplikat. Coba lagi."},
                {0, 401, "signature_invalid", "x", "Kunci keamanan perangkat tidak cocok. Masukkan kembali kode aktivasi."},
                {0, 500, null, "boom", "Sesi perangkat belum dapat diverifikasi: boom"},
                {1, 404, "code_not_found", "Activation Code Not Found (code_not_found)", "Kode aktivasi tidak ditemukan."},
                {1, 404, null, "HTTP 404", "Endpoint DorsaVan API tidak ditemukan."},
                {1, 429, null, "slow down", "Terlalu banyak percobaan aktivasi. Coba lagi beberapa menit."},
                {1, 403, "license_expired", "x", "Lisensi tidak aktif atau sudah kedaluwarsa."},
                {1, 409, "different_device_not_allowed", "x", "Kode ini sudah terikat ke perangkat lain."},
                {1, 409, null, "x", "Kode aktivasi sudah mencapai batas perangkat."},
                {1, 500, null, "timeout", "Aktivasi gagal: timeout"},
        };
        // The same activity is reused for every case; each run overwrites the status text before
        // it is read.
        for (Object[] c : cases) {
            new ActivationErrorTask(a, new ActivationException((Integer) c[1], (String) c[3], (String) c[2]), (Integer) c[0]).run();
            assertEquals(c[4], a.binding.statusText.getText().toString());
        }
    }
}
