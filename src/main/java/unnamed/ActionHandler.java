package unnamed;

import android.view.MenuItem;

/**
 * Handles a click on an action mode's item.
 */
public interface ActionHandler {
    boolean onActionItemClicked(ActionModeBase mode, MenuItem item);
}
