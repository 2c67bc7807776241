package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Fetches the emoji font from a system font provider on the executor f (written under the lock
 * d) and reports a failed fetch to the callback.
 */
public final class qb implements ha {
    public final Object d = new Object();
    public ThreadPoolExecutor f;
    public final Context context;
    public final FontRequest request;

    public qb(Context context, String authority, String packageName) {
        this.context = context;
        this.request = new FontRequest(authority, packageName, "emojicompat-emoji-font");
    }

    @Override
    public void d(ne callback) {
        ThreadPoolExecutor executor;
        synchronized (this.d) {
            executor = this.f;
        }
        executor.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
            } catch (Throwable t) {
                callback.E(t);
            }
        });
    }
}
