package unnamed;

import android.content.DialogInterface;

/**
 * What an AlertBuilder shows: text, an optional single-choice list and how it may be dismissed.
 */
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener onClickListener;
    public int checkedItem = -1;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
