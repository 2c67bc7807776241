package unnamed;

/**
 * Scroll support for API 34 and above.
 */
public final class ModernScrollerCompat extends ScrollerSupport {
}
