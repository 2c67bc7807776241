package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

/**
 * A frame-by-frame driver for smooth scrolls and flings. Each run() turns the scroller's new
 * position into a delta and applies it to the RecyclerView.
 */
public final class ViewFlinger implements Runnable {
    public int lastFlingX;
    public int lastFlingY;
    public Interpolator mInterpolator = RecyclerView.F0;
    public final RecyclerView mRecyclerView;
    public OverScroller mScroller;
    public boolean mEatRunOnAnimationRequest;
    public boolean mReSchedulePostAnimationCallback;

    public ViewFlinger(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mScroller = new OverScroller(recyclerView.getContext(), this.mInterpolator);
    }

    public void smoothScrollBy(int i, int i2, int duration, Interpolator interpolator) {
        int iMin = duration;
        RecyclerView recyclerView = this.mRecyclerView;
        // A duration of Integer.MIN_VALUE means none was given, and one is derived from the
        // distance.
        if (iMin == Integer.MIN_VALUE) {
            // no duration given: derive one from the distance along the dominant axis
            int absDx = Math.abs(i);
            int absDy = Math.abs(i2);
            boolean horizontal = absDx > absDy;
            // A dx of 540 on a 1080-wide view gives (0.5 + 1) × 300 = 450 ms, capped at 2000 ms. A
            // zero-sized view gives an infinite ratio and so 2000 ms, but a zero distance over a
            // zero size gives NaN and a duration of 0.
            iMin = Math.min((int) (((float) (horizontal ? absDx : absDy)
                    / (horizontal ? recyclerView.getWidth() : recyclerView.getHeight()) + 1.0f) * 300.0f), 2000);
        }
        if (interpolator == null) {
            interpolator = RecyclerView.F0;
        }
        // OverScroller takes its interpolator only at construction, so a different interpolator
        // needs a new scroller.
        if (this.mInterpolator != interpolator) {
            this.mInterpolator = interpolator;
            this.mScroller = new OverScroller(recyclerView.getContext(), interpolator);
        }
        // The scroll starts at 0,0 and run() applies deltas against the last position, so the last
        // position must be reset here.
        this.lastFlingX = 0;
        this.lastFlingY = 0;
        recyclerView.setScrollState(2);
        this.mScroller.startScroll(0, 0, i, i2, iMin);
        postIfNeeded();
    }

    public void fling(int velocityX, int velocityY) {
        RecyclerView recyclerView = this.mRecyclerView;
        recyclerView.setScrollState(2);
        this.lastFlingY = 0;
        this.lastFlingX = 0;
        Interpolator interpolator = this.mInterpolator;
        ScrollInterpolator interpolator2 = RecyclerView.F0;
        // A fling always uses the default interpolator, switching back if an earlier smooth scroll
        // replaced it.
        if (interpolator != interpolator2) {
            this.mInterpolator = interpolator2;
            this.mScroller = new OverScroller(recyclerView.getContext(), interpolator2);
        }
        this.mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postIfNeeded();
    }

    public void postIfNeeded() {
        // While run() is mid-step, this only sets a flag, and run() reposts once at its end. This
        // avoids stacking several posts in one frame.
        if (this.mEatRunOnAnimationRequest) {
            this.mReSchedulePostAnimationCallback = true;
            return;
        }
        RecyclerView recyclerView = this.mRecyclerView;
        // Removing before posting keeps at most one pending callback.
        recyclerView.removeCallbacks(this);
        WeakHashMap weakHashMap = ViewSupport.weakViewMap;
        recyclerView.postOnAnimation(this);
    }

    @Override
    public void run() {
        RecyclerView recyclerView = this.mRecyclerView;
        int[] iArr = recyclerView.p0;
        if (recyclerView.m == null) {
            recyclerView.removeCallbacks(this);
            this.mScroller.abortAnimation();
            return;
        }
        // These flags bracket the step so that any postIfNeeded call made during it is deferred to
        // the end.
        this.mReSchedulePostAnimationCallback = false;
        this.mEatRunOnAnimationRequest = true;
        recyclerView.m();
        OverScroller overScroller = this.mScroller;
        if (overScroller.computeScrollOffset()) {
            int currX = overScroller.getCurrX();
            int currY = overScroller.getCurrY();
            // The scroller reports an absolute position, so only the change since the previous
            // frame is scrolled.
            int i = currX - this.lastFlingX;
            int i2 = currY - this.lastFlingY;
            this.lastFlingX = currX;
            this.lastFlingY = currY;
            int iL = RecyclerView.l(i, recyclerView.F, recyclerView.H, recyclerView.getWidth());
            int iL2 = RecyclerView.l(i2, recyclerView.G, recyclerView.I, recyclerView.getHeight());
            int[] iArr2 = recyclerView.p0;
            iArr2[0] = 0;
            iArr2[1] = 0;
            if (recyclerView.r(iL, iL2, 1, iArr2, null)) {
                iL -= iArr[0];
                iL2 -= iArr[1];
            }
            if (recyclerView.getOverScrollMode() != 2) {
                recyclerView.k(iL, iL2);
            }
            int consumedX;
            int consumedY;
            if (recyclerView.l != null) {
                iArr[0] = 0;
                iArr[1] = 0;
                recyclerView.a0(iL, iL2, iArr);
                consumedX = iArr[0];
                consumedY = iArr[1];
                iL -= consumedX;
                iL2 -= consumedY;
                PositionScroller smoothScroller = recyclerView.m.e;
                if (smoothScroller != null && !smoothScroller.pendingStart && smoothScroller.running) {
                    int iB = recyclerView.d0.b();
                    if (iB == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= iB) {
                        smoothScroller.targetPosition = iB - 1;
                        smoothScroller.onScrollStep(consumedX, consumedY);
                    } else {
                        smoothScroller.onScrollStep(consumedX, consumedY);
                    }
                }
            } else {
                consumedX = 0;
                consumedY = 0;
            }
            if (!recyclerView.o.isEmpty()) {
                recyclerView.invalidate();
            }
            int[] iArr3 = recyclerView.p0;
            iArr3[0] = 0;
            iArr3[1] = 0;
            recyclerView.s(consumedX, consumedY, iL, iL2, null, 1, iArr3);
            int unconsumedX = iL - iArr[0];
            int unconsumedY = iL2 - iArr[1];
            if (consumedX != 0 || consumedY != 0) {
                recyclerView.t(consumedX, consumedY);
            }
            if (!RecyclerView.c(recyclerView)) {
                recyclerView.invalidate();
            }
            boolean reachedFinalX = overScroller.getCurrX() == overScroller.getFinalX();
            boolean reachedFinalY = overScroller.getCurrY() == overScroller.getFinalY();
            // The scroll goes on while the scroller is unfinished and some axis not yet at its
            // final position was fully consumed. Leftover distance on an axis stops that axis.
            boolean stillScrolling = !overScroller.isFinished()
                    && (!reachedFinalX && unconsumedX == 0 || !reachedFinalY && unconsumedY == 0);
            PositionScroller smoothScroller2 = recyclerView.m.e;
            if (smoothScroller2 != null && smoothScroller2.pendingStart || stillScrolling) {
                postIfNeeded();
                FlingStepListener stepListener = recyclerView.b0;
                if (stepListener != null) {
                    stepListener.onFlingStep(recyclerView, consumedX, consumedY);
                }
            } else {
                if (recyclerView.getOverScrollMode() != 2) {
                    int iCurrVelocity = (int) overScroller.getCurrVelocity();
                    // The sign of the leftover picks the direction, and the same velocity
                    // magnitude serves both axes. For example, unconsumedX = -3 at velocity 1200
                    // gives -1200.
                    int i10 = unconsumedX < 0 ? -iCurrVelocity : unconsumedX > 0 ? iCurrVelocity : 0;
                    if (unconsumedY < 0) {
                        iCurrVelocity = -iCurrVelocity;
                    } else if (unconsumedY <= 0) {
                        iCurrVelocity = 0;
                    }
                    if (i10 < 0) {
                        recyclerView.v();
                        if (recyclerView.F.isFinished()) {
                            recyclerView.F.onAbsorb(-i10);
                        }
                    } else if (i10 > 0) {
                        recyclerView.w();
                        if (recyclerView.H.isFinished()) {
                            recyclerView.H.onAbsorb(i10);
                        }
                    }
                    if (iCurrVelocity < 0) {
                        recyclerView.x();
                        if (recyclerView.G.isFinished()) {
                            recyclerView.G.onAbsorb(-iCurrVelocity);
                        }
                    } else if (iCurrVelocity > 0) {
                        recyclerView.u();
                        if (recyclerView.I.isFinished()) {
                            recyclerView.I.onAbsorb(iCurrVelocity);
                        }
                    }
                    if (i10 != 0 || iCurrVelocity != 0) {
                        recyclerView.postInvalidateOnAnimation();
                    }
                }
                if (RecyclerView.D0) {
                    PositionRegistry positionRegistry = recyclerView.c0;
                    int[] iArr6 = positionRegistry.positions;
                    if (iArr6 != null) {
                        Arrays.fill(iArr6, -1);
                    }
                    positionRegistry.count = 0;
                }
            }
            // The velocity is reported only on API 35 and above.
            if (Build.VERSION.SDK_INT >= 35) {
                recyclerView.setFrameContentVelocity(Math.abs(overScroller.getCurrVelocity()));
            }
        }
        PositionScroller smoothScroller3 = recyclerView.m.e;
        if (smoothScroller3 != null && smoothScroller3.pendingStart) {
            smoothScroller3.onScrollStep(0, 0);
        }
        this.mEatRunOnAnimationRequest = false;
        // A repost requested during the step is done here instead of idling. Otherwise the scroll
        // state returns to 0.
        if (this.mReSchedulePostAnimationCallback) {
            recyclerView.removeCallbacks(this);
            WeakHashMap weakHashMap = ViewSupport.weakViewMap;
            recyclerView.postOnAnimation(this);
            return;
        }
        recyclerView.setScrollState(0);
        recyclerView.h0(1);
    }
}
