package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A list's fast scroller: the thumb (c) and track (d) drawables and the view (s) redrawn when
 * they fade.
 */
public final class kb {
    public Drawable c;
    public Drawable d;
    public View s;
}
