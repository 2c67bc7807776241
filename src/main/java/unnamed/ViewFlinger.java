/*
 * Drives a RecyclerView scroll one animation frame at a time. smoothScrollBy and fling start the
 * OverScroller from (0, 0), then postIfNeeded queues run for the next frame. Each run turns the
 * scroller's new position into a delta since lastFlingX/lastFlingY. It offers that delta in turn
 * to the stretch edge effects, the nested-scroll parent, the layout's scrollStep and the parent
 * again, and reposts while motion remains. When motion stops, leftover velocity feeds the edge
 * glows and the scroll state returns to idle. The two boolean flags fold any repost requested
 * during a run into one post at its end.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class ViewFlinger implements Runnable {
    /**
     * Scroller coordinates already applied. Both reset to 0 whenever a new scroll starts, because
     * the scroller always starts there.
     */
    public int lastFlingX;
    public int lastFlingY;
    /**
     * A new OverScroller is built whenever a different interpolator is requested, and this field
     * records which one the current scroller uses.
     */
    public Interpolator mInterpolator = RecyclerView.sQuinticInterpolator;
    public final RecyclerView mRecyclerView;
    public OverScroller mScroller;
    /**
     * True while run is working. postIfNeeded then only sets mReSchedulePostAnimationCallback, and
     * run posts once at its end.
     */
    public boolean mEatRunOnAnimationRequest;
    public boolean mReSchedulePostAnimationCallback;

    public ViewFlinger(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mScroller = new OverScroller(recyclerView.getContext(), this.mInterpolator);
    }

    public void smoothScrollBy(int dx, int dy, int duration, Interpolator interpolator) {
        RecyclerView recyclerView = this.mRecyclerView;
        // Integer.MIN_VALUE means no duration was given. Example: dy 600 on a 1200-pixel-high view
        // gives (0.5 + 1) * 300 = 450 ms, and the 2000 ms cap is reached at about 5.7 view
        // lengths. A tie between axes uses the vertical one.
        if (duration == Integer.MIN_VALUE) {
            // no duration given: derive one from the distance along the dominant axis
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            boolean horizontal = absDx > absDy;
            duration = Math.min((int) (((float) (horizontal ? absDx : absDy)
                    / (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) + 1.0f) * 300.0f), 2000);
        }
        if (interpolator == null) {
            interpolator = RecyclerView.sQuinticInterpolator;
        }
        // Compared by reference; the same interpolator keeps the existing scroller.
        if (this.mInterpolator != interpolator) {
            this.mInterpolator = interpolator;
            this.mScroller = new OverScroller(recyclerView.getContext(), interpolator);
        }
        this.lastFlingX = 0;
        this.lastFlingY = 0;
        // SETTLING is set before the scroller starts; run sets IDLE once nothing keeps it going.
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        this.mScroller.startScroll(0, 0, dx, dy, duration);
        postIfNeeded();
    }

    public void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.mRecyclerView;
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        // Flings always use the quintic interpolator, so a scroller that smoothScrollBy rebuilt
        // with another one is replaced.
        if (this.mInterpolator != RecyclerView.sQuinticInterpolator) {
            this.mInterpolator = RecyclerView.sQuinticInterpolator;
            this.mScroller = new OverScroller(recyclerView.getContext(), RecyclerView.sQuinticInterpolator);
        }
        // The bounds are the full int range, so the scroller never stops at a limit; edges show up
        // instead as unconsumed distance in run.
        this.mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postIfNeeded();
    }

    public void postIfNeeded() {
        if (this.mEatRunOnAnimationRequest) {
            this.mReSchedulePostAnimationCallback = true;
            return;
        }
        RecyclerView recyclerView = this.mRecyclerView;
        // Removing first keeps at most one pending run of this Runnable.
        recyclerView.removeCallbacks(this);
        recyclerView.postOnAnimation(this);
    }

    @Override
    public void run() {
        RecyclerView recyclerView = this.mRecyclerView;
        int[] reusableIntPair = recyclerView.mReusableIntPair;
        // Without a layout manager, scrolling stops and the scroll state is left as it is.
        if (recyclerView.mLayout == null) {
            recyclerView.removeCallbacks(this);
            this.mScroller.abortAnimation();
            return;
        }
        this.mReSchedulePostAnimationCallback = false;
        // Set before any callbacks run, so postIfNeeded calls made during this step are deferred
        // instead of posting.
        this.mEatRunOnAnimationRequest = true;
        recyclerView.consumePendingUpdateOperations();
        OverScroller overScroller = this.mScroller;
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            // Example: lastFlingY 100 and currY 140 give deltaY 40 for this frame.
            int deltaX = currX - this.lastFlingX;
            int deltaY = currY - this.lastFlingY;
            this.lastFlingX = currX;
            this.lastFlingY = currY;
            // A stretched edge effect may absorb part of the delta first, and only the rest goes
            // on.
            int remainingX = RecyclerView.consumeFlingInStretch(deltaX, recyclerView.mLeftGlow, recyclerView.mRightGlow, recyclerView.getWidth());
            int remainingY = RecyclerView.consumeFlingInStretch(deltaY, recyclerView.mTopGlow, recyclerView.mBottomGlow, recyclerView.getHeight());
            reusableIntPair[0] = 0;
            reusableIntPair[1] = 0;
            // The pair is zeroed before each use because the same array carries results between
            // calls, and whatever the parent takes is subtracted.
            if (recyclerView.dispatchNestedPreScroll(remainingX, remainingY, reusableIntPair, null, ViewCompat.TYPE_NON_TOUCH)) {
                remainingX -= reusableIntPair[0];
                remainingY -= reusableIntPair[1];
            }
            if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                recyclerView.considerReleasingGlowsOnScroll(remainingX, remainingY);
            }
            int consumedX;
            int consumedY;
            if (recyclerView.mAdapter != null) {
                reusableIntPair[0] = 0;
                reusableIntPair[1] = 0;
                // scrollStep reports in the pair what the list actually moved; the remainder is
                // what it could not take.
                recyclerView.scrollStep(remainingX, remainingY, reusableIntPair);
                consumedX = reusableIntPair[0];
                consumedY = reusableIntPair[1];
                remainingX -= consumedX;
                remainingY -= consumedY;
                PositionScroller smoothScroller = recyclerView.mLayout.mSmoothScroller;
                if (smoothScroller != null && !smoothScroller.pendingStart && smoothScroller.running) {
                    // Example: a target of 12 with 10 items is moved to 9 before the step; with no
                    // items the smooth scroller is stopped.
                    int itemCount = recyclerView.mState.getItemCount();
                    if (itemCount == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= itemCount) {
                        smoothScroller.targetPosition = itemCount - 1;
                        smoothScroller.onScrollStep(consumedX, consumedY);
                    } else {
                        smoothScroller.onScrollStep(consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            if (!recyclerView.mItemDecorations.isEmpty()) {
                recyclerView.invalidate();
            }
            reusableIntPair[0] = 0;
            reusableIntPair[1] = 0;
            // The parent is offered what is left. Its share is removed to give unconsumedX/Y,
            // which are non-zero once an edge blocks movement.
            recyclerView.dispatchNestedScroll(consumedX, consumedY, remainingX, remainingY, null, ViewCompat.TYPE_NON_TOUCH, reusableIntPair);
            int unconsumedX = remainingX - reusableIntPair[0];
            int unconsumedY = remainingY - reusableIntPair[1];
            if (consumedX != 0 || consumedY != 0) {
                // Scroll listeners hear only about movement the list itself made.
                recyclerView.dispatchOnScrolled(consumedX, consumedY);
            }
            if (!RecyclerView.awakenScrollBars(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean reachedFinalX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean reachedFinalY = overScroller.getCurrY() == overScroller.getFinalY();
            // Keeps going while the scroller runs and at least one axis has not reached its end
            // with nothing left over; a leftover on an axis means an edge stopped it.
            boolean stillScrolling = !overScroller.isFinished()
                    && (!reachedFinalX && unconsumedX == 0 || !reachedFinalY && unconsumedY == 0);
            PositionScroller smoothScroller = recyclerView.mLayout.mSmoothScroller;
            // A smooth scroller waiting to start also keeps frames coming, and mGapWorker is told
            // about each step that continues.
            if (smoothScroller != null && smoothScroller.pendingStart || stillScrolling) {
                postIfNeeded();
                FlingStepListener stepListener = recyclerView.mGapWorker;
                if (stepListener != null) {
                    stepListener.onFlingStep(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != View.OVER_SCROLL_NEVER) {
                    int velocityY = (int) overScroller.getCurrVelocity();
                    // The sign of the leftover picks the direction, and the same velocity
                    // magnitude (held in velocityY at first) serves both axes. For example,
                    // unconsumedX = -3 at velocity 1200 gives -1200.
                    int velocityX = unconsumedX < 0 ? -velocityY : unconsumedX > 0 ? velocityY : 0;
                    // A positive leftover keeps the positive velocity, and zero clears the
                    // vertical part.
                    if (unconsumedY < 0) {
                        velocityY = -velocityY;
                    } else if (unconsumedY <= 0) {
                        velocityY = 0;
                    }
                    if (velocityX < 0) {
                        recyclerView.ensureLeftGlow();
                        // A glow that is still animating is not restarted.
                        if (recyclerView.mLeftGlow.isFinished()) {
                            recyclerView.mLeftGlow.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        recyclerView.ensureRightGlow();
                        if (recyclerView.mRightGlow.isFinished()) {
                            recyclerView.mRightGlow.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        recyclerView.ensureTopGlow();
                        if (recyclerView.mTopGlow.isFinished()) {
                            recyclerView.mTopGlow.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        recyclerView.ensureBottomGlow();
                        if (recyclerView.mBottomGlow.isFinished()) {
                            recyclerView.mBottomGlow.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                // When motion ends, the prefetch registry is emptied: every position is set to -1
                // and the count to 0.
                if (RecyclerView.ALLOW_THREAD_GAP_WORK) {
                    PositionRegistry positionRegistry = recyclerView.mPrefetchRegistry;
                    int[] prefetchPositions = positionRegistry.positions;
                    if (prefetchPositions != null) {
                        Arrays.fill(prefetchPositions, -1);
                    }
                    positionRegistry.count = 0;
                }
            }
            // From API level VANILLA_ICE_CREAM, the view reports its current scroll speed on each
            // frame the scroller computed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                recyclerView.setFrameContentVelocity(Math.abs(overScroller.getCurrVelocity()));
            }
        }
        PositionScroller smoothScroller = recyclerView.mLayout.mSmoothScroller;
        // A smooth scroller still pending start gets a zero step, even when the scroller produced
        // no movement.
        if (smoothScroller != null && smoothScroller.pendingStart) {
            smoothScroller.onScrollStep(0, 0);
        }
        this.mEatRunOnAnimationRequest = false;
        // A repost requested during the step is done here instead of idling. Otherwise the scroll
        // state returns to idle.
        if (this.mReSchedulePostAnimationCallback) {
            recyclerView.removeCallbacks(this);
            recyclerView.postOnAnimation(this);
            return;
        }
        // Reached only when no repost was requested: the list goes idle and non-touch nested
        // scrolling ends.
        recyclerView.setScrollState(RecyclerView.SCROLL_STATE_IDLE);
        recyclerView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }
}
