/*
 * Tints one drawable from a TintState.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Applies a TintState to a drawable.
 */
public final class TintApplier {
    public static void apply(Drawable drawable, TintState tint, int[] drawableState) {
        // Mutating first keeps the tint off other drawables that share the same constant state. A
        // null tint mode leaves the current mode in place.
        Drawable mutated = drawable.mutate();
        mutated.setTintList(tint.tintList);
        if (tint.tintMode != null) {
            mutated.setTintMode(tint.tintMode);
        }
        if (mutated.isStateful()) {
            mutated.setState(drawableState);
        }
    }
}
