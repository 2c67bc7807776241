package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

/**
 * Menu list that reports hover enter and exit per item and maps horizontal arrow keys to opening
 * and closing submenus.
 */
public final class HoverListView extends BaseListView {
  public HoverListener mHoverListener;
  public MenuItemModel selectedItem;
  public final int expandKeyCode;
  public final int collapseKeyCode;

  public HoverListView(Context context, boolean hijackFocus) {
    super(context, hijackFocus);
    // Layout direction 1 is right-to-left. There the left arrow (21) expands and the right arrow
    // (22) collapses; otherwise the two are swapped.
    if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
      this.expandKeyCode = 21;
      this.collapseKeyCode = 22;
      return;
    }
    this.expandKeyCode = 22;
    this.collapseKeyCode = 21;
  }

  @Override // android.view.View
  public final boolean onHoverEvent(MotionEvent ev) {
    MenuAdapter menuAdapter;
    int headersCount;
    MenuItemModel item;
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
      int pointToPosition;
      int i;
      // Action 10 is hover exit, which always clears the hovered item. Positions are shifted past
      // headers, and points on headers, footers or empty space map to no item.
      if (action != 10 && (pointToPosition = pointToPosition((int) ev.getX(), (int) ev.getY())) != -1 && (i = pointToPosition - headersCount) >= 0 && i < menuAdapter.getCount()) {
        item = menuAdapter.getItem(i);
      } else {
        item = null;
      }
      MenuItemModel menuItemModel = this.selectedItem;
      // Listeners hear only about changes: exit for the old item first, then enter for the new
      // one.
      if (menuItemModel != item) {
        ActionMenu actionMenu = menuAdapter.menu;
        if (menuItemModel != null) {
          this.mHoverListener.onItemHoverExit(actionMenu, menuItemModel);
        }
        this.selectedItem = item;
        if (item != null) {
          this.mHoverListener.onItemHoverEnter(actionMenu, item);
        }
      }
    }
    // The event always reaches the superclass, whether or not a listener is set.
    return super.onHoverEvent(ev);
  }

  @Override // android.widget.AbsListView, android.view.View
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    MenuAdapter menuAdapter;
    // Every selected row view is assumed to be a ListMenuItemView; any other view makes this cast
    // throw.
    ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
    if (listMenuItemView != null && keyCode == this.expandKeyCode) {
      if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
        performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
      }
      // The expand key is consumed even when the item is disabled or has no submenu.
      return true;
    } else if (listMenuItemView != null && keyCode == this.collapseKeyCode) {
      // Collapse clears the selection before closing the adapter's menu, and the key is consumed.
      setSelection(-1);
      ListAdapter adapter = getAdapter();
      if (adapter instanceof HeaderViewListAdapter) {
        menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
      } else {
        menuAdapter = (MenuAdapter) adapter;
      }
      menuAdapter.menu.close(false);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void setHoverListener(HoverListener hoverListener) {
    this.mHoverListener = hoverListener;
  }
}
