package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavan.app.R;

/**
 * The views of the home screen (layout activity_main) that the code reads or fills.
 */
public final class MainBinding {
    public final View root;
    public final EditText searchField;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final View bannerView;
    public final TextView bannerTitle;
    public final TextView bannerMessage;
    public final View requestsButton;
    public final NestedScrollView scrollView;
    public final View loadingGroup;
    public final View heroView;
    public final ImageView heroImage;
    public final TextView heroTitle;
    public final TextView heroMeta;
    public final View continueRow;
    public final RecyclerView continueList;
    public final View recentRow;
    public final RecyclerView recentList;
    public final View topRatedRow;
    public final RecyclerView topRatedList;
    public final LinearLayout sectionsContainer;
    public final View genresRow;
    public final LinearLayout genresContainer;
    public final View resultsView;
    public final TextView browseTitle;
    public final TextView messageText;
    public final Button requestButton;
    public final RecyclerView resultsList;
    public final View blockingView;
    public final TextView blockingText;

    public MainBinding(View root) {
        this.root = root;
        searchField = (EditText) require(root, R.id.searchField);
        statusText = (TextView) require(root, R.id.statusText);
        progressBar = (ProgressBar) require(root, R.id.progressBar);
        bannerView = require(root, R.id.bannerView);
        bannerTitle = (TextView) require(root, R.id.bannerTitle);
        bannerMessage = (TextView) require(root, R.id.bannerMessage);
        requestsButton = require(root, R.id.requestsButton);
        scrollView = (NestedScrollView) require(root, R.id.scrollView);
        loadingGroup = require(root, R.id.loadingGroup);
        heroView = require(root, R.id.heroView);
        heroImage = (ImageView) require(root, R.id.heroImage);
        heroTitle = (TextView) require(root, R.id.heroTitle);
        heroMeta = (TextView) require(root, R.id.heroMeta);
        continueRow = require(root, R.id.continueRow);
        continueList = (RecyclerView) require(root, R.id.continueList);
        recentRow = require(root, R.id.recentRow);
        recentList = (RecyclerView) require(root, R.id.recentList);
        topRatedRow = require(root, R.id.topRatedRow);
        topRatedList = (RecyclerView) require(root, R.id.topRatedList);
        sectionsContainer = (LinearLayout) require(root, R.id.sectionsContainer);
        genresRow = require(root, R.id.genresRow);
        genresContainer = (LinearLayout) require(root, R.id.genresContainer);
        resultsView = require(root, R.id.resultsView);
        browseTitle = (TextView) require(root, R.id.browseTitle);
        messageText = (TextView) require(root, R.id.messageText);
        requestButton = (Button) require(root, R.id.requestButton);
        resultsList = (RecyclerView) require(root, R.id.resultsList);
        blockingView = require(root, R.id.blockingView);
        blockingText = (TextView) require(root, R.id.blockingText);
    }

    /** The view with this id below root; a missing one throws "Missing required view with ID". */
    static View require(View root, int id) {
        View view = ViewAndHistoryHelpers.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
