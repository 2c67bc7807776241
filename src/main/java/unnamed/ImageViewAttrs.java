package unnamed;

import com.dorsavan.app.R;

/**
 * The attributes an image view reads: android:src, srcCompat, tint, tintMode.
 */
public final class ImageViewAttrs {
    public static final int[] ATTRS = R.styleable.ImageViewAttrs;
}
