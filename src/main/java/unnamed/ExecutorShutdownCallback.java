package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards a load failure to the ready callback, then shuts the loader's pool down.
 */
public final class ExecutorShutdownCallback extends EmojiLoadCallback {
    public final EmojiLoadCallback readyCallback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(EmojiLoadCallback readyCallback, ThreadPoolExecutor executor) {
        this.readyCallback = readyCallback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable t) {
        this.readyCallback.onFailed(t);
        this.executor.shutdown();
    }
}
