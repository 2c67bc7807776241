/*
 * Resolves the detail screen's views below root once, through MainBinding.require, so a missing id
 * throws a NullPointerException naming the resource when the binding is built. The typed fields
 * are cast on the spot, and a view of another class fails with ClassCastException. progressBar,
 * episodesHeader and relatedHeader stay plain View and accept any view class.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;

/**
 * The views of the detail screen (layout activity_movie_detail).
 */
public final class MovieDetailBinding {
    public final View root;
    public final ImageView backdropImage;
    public final TextView titleText;
    public final TextView metaText;
    public final TextView qualityText;
    public final TextView overviewText;
    public final TextView statusText;
    public final View progressBar;
    public final Button playButton;
    public final Button myListButton;
    public final View episodesHeader;
    public final LinearLayout episodesContainer;
    public final View relatedHeader;
    public final RecyclerView relatedList;

    public MovieDetailBinding(View root) {
        this.root = root;
        backdropImage = (ImageView) MainBinding.require(root, R.id.backdropImage);
        titleText = (TextView) MainBinding.require(root, R.id.titleText);
        metaText = (TextView) MainBinding.require(root, R.id.metaText);
        qualityText = (TextView) MainBinding.require(root, R.id.qualityText);
        overviewText = (TextView) MainBinding.require(root, R.id.overviewText);
        statusText = (TextView) MainBinding.require(root, R.id.statusText);
        // Held as a View, unlike MainBinding's ProgressBar, so only View methods are reachable
        // without a cast, and any view class under this id is accepted.
        progressBar = MainBinding.require(root, R.id.progressBar);
        playButton = (Button) MainBinding.require(root, R.id.playButton);
        myListButton = (Button) MainBinding.require(root, R.id.myListButton);
        episodesHeader = MainBinding.require(root, R.id.episodesHeader);
        // The cast requires the layout's episodesContainer to be a LinearLayout or a subclass of
        // it.
        episodesContainer = (LinearLayout) MainBinding.require(root, R.id.episodesContainer);
        relatedHeader = MainBinding.require(root, R.id.relatedHeader);
        relatedList = (RecyclerView) MainBinding.require(root, R.id.relatedList);
    }
}
