package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.EdgeEffect;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.FlingStepListener;
import unnamed.PositionRegistry;
import unnamed.PositionScroller;
import unnamed.RecyclerAdapterBase;
import unnamed.ScrollInterpolator;
import unnamed.ViewFlinger;
import unnamed.ViewHolderBase;

/**
 * Stand-in for androidx's RecyclerView, not the real library. A LinearLayout (orientation from
 * XML) with one child view per adapter item, rebuilt whenever the adapter's dataObservable
 * notifies; no recycling. smoothScrollBy and fling hand on to the app's ViewFlinger, which scrolls
 * this view within its content through the members below (named as the flinger calls them).
 */
public class RecyclerView extends LinearLayout {
    /** The default scroll interpolator. */
    public static final ScrollInterpolator F0 = new ScrollInterpolator();
    /** Prefetch is off in this stand-in. */
    public static boolean D0 = false;

    /** The layout manager: holds the running scroll-to-position, never one here. */
    public static final class LayoutManager {
        public PositionScroller e;
    }

    /** The scroll state: the item count. */
    public final class State {
        public int b() {
            return l == null ? 0 : l.getItemCount();
        }
    }

    public final int[] p0 = new int[2];
    public LayoutManager m = new LayoutManager();
    public RecyclerAdapterBase l;
    public final State d0 = new State();
    public final ArrayList o = new ArrayList();
    public PositionRegistry c0;
    public FlingStepListener b0;
    public EdgeEffect F;
    public EdgeEffect G;
    public EdgeEffect H;
    public EdgeEffect I;
    public int scrollState;
    public final ViewFlinger flinger = new ViewFlinger(this);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerAdapterBase adapter) {
        if (l != null) {
            l.dataObservable.unregisterObserver(observer);
        }
        l = adapter;
        if (adapter != null) {
            adapter.dataObservable.registerObserver(observer);
        }
        rebuild();
    }

    public RecyclerAdapterBase getAdapter() {
        return l;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; l != null && i < l.getItemCount(); i++) {
            ViewHolderBase holder = l.onCreateViewHolder(this);
            l.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void smoothScrollBy(int dx, int dy) {
        flinger.smoothScrollBy(dx, dy, Integer.MIN_VALUE, null);
    }

    public void fling(int velocityX, int velocityY) {
        flinger.fling(velocityX, velocityY);
    }

    /** The part of a fling delta left after easing a stretched edge glow back. */
    public static int l(int delta, EdgeEffect start, EdgeEffect end, int size) {
        EdgeEffect edge = delta > 0 ? start : end;
        if (delta == 0 || edge == null || edge.getDistance() == 0f || size == 0) {
            return delta;
        }
        int sign = delta > 0 ? -1 : 1;
        int used = -sign * Math.round(size / 4f * edge.onPullDistance(sign * delta * 4f / size, 0.5f));
        if (used != delta) {
            edge.finish();
        }
        return delta - used;
    }

    public static boolean c(RecyclerView view) {
        return view.awakenScrollBars();
    }

    /** Pending adapter updates: none, they are applied at once. */
    public void m() {
    }

    public boolean r(int dx, int dy, int type, int[] consumed, int[] offset) {
        return dispatchNestedPreScroll(dx, dy, consumed, offset);
    }

    /** Releases stretched glows on the edges being moved away from. */
    public void k(int dx, int dy) {
        if (F != null && dx > 0) F.onRelease();
        if (H != null && dx < 0) H.onRelease();
        if (G != null && dy > 0) G.onRelease();
        if (I != null && dy < 0) I.onRelease();
    }

    /** Scrolls by up to dx/dy inside the content and stores what was done in consumed. */
    public void a0(int dx, int dy, int[] consumed) {
        int count = getChildCount();
        int maxX = count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() + getPaddingRight() - getWidth());
        int maxY = count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getBottom() + getPaddingBottom() - getHeight());
        consumed[0] = Math.max(0, Math.min(maxX, getScrollX() + dx)) - getScrollX();
        consumed[1] = Math.max(0, Math.min(maxY, getScrollY() + dy)) - getScrollY();
        scrollBy(consumed[0], consumed[1]);
    }

    public void s(int consumedX, int consumedY, int unconsumedX, int unconsumedY, int[] offset, int type, int[] consumed) {
        dispatchNestedScroll(consumedX, consumedY, unconsumedX, unconsumedY, offset);
    }

    /** Reports a scroll step: this stand-in has no scroll listeners. */
    public void t(int dx, int dy) {
    }

    public void v() {
        if (F == null) F = new EdgeEffect(getContext());
    }

    public void w() {
        if (H == null) H = new EdgeEffect(getContext());
    }

    public void x() {
        if (G == null) G = new EdgeEffect(getContext());
    }

    public void u() {
        if (I == null) I = new EdgeEffect(getContext());
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void h0(int type) {
        stopNestedScroll();
    }
}
