package unnamed;

import android.view.View;

/**
 * Click on one list item: kind 0 is a continue-watching row (HomeRowAdapter), kind 3 a movie card
 * (MovieAdapter). Either way the adapter's callback gets the item.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int kind;
    public final Object item;

    public ItemClickListener(Object adapter, int kind, Object item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((HomeRowAdapter) adapter).actions.post(item);
        } else {
            ((MovieAdapter) adapter).listener.post(item);
        }
    }
}
