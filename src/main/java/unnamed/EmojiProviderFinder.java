package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

/**
 * Finds the emoji font provider of this device.
 */
public final class EmojiProviderFinder {
    /** The config of the first system-installed emoji font provider, or null when there is none. */
    public static EmojiProviderConfig find(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new EmojiProviderConfig(new FontProviderMetadataLoader(context, provider.authority, provider.packageName));
            }
        }
        return null;
    }
}
