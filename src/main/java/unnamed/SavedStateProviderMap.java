package unnamed;

/**
 * The saved-state providers by key, in the order registered: head, tail and size.
 */
public final class SavedStateProviderMap {
    public SavedStateProviderEntry head;
    public SavedStateProviderEntry tail;
    public int size;
}
