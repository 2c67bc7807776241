/*
 * Holds the views of one request row as the caller passes them in, with no lookup or null check of
 * its own.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one request row (item_request_suggestion).
 */
public final class ItemRequestSuggestionBinding {
    public final LinearLayout root;
    public final Button requestActionButton;
    public final TextView requestMeta;
    public final TextView requestNote;
    public final TextView requestOverview;
    public final ImageView requestPoster;
    public final TextView requestTitle;

    /**
     * After root the parameters are alphabetical, and requestMeta, requestNote, requestOverview
     * and requestTitle are all TextView, so an argument mix-up among them compiles but fills the
     * wrong text field.
     */
    public ItemRequestSuggestionBinding(LinearLayout root, Button requestActionButton, TextView requestMeta, TextView requestNote, TextView requestOverview, ImageView requestPoster, TextView requestTitle) {
        this.root = root;
        this.requestActionButton = requestActionButton;
        this.requestMeta = requestMeta;
        this.requestNote = requestNote;
        this.requestOverview = requestOverview;
        this.requestPoster = requestPoster;
        this.requestTitle = requestTitle;
    }
}
