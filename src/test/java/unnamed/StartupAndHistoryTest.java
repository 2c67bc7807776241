/*
 * Checks, under Robolectric, three start-up paths and the watch history. InitRunnable must pass
 * stored locales to the LocaleManager only once, and must run the profile-install diagnostics off
 * the test thread after a delay. BackgroundTask must report a missing emoji font provider and then
 * shut its pool down. TypefaceCompatBase must keep the history newest first, filter short or
 * finished plays, cap its size and survive corrupt stored data. Static hooks changed by a test are
 * reset or restored by that test, because they outlive it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.os.Looper;

import com.dorsavan.app.model.Movie;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up runnables, the emoji loader without a provider, and the watch history. */
@RunWith(RobolectricTestRunner.class)
public class StartupAndHistoryTest {
    /**
     * The Robolectric application serves as the Context for preferences, system services and the
     * package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedLocalesAreHandedToTheLocaleManagerOnce() {
        // commit() writes synchronously, so the stored locale list "id" is already readable when
        // InitRunnable runs.
        app.getSharedPreferences("dorsavan_app_locales", 0).edit().putString("locales", "id").commit();
        // Clearing the static list first means exactly one delegate is registered for this run,
        // whatever earlier tests left.
        AppLocalesState.activeDelegates.clear();
        AppLocalesState.activeDelegates.add(new WeakReference<>(new LocaleDelegate(app)));
        // The second argument selects the start-up job: 0 runs the locale hand-over here, and 1
        // runs the profile-install job in the next test.
        new InitRunnable(app, 0).run();
        LocaleManager locales = app.getSystemService(LocaleManager.class);
        assertEquals("id", locales.getApplicationLocales().toLanguageTags());
        // The value 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED, so the run must have
        // switched that component on.
        assertEquals(1, app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService")));
        assertTrue(AppLocalesState.initialized);

        // Once initialized is set, a second run with a different stored value ("fr") must leave
        // the manager's locales at "id".
        app.getSharedPreferences("dorsavan_app_locales", 0).edit().putString("locales", "fr").commit();
        new InitRunnable(app, 0).run();
        assertEquals("id", locales.getApplicationLocales().toLanguageTags());
    }

    @Test
    public void profileInstallRunsOnAWorkerFiveToSixSecondsAfterStartUp() throws Exception {
        List<String> results = new ArrayList<>();
        // The hook is saved and replaced by a recorder that logs the result code with the thread
        // name, so the test sees both what was reported and where.
        IntConsumer saved = AppHelpers.profileInstallDiagnostics;
        AppHelpers.profileInstallDiagnostics = code -> results.add(code + " " + Thread.currentThread().getName());
        try {
            new InitRunnable(app, 1).run();
            // Advancing the main looper 4900 ms must not fire the job, but another 1100 ms (6000
            // ms in total) must, which brackets the delay between 4.9 and 6 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertTrue(results.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The job finishes on a worker thread, so the test polls up to 500 × 10 ms (5 s) for
            // the result instead of relying on the looper.
            for (int i = 0; i < 500 && results.isEmpty(); i++) Thread.sleep(10);
            assertEquals(1, results.size());
            assertTrue(results.get(0).startsWith("6 "));
            // The recorded thread name must differ from the test thread's, which proves the job
            // ran elsewhere.
            assertNotEquals("6 " + Thread.currentThread().getName(), results.get(0));
        } finally {
            // Restoring the hook in finally keeps a failed assertion from leaking the recorder
            // into later tests.
            AppHelpers.profileInstallDiagnostics = saved;
        }
    }

    @Test
    public void emojiLoadWithoutAFontProviderReportsFailureAndShutsThePoolDown() {
        // A pool with core size 0 and maximum size 1, so isShutdown() afterwards shows whether the
        // task shut it down.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        Throwable[] failure = new Throwable[1];
        // The task runs synchronously through run(). The one-element array lets the anonymous
        // callback store the failure for the assertion.
        new BackgroundTask(new EmojiConfig(app), new EmojiLoadCallback() {
            public void onFailed(Throwable t) { failure[0] = t; }
        }, pool, 0).run();
        assertEquals("EmojiCompat font provider not available on this device.", failure[0].getMessage());
        assertTrue(pool.isShutdown());
    }

    /**
     * Builds a minimal Movie whose id drives the title "Film <id>" and the path "/f/<id>", with
     * every other field fixed.
     */
    private static Movie movie(String id) {
        return new Movie(id, "Film " + id, 2020, "movie", null, null, 1L, "video/mp4", "/f/" + id,
                null, null, "", null, "", "", 1, "Source", "");
    }

    /**
     * Reads the history back through loadRecentWatch, casting each element to WatchEntry, and
     * keeps the stored order.
     */
    private List<String> recentIds() {
        List<String> ids = new ArrayList<>();
        for (Object entry : TypefaceCompatBase.loadRecentWatch(app)) ids.add(((WatchEntry) entry).movie.getId());
        return ids;
    }

    @Test
    public void watchHistoryKeepsNewestFirstAboveFifteenSecondsUpToTwentyFive() {
        // A position of 14999 ms is below the 15 s floor, and a duration of 0 is refused even at
        // 20000 ms, so neither call is recorded.
        TypefaceCompatBase.recordWatchProgress(app, movie("a"), 14999, 600000);
        TypefaceCompatBase.recordWatchProgress(app, movie("a"), 20000, 0);
        assertTrue(recentIds().isEmpty());

        TypefaceCompatBase.recordWatchProgress(app, movie("a"), 20000, 600000);
        TypefaceCompatBase.recordWatchProgress(app, movie("b"), 30000, 600000);
        // "b" was recorded last, so it comes first.
        assertEquals("[b, a]", recentIds().toString());
        WatchEntry first = (WatchEntry) TypefaceCompatBase.loadRecentWatch(app).get(0);
        // The newest entry keeps the exact position and duration it was given.
        assertEquals(30000, first.position);
        assertEquals(600000, first.duration);

        // Recording "a" again moves it to the front instead of adding a duplicate.
        TypefaceCompatBase.recordWatchProgress(app, movie("a"), 40000, 600000);
        assertEquals("[a, b]", recentIds().toString());
        // The test expects a position of 570000 out of 600000 (30 s left) to drop "a" entirely.
        TypefaceCompatBase.recordWatchProgress(app, movie("a"), 570000, 600000);
        assertEquals("[b]", recentIds().toString());

        // Thirty more entries on top of "b" make 31. Only the 25 newest survive (m29 down to m5),
        // so "b" and m0 to m4 fall off.
        for (int i = 0; i < 30; i++) TypefaceCompatBase.recordWatchProgress(app, movie("m" + i), 20000, 600000);
        List<String> ids = recentIds();
        assertEquals(25, ids.size());
        assertEquals("m29", ids.get(0));
        assertEquals("m5", ids.get(24));

        // Unparseable JSON under "recent" must load as an empty list rather than throw.
        app.getSharedPreferences("dorsavan_watch_progress", 0).edit().putString("recent", "{not json").commit();
        assertTrue(recentIds().isEmpty());
    }
}
