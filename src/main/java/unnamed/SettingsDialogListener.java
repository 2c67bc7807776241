package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dorsavan.app.ui.ActivationActivity;
import com.dorsavan.app.ui.SettingsActivity;

import java.util.ArrayList;

/**
 * Positive buttons of the settings prompts: code 1 clears the watch history, code 0 removes the
 * local session and returns to activation (the device registration stays).
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int code;

    public SettingsDialogListener(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (code == 1) {
            ViewAndHistoryHelpers.saveRecentWatch(activity, new ArrayList());
            Toast.makeText(activity, "Watch history cleared", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.getSharedPreferences("dorsavan_secure_session", 0).edit().clear().apply();
        activity.startActivity(new Intent(activity, ActivationActivity.class).setFlags(268468224));
        activity.finish();
    }
}
