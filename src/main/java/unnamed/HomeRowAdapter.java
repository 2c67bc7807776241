package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * RecyclerView adapter for one home-screen row. The constructor overload fixes viewType, and
 * viewType decides which holder type is created and bound.
 */
public final class HomeRowAdapter extends RecyclerAdapterBase {
    // 0 = continue-watching rows, 1 = request suggestions
    public final int viewType;
    public final MovieListener actions;
    public final MovieListener progressStore;
    public final java.util.ArrayList items;

    /**
     * The overload is chosen by the static type of the second argument. An AdapterCallbacks value
     * builds a request-suggestion row (viewType 1).
     */
    public HomeRowAdapter(AdapterCallbacks actions, AdapterCallbacks progressStore) {
        super();
        this.viewType = 1;
        this.actions = actions;
        this.progressStore = progressStore;
        this.items = new java.util.ArrayList();
    }

    /**
     * Both row kinds are sized by the same backing list.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        // The cast and the item type depend on viewType matching the holder made in
        // onCreateViewHolder.
        switch (viewType) {
            case 0: {
                ContinueWatchingHolder p = (ContinueWatchingHolder) holder;
                Movie movie = (Movie) items.get(position);
                HomeRowAdapter adapter = p.adapter;
                movie.getClass();
                ItemContinueWatchingBinding binding = p.binding;
                ((TextView) binding.titleText).setText(movie.getTitle());
                ((TextView) binding.metaText).setText(movie.metaLine());
                TextView placeholder = (TextView) binding.placeholderLetter;
                // Takes the first character of the trimmed title. A blank title gives an empty
                // string, so the placeholder shows nothing.
                String firstLetter = StringsKt.take(StringsKt.trim(movie.getTitle()).toString(), 1);
                String upperLetter = firstLetter.toUpperCase(Locale.ROOT);
                upperLetter.getClass();
                placeholder.setText(upperLetter);
                String backdropUrl = movie.getBackdropUrl();
                // The letter placeholder only shows when there is no image to load
                int visibility = (backdropUrl == null || StringsKt.isBlank(backdropUrl)) ? (movie.getPosterUrl() == null || StringsKt.isBlank(movie.getPosterUrl())) ? 0 : 8 : 8;
                placeholder.setVisibility(visibility);
                ExecutorService executorService = PosterLoader.executor;
                ImageView backdropImage = (ImageView) binding.backdropImage;
                String backdropUrl2 = movie.getBackdropUrl();
                // The backdrop is preferred and the poster is used when the backdrop is null or blank.
                String imageUrl = backdropUrl2 == null || StringsKt.isBlank(backdropUrl2) ? movie.getPosterUrl() : backdropUrl2;
                String key = movie.getTitle();
                PosterLoader.load(backdropImage, imageUrl, key, 0.0f);
                // Progress is keyed by stableKey(). A movie with no stored entry shows 0.
                Float float1 = (Float) ((MainCallback) adapter.progressStore).get(movie.stableKey());
                float f2 = float1 != null ? float1.floatValue() : 0.0f;
                float f = f2;
                // Negative progress is floored at 0, then scaled to thousandths, so 0.42 becomes
                // 420.
                float adjustedProgress = RangesKt.coerceAtLeast(f, 0.0f);
                int progressValue = (int) (adjustedProgress * 1000.0f);
                ((ProgressBar) binding.watchProgress).setProgress(progressValue);
                ((LinearLayout) binding.root).setOnClickListener(new ItemClickListener(adapter, 0, movie));
                break;
            }
            default: {
                RequestSuggestionHolder requestHolder = (RequestSuggestionHolder) holder;
                RequestItem request = (RequestItem) items.get(position);
                HomeRowAdapter adapter = requestHolder.adapter;
                request.getClass();
                String note = request.note;
                int requestedCount = request.requestCount;
                String status = request.status;
                ItemRequestSuggestionBinding binding = requestHolder.binding;
                TextView title = binding.requestTitle;
                TextView noteText = binding.requestNote;
                Button actionButton = binding.requestActionButton;
                String title2 = request.title;
                title.setText(title2);
                // "tv" matches in any case. Every other media type is labelled FILM.
                String kind = request.mediaType.equalsIgnoreCase("tv") ? "SERIES" : "FILM";
                // The suffix is added only for a positive count, e.g. 3 gives " • 3 request".
                String countText = requestedCount > 0 ? " • " + requestedCount + " request" : "";
                TextView meta = binding.requestMeta;
                Integer year = request.year;
                // A null year is dropped before joining, e.g. 2021 and tv give "2021 • SERIES",
                // and no year gives just "SERIES".
                List parts = ArraysKt.filterNotNull(new String[]{year != null ? year.toString() : null, kind});
                String joined = CollectionsKt.joinToString(parts, " • ", "", "", -1, "...", null);
                meta.setText(joined + countText);
                TextView overview = binding.requestOverview;
                String overviewText = request.overview;
                // A blank overview falls back to fixed text, so the row never shows empty.
                String displayOverview = StringsKt.isBlank(overviewText) ? "Metadata TMDB tersedia tanpa sinopsis lokal." : overviewText;
                overview.setText(displayOverview);
                ExecutorService executorService = PosterLoader.executor;
                ImageView poster = binding.requestPoster;
                PosterLoader.load(poster, request.posterUrl, title2, 7.0f);
                // Hidden when blank. The text is still set so a recycled view never keeps an older
                // note.
                noteText.setVisibility(StringsKt.isBlank(note) ? 8 : 0);
                noteText.setText(note);
                // The order matters. Availability outranks a rejected status, and rejection
                // outranks the user's own request.
                if (request.available || status.equals("available")) {
                    actionButton.setEnabled(true);
                    actionButton.setText("✓ Tersedia • Buka di DorsaVan");
                    actionButton.setAlpha(1.0f);
                    // Codes 0 and 1 tell the listener whether to open the title or submit a
                    // request.
                    actionButton.setOnClickListener(new RequestClickListener(adapter, request, 0));
                } else if (status.equals("rejected")) {
                    actionButton.setEnabled(false);
                    actionButton.setText("Tidak dapat dipenuhi");
                    actionButton.setAlpha(0.55f);
                    // Every branch sets enabled, text, alpha and listener, so a recycled holder
                    // never keeps a previous row's action.
                    actionButton.setOnClickListener(null);
                } else if (request.requested) {
                    actionButton.setEnabled(false);
                    String buttonText = status.equals("processing") ? "Sedang diproses" : "✓ Sudah direquest";
                    actionButton.setText(buttonText);
                    actionButton.setAlpha(0.65f);
                    actionButton.setOnClickListener(null);
                } else {
                    actionButton.setEnabled(true);
                    String buttonText2 = requestedCount > 0 ? "+1 Request • " + requestedCount + " peminat" : "Request Film";
                    actionButton.setText(buttonText2);
                    actionButton.setAlpha(1.0f);
                    actionButton.setOnClickListener(new RequestClickListener(adapter, request, 1));
                }
                break;
            }
        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent) {
        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Inflated without attaching. The parent is passed only for layout params.
                View itemView = inflater.inflate(R.layout.item_continue_watching, parent, false);
                // id2 always holds the ID being looked up, so the exception below names the first
                // missing view.
                int id2 = R.id.backdropImage;
                ImageView backdropImageView = (ImageView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                if (backdropImageView != null) {
                    id2 = R.id.metaText;
                    TextView metaTextView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                    if (metaTextView != null) {
                        id2 = R.id.placeholderLetter;
                        TextView placeholderLetterView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                        if (placeholderLetterView != null) {
                            id2 = R.id.titleText;
                            TextView titleTextView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                            if (titleTextView != null) {
                                id2 = R.id.watchProgress;
                                ProgressBar watchProgressView = (ProgressBar) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                                if (watchProgressView != null) {
                                    // The layout root must be a LinearLayout or this cast throws.
                                    LinearLayout rootView = (LinearLayout) itemView;
                                    ItemContinueWatchingBinding binding = new ItemContinueWatchingBinding(rootView, backdropImageView, metaTextView, placeholderLetterView, titleTextView, watchProgressView);
                                    ContinueWatchingHolder viewHolder = new ContinueWatchingHolder(this, binding);
                                    return viewHolder;
                                }
                            }
                        }
                    }
                }
                // Reached only when a required child view is absent from the inflated layout.
                String missingName = itemView.getResources().getResourceName(id2);
                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View itemView = inflater.inflate(R.layout.item_request_suggestion, parent, false);
                int id2 = R.id.requestActionButton;
                Button requestActionButtonView = (Button) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                if (requestActionButtonView != null) {
                    id2 = R.id.requestMeta;
                    TextView requestMetaView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                    if (requestMetaView != null) {
                        id2 = R.id.requestNote;
                        TextView requestNoteView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                        if (requestNoteView != null) {
                            id2 = R.id.requestOverview;
                            TextView requestOverviewView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                            if (requestOverviewView != null) {
                                id2 = R.id.requestPoster;
                                ImageView requestPosterView = (ImageView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                                if (requestPosterView != null) {
                                    id2 = R.id.requestTitle;
                                    TextView requestTitleView = (TextView) ViewAndHistoryHelpers.findChildViewById(itemView, id2);
                                    if (requestTitleView != null) {
                                        LinearLayout rootView = (LinearLayout) itemView;
                                        ItemRequestSuggestionBinding binding = new ItemRequestSuggestionBinding(rootView, requestActionButtonView, requestMetaView, requestNoteView, requestOverviewView, requestPosterView, requestTitleView);
                                        RequestSuggestionHolder viewHolder = new RequestSuggestionHolder(this, binding);
                                        return viewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
                String missingName = itemView.getResources().getResourceName(id2);
                throw new NullPointerException("Missing required view with ID: ".concat(missingName));
            }
        }
    }

    /**
     * Replaces the whole list and refreshes every row. A null argument throws at getClass(). Later
     * changes to newItems do not affect this list.
     */
    public void submitList(List newItems) {
        newItems.getClass();
        items.clear();
        items.addAll(newItems);
        dataObservable.notifyChanged();
    }

    /**
     * With a MainCallback progress store the row shows continue-watching items (viewType 0).
     * Progress values are read from it during binding.
     */
    public HomeRowAdapter(AdapterCallbacks actions, MainCallback progressStore) {
        super();
        this.viewType = 0;
        this.actions = actions;
        this.progressStore = progressStore;
        this.items = new java.util.ArrayList();
    }
}
