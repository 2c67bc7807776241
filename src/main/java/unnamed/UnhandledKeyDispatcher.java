/*
 * Searches a view tree for unhandled-key listeners, descending only through views that are keys of
 * listenerMap. A null map or an unregistered view ends the search at that view. Children are
 * visited before their parent. A registered view that has a non-empty listener list under its tag
 * hands off to KeyListenerDispatch.
 */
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

    public final View findUnhandledKeyTarget(View view) {
        if (this.listenerMap != null && this.listenerMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Iterates from the last child, the one drawn on top, so the topmost subtree is
                // tried first.
                for (int i = viewGroup.getChildCount() - 1; -1 < i; i--) {
                    View target = findUnhandledKeyTarget(viewGroup.getChildAt(i));
                    if (target != null) {
                        return target;
                    }
                }
            }
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                // Only the last listener in the list is considered.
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
