package unnamed;

/**
 * Holder of one request row of a HomeRowAdapter.
 */
public final class RequestSuggestionHolder extends ViewHolderBase {
    public final HomeRowAdapter adapter;
    public final ItemRequestSuggestionBinding binding;

    public RequestSuggestionHolder(HomeRowAdapter adapter, ItemRequestSuggestionBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
