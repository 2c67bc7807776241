package androidx.appcompat.view.menu;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.MenuItemModel;

/**
 * Stand-in for appcompat's ListMenuItemView, not the real library: one menu row, a LinearLayout
 * that knows the item it shows.
 */
public class ListMenuItemView extends LinearLayout {
    public MenuItemModel itemData;

    public ListMenuItemView(Context context) {
        super(context);
    }

    public MenuItemModel getItemData() {
        return itemData;
    }
}
