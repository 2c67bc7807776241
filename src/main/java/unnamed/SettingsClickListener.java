/*
 * Handles clicks on the settings screen by closing it, opening LibraryActivity in a chosen mode,
 * or asking for confirmation. The two confirm dialogs only ask. The work runs in a
 * SettingsDialogListener attached to the positive button, built with 1 for clearing history and 0
 * for signing out, while Cancel gets no listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dorsavan.app.ui.LibraryActivity;
import com.dorsavan.app.ui.SettingsActivity;

/**
 * Click handler for the settings screen. action picks what a click does: 0 close, 1 history, 2
 * wishlist, 3 clear-history prompt. Any other value gives the sign-out prompt.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // History and wishlist open the same LibraryActivity; only the "mode" extra,
                // "history" or "wishlist", tells them apart.
                activity.startActivity(new Intent(activity, LibraryActivity.class).putExtra("mode", "history"));
                return;
            case 2:
                activity.startActivity(new Intent(activity, LibraryActivity.class).putExtra("mode", "wishlist"));
                return;
            case 3:
                AlertBuilder clearPrompt = new AlertBuilder(activity);
                AlertParams clearParams = clearPrompt.params;
                clearParams.title = "Clear watch history?";
                clearParams.message = "Continue Watching and local watch history will be cleared.";
                clearPrompt.setNegativeButton("Cancel", null);
                // Nothing is cleared until the Clear button is pressed.
                clearPrompt.setPositiveButton("Clear", new SettingsDialogListener(activity, 1));
                clearPrompt.show();
                return;
            default:
                AlertBuilder signOutPrompt = new AlertBuilder(activity);
                AlertParams signOutParams = signOutPrompt.params;
                signOutParams.title = "Sign out of StreamBox?";
                signOutParams.message = "Your device remains registered to the license, but this local session is removed.";
                signOutPrompt.setNegativeButton("Cancel", null);
                // Nothing is removed until Sign out is pressed.
                signOutPrompt.setPositiveButton("Sign out", new SettingsDialogListener(activity, 0));
                signOutPrompt.show();
                return;
        }
    }
}
