/*
 * Holds one AlertParams, which the setters fill and callers may also change directly. show() then
 * copies it into a platform AlertDialog.Builder and displays the dialog. Title, cancelability and
 * the cancel listener are always applied, while the message, the single-choice list and each
 * button are applied only when set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Collects AlertParams and shows them as a platform AlertDialog.
 */
public final class AlertBuilder {
    public final Context context;
    /**
     * This is public and mutable so callers can set a title, items or a list listener that have no
     * setter, as playMovieWithSession does.
     */
    public final AlertParams params = new AlertParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call overwrites both the text and the listener, so the last call wins.
     */
    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveText = text;
        params.positiveListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeText = text;
        params.negativeListener = listener;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setCancelable(params.cancelable)
                .setOnCancelListener(params.onCancelListener);
        if (params.message != null) {
            builder.setMessage(params.message);
        }
        if (params.items != null) {
            // checkedItem defaults to -1, so no entry starts checked, and the listener receives
            // the index of the tapped entry.
            builder.setSingleChoiceItems(params.items, params.checkedItem, params.onClickListener);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        // builder.show() creates and shows the dialog in one step, so call this on the UI thread,
        // as playMovieWithSession does inside runOnUiThread.
        return builder.show();
    }
}
