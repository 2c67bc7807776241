package unnamed;

/**
 * Told when loading the emoji font metadata fails.
 */
public abstract class ne {
    public abstract void E(Throwable t);
}
