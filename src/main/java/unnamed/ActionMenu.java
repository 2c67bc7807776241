package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The items of an action mode or popup menu, and the callback told when an item is picked or the
 * menu closes.
 */
public final class ActionMenu {
    public final Context context;
    public final ArrayList<MenuItemModel> items = new ArrayList<>();
    /** The default show-as-action of the items. */
    public int defaultShowAsAction;
    public ActionModeProvider callback;
    /** Item-change notices are held while this is set. */
    public boolean dispatchPaused;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void close(boolean closeAll) {
        if (this.callback != null) {
            this.callback.onMenuClosed(this);
        }
    }

    public void stopDispatchingItemsChanged() {
        this.dispatchPaused = true;
    }

    public void startDispatchingItemsChanged() {
        this.dispatchPaused = false;
    }
}
