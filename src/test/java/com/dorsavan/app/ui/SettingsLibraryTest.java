package com.dorsavan.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.Movie;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiTestSupport;
import unnamed.AppHelpers;
import unnamed.DorsaVanApi;
import unnamed.ViewAndHistoryHelpers;

/** Settings and the history / wishlist library, behind an opened session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLibraryTest {
    Context ctx;

    @Before
    public void setUp() {
        ApiTestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        ApiTestSupport.seedSession(ctx);
    }

    static Movie movie(String id) throws Exception {
        return DorsaVanApi.movie(new JSONObject().put("id", id).put("title", "Film " + id));
    }

    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static LibraryActivity library(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
    }

    static void confirm(SettingsActivity a, int button) {
        a.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void buttonsCloseAndOpenTheLibrary() {
        SettingsActivity a = settings();
        a.findViewById(R.id.historyButton).performClick();
        assertEquals("history", shadowOf(a).getNextStartedActivity().getStringExtra("mode"));
        a.findViewById(R.id.wishlistButton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wishlist", next.getStringExtra("mode"));
        a.findViewById(R.id.closeButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void wishlistIsHiddenWhenMyListIsOff() {
        ctx.getSharedPreferences("dorsavan_foundation_config", 0).edit().putLong("config_version", 1).putBoolean("my_list_enabled", false).commit();
        assertEquals(View.GONE, settings().findViewById(R.id.wishlistButton).getVisibility());
    }

    @Test
    public void clearHistoryEmptiesTheWatchHistory() throws Exception {
        ViewAndHistoryHelpers.recordWatchProgress(ctx, movie("1"), 20000, 100000);
        confirm(settings(), R.id.clearHistoryButton);
        assertTrue(ViewAndHistoryHelpers.loadRecentWatch(ctx).isEmpty());
    }

    @Test
    public void signOutRemovesTheSessionAndReturnsToActivation() {
        SettingsActivity a = settings();
        confirm(a, R.id.signOutButton);
        assertNull(AppHelpers.readAccessToken(a));
        assertNotNull(a.getSharedPreferences("dorsavan_device", 0).getString("install_id", null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(268468224, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyListsNewestFirstAndPlays() throws Exception {
        ViewAndHistoryHelpers.recordWatchProgress(ctx, movie("1"), 20000, 100000);
        ViewAndHistoryHelpers.recordWatchProgress(ctx, movie("2"), 30000, 100000);
        LibraryActivity a = library("history");
        assertEquals("2 titles", ((TextView) a.findViewById(R.id.statusText)).getText().toString());
        ((ViewGroup) a.findViewById(R.id.libraryList)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", AppHelpers.movieFromIntent(next).getId());
    }

    @Test
    public void wishlistListsSavedMoviesAndOpensDetail() throws Exception {
        String items = new JSONArray().put(DorsaVanApi.movieToJson(movie("3"))).toString();
        ctx.getSharedPreferences("dorsavan_my_list", 0).edit().putString("items", items).commit();
        LibraryActivity a = library("wishlist");
        ((ViewGroup) a.findViewById(R.id.libraryList)).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", AppHelpers.movieFromIntent(next).getId());
    }

    @Test
    public void emptyLibrarySaysSo() {
        assertEquals("No watch history yet.", ((TextView) library("history").findViewById(R.id.statusText)).getText().toString());
    }
}
