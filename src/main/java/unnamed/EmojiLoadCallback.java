package unnamed;

/**
 * Told when loading the emoji font metadata fails.
 */
public abstract class EmojiLoadCallback {
    public abstract void onFailed(Throwable t);
}
