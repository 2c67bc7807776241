/*
 * Adapts animator lifecycle events to one of two targets chosen by the constructor. For an
 * ActionBarOverlayLayout it resets the layout's current top-animator reference and fling flag when
 * the animation ends or is cancelled. For an AnimatorCallback it forwards start, end and cancel.
 * The kind field, fixed at construction, decides which branch each callback takes and how target
 * is cast.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the behaviour: 0 from the overlay-layout constructor, 1 from the callback
     * constructor. Every callback switches on it and casts target to match.
     */
    public final int kind;

    /**
     * Holds either the ActionBarOverlayLayout or the AnimatorCallback, depending on kind.
     */
    public final Object target;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                // Cancel and end both clear the layout's top animator and fling flag, so a
                // cancelled animation leaves the same state as a finished one.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            default:
                ((AnimatorCallback) this.target).onAnimationCancel();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            default:
                ((AnimatorCallback) this.target).onAnimationEnd();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Only the callback variant reacts to start; the layout variant keeps the adapter's empty
        // default.
        switch (this.kind) {
            case 1:
                ((AnimatorCallback) this.target).onAnimationStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    public ActionBarAnimatorListener(ActionBarOverlayLayout actionBarOverlayLayout) {
        this.kind = 0;
        this.target = actionBarOverlayLayout;
    }

    public ActionBarAnimatorListener(AnimatorCallback callback, View view) {
        this.kind = 1;
        this.target = callback;
    }
}
