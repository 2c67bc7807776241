package unnamed;

import android.content.Intent;

import com.dorsavan.app.ui.ActivationActivity;
import com.dorsavan.app.ui.MainActivity;

/**
 * The outcome of a session check on the UI thread: kind 1 opens the catalogue, kind 0 (the stored
 * session was already wiped) asks for the activation code again.
 */
public final class ActivationResultTask implements Runnable {
    public final ActivationActivity activity;
    public final int kind;

    public ActivationResultTask(ActivationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.startActivity(new Intent(activity, MainActivity.class).setFlags(268468224));
            activity.finish();
        } else {
            activity.showError("Binding perangkat belum tersedia. Masukkan kembali kode aktivasi.", false);
        }
    }
}
