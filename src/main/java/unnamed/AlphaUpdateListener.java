/*
 * Fades the host's thumb and track together: each frame's animated float is scaled by 255 and
 * truncated, so 0.5 gives alpha 127, then the view is redrawn.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final FastScroller host;

	public AlphaUpdateListener(FastScroller host) {
		this.host = host;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
		this.host.thumbDrawable.setAlpha(alpha);
		this.host.trackDrawable.setAlpha(alpha);
		this.host.view.invalidate();
	}
}
