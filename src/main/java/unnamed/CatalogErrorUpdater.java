package unnamed;

import com.dorsavan.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a failure to the activity's views. mode selects the message: 1 is a catalog refresh, 0
 * is a search, and any other value is the initial catalog load.
 */
public final class CatalogErrorUpdater implements Runnable {
    public final Exception error;
    public final int mode;
    public final MainActivity activity;

    public CatalogErrorUpdater(MainActivity activity, Exception e, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = e;
    }

    @Override
    public void run() {
        int mode2 = mode;
        Exception e = error;
        MainActivity a = activity;
        switch (mode2) {
            case 1: {
                // Cleared so a later refresh is not blocked.
                a.isLoading = false;
                MainBinding b = a.binding;
                // Each access re-checks binding. Reaching the throw null requires
                // throwUninitialized to return.
                if (b == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                b.progressBar.setVisibility(8);
                MainBinding b2 = a.binding;
                if (b2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // When a cached catalog is already shown, the user sees a retry notice instead of
                // the raw error. A null message prints as "null".
                String text = a.homeData != null ? "Katalog tersimpan • refresh akan dicoba lagi" : "Connection error: " + e.getMessage();
                b2.statusText.setText(text);
                break;
            }
            case 0: {
                MainBinding b2 = a.binding;
                if (b2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String message = e.getMessage();
                String text = "Search failed: " + message;
                b2.messageText.setText(text);
                MainBinding b4 = activity.binding;
                if (b4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                b4.progressBar.setVisibility(8);
                break;
            }
            default: {
                MainBinding b2 = a.binding;
                if (b2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String message = e.getMessage();
                String text = "Could not load catalog: " + message;
                b2.messageText.setText(text);
                MainBinding b3 = a.binding;
                if (b3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                b3.progressBar.setVisibility(8);
                break;
            }
        }
    }
}
