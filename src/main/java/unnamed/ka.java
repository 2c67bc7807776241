package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards a load failure to the ready callback, then shuts the loader's pool down.
 */
public final class ka extends ne {
    public final ne readyCallback;
    public final ThreadPoolExecutor executor;

    public ka(ne readyCallback, ThreadPoolExecutor executor) {
        this.readyCallback = readyCallback;
        this.executor = executor;
    }

    @Override
    public void E(Throwable t) {
        this.readyCallback.E(t);
        this.executor.shutdown();
    }
}
