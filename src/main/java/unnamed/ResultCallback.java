/*
 * Single-method callback that receives an ActionMenu item through onResult.
 */
package unnamed;

public interface ResultCallback {
    public abstract void onResult(ActionMenu item);
}
