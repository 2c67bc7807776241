package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OverflowMenuPresenter;

/**
 * Stand-in for appcompat's ActionBarContextView, not the real library: the bar shown during an
 * action mode. A LinearLayout with a title and a subtitle line and an optional custom view; the
 * close button is never set here.
 */
public class ActionBarContextView extends LinearLayout {
    public View mClose;
    public OverflowMenuPresenter mActionMenuPresenter;
    public boolean mTitleOptional;
    private final TextView title;
    private final TextView subtitle;
    private View customView;

    public ActionBarContextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        addView(title);
        addView(subtitle);
    }

    /** Removes the mode's views. */
    public void killMode() {
        removeAllViews();
        customView = null;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
    }

    public void setCustomView(View view) {
        if (customView != null) {
            removeView(customView);
        }
        customView = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setTitleOptional(boolean titleOptional) {
        mTitleOptional = titleOptional;
    }
}
