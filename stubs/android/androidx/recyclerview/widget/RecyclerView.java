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
    /** The list is not scrolling. */
    public static final int SCROLL_STATE_IDLE = 0;
    /** The list is settling to a final position without outside control. */
    public static final int SCROLL_STATE_SETTLING = 2;
    /** The default scroll interpolator. */
    public static final ScrollInterpolator sQuinticInterpolator = new ScrollInterpolator();
    /** Prefetch is off in this stand-in. */
    public static boolean ALLOW_THREAD_GAP_WORK = false;

    /** The layout manager: holds the running scroll-to-position, never one here. */
    public static final class LayoutManager {
        public PositionScroller mSmoothScroller;
    }

    /** The scroll state: the item count. */
    public final class State {
        public int getItemCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }
    }

    public final int[] mReusableIntPair = new int[2];
    public LayoutManager mLayout = new LayoutManager();
    public RecyclerAdapterBase mAdapter;
    public final State mState = new State();
    public final ArrayList mItemDecorations = new ArrayList();
    public PositionRegistry mPrefetchRegistry;
    public FlingStepListener mGapWorker;
    public EdgeEffect mLeftGlow;
    public EdgeEffect mTopGlow;
    public EdgeEffect mRightGlow;
    public EdgeEffect mBottomGlow;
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
        if (mAdapter != null) {
            mAdapter.dataObservable.unregisterObserver(observer);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.dataObservable.registerObserver(observer);
        }
        rebuild();
    }

    public RecyclerAdapterBase getAdapter() {
        return mAdapter;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; mAdapter != null && i < mAdapter.getItemCount(); i++) {
            ViewHolderBase holder = mAdapter.onCreateViewHolder(this);
            mAdapter.onBindViewHolder(holder, i);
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
    public static int consumeFlingInStretch(int delta, EdgeEffect start, EdgeEffect end, int size) {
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

    public static boolean awakenScrollBars(RecyclerView view) {
        return view.awakenScrollBars();
    }

    /** Pending adapter updates: none, they are applied at once. */
    public void consumePendingUpdateOperations() {
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offset, int type) {
        return dispatchNestedPreScroll(dx, dy, consumed, offset);
    }

    /** Releases stretched glows on the edges being moved away from. */
    public void considerReleasingGlowsOnScroll(int dx, int dy) {
        if (mLeftGlow != null && dx > 0) mLeftGlow.onRelease();
        if (mRightGlow != null && dx < 0) mRightGlow.onRelease();
        if (mTopGlow != null && dy > 0) mTopGlow.onRelease();
        if (mBottomGlow != null && dy < 0) mBottomGlow.onRelease();
    }

    /** Scrolls by up to dx/dy inside the content and stores what was done in consumed. */
    public void scrollStep(int dx, int dy, int[] consumed) {
        int count = getChildCount();
        int maxX = count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getRight() + getPaddingRight() - getWidth());
        int maxY = count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getBottom() + getPaddingBottom() - getHeight());
        consumed[0] = Math.max(0, Math.min(maxX, getScrollX() + dx)) - getScrollX();
        consumed[1] = Math.max(0, Math.min(maxY, getScrollY() + dy)) - getScrollY();
        scrollBy(consumed[0], consumed[1]);
    }

    public void dispatchNestedScroll(int consumedX, int consumedY, int unconsumedX, int unconsumedY, int[] offset, int type, int[] consumed) {
        dispatchNestedScroll(consumedX, consumedY, unconsumedX, unconsumedY, offset);
    }

    /** Reports a scroll step: this stand-in has no scroll listeners. */
    public void dispatchOnScrolled(int dx, int dy) {
    }

    public void ensureLeftGlow() {
        if (mLeftGlow == null) mLeftGlow = new EdgeEffect(getContext());
    }

    public void ensureRightGlow() {
        if (mRightGlow == null) mRightGlow = new EdgeEffect(getContext());
    }

    public void ensureTopGlow() {
        if (mTopGlow == null) mTopGlow = new EdgeEffect(getContext());
    }

    public void ensureBottomGlow() {
        if (mBottomGlow == null) mBottomGlow = new EdgeEffect(getContext());
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void stopNestedScroll(int type) {
        stopNestedScroll();
    }
}
