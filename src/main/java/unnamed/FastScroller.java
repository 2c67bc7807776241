package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A list's fast scroller: the thumb and track drawables and the view redrawn when
 * they fade.
 */
public final class FastScroller {
    public Drawable thumbDrawable;
    public Drawable trackDrawable;
    public View view;
}
