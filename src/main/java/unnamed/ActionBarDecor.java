package unnamed;

/**
 * Marks the decor of a toolbar used as an action bar.
 */
public interface ActionBarDecor {
}
