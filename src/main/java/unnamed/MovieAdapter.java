/*
 * Shows a list of movies as poster cards in a scrolling list. setMovies replaces the adapter's own
 * list and signals a full refresh. onCreateViewHolder inflates each card, checks that every child
 * view it needs exists, and optionally shrinks the card to a fixed compact size. onBindViewHolder
 * then fills the card's title, meta line, badges, poster and placeholder letter from the Movie at
 * that position, and attaches a click handler.
 */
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
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class MovieAdapter extends RecyclerAdapterBase {
    public final MovieListener listener;
    /**
     * Backing list read by getItemCount and onBindViewHolder; setMovies clears and refills it.
     */
    public final ArrayList movies;
    /**
     * Fixed at construction; when true, onCreateViewHolder gives every card a fixed width and
     * poster height.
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
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
        Movie movie = (Movie) this.movies.get(position);
        MovieAdapter adapter = movieViewHolder.adapter;
        MovieItemBinding binding = movieViewHolder.binding;
        TextView titleText = binding.titleText;
        TextView placeholderLetter = binding.placeholderLetter;
        TextView variantsBadge = binding.variantsBadge;
        TextView ratingBadge = binding.ratingBadge;
        View watchProgress = binding.watchProgress;
        titleText.setText(movie.getTitle());
        TextView metaText = binding.metaText;
        String metaLine = movie.metaLine();
        // Without a meta line, show the file size in GB instead
        if (StringsKt.isBlank(metaLine)) {
            // A size of zero or less leaves the meta text empty.
            long size = movie.getSize();
            if (size <= 0L) {
                metaLine = "";
            } else {
                // Bytes are divided by 1024 three times, so 1610612736 bytes shows as "1.5 GB".
                metaLine = String.format("%.1f GB", size / 1024.0 / 1024.0 / 1024.0);
            }
        }
        metaText.setText(metaLine);
        binding.typeBadge.setText(movie.displayType());
        Double rating = movie.getRating();
        // The badge is hidden for a null rating and also for a rating of zero or less, even though
        // its text is still set below.
        ratingBadge.setVisibility(rating != null && movie.getRating().doubleValue() > 0.0 ? View.VISIBLE : View.GONE);
        Number ratingValue = movie.getRating();
        String ratingLabel;
        if (ratingValue != null) {
            // A rating of 8.0 gives the label "★ 8.0"; a null rating leaves the badge text empty.
            ratingLabel = String.format("\u2605 %.1f", ratingValue.doubleValue());
        } else {
            ratingLabel = null;
        }
        ratingBadge.setText(ratingLabel == null ? "" : ratingLabel);
        // The variants badge is shown only for items that are not series-like and have more than
        // one variant, so a count of 3 reads "3 QUALITY".
        boolean showVariants = !movie.isSeriesLike() && movie.getVariantCount() > 1;
        variantsBadge.setVisibility(showVariants ? View.VISIBLE : View.GONE);
        variantsBadge.setText(showVariants ? movie.getVariantCount() + " QUALITY" : "");
        // The first character of the trimmed title, upper-cased, so "  matrix" gives "M"; a blank
        // title gives an empty letter.
        String letter = StringsKt.take(StringsKt.trim(movie.getTitle()).toString(), 1).toUpperCase(Locale.ROOT);
        placeholderLetter.setText(letter);
        PosterLoader.load(binding.posterImage, movie.getPosterUrl(), movie.getTitle(), 8.0f);
        String posterUrl = movie.getPosterUrl();
        // The letter is shown only when the poster URL is null or blank.
        placeholderLetter.setVisibility(posterUrl != null && !StringsKt.isBlank(posterUrl) ? View.GONE : View.VISIBLE);
        // The progress bar is hidden on every bind, so a recycled card never keeps a stale visible
        // bar.
        watchProgress.setVisibility(View.GONE);
        // A new listener is built on each bind, so a recycled card always acts on the movie now
        // bound to it.
        binding.root.setOnClickListener(new ItemClickListener(adapter, 3, movie));
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie, parent, false);
        // viewId always holds the ID being looked up, so the exception names the first view that is
        // missing.
        int viewId = R.id.metaText;
        TextView metaText = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.metaText);
        if (metaText != null) {
            viewId = R.id.placeholderLetter;
            TextView placeholderLetter = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.placeholderLetter);
            if (placeholderLetter != null) {
                viewId = R.id.posterFrame;
                FrameLayout posterFrame = (FrameLayout) TypefaceCompatBase.findChildViewById(itemView, R.id.posterFrame);
                if (posterFrame != null) {
                    viewId = R.id.posterImage;
                    ImageView posterImage = (ImageView) TypefaceCompatBase.findChildViewById(itemView, R.id.posterImage);
                    if (posterImage != null) {
                        viewId = R.id.ratingBadge;
                        TextView ratingBadge = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.ratingBadge);
                        if (ratingBadge != null) {
                            viewId = R.id.titleText;
                            TextView titleText = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.titleText);
                            if (titleText != null) {
                                viewId = R.id.typeBadge;
                                TextView typeBadge = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.typeBadge);
                                if (typeBadge != null) {
                                    viewId = R.id.variantsBadge;
                                    TextView variantsBadge = (TextView) TypefaceCompatBase.findChildViewById(itemView, R.id.variantsBadge);
                                    if (variantsBadge != null) {
                                        viewId = R.id.watchProgress;
                                        ProgressBar watchProgress = (ProgressBar) TypefaceCompatBase.findChildViewById(itemView, R.id.watchProgress);
                                        if (watchProgress != null) {
                                            // The inflated root itself is cast to LinearLayout, so
                                            // the layout's top element must be one.
                                            LinearLayout root = (LinearLayout) itemView;
                                            MovieItemBinding movieItemBinding = new MovieItemBinding(root, metaText, placeholderLetter, posterFrame, posterImage, ratingBadge, titleText, typeBadge, variantsBadge, watchProgress);
                                            if (this.compactLayout) {
                                                float density = parent.getResources().getDisplayMetrics().density;
                                                // Sizes are in dp scaled by screen density; at
                                                // density 2.0 the card is 264 px wide with an 8 px
                                                // end margin.
                                                ViewGroup.MarginLayoutParams sizedLayoutParams = new ViewGroup.MarginLayoutParams((int) (132.0f * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                sizedLayoutParams.setMarginEnd((int) (density * 4.0f));
                                                root.setLayoutParams(sizedLayoutParams);
                                                // At density 2.0 the poster frame becomes 376 px
                                                // tall.
                                                posterFrame.getLayoutParams().height = (int) (density * 188.0f);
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
        // Reached as soon as any required child lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
    }

    public final void setMovies(List list) {
        // Throws on a null list before clear runs, so the current items stay in place.
        list.getClass();
        this.movies.clear();
        this.movies.addAll(list);
        // Signals that every item changed, so all visible cards are rebound.
        dataObservable.notifyChanged();
    }
}
