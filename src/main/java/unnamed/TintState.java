package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A tint list and tint mode to apply to a drawable.
 */
public final class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
}
