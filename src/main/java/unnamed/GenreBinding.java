/*
 * Finds the genre screen's title, status and list views below root once, through
 * MainBinding.require, so a layout missing any of the three ids fails while the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;

/**
 * The views of the genre screen (layout activity_genre).
 */
public final class GenreBinding {
    public final View root;
    public final TextView titleText;
    public final TextView statusText;
    public final RecyclerView genreList;

    public GenreBinding(View root) {
        this.root = root;
        titleText = (TextView) MainBinding.require(root, R.id.titleText);
        statusText = (TextView) MainBinding.require(root, R.id.statusText);
        genreList = (RecyclerView) MainBinding.require(root, R.id.genreList);
    }
}
