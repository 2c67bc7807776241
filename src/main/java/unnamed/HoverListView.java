/*
 * List view of menu items that reports hover changes and handles the arrow keys that open and
 * close submenus. onHoverEvent maps the pointer to a MenuItemModel, unwrapping a
 * HeaderViewListAdapter when there is one, and tells the HoverListener when the hovered item
 * changes. onKeyDown uses the two key codes the constructor picks from the layout direction. The
 * expand key clicks an enabled item that has a submenu. The collapse key clears the selection and
 * closes the menu. The adapter must be a MenuAdapter, either directly or wrapped.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverListView extends BaseListView {
  public HoverListener mHoverListener;
  /**
   * Last item reported through onItemHoverEnter. It is compared by reference to detect a change.
   */
  public MenuItemModel hoveredItem;
  public final int expandKeyCode;
  public final int collapseKeyCode;

  public HoverListView(Context context, boolean hijackFocus) {
    super(context, hijackFocus);
    // In a right-to-left layout the left arrow expands and the right arrow collapses; otherwise
    // the two are swapped.
    if (View.LAYOUT_DIRECTION_RTL == context.getResources().getConfiguration().getLayoutDirection()) {
      this.expandKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
      this.collapseKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
      return;
    }
    this.expandKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
    this.collapseKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
  }

  @Override // android.view.View
  public final boolean onHoverEvent(MotionEvent ev) {
    MenuAdapter menuAdapter;
    int headersCount;
    MenuItemModel item;
    // With no listener set, hover is not tracked and hoveredItem stays unchanged.
    if (this.mHoverListener != null) {
      ListAdapter adapter = getAdapter();
      int action = ev.getAction();
      if (adapter instanceof HeaderViewListAdapter) {
        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) adapter;
        headersCount = headerViewListAdapter.getHeadersCount();
        menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
      } else {
        menuAdapter = (MenuAdapter) adapter;
        headersCount = 0;
      }
      int position;
      int itemPosition;
      // Hover exit always clears the hovered item. Positions are shifted past headers, and points
      // on headers, footers or empty space map to no item.
      if (action != MotionEvent.ACTION_HOVER_EXIT && (position = pointToPosition((int) ev.getX(), (int) ev.getY())) != INVALID_POSITION && (itemPosition = position - headersCount) >= 0 && itemPosition < menuAdapter.getCount()) {
        item = menuAdapter.getItem(itemPosition);
      } else {
        item = null;
      }
      MenuItemModel oldItem = this.hoveredItem;
      // The exit for the old item is sent before the enter for the new one, and only on a change,
      // so moving within one row sends nothing.
      if (oldItem != item) {
        ActionMenu actionMenu = menuAdapter.menu;
        if (oldItem != null) {
          this.mHoverListener.onItemHoverExit(actionMenu, oldItem);
        }
        this.hoveredItem = item;
        if (item != null) {
          this.mHoverListener.onItemHoverEnter(actionMenu, item);
        }
      }
    }
    return super.onHoverEvent(ev);
  }

  @Override // android.widget.AbsListView, android.view.View
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    MenuAdapter menuAdapter;
    // The selected row is cast to ListMenuItemView, so every row view must be of that type.
    ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
    if (listMenuItemView != null && keyCode == this.expandKeyCode) {
      if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
        performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
      }
      // The expand key is consumed even when the item is disabled or has no submenu.
      return true;
    } else if (listMenuItemView != null && keyCode == this.collapseKeyCode) {
      // The collapse key clears the selection, closes the adapter's menu with false and is always
      // consumed while a row is selected.
      setSelection(INVALID_POSITION);
      ListAdapter adapter = getAdapter();
      if (adapter instanceof HeaderViewListAdapter) {
        menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
      } else {
        menuAdapter = (MenuAdapter) adapter;
      }
      menuAdapter.menu.close(false);
      return true;
    } else {
      // Other keys, and any key pressed with no selected row, go to the default list handling.
      return super.onKeyDown(keyCode, event);
    }
  }

  public void setHoverListener(HoverListener hoverListener) {
    this.mHoverListener = hoverListener;
  }
}
