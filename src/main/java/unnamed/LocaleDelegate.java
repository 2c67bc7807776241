package unnamed;

import android.content.Context;

/**
 * A locale delegate of one context.
 */
public final class LocaleDelegate extends AppLocalesState {
    public final Context context;

    public LocaleDelegate(Context context) {
        this.context = context;
    }
}
