package unnamed;

/**
 * Runs tasks one after another; release lets the next task start once the current one is done.
 */
public interface SafeRunner {
    void release();
}
