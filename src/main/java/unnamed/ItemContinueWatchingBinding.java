/*
 * Holds the views of one continue-watching item exactly as the caller passes them in; nothing here
 * looks them up or checks them for null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one continue-watching item (layout item_continue_watching).
 */
public final class ItemContinueWatchingBinding {
    public final LinearLayout root;
    public final ImageView backdropImage;
    public final TextView metaText;
    public final TextView placeholderLetter;
    public final TextView titleText;
    public final ProgressBar watchProgress;

    /**
     * After root the parameters run in alphabetical order, and metaText, placeholderLetter and
     * titleText are all TextView, so swapping two of them still compiles but binds the wrong
     * views.
     */
    public ItemContinueWatchingBinding(LinearLayout root, ImageView backdropImage, TextView metaText,
            TextView placeholderLetter, TextView titleText, ProgressBar watchProgress) {
        this.root = root;
        this.backdropImage = backdropImage;
        this.metaText = metaText;
        this.placeholderLetter = placeholderLetter;
        this.titleText = titleText;
        this.watchProgress = watchProgress;
    }
}
