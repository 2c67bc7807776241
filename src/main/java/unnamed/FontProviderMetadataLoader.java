/*
 * Builds a font-provider request for the emoji font and, on load, runs the fetch as a task on the
 * executor. The task only checks the result's status code. Any status other than OK becomes a
 * RuntimeException, and that or any other throwable raised in the task is passed to the callback's
 * onFailed. A successful fetch is not reported from here.
 */
package unnamed;

import android.content.Context;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Fetches the emoji font from a system font provider on the executor (written under the
 * lock) and reports a failed fetch to the callback.
 */
public final class FontProviderMetadataLoader implements EmojiMetadataLoader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
    public final Context context;
    public final FontRequest request;

    public FontProviderMetadataLoader(Context context, String authority, String packageName) {
        this.context = context;
        this.request = new FontRequest(authority, packageName, "emojicompat-emoji-font");
    }

    @Override
    public void load(EmojiLoadCallback callback) {
        ThreadPoolExecutor executor;
        synchronized (this.lock) {
            // The field is only read under the lock, and the task is submitted after the lock is
            // released, so the executor must already be set before load is called.
            executor = this.executor;
        }
        executor.execute(() -> {
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(this.context, null, this.request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
