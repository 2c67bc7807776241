package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.ui.ActivationActivity;

/**
 * Update dialog buttons: 0 required update (open the download and close), 1 optional update now
 * (open the download and go on), 2 "Nanti" (remember this version as dismissed and go on).
 */
public final class UpdateActionListener implements DialogInterface.OnClickListener {
    public final ActivationActivity activity;
    public final FoundationConfig config;
    public final int kind;

    public UpdateActionListener(ActivationActivity activity, FoundationConfig config, int kind) {
        this.activity = activity;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            activity.getSharedPreferences("dorsavan_foundation_config", Context.MODE_PRIVATE).edit()
                    .putString("update_dismissed", config.getLatestVersion()).apply();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getDownloadUrl())));
        }
        if (kind == 0) {
            activity.finish();
        } else {
            activity.continueToApp();
        }
    }
}
