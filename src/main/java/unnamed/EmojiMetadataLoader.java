package unnamed;

/**
 * Loads the emoji font metadata and reports to the callback.
 */
public interface EmojiMetadataLoader {
    void load(EmojiLoadCallback callback);
}
