package unnamed;

/**
 * Told when the pointer enters or leaves a menu item.
 */
public interface HoverListener {
    void onItemHoverEnter(ActionMenu menu, MenuItemModel item);

    void onItemHoverExit(ActionMenu menu, MenuItemModel item);
}
