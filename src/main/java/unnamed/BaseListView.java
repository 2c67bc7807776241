package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a drop-down or popup menu.
 */
public class BaseListView extends ListView {
    public BaseListView(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
    }
}
