package unnamed;

/**
 * Wraps the client's handler of an action mode.
 */
public abstract class ActionCallback {
    public ActionHandler listener;

    public abstract boolean onPrepareActionMode(ActionModeBase mode, ActionMenu menu);

    public abstract void onDestroyActionMode(ActionModeBase mode);
}
