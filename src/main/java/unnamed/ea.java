package unnamed;

/**
 * The emoji font-provider config: its metadata loader b.
 */
public final class ea {
    public final ha b;

    public ea(ha loader) {
        this.b = loader;
    }
}
