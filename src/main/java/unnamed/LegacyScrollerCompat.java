package unnamed;

/**
 * Scroll support below API 34.
 */
public final class LegacyScrollerCompat extends ScrollerSupport {
}
