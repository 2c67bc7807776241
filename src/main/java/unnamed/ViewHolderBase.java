package unnamed;

import android.view.View;

/**
 * Holds the view of one list row.
 */
public class ViewHolderBase {
    public final View itemView;

    public ViewHolderBase(View itemView) {
        this.itemView = itemView;
    }
}
