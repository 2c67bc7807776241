/*
 * Holds one shared ScrollerSupport, picked once at class load: ModernScrollerCompat from API level
 * UPSIDE_DOWN_CAKE, otherwise LegacyScrollerCompat.
 */
package unnamed;

public abstract class PlatformCompat {
    public static final ScrollerSupport scroller;

    public PlatformCompat() {
    }

    public PlatformCompat(int i) {
    }

    static {
        Integer num = android.os.Build.VERSION.SDK_INT;
        scroller = (num == null || num.intValue() >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? new ModernScrollerCompat() : new LegacyScrollerCompat();
    }
}
