package unnamed;

/**
 * The platform-level scroll support chosen by PlatformCompat.
 */
public abstract class ScrollerSupport {
}
