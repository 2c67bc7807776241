package unnamed;

import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.MainActivity;
import com.dorsavan.app.ui.RequestActivity;

/**
 * Item callback of the home-row adapters: kind 0 plays a continue-watching title on MainActivity,
 * kind 1 opens and kind 2 submits a request on RequestActivity.
 */
public final class AdapterCallbacks implements MovieListener {
    public final Object owner;
    public final int kind;

    public AdapterCallbacks(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void post(Object value) {
        if (kind == 0) {
            ((MainActivity) owner).playMovie((Movie) value);
        } else if (kind == 1) {
            ((RequestActivity) owner).openRequest((RequestItem) value);
        } else {
            ((RequestActivity) owner).submitRequest((RequestItem) value);
        }
    }
}
