/*
 * Passes each of the four ActionMode.Callback calls straight to the wrapped callback and returns
 * its answer unchanged, so the mode behaves exactly as the wrapped callback decides. The TextView
 * is kept alongside it.
 */
package unnamed;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Wraps a text view's action-mode callback on API 27 and lower; every call goes to the wrapped one.
 */
public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    public final ActionMode.Callback wrapped;
    public final TextView textView;

    public ActionModeCallbackWrapper(ActionMode.Callback wrapped, TextView textView) {
        this.wrapped = wrapped;
        this.textView = textView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // When the wrapped callback returns false, the platform does not start the action mode.
        return this.wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // True means the wrapped callback consumed the click.
        return this.wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.wrapped.onDestroyActionMode(mode);
    }
}
