package unnamed;

/**
 * The hook called for the topmost unhandled-key listener. It is given no view, event or
 * listener, so there is nothing to dispatch.
 */
public final class KeyListenerDispatch {
    public static void dispatch() {
    }
}
