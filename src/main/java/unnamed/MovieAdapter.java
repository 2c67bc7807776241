package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.text.StringsKt;

/**
 * Adapter for movie cards, backed by its own list that setMovies replaces wholesale.
 */
public final class MovieAdapter extends RecyclerAdapterBase {
    public final MovieListener listener;
    /**
     * Holds Movie items; onBindViewHolder casts each element to Movie.
     */
    public final ArrayList movies;
    /**
     * When true, each card gets a fixed width and poster height.
     */
    public final boolean compactLayout;

    public MovieAdapter(MovieListener movieListener, boolean compactLayout) {
        this.listener = movieListener;
        this.compactLayout = compactLayout;
        this.movies = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.movies.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolderBase;
        Movie movie = (Movie) this.movies.get(i);
        MovieAdapter adapter = movieViewHolder.adapter;
        MovieItemBinding binding = movieViewHolder.binding;
        TextView titleText = binding.titleText;
        TextView placeholderLetter = binding.placeholderLetter;
        TextView variantsBadge = binding.variantsBadge;
        TextView ratingBadge = binding.ratingBadge;
        View watchProgress = (ProgressBar) binding.watchProgress;
        titleText.setText(movie.getTitle());
        TextView metaText = binding.metaText;
        String metaLine = movie.metaLine();
        // Without a meta line, show the file size in GB instead
        if (StringsKt.isBlank(metaLine)) {
            long size = movie.getSize();
            // A size of zero or below leaves the meta text empty rather than showing "0.0 GB".
            if (size <= 0L) {
                metaLine = "";
            } else {
                // For example, 1610612736 bytes gives "1.5 GB"; the format uses the default
                // locale, so the decimal separator may vary.
                metaLine = String.format("%.1f GB",
                        Arrays.copyOf(new Object[]{Double.valueOf(size / 1024.0 / 1024.0 / 1024.0)}, 1));
            }
        }
        metaText.setText(metaLine);
        ((TextView) binding.typeBadge).setText(movie.displayType());
        Double rating = movie.getRating();
        ratingBadge.setVisibility(rating != null && movie.getRating().doubleValue() > 0.0 ? View.VISIBLE : View.GONE);
        Number ratingValue = movie.getRating();
        String ratingLabel;
        if (ratingValue != null) {
            ratingLabel = String.format("\u2605 %.1f",
                    Arrays.copyOf(new Object[]{Double.valueOf(ratingValue.doubleValue())}, 1));
        } else {
            ratingLabel = null;
        }
        ratingBadge.setText(ratingLabel == null ? "" : ratingLabel);
        // Series-like items never show the badge; a film with 3 variants shows "3 QUALITY".
        boolean showVariants = !movie.isSeriesLike() && movie.getVariantCount() > 1;
        variantsBadge.setVisibility(showVariants ? View.VISIBLE : View.GONE);
        variantsBadge.setText(showVariants ? movie.getVariantCount() + " QUALITY" : "");
        // Locale.ROOT keeps the uppercase letter independent of the device language.
        String letter = StringsKt.take(StringsKt.trim(movie.getTitle()).toString(), 1).toUpperCase(Locale.ROOT);
        placeholderLetter.setText(letter);
        ExecutorService executor = PosterLoader.executor;
        PosterLoader.load((ImageView) binding.posterImage, movie.getPosterUrl(), movie.getTitle(), 8.0f);
        String posterUrl = movie.getPosterUrl();
        // The letter is shown only when there is no usable poster URL.
        placeholderLetter.setVisibility(posterUrl != null && !StringsKt.isBlank(posterUrl) ? View.GONE : View.VISIBLE);
        // This adapter always hides watch progress.
        watchProgress.setVisibility(View.GONE);
        ((LinearLayout) binding.root).setOnClickListener(new ItemClickListener(adapter, 3, movie));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie, viewGroup, false);
        // i always holds the ID being looked up, so the exception names the first view that is
        // missing.
        int i = R.id.metaText;
        TextView textView = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.metaText);
        if (textView != null) {
            i = R.id.placeholderLetter;
            TextView textView2 = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.placeholderLetter);
            if (textView2 != null) {
                i = R.id.posterFrame;
                FrameLayout frameLayout = (FrameLayout) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.posterFrame);
                if (frameLayout != null) {
                    i = R.id.posterImage;
                    ImageView imageView = (ImageView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.posterImage);
                    if (imageView != null) {
                        i = R.id.ratingBadge;
                        TextView textView3 = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.ratingBadge);
                        if (textView3 != null) {
                            i = R.id.titleText;
                            TextView textView4 = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.titleText);
                            if (textView4 != null) {
                                i = R.id.typeBadge;
                                TextView textView5 = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.typeBadge);
                                if (textView5 != null) {
                                    i = R.id.variantsBadge;
                                    TextView textView6 = (TextView) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.variantsBadge);
                                    if (textView6 != null) {
                                        i = R.id.watchProgress;
                                        ProgressBar progressBar = (ProgressBar) ViewAndHistoryHelpers.findChildViewById(viewInflate, R.id.watchProgress);
                                        if (progressBar != null) {
                                            LinearLayout linearLayout = (LinearLayout) viewInflate;
                                            MovieItemBinding movieItemBinding = new MovieItemBinding(linearLayout, textView, textView2, frameLayout, imageView, textView3, textView4, textView5, textView6, progressBar);
                                            // Compact cards are 132dp wide with wrap-content
                                            // height, a 4dp end margin and a 188dp poster; at
                                            // density 2.0 that is 264px, 8px and 376px, truncated
                                            // to int.
                                            if (this.compactLayout) {
                                                float f = viewGroup.getResources().getDisplayMetrics().density;
                                                ViewGroup.MarginLayoutParams sizedLayoutParams = new ViewGroup.MarginLayoutParams((int) (132.0f * f), -2);
                                                sizedLayoutParams.setMarginEnd((int) (f * 4.0f));
                                                linearLayout.setLayoutParams(sizedLayoutParams);
                                                frameLayout.getLayoutParams().height = (int) (f * 188.0f);
                                            }
                                            return new MovieViewHolder(this, movieItemBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    public final void setMovies(List list) {
        // Throws on a null list before clearing, so the current items stay unchanged.
        list.getClass();
        // Elements are copied in, so later changes to the caller's list do not reach the adapter.
        this.movies.clear();
        this.movies.addAll(list);
        // Signals a full data change, so every visible card is rebound.
        dataObservable.notifyChanged();
    }
}
