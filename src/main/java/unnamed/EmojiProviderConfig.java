package unnamed;

/**
 * The emoji font-provider config: its metadata loader.
 */
public final class EmojiProviderConfig {
    public final EmojiMetadataLoader loader;

    public EmojiProviderConfig(EmojiMetadataLoader loader) {
        this.loader = loader;
    }
}
