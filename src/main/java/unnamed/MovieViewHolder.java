/*
 * Pairs one MovieItemBinding with its MovieAdapter and hands the binding's root to ViewHolderBase
 * as the item view.
 */
package unnamed;

/**
 * Holder of one movie card.
 */
public final class MovieViewHolder extends ViewHolderBase {
    public final MovieAdapter adapter;
    public final MovieItemBinding binding;

    public MovieViewHolder(MovieAdapter adapter, MovieItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
