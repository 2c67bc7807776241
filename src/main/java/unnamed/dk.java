package unnamed;

import com.dorsavan.app.R;

/**
 * The attributes a compound button reads: android:button, buttonCompat, buttonTint,
 * buttonTintMode.
 */
public final class dk {
    public static final int[] m = R.styleable.CompoundButtonAttrs;
}
