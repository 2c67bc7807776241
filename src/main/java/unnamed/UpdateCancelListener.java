package unnamed;

import android.content.DialogInterface;

import com.dorsavan.app.ui.ActivationActivity;

/**
 * Cancelling the optional update dialog goes on without remembering the version.
 */
public final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    public final ActivationActivity activity;

    public UpdateCancelListener(ActivationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.continueToApp();
    }
}
