/*
 * Holds direct references to the request screen's views, found once when the layout is inflated.
 * Code such as the request error tasks can then reach statusText and the other views without
 * looking them up again. The constructor only stores what it is given, and inflate is the path
 * that builds it from the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;

/**
 * Views of the title-request screen (activity_request).
 */
public final class RequestBinding {
    public final LinearLayout root;
    public final TextView statusText;
    public final EditText searchInput;
    public final Button searchButton;
    public final Button myRequestsButton;
    public final ProgressBar progressBar;
    public final RecyclerView requestList;

    public RequestBinding(LinearLayout root, TextView statusText, EditText searchInput, Button searchButton, Button myRequestsButton, ProgressBar progressBar, RecyclerView requestList) {
        this.root = root;
        this.statusText = statusText;
        this.searchInput = searchInput;
        this.searchButton = searchButton;
        this.myRequestsButton = myRequestsButton;
        this.progressBar = progressBar;
        this.requestList = requestList;
    }

    public static RequestBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's root unattached, so the
        // caller must add it, for example with setContentView.
        View root = inflater.inflate(R.layout.activity_request, null, false);
        // The root must be a LinearLayout and each id must match its cast type, otherwise the cast
        // throws ClassCastException.
        return new RequestBinding((LinearLayout) root, (TextView) ActivationBinding.require(root, R.id.statusText),
                (EditText) ActivationBinding.require(root, R.id.searchInput), (Button) ActivationBinding.require(root, R.id.searchButton),
                (Button) ActivationBinding.require(root, R.id.myRequestsButton), (ProgressBar) ActivationBinding.require(root, R.id.progressBar),
                (RecyclerView) ActivationBinding.require(root, R.id.requestList));
    }
}
