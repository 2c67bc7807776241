package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dorsavan.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList unhandledListeners = new ArrayList();
    public WeakHashMap listenerMap;
    public SparseArray sparseTags;
    public WeakReference weakRoot;

    /**
     * Only views present in listenerMap are searched. Children go from last to first, so the child
     * drawn on top is tried first.
     */
    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap weakHashMap = this.listenerMap;
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childCount = viewGroup.getChildCount() - 1; -1 < childCount; childCount--) {
                    View childAt = viewGroup.getChildAt(childCount);
                    View findUnhandledKeyTarget = findUnhandledKeyTarget(childAt);
                    if (findUnhandledKeyTarget != null) {
                        return findUnhandledKeyTarget;
                    }
                }
            }
            // Only the most recently added listener on the view is used.
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0) {
                    // Fails on a null topmost listener before dispatching
                    listeners.get(last).getClass();
                    KeyListenerDispatch.dispatch();
                }
            }
        }
        return null;
    }
}
