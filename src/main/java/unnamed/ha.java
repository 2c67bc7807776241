package unnamed;

/**
 * Loads the emoji font metadata and reports to the callback.
 */
public interface ha {
    void d(ne callback);
}
