package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDecor implements ActionBarDecor {
    public View mCustomView;
    public android.widget.ListPopupWindow mDropdownPopupHelper;
    public int mDefaultNavigationDescription;
    public Drawable mDefaultNavigationIcon;
    public int mDisplayOpts;
    public Drawable mIcon;
    public Drawable mLogo;
    public boolean mMenuPrepared;
    public Drawable mNavIcon;
    public CharSequence mNavigationDescription;
    public CharSequence mSubtitle;
    public CharSequence mTitle;
    public Toolbar mToolbar;
    public boolean mVisibilitySet;
    public Window.Callback mWindowCallback;

    /**
     * Only the bits that changed are applied: 4 is navigation, 1 and 2 are logo, 8 is title and
     * subtitle, and 16 is the custom view. Going from 8 to 12 touches only navigation.
     */
    public final void setDisplayOptions(int i) {
        Toolbar toolbar = this.mToolbar;
        int i2 = this.mDisplayOpts ^ i;
        this.mDisplayOpts = i;
        if (i2 != 0) {
            if ((i2 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationDescription();
                }
                // mDisplayOpts already equals i here, so this checks the new state.
                if ((this.mDisplayOpts & 4) != 0) {
                    Drawable drawable = this.mNavIcon;
                    if (drawable == null) {
                        drawable = this.mDefaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                } else {
                    toolbar.setNavigationIcon((Drawable) null);
                }
            }
            if ((i2 & 3) != 0) {
                updateLogo();
            }
            if ((i2 & 8) != 0) {
                if ((i & 8) != 0) {
                    toolbar.setTitle(this.mTitle);
                    toolbar.setSubtitle(this.mSubtitle);
                } else {
                    toolbar.setTitle((CharSequence) null);
                    toolbar.setSubtitle((CharSequence) null);
                }
            }
            View view = this.mCustomView;
            // The custom view is added or removed only when bit 16 changes and a view is set.
            // Setting the view later does not attach it here.
            if ((i2 & 16) == 0 || view == null) {
                return;
            }
            if ((i & 16) != 0) {
                toolbar.addView(view);
            } else {
                toolbar.removeView(view);
            }
        }
    }

    public final void updateNavigationDescription() {
        if ((this.mDisplayOpts & 4) != 0) {
            // An empty custom description falls back to the default resource id.
            if (TextUtils.isEmpty(this.mNavigationDescription)) {
                this.mToolbar.setNavigationContentDescription(this.mDefaultNavigationDescription);
            } else {
                this.mToolbar.setNavigationContentDescription(this.mNavigationDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable drawableSelectDrawable;
        int i = this.mDisplayOpts;
        // Without bit 2 there is no logo at all. Bit 1 prefers mLogo and falls back to mIcon when
        // it is null; otherwise only mIcon is used.
        if ((i & 2) == 0) {
            drawableSelectDrawable = null;
        } else if ((i & 1) != 0) {
            Drawable drawable = this.mLogo;
            drawableSelectDrawable = drawable != null ? drawable : this.mIcon;
        } else {
            drawableSelectDrawable = this.mIcon;
        }
        this.mToolbar.setLogo(drawableSelectDrawable);
    }
}
