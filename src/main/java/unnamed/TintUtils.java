/*
 * Maps an integer attribute value to a PorterDuff mode, with no state of its own.
 */
package unnamed;

import android.graphics.PorterDuff;

/**
 * Reads the tintMode attribute.
 */
public final class TintUtils {
    /** The enum values of tintMode; any other value gives defaultMode. */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // Only six values are mapped: 14 returns MULTIPLY, for example, while 0 or 4 fall through
        // to defaultMode, which is null if the caller passed null.
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
