package unnamed;

/**
 * One entry of qm: key a, provider b, next c, previous d.
 */
public final class nm {
    public final String a;
    public final Object b;
    public nm c;
    public nm d;

    public nm(String key, vm provider) {
        this.a = key;
        this.b = provider;
    }
}
