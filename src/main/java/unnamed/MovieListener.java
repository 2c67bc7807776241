package unnamed;

/**
 * One-argument callback: an item click, a loading flag or a message, depending on the owner.
 */
public interface MovieListener {
    void post(Object value);
}
