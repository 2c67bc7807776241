/*
 * Adapts an ActionMenu's items list to a list view: the count and each item come straight from
 * that list, and the item id is simply its position. Every row is a new ListMenuItemView holding a
 * TextView with the item's title.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.menu.ListMenuItemView;

/**
 * Shows the items of an ActionMenu, one ListMenuItemView row each.
 */
public final class MenuAdapter extends BaseAdapter {
    public final ActionMenu menu;

    public MenuAdapter(ActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public int getCount() {
        return this.menu.items.size();
    }

    @Override
    public MenuItemModel getItem(int position) {
        return this.menu.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds new row and text views; the row keeps its
        // item in itemData.
        ListMenuItemView row = new ListMenuItemView(parent.getContext());
        row.itemData = getItem(position);
        TextView title = new TextView(parent.getContext());
        title.setText(row.itemData.title);
        row.addView(title);
        return row;
    }
}
