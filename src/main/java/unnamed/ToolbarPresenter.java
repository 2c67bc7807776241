package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * Owns the action bar's context view and the action mode shown in it.
 */
public class ToolbarPresenter {
    public Context context;
    public ActionBarOverlayLayout actionBar;
    public ActionBarContextView actionBarView;
    public ToolbarActionMode activeMode;
    /** When set, a finishing mode's destroy call is handed over in pendingMode/pendingCallback. */
    public boolean pendingFinish;
    public ToolbarActionMode pendingMode;
    public ActionCallback pendingCallback;
    public boolean hideOnScroll;

    public void setActionModeVisible(boolean visible) {
        this.actionBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
