package androidx.core.view;

/**
 * Stand-in for androidx's ViewCompat, not the real library: only the nested-scroll input type
 * the app's ViewFlinger passes.
 */
public class ViewCompat {
    /** A nested scroll driven by something other than touch, such as a fling. */
    public static final int TYPE_NON_TOUCH = 1;
}
