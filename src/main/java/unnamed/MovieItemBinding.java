/*
 * Holds the views of one movie card exactly as the caller passes them in; the caller does all
 * lookups, and the final fields fix the card's views once it is built. MovieViewHolder keeps one
 * of these and passes its root to the holder base.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one movie card (layout item_movie).
 */
public final class MovieItemBinding {
    public final LinearLayout root;
    public final TextView metaText;
    public final TextView placeholderLetter;
    public final FrameLayout posterFrame;
    public final ImageView posterImage;
    public final TextView ratingBadge;
    public final TextView titleText;
    public final TextView typeBadge;
    public final TextView variantsBadge;
    public final ProgressBar watchProgress;

    /**
     * After root the parameters are alphabetical; metaText, placeholderLetter, ratingBadge,
     * titleText, typeBadge and variantsBadge are all TextView, so swapping any two of them
     * compiles but shows text in the wrong place.
     */
    public MovieItemBinding(LinearLayout root, TextView metaText, TextView placeholderLetter, FrameLayout posterFrame,
            ImageView posterImage, TextView ratingBadge, TextView titleText, TextView typeBadge, TextView variantsBadge,
            ProgressBar watchProgress) {
        this.root = root;
        this.metaText = metaText;
        this.placeholderLetter = placeholderLetter;
        this.posterFrame = posterFrame;
        this.posterImage = posterImage;
        this.ratingBadge = ratingBadge;
        this.titleText = titleText;
        this.typeBadge = typeBadge;
        this.variantsBadge = variantsBadge;
        this.watchProgress = watchProgress;
    }
}
