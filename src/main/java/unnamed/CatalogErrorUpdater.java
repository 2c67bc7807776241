/*
 * Reports a failed request on a MainActivity's views, and the mode fixed at construction picks
 * what is shown. Mode 1 ends a catalog load: it clears isLoading, hides the progress bar and
 * writes either a saved-catalog notice or a connection error to statusText. Mode 0 writes a search
 * failure, and any other mode writes a catalog-load failure, to messageText. Modes other than 1
 * also hide the progress bar. Each branch reads activity.binding again and throws if it is still
 * null.
 */
package unnamed;

import android.view.View;

import com.dorsavan.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogErrorUpdater implements Runnable {
    public final Exception error;
    /**
     * Chooses the branch in run: 1 and 0 have their own cases, and every other value takes the
     * catalog-load failure path.
     */
    public final int mode;
    public final MainActivity activity;

    public CatalogErrorUpdater(MainActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1: {
                // The flag is reset before the binding check, so it is already false even if the
                // check below throws.
                activity.isLoading = false;
                MainBinding progressBinding = activity.binding;
                if (progressBinding == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it is never reached and only ends the branch for Java's flow analysis.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.progressBar.setVisibility(View.GONE);
                MainBinding statusBinding = activity.binding;
                if (statusBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A non-null homeData means a catalog is already loaded, so the status shows the
                // saved-catalog notice instead of the exception message.
                String text = activity.homeData != null ? "Katalog tersimpan • refresh akan dicoba lagi" : "Connection error: " + error.getMessage();
                statusBinding.statusText.setText(text);
                break;
            }
            case 0: {
                MainBinding messageBinding = activity.binding;
                if (messageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String message = error.getMessage();
                String text = "Search failed: " + message;
                messageBinding.messageText.setText(text);
                MainBinding progressBinding = activity.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.progressBar.setVisibility(View.GONE);
                break;
            }
            default: {
                MainBinding messageBinding = activity.binding;
                if (messageBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String message = error.getMessage();
                String text = "Could not load catalog: " + message;
                messageBinding.messageText.setText(text);
                MainBinding progressBinding = activity.binding;
                if (progressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                progressBinding.progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }
}
