package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view bookkeeping shared by the view helpers.
 */
public final class ViewSupport {
    public static final WeakHashMap weakViewMap = new WeakHashMap();
}
