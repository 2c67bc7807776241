package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;
import com.dorsavan.app.ui.MainActivity;
import com.dorsavan.app.ui.RequestActivity;
import com.dorsavan.app.ui.SettingsActivity;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One listener class serves many views. The action number picks the behavior, and any number
 * outside 0 to 13 reloads the activity.
 */
public final class MainClickListener implements View.OnClickListener {
  public final int action;
  public final MainActivity activity;

  public MainClickListener(MainActivity mainActivity, int action) {
    this.action = action;
    this.activity = mainActivity;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    NavTab navTab = NavTab.HOME;
    MainActivity mainActivity = this.activity;
    switch (i) {
      case 0:
        int i2 = MainActivity.classInitMarker;
        mainActivity.goHome();
        return;
      case 1:
        MainBinding mainBinding = mainActivity.binding;
        if (mainBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          // Reached only if the helper returns; throwing null then raises NullPointerException, so
          // execution never continues without a binding.
          throw null;
        }
        // The query is trimmed before it becomes the "query" extra. Action 2 opens the same screen
        // with no extra.
        String obj = StringsKt.trim(mainBinding.searchField.getText().toString()).toString();
        Intent intent = new Intent(mainActivity, RequestActivity.class);
        intent.putExtra("query", obj);
        mainActivity.startActivity(intent);
        return;
      case 2:
        int i3 = MainActivity.classInitMarker;
        mainActivity.startActivity(new Intent(mainActivity, RequestActivity.class));
        return;
      case 3:
        int i4 = MainActivity.classInitMarker;
        mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
        return;
      case 4:
        Movie movie = mainActivity.selectedMovie;
        if (movie != null) {
          // Actions 4 and 5 do nothing while no movie is selected.
          mainActivity.playMovie(movie);
          return;
        }
        return;
      case 5:
        Movie movie2 = mainActivity.selectedMovie;
        if (movie2 != null) {
          ExecutorService executorService = mainActivity.executor;
          AppHelpers.playMovieWithSession(mainActivity, movie2, executorService, new MainCallback(mainActivity, 0), new MainCallback(mainActivity, 1));
          return;
        }
        return;
      case 6:
        int i5 = MainActivity.classInitMarker;
        // navTab is HOME here, so actions 6 and 9 select the same tab. Action 9 also scrolls.
        mainActivity.selectTab(navTab);
        return;
      case 7:
        int i6 = MainActivity.classInitMarker;
        mainActivity.selectTab(NavTab.MOVIES);
        return;
      case 8:
        int i7 = MainActivity.classInitMarker;
        mainActivity.selectTab(NavTab.TV);
        return;
      case 9:
        int i8 = MainActivity.classInitMarker;
        mainActivity.selectTab(navTab);
        MainBinding mainBinding2 = mainActivity.binding;
        if (mainBinding2 != null) {
          // Scroll back to the top.
          NestedScrollView nestedScrollView = mainBinding2.scrollView;
          // Each delta is the negated current offset, so a view at scroll (0, 240) moves by (0,
          // -240) to reach (0, 0).
          nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), 0 - nestedScrollView.getScrollY(), false);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 10:
        MainBinding mainBinding3 = mainActivity.binding;
        if (mainBinding3 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // The loading panel is shown and the field and results cleared before the token check. A
        // missing token therefore still leaves this cleared state behind the missing-token
        // message.
        mainBinding3.loadingGroup.setVisibility(0);
        MainBinding mainBinding4 = mainActivity.binding;
        if (mainBinding4 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding4.searchField.setText("");
        MainBinding mainBinding5 = mainActivity.binding;
        if (mainBinding5 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding5.resultsView.setVisibility(8);
        MainBinding mainBinding6 = mainActivity.binding;
        if (mainBinding6 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding6.statusText.setText("Loading catalog…");
        String readAccessToken = AppHelpers.readAccessToken(mainActivity);
        if (readAccessToken == null) {
          mainActivity.showTokenMissing(null);
          return;
        }
        MainBinding mainBinding7 = mainActivity.binding;
        if (mainBinding7 != null) {
          // The progress bar is shown only once a token exists, and the load then runs on the
          // activity's executor, not the click thread.
          mainBinding7.progressBar.setVisibility(0);
          mainActivity.executor.execute(new LoadCatalogTask(readAccessToken, mainActivity, 1));
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 11:
        int i9 = MainActivity.classInitMarker;
        mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
        return;
      case 12:
        FoundationConfig foundationConfig = mainActivity.foundationConfig;
        // The stored value joins config version, title and message hash, for example
        // "3:Notice:<hash>". A change to any of the three gives a different value. The
        // announcement message must be non-null.
        String str = foundationConfig.getConfigVersion() + ":" + foundationConfig.getAnnouncementTitle() + ":" + foundationConfig.getAnnouncementMessage().hashCode();
        // Written to a private preferences file with apply, so the write finishes asynchronously.
        mainActivity.getSharedPreferences("dorsavan_foundation_config", 0).edit().putString("announcement_seen", str).apply();
        MainBinding mainBinding8 = mainActivity.binding;
        if (mainBinding8 != null) {
          mainBinding8.bannerView.setVisibility(8);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      case 13:
        MainBinding mainBinding9 = mainActivity.binding;
        if (mainBinding9 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        // Action 13 resets search: hide the loading panel, clear the field and adapter, restore
        // the prompt, hide results.
        mainBinding9.loadingGroup.setVisibility(8);
        MainBinding mainBinding10 = mainActivity.binding;
        if (mainBinding10 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding10.searchField.setText("");
        MovieAdapter movieAdapter = mainActivity.searchAdapter;
        if (movieAdapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
          throw null;
        }
        movieAdapter.setMovies(java.util.Collections.emptyList());
        MainBinding mainBinding11 = mainActivity.binding;
        if (mainBinding11 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
        mainBinding11.statusText.setText("Search DorsaVan");
        MainBinding mainBinding12 = mainActivity.binding;
        if (mainBinding12 != null) {
          mainBinding12.resultsView.setVisibility(8);
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          throw null;
        }
      default:
        int i10 = MainActivity.classInitMarker;
        mainActivity.reload();
        return;
    }
  }
}
