package unnamed;

import android.content.Context;

/**
 * The emoji loader's config: b holds the app Context.
 */
public final class g0 {
    public final Object b;

    public g0(Context context) {
        this.b = context;
    }
}
