package unnamed;

/**
 * A provider of saved state, registered by key.
 */
public interface SavedStateProvider {
}
