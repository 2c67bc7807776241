package unnamed;

import android.content.DialogInterface;

import com.dorsavan.app.ui.ActivationActivity;

/**
 * The maintenance dialog's "Coba Lagi" (kind 2): fetches the app config again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final ActivationActivity activity;
    public final int kind;

    public RetryClickListener(ActivationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loadConfig();
    }
}
