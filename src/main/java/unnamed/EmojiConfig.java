package unnamed;

import android.content.Context;

/**
 * The emoji loader's config: the app Context.
 */
public final class EmojiConfig {
    public final Context context;

    public EmojiConfig(Context context) {
        this.context = context;
    }
}
