package com.dorsavan.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.dorsavan.app.model.Movie;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.MediaPlayer.TrackDescription;

import unnamed.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.DorsaVanApi;
import unnamed.PlayerBinding;
import unnamed.ViewAndHistoryHelpers;
import unnamed.WatchEntry;

/** The player's jobs, against the stand-in server, behind an opened session. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class PlayerActivityTest {
    static final String MOVIE_ID = "m1";
    Context ctx;
    ApiServer server;

    @Before
    public void setUp() {
        server = ApiTestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
    }

    static Movie movie(String id, Integer season, Integer episode) {
        return new Movie(id, "Ombak", 2020, "series", season, episode, 0L, "video/mp4", "/v/x.mkv",
                null, null, "", null, "", "g-ombak", 1, "1080p", "");
    }

    ActivityController<PlayerActivity> launch(Movie m) throws Exception {
        Intent intent = new Intent(ctx, PlayerActivity.class).putExtra("movie", DorsaVanApi.movieToJson(m).toString());
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Opens the player on a session and waits until the stand-in player has the stream. */
    ActivityController<PlayerActivity> playing() throws Exception {
        ApiTestSupport.seedSession(ctx);
        ActivityController<PlayerActivity> c = launch(movie(MOVIE_ID, 2, 7));
        ApiTestSupport.await(() -> c.get().mediaPlayer != null);
        return c;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        if (y1 != y0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, (y0 + y1) / 2, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    @Test
    public void open() throws Exception {
        // No session: nothing is requested.
        PlayerActivity none = launch(movie(MOVIE_ID, 2, 7)).get();
        assertEquals("Session expired", text(none.binding.loadingText));
        assertEquals(View.GONE, none.binding.playerProgress.getVisibility());
        assertEquals("Ombak  •  S02E07", text(none.binding.titleText));
        assertFalse(server.requests().toString().contains("/playback"));

        PlayerActivity a = playing().get();
        assertTrue(server.requests().contains("POST /api/v1/movies/" + MOVIE_ID + "/playback"));
        assertEquals(server.baseUrl() + "/s/" + MOVIE_ID + ".mp4", a.mediaPlayer.media.uri.toString());
        assertTrue(a.mediaPlayer.playing);
        assertEquals("Preparing secure playback...", text(a.binding.loadingText));
        assertEquals(View.GONE, a.binding.loadingBox.getVisibility());
        assertEquals("1080p", text(a.binding.statusText));
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // Refused by the server: an unknown title.
        PlayerActivity refused = launch(movie("no-such-id", null, null)).get();
        ApiTestSupport.await(() -> text(refused.binding.statusText).startsWith("Playback failed (404): "));
        assertEquals(View.GONE, refused.binding.playerProgress.getVisibility());
        assertEquals("Ombak", text(refused.binding.titleText));

        // Any other failure: the server is unreachable.
        server.stop();
        try {
            PlayerActivity down = launch(movie(MOVIE_ID, null, null)).get();
            ApiTestSupport.await(() -> text(down.binding.statusText).startsWith("Playback failed: "));
        } finally {
            server.start();
        }
    }

    @Test
    public void configSetsSeekStepAndPip() throws Exception {
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        server.config().put("seek_seconds", 90).put("pip_enabled", false);
        PlayerActivity a = playing().get();
        // The stored config (defaults) shows the button; the fetched one hides it.
        ApiTestSupport.await(() -> text(a.binding.rewindButton).equals("−60"));
        assertEquals("+60", text(a.binding.forwardButton));
        assertEquals(View.GONE, a.binding.pipButton.getVisibility());
        MediaPlayer p = a.mediaPlayer;
        p.length = 600000;
        p.time = 100000;
        a.binding.forwardButton.performClick();
        assertEquals(160000, p.time);
    }

    @Test
    public void controls() throws Exception {
        ActivityController<PlayerActivity> c = playing();
        PlayerActivity a = c.get();
        PlayerBinding b = a.binding;
        MediaPlayer p = a.mediaPlayer;
        b.playPause.performClick();
        assertFalse(p.playing);
        b.playPause.performClick();
        assertTrue(p.playing);

        // Skips stay within 0..length and do nothing on a stream that cannot seek.
        p.length = 100000;
        p.time = 3000;
        b.rewindButton.performClick();
        assertEquals(0, p.time);
        p.time = 95000;
        b.forwardButton.performClick();
        assertEquals(100000, p.time);
        p.seekable = false;
        p.time = 50000;
        b.forwardButton.performClick();
        assertEquals(50000, p.time);
        p.seekable = true;

        // The progress task follows the player; dragging the bar seeks.
        p.length = 3725000;
        p.time = 65000;
        idle(500);
        assertEquals(3725000, b.seekBar.getMax());
        assertEquals(65000, b.seekBar.getProgress());
        assertEquals("1:05 / 1:02:05", text(b.timeText));
        SeekBar.OnSeekBarChangeListener drag = shadowOf(b.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(b.seekBar);
        b.seekBar.setProgress(120000);
        drag.onProgressChanged(b.seekBar, 120000, true);
        drag.onStopTrackingTouch(b.seekBar);
        assertEquals(120000, p.time);

        // Hidden 5 s after the last touch; a tap brings them back.
        idle(5000);
        assertEquals(View.GONE, b.topOverlay.getVisibility());
        assertEquals(View.GONE, b.controlShade.getVisibility());
        touch(b.gestureLayer, 50, 50, 50, 50);
        assertEquals(View.VISIBLE, b.bottomControls.getVisibility());

        // Lock hides everything; a tap shows only the unlock button, for 3 s.
        b.lockButton.performClick();
        assertTrue(a.isLocked);
        for (View v : new View[]{b.topOverlay, b.centerControls, b.bottomControls, b.controlShade}) {
            assertEquals(View.GONE, v.getVisibility());
        }
        touch(b.gestureLayer, 50, 50, 50, 50);
        assertEquals(View.GONE, b.topOverlay.getVisibility());
        assertEquals(View.VISIBLE, b.unlockButton.getVisibility());
        idle(3000);
        assertEquals(View.GONE, b.unlockButton.getVisibility());
        b.unlockButton.performClick();
        assertFalse(a.isLocked);
        assertEquals(View.VISIBLE, b.topOverlay.getVisibility());

        b.backButton.performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertTrue(p.released);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dialogs() throws Exception {
        PlayerActivity a = playing().get();
        MediaPlayer p = a.mediaPlayer;
        p.audioTracks = new TrackDescription[]{new TrackDescription(-1, "Disable"), new TrackDescription(1, " "), new TrackDescription(2, "English")};
        p.audioTrack = 2;
        a.binding.audioButton.performClick();
        assertEquals("Audio track", shadowOf(dialog()).getTitle());
        assertEquals("[Audio 1, English]", java.util.Arrays.toString(shadowOf(dialog()).getItems()));
        assertEquals(1, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(1, p.audioTrack);
        p.audioTracks = new TrackDescription[]{new TrackDescription(-1, "Disable")};
        a.binding.audioButton.performClick();
        assertEquals("No selectable audio tracks were found.", shadowOf(dialog()).getMessage());

        p.spuTracks = new TrackDescription[]{new TrackDescription(0, "Indonesia"), new TrackDescription(3, null)};
        p.spuTrack = 3;
        a.binding.subtitleButton.performClick();
        assertEquals("[Off, Indonesia, Subtitle 2]", java.util.Arrays.toString(shadowOf(dialog()).getItems()));
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(-1, p.spuTrack);

        p.rate = 1.125f;
        a.binding.speedButton.performClick();
        assertEquals(7, shadowOf(dialog()).getItems().length);
        assertEquals(2, dialog().getListView().getCheckedItemPosition());
        shadowOf(dialog()).clickOnItem(4);
        assertEquals(1.5f, p.rate, 0f);

        String[] cycle = {"Fill", "16:9", "4:3", "Original", "Fit"};
        for (String label : cycle) {
            a.binding.aspectButton.performClick();
            assertEquals("▭  " + label, text(a.binding.aspectButton));
        }
        assertEquals(MediaPlayer.ScaleType.SURFACE_BEST_FIT, p.scale);
    }

    @Test
    public void pictureInPicture() throws Exception {
        PlayerActivity noFeature = launch(movie(MOVIE_ID, null, null)).get();
        noFeature.binding.pipButton.performClick();
        assertEquals("Perangkat ini tidak mendukung Picture-in-Picture.", shadowOf(dialog()).getMessage());

        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        PlayerActivity notReady = launch(movie(MOVIE_ID, null, null)).get();
        notReady.binding.pipButton.performClick();
        assertEquals("Video belum siap diputar.", shadowOf(dialog()).getMessage());

        ActivityController<PlayerActivity> c = playing();
        PlayerActivity a = c.get();
        assertEquals(View.VISIBLE, a.binding.pipButton.getVisibility());
        a.binding.pipButton.performClick();
        assertTrue(a.isInPictureInPictureMode());
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        assertEquals(View.GONE, a.binding.topOverlay.getVisibility());

        // Leaving the screen while playing enters PiP too.
        ActivityController<PlayerActivity> other = playing();
        other.userLeaving();
        assertTrue(other.get().isInPictureInPictureMode());
    }

    @Test
    public void gestures() throws Exception {
        PlayerActivity a = launch(movie(MOVIE_ID, null, null)).get();
        View layer = a.binding.gestureLayer;
        float h = layer.getHeight();
        assertTrue(h > 0);
        touch(layer, 10, h * 0.8f, 10, h * 0.3f);
        assertEquals(a.dimLevel, a.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(a.dimLevel > 0.9f);
        assertTrue(text(a.binding.gestureHudText).startsWith("Brightness"));
        assertEquals(View.VISIBLE, a.binding.gestureHud.getVisibility());
        idle(800);
        assertEquals(View.GONE, a.binding.gestureHud.getVisibility());

        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        touch(layer, layer.getWidth() - 10, h * 0.8f, layer.getWidth() - 10, h * 0.3f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        assertTrue(text(a.binding.gestureHudText).startsWith("Volume"));
    }

    @Test
    public void progressIsSavedAndResumed() throws Exception {
        ActivityController<PlayerActivity> c = playing();
        c.get().mediaPlayer.length = 600000;
        c.get().mediaPlayer.time = 120000;
        c.pause();
        WatchEntry saved = (WatchEntry) ViewAndHistoryHelpers.loadRecentWatch(ctx).get(0);
        assertEquals(120000, saved.position);
        c.stop().destroy();

        ActivityController<PlayerActivity> again = launch(movie(MOVIE_ID, 2, 7));
        ApiTestSupport.await(() -> again.get().mediaPlayer != null);
        MediaPlayer p = again.get().mediaPlayer;
        p.length = 600000;
        idle(1400);
        assertEquals(120000, p.time);

        // Within the last 30 s the entry is dropped.
        p.time = 590000;
        again.pause();
        assertTrue(ViewAndHistoryHelpers.loadRecentWatch(ctx).isEmpty());
    }
}
