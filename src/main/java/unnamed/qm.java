package unnamed;

/**
 * The saved-state providers by key, in the order registered: head a, tail b, size d.
 */
public final class qm {
    public nm a;
    public nm b;
    public int d;
}
