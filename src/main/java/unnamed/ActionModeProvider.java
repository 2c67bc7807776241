package unnamed;

import android.view.MenuItem;

/**
 * Told when an item of an ActionMenu is picked or the menu closes.
 */
public interface ActionModeProvider {
    boolean onMenuItemSelected(ActionMenu menu, MenuItem item);

    void onMenuClosed(ActionMenu menu);
}
