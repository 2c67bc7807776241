package unnamed;

/**
 * The home screen's tabs: the home rows, the film list and the series list.
 */
public enum NavTab {
    HOME,
    MOVIES,
    TV
}
