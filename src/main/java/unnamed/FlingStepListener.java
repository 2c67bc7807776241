package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told after each fling frame that is not the last.
 */
public interface FlingStepListener {
    void onFlingStep(RecyclerView recyclerView, int dx, int dy);
}
