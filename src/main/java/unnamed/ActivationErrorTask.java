/*
 * Runnable that turns an ActivationException into a user-facing Indonesian message and shows it
 * through ActivationActivity.showError with false as the second argument. The kind given at
 * construction picks the mapping. Kind 0 translates the server error code of a device session
 * check. Any other kind maps the HTTP status of an activation attempt. All three fields are final
 * and set once in the constructor, so run reads the same values however late it executes.
 */
package unnamed;

import com.dorsavan.app.ui.ActivationActivity;

public final class ActivationErrorTask implements Runnable {
  /**
   * Selects the message table in run: 0 uses the error code, every other value uses the HTTP
   * status code.
   */
  public final int kind;
  public final ActivationActivity activity;
  public final ActivationException error;

  public ActivationErrorTask(ActivationActivity activityActivation, ActivationException error, int kind) {
    this.kind = kind;
    this.activity = activityActivation;
    this.error = error;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    ActivationException error = this.error;
    ActivationActivity activity = this.activity;
    switch (kind) {
      case 0:
        int i = ActivationActivity.classInitMarker;
        String errorCode = error.errorCode;
        // This fallback appends the exception message and is kept when errorCode is null or
        // matches none of the cases below.
        String str = "Sesi perangkat belum dapat diverifikasi: " + error.getMessage();
        if (errorCode != null) {
          // Several codes share one message: device_key_missing, device_key_lookup_failed,
          // device_key_invalid and signature_invalid all ask the user to enter the activation code
          // again.
          switch (errorCode) {
            case "device_binding_lookup_failed":
              str = "Binding perangkat belum tersedia. Masukkan kembali kode aktivasi.";
              break;
            case "proof_replay":
              str = "Permintaan keamanan terdeteksi duplikat. Coba lagi.";
              break;
            case "device_key_lookup_failed":
              str = "Kunci keamanan perangkat tidak cocok. Masukkan kembali kode aktivasi.";
              break;
            case "device_id_mismatch":
              str = "Perangkat belum tervalidasi oleh DorsaVan. Masukkan kembali kode aktivasi.";
              break;
            case "device_not_registered":
              str = "Perangkat belum tervalidasi oleh DorsaVan. Masukkan kembali kode aktivasi.";
              break;
            case "license_inactive":
              str = "Lisensi DorsaVan sedang tidak aktif.";
              break;
            case "nonce_store_unavailable":
              str = "Layanan keamanan DorsaVan belum siap di server. Coba kembali.";
              break;
            case "signature_invalid":
              str = "Kunci keamanan perangkat tidak cocok. Masukkan kembali kode aktivasi.";
              break;
            case "device_binding_missing":
              str = "Binding perangkat belum tersedia. Masukkan kembali kode aktivasi.";
              break;
            case "device_key_missing":
              str = "Kunci keamanan perangkat tidak cocok. Masukkan kembali kode aktivasi.";
              break;
            // clock_skew is the only case that asks the user to turn on automatic date and time
            // instead of retrying or re-entering the code.
            case "clock_skew":
              str = "Waktu perangkat tidak sinkron. Aktifkan tanggal & waktu otomatis lalu coba lagi.";
              break;
            case "token_invalid_or_expired":
              str = "Sesi DorsaVan sudah kedaluwarsa. Masukkan kode aktivasi kembali.";
              break;
            case "license_expired":
              str = "Lisensi DorsaVan sudah kedaluwarsa.";
              break;
            case "device_binding_rotated":
              str = "Sesi instalasi lama sudah diganti oleh instalasi DorsaVan yang lebih baru pada perangkat ini.";
              break;
            case "device_key_invalid":
              str = "Kunci keamanan perangkat tidak cocok. Masukkan kembali kode aktivasi.";
              break;
            default:
              break;
          }
        }
        activity.showError(str, false);
        return;
      default:
        int i2 = ActivationActivity.classInitMarker;
        // The status decides the message, and 404 is split in two so a missing activation code is
        // told apart from a missing endpoint.
        int statusCode = error.statusCode;
        String message;
        if (statusCode == 404) {
          String message2 = error.getMessage();
          if (message2 == null) {
            message2 = "";
          }
          // The search is case-insensitive from index 0. A null message becomes empty, so the
          // search fails and the generic 404 text is used.
          if (kotlin.text.StringsKt.indexOf(message2, "activation code not found", 0, true) >= 0) {
            message = "Kode aktivasi tidak ditemukan.";
            activity.showError(message, false);
            return;
          }
        }
        // Checks run in order: 404, 429, 403, 409 with errorCode different_device_not_allowed,
        // plain 409, then a fallback with the exception message. Example: 409 with that errorCode
        // gives the bound-to-another-device text, 409 with any other or null code gives the
        // device-limit text, and 500 gives the generic failure text.
        message = statusCode == 404 ? "Endpoint DorsaVan API tidak ditemukan." : statusCode == 429 ? "Terlalu banyak percobaan aktivasi. Coba lagi beberapa menit." : statusCode == 403 ? "Lisensi tidak aktif atau sudah kedaluwarsa." : (statusCode == 409 && kotlin.jvm.internal.Intrinsics.areEqual(error.errorCode, "different_device_not_allowed")) ? "Kode ini sudah terikat ke perangkat lain." : statusCode == 409 ? "Kode aktivasi sudah mencapai batas perangkat." : "Aktivasi gagal: " + error.getMessage();
        activity.showError(message, false);
        return;
    }
  }
}
