package unnamed;

import android.widget.PopupWindow;

/**
 * The overflow popup of an action bar.
 */
public final class OverflowMenuPresenter {
    public PopupWindow popup;

    /** Dismisses the popup if it is showing. */
    public boolean hideOverflowMenu() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
            return true;
        }
        return false;
    }
}
