/*
 * Drives RequestActivity under Robolectric against the API server from ApiTestSupport, which is
 * reset for each test and has a session seeded before any activity starts. Tests open the activity
 * through open(), which waits until loading ends. They then check the status text, the action
 * button in each row and the server's request log. The button states are checked by handing
 * RequestItem rows straight to the adapter, with no server call involved.
 */
package com.dorsavan.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dorsavan.app.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.RequestItem;

/** Title requests against the stand-in server, behind an opened session. */
@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {
    ApiServer server;
    Context ctx;

    /**
     * server() must run before seedSession: it resets the server for this test's new application,
     * and seedSession opens the session on the static server field that server() sets.
     */
    @Before
    public void setUp() {
        server = ApiTestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        ApiTestSupport.seedSession(ctx);
    }

    /**
     * A null query still puts the extra, with a null value, and the activity then lists the user's
     * own requests. await fails the test if the progress bar is still VISIBLE after 5 s.
     */
    RequestActivity open(String query) {
        Intent intent = new Intent(ctx, RequestActivity.class).putExtra("query", query);
        RequestActivity a = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        ApiTestSupport.await(() -> a.binding.progressBar.getVisibility() != View.VISIBLE);
        return a;
    }

    /**
     * Reads the row's attached child view by position, so the row must already be laid out in
     * requestList.
     */
    static Button button(RequestActivity a, int row) {
        return a.binding.requestList.getChildAt(row).findViewById(R.id.requestActionButton);
    }

    static String status(RequestActivity a) {
        return a.binding.statusText.getText().toString();
    }

    @Test
    public void queryShowsSuggestions() {
        // The query is trimmed before it is sent: " Ombak " reaches the server as q=Ombak.
        RequestActivity a = open(" Ombak ");
        assertEquals("2 kandidat TMDB • pilih judul yang tepat", status(a));
        assertEquals(2, a.binding.requestList.getChildCount());
        assertTrue(server.requests().contains("GET /api/v1/requests/suggestions?q=Ombak"));
    }

    @Test
    public void withoutQueryListsMyRequests() {
        assertEquals("Belum ada request. Cari judul melalui TMDB untuk membuat request.", status(open(null)));
    }

    @Test
    public void requestingATitleMarksItAndListsItAsMine() {
        RequestActivity a = open("rumah");
        button(a, 0).performClick();
        // The click sends the POST asynchronously, so the test waits until the first row's button
        // turns disabled before it reads its text.
        ApiTestSupport.await(() -> !button(a, 0).isEnabled());
        assertEquals("✓ Sudah direquest", button(a, 0).getText().toString());
        assertTrue(server.requests().contains("POST /api/v1/requests"));
        // Switching to the user's own requests reloads the list; the wait ends once the status
        // reports one request.
        a.binding.myRequestsButton.performClick();
        ApiTestSupport.await(() -> status(a).startsWith("1 request Anda"));
        assertEquals(1, a.adapter.getItemCount());
    }

    /**
     * Only status and the two flags vary between rows; the 3 passed here is the count shown in the
     * last row's "3 peminat".
     */
    static RequestItem item(String status, boolean requested, boolean available) {
        return new RequestItem("", 7, "tv", "Ombak", 2021, null, "", status, 3, requested, available, "", "");
    }

    @Test
    public void rowButtonFollowsTheRequestState() {
        RequestActivity a = open(null);
        // The rows cover, in order: available (which wins over status "new"), rejected,
        // processing, requested but still new, and not yet requested.
        a.adapter.submitList(Arrays.asList(item("new", true, true), item("rejected", true, false),
                item("processing", true, false), item("new", true, false), item("new", false, false)));
        // texts and enabled line up by index with the rows above. Only the available row and the
        // not-yet-requested row stay clickable.
        String[] texts = {"✓ Tersedia • Buka di DorsaVan", "Tidak dapat dipenuhi", "Sedang diproses", "✓ Sudah direquest", "+1 Request • 3 peminat"};
        boolean[] enabled = {true, false, false, false, true};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], button(a, i).getText().toString());
            assertEquals(enabled[i], button(a, i).isEnabled());
        }
        button(a, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ombak", next.getStringExtra("query"));
    }

    @Test
    public void apiErrorIsShown() throws Exception {
        // Turning off the request system makes the server answer the suggestion search with 403,
        // and the status shows that code in its error prefix.
        server.config().put("request_system_enabled", false);
        RequestActivity a = open("ombak");
        assertTrue(status(a), status(a).startsWith("Pencarian judul gagal (403): "));
    }
}
