package unnamed;

/**
 * One item of an ActionMenu, with the sub-menu it opens, if any.
 */
public final class MenuItemModel {
    public final CharSequence title;
    public ActionMenu subMenu;

    public MenuItemModel(CharSequence title) {
        this.title = title;
    }

    public boolean hasSubMenu() {
        return this.subMenu != null;
    }
}
