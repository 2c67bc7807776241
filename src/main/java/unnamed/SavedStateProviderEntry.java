package unnamed;

/**
 * One entry of SavedStateProviderMap: its key, provider, next and previous entry.
 */
public final class SavedStateProviderEntry {
    public final String key;
    public final SavedStateProvider provider;
    public SavedStateProviderEntry next;
    public SavedStateProviderEntry previous;

    public SavedStateProviderEntry(String key, SavedStateProvider provider) {
        this.key = key;
        this.provider = provider;
    }
}
