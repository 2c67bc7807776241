package unnamed;

/**
 * Runs tasks one after another; scheduleNext lets the next task start once the current one is done.
 */
public interface SerialExecutor {
    void scheduleNext();
}
