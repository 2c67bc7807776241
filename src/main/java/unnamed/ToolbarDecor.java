package unnamed;

import android.app.ActionBar;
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
     * Only the options that changed are applied: DISPLAY_HOME_AS_UP is navigation,
     * DISPLAY_USE_LOGO and DISPLAY_SHOW_HOME are logo, DISPLAY_SHOW_TITLE is title and subtitle,
     * and DISPLAY_SHOW_CUSTOM is the custom view. Adding DISPLAY_HOME_AS_UP to DISPLAY_SHOW_TITLE
     * touches only navigation.
     */
    public final void setDisplayOptions(int newOpts) {
        Toolbar toolbar = this.mToolbar;
        int changed = this.mDisplayOpts ^ newOpts;
        this.mDisplayOpts = newOpts;
        if (changed != 0) {
            if ((changed & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                if ((newOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    updateNavigationDescription();
                }
                // mDisplayOpts already equals newOpts here, so this checks the new state.
                if ((this.mDisplayOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    Drawable navIcon = this.mNavIcon;
                    if (navIcon == null) {
                        navIcon = this.mDefaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(navIcon);
                } else {
                    toolbar.setNavigationIcon(null);
                }
            }
            if ((changed & (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO)) != 0) {
                updateLogo();
            }
            if ((changed & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                if ((newOpts & ActionBar.DISPLAY_SHOW_TITLE) != 0) {
                    toolbar.setTitle(this.mTitle);
                    toolbar.setSubtitle(this.mSubtitle);
                } else {
                    toolbar.setTitle(null);
                    toolbar.setSubtitle(null);
                }
            }
            View view = this.mCustomView;
            // The custom view is added or removed only when DISPLAY_SHOW_CUSTOM changes and a view
            // is set. Setting the view later does not attach it here.
            if ((changed & ActionBar.DISPLAY_SHOW_CUSTOM) == 0 || view == null) {
                return;
            }
            if ((newOpts & ActionBar.DISPLAY_SHOW_CUSTOM) != 0) {
                toolbar.addView(view);
            } else {
                toolbar.removeView(view);
            }
        }
    }

    public final void updateNavigationDescription() {
        if ((this.mDisplayOpts & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            // An empty custom description falls back to the default resource id.
            if (TextUtils.isEmpty(this.mNavigationDescription)) {
                this.mToolbar.setNavigationContentDescription(this.mDefaultNavigationDescription);
            } else {
                this.mToolbar.setNavigationContentDescription(this.mNavigationDescription);
            }
        }
    }

    public final void updateLogo() {
        Drawable logo;
        // Without DISPLAY_SHOW_HOME there is no logo at all. DISPLAY_USE_LOGO prefers mLogo and
        // falls back to mIcon when it is null; otherwise only mIcon is used.
        if ((this.mDisplayOpts & ActionBar.DISPLAY_SHOW_HOME) == 0) {
            logo = null;
        } else if ((this.mDisplayOpts & ActionBar.DISPLAY_USE_LOGO) != 0) {
            logo = this.mLogo != null ? this.mLogo : this.mIcon;
        } else {
            logo = this.mIcon;
        }
        this.mToolbar.setLogo(logo);
    }
}
