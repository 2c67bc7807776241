/*
 * Click handler shared by the main screen's controls, with the action code given at construction
 * deciding what a click does. Codes 0 to 13 go home, open the request or settings screens, play
 * the selected movie, switch tabs, reload the catalog, dismiss the announcement banner or reset
 * the search. Any other code calls reload. Each branch that uses the activity's view binding first
 * checks it and throws the Kotlin uninitialized-property error if it is null. That means those
 * clicks must only arrive after the binding has been set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.MainActivity;
import com.dorsavan.app.ui.RequestActivity;
import com.dorsavan.app.ui.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainClickListener implements View.OnClickListener {
  /**
   * A code from 0 to 13 picks a branch in onClick. Every other value falls through to reload.
   */
  public final int action;
  public final MainActivity activity;

  public MainClickListener(MainActivity mainActivity, int action) {
    this.action = action;
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        activity.goHome();
        return;
      case 1:
        MainBinding mainBinding = activity.binding;
        if (mainBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The search text is trimmed before it becomes the query extra. An empty result is still
        // sent.
        String query = StringsKt.trim(mainBinding.searchField.getText().toString()).toString();
        Intent intent = new Intent(activity, RequestActivity.class);
        intent.putExtra("query", query);
        activity.startActivity(intent);
        return;
      case 2:
        // Opens the request screen with no query extra, unlike code 1.
        activity.startActivity(new Intent(activity, RequestActivity.class));
        return;
      case 3:
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        return;
      case 4:
        Movie movie = activity.selectedMovie;
        // When no movie is selected the click does nothing, here and in code 5.
        if (movie != null) {
          activity.playMovie(movie);
          return;
        }
        return;
      case 5:
        Movie qualityMovie = activity.selectedMovie;
        if (qualityMovie != null) {
          // Plays through the session helper on the activity's executor, passing MainCallback
          // instances built with codes 0 and 1.
          AppHelpers.playMovieWithSession(activity, qualityMovie, activity.executor, new MainCallback(activity, 0), new MainCallback(activity, 1));
          return;
        }
        return;
      case 6:
        // Actions 6 and 9 both select the home tab. Action 9 also scrolls.
        activity.selectTab(NavTab.HOME);
        return;
      case 7:
        activity.selectTab(NavTab.MOVIES);
        return;
      case 8:
        activity.selectTab(NavTab.TV);
        return;
      case 9:
        activity.selectTab(NavTab.HOME);
        MainBinding mainBinding2 = activity.binding;
        if (mainBinding2 != null) {
          // Scroll back to the top.
          NestedScrollView nestedScrollView = mainBinding2.scrollView;
          // The deltas are the negated current offsets, so the view lands at 0,0. For example,
          // scrollY 640 gives a vertical delta of -640.
          nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), false);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 10:
        MainBinding mainBinding3 = activity.binding;
        if (mainBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // Resets the screen to a loading state by showing the loading group, clearing the search,
        // hiding results and setting the status text, all before the token is checked.
        mainBinding3.loadingGroup.setVisibility(View.VISIBLE);
        MainBinding mainBinding4 = activity.binding;
        if (mainBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding4.searchField.setText("");
        MainBinding mainBinding5 = activity.binding;
        if (mainBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding5.resultsView.setVisibility(View.GONE);
        MainBinding mainBinding6 = activity.binding;
        if (mainBinding6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding6.statusText.setText("Loading catalog…");
        String token = AppHelpers.readAccessToken(activity);
        // Without a stored access token the catalog is not requested.
        if (token == null) {
          activity.showTokenMissing(null);
          return;
        }
        MainBinding mainBinding7 = activity.binding;
        if (mainBinding7 != null) {
          mainBinding7.progressBar.setVisibility(View.VISIBLE);
          // The catalog loads off the click thread on the activity's executor, through
          // LoadCatalogTask with the token and code 1.
          activity.executor.execute(new LoadCatalogTask(token, activity, 1));
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 11:
        // Same as code 3.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        return;
      case 12:
        FoundationConfig foundationConfig = activity.foundationConfig;
        // The seen marker joins the config version, the announcement title and the hash of the
        // message with colons, for example 3:Welcome:12345. A changed message or version therefore
        // stores a different value.
        String seenValue = foundationConfig.getConfigVersion() + ":" + foundationConfig.getAnnouncementTitle() + ":" + foundationConfig.getAnnouncementMessage().hashCode();
        // Stored with apply, which writes in the background, and then the banner is hidden.
        activity.getSharedPreferences("dorsavan_foundation_config", Context.MODE_PRIVATE).edit().putString("announcement_seen", seenValue).apply();
        MainBinding mainBinding8 = activity.binding;
        if (mainBinding8 != null) {
          mainBinding8.bannerView.setVisibility(View.GONE);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 13:
        MainBinding mainBinding9 = activity.binding;
        if (mainBinding9 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // Resets search by hiding the loading group, emptying the field and the adapter, restoring
        // the status text and hiding results.
        mainBinding9.loadingGroup.setVisibility(View.GONE);
        MainBinding mainBinding10 = activity.binding;
        if (mainBinding10 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding10.searchField.setText("");
        MovieAdapter movieAdapter = activity.searchAdapter;
        if (movieAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
          throw null;
        }
        movieAdapter.setMovies(java.util.Collections.emptyList());
        MainBinding mainBinding11 = activity.binding;
        if (mainBinding11 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding11.statusText.setText("Search DorsaVan");
        MainBinding mainBinding12 = activity.binding;
        if (mainBinding12 != null) {
          mainBinding12.resultsView.setVisibility(View.GONE);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      default:
        activity.reload();
        return;
    }
  }
}
