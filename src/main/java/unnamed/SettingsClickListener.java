package unnamed;

import android.content.Intent;
import android.view.View;

import com.dorsavan.app.ui.LibraryActivity;
import com.dorsavan.app.ui.SettingsActivity;

/**
 * Click handler for the settings screen. switching_field picks the action: 0 close, 1 history, 2
 * wishlist, 3 clear-history prompt. Any other value gives the sign-out prompt.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int switching_field;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.switching_field = i;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.switching_field;
        SettingsActivity settingsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SettingsActivity.ZERO_CODE;
                settingsActivity.finish();
                return;
            case 1:
                int i3 = SettingsActivity.ZERO_CODE;
                // The history and wishlist buttons open the same LibraryActivity, differing only
                // in the "mode" extra.
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) LibraryActivity.class).putExtra("mode", "history"));
                return;
            case 2:
                int i4 = SettingsActivity.ZERO_CODE;
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) LibraryActivity.class).putExtra("mode", "wishlist"));
                return;
            case 3:
                int i5 = SettingsActivity.ZERO_CODE;
                AlertBuilder alertBuilder = new AlertBuilder(settingsActivity);
                AlertParams alertParams = (AlertParams) alertBuilder.params;
                alertParams.title = "Clear watch history?";
                alertParams.message = "Continue Watching and local watch history will be cleared.";
                alertBuilder.setNegativeButton("Cancel", null);
                // Nothing is cleared until the positive button runs SettingsDialogListener with
                // code 1. The sign-out prompt uses code 0.
                alertBuilder.setPositiveButton("Clear", new SettingsDialogListener(settingsActivity, 1));
                alertBuilder.show();
                return;
            default:
                int i6 = SettingsActivity.ZERO_CODE;
                AlertBuilder alertBuilder2 = new AlertBuilder(settingsActivity);
                AlertParams alertParams2 = (AlertParams) alertBuilder2.params;
                alertParams2.title = "Sign out of StreamBox?";
                alertParams2.message = "Your device remains registered to the license, but this local session is removed.";
                alertBuilder2.setNegativeButton("Cancel", null);
                alertBuilder2.setPositiveButton("Sign out", new SettingsDialogListener(settingsActivity, 0));
                alertBuilder2.show();
                return;
        }
    }
}
