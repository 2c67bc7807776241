/*
 * Applies image attributes from XML and tint state to an ImageView. loadFromAttributes reads the
 * source drawable, tint list and tint mode when the view is inflated, and applyTint applies the
 * stored tint state to the view's current drawable using the view's drawable state.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {

    public int level = 0;

    public final ImageView view;

    public TintState tintInfo;

    /**
     * Mutates the drawable before tinting so the tint does not spread to other users of the same
     * drawable resource; nothing is applied when the drawable or tint state is null.
     */
    public void applyTint() {
        Drawable drawable = this.view.getDrawable();
        if (drawable != null) {
            drawable.mutate();
        }
        if (drawable != null && this.tintInfo != null) {
            TintApplier.apply(drawable, this.tintInfo, this.view.getDrawableState());
        }
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = this.view.getContext();
        int[] attrs = ImageViewAttrs.ATTRS;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0);
        // Saves the attribute data so layout inspection tools can find it; this does not change
        // how the view looks.
        this.view.saveAttributeDataForStyleable(this.view.getContext(), attrs, attributeSet, typedArray, defStyleAttr, 0);
        try {
            Drawable drawable = this.view.getDrawable();
            // The source attribute at index 1 is used only when the view has no drawable yet; -1
            // means the attribute is not set.
            if (drawable == null) {
                int resourceId = typedArray.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = this.view.getContext().getDrawable(resourceId);
                    if (drawable != null) {
                        this.view.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                drawable.mutate();
            }
            // Tint list (index 2) and tint mode (index 3) are set only when present, so unset
            // attributes leave the view's current values in place.
            if (typedArray.hasValue(2)) {
                this.view.setImageTintList(typedArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                this.view.setImageTintMode(
                        TintUtils.parseTintMode(typedArray.getInt(3, -1),
                                null));
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even when loading a drawable
            // throws.
            typedArray.recycle();
        }
    }

    public ImageViewHelper(ImageView imageView) {
        this.view = imageView;
    }
}
