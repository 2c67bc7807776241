package unnamed;

import com.dorsavan.app.R;

/**
 * The attributes a compound button reads: android:button, buttonCompat, buttonTint,
 * buttonTintMode.
 */
public final class CompoundButtonAttrs {
    public static final int[] ATTRS = R.styleable.CompoundButtonAttrs;
}
