/*
 * Holds one continue-watching item's binding and the adapter that owns it, handing the binding's
 * root view to ViewHolderBase as the item view.
 */
package unnamed;

/**
 * Holder of one continue-watching row item.
 */
public final class ContinueWatchingHolder extends ViewHolderBase {
    public final HomeRowAdapter adapter;
    public final ItemContinueWatchingBinding binding;

    public ContinueWatchingHolder(HomeRowAdapter adapter, ItemContinueWatchingBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
