package unnamed;

import android.view.View;

/**
 * A request row's button: kind 0 opens an available title (adapter.actions), kind 1 requests it
 * (adapter.secondaryCallback).
 */
public final class RequestClickListener implements View.OnClickListener {
    public final HomeRowAdapter adapter;
    public final RequestItem item;
    public final int kind;

    public RequestClickListener(HomeRowAdapter adapter, RequestItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            adapter.actions.post(item);
        } else {
            adapter.secondaryCallback.post(item);
        }
    }
}
