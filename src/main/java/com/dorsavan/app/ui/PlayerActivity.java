package com.dorsavan.app.ui;

import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsavan.app.R;
import com.dorsavan.app.model.FoundationConfig;
import com.dorsavan.app.model.Movie;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

import unnamed.BaseActivity;
import unnamed.AlertParams;
import unnamed.PlayerTouchListener;
import unnamed.PlayerMenuClickListener;
import unnamed.SkipClickListener;
import unnamed.PlayerTask;
import unnamed.PlayerSeekListener;
import unnamed.ProgressTask;
import unnamed.AlertBuilder;
import unnamed.BackgroundTask;
import unnamed.AppHelpers;
import unnamed.ViewAndHistoryHelpers;
import unnamed.PlayerBinding;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * Full-screen player. UI state lives on the main thread; network work runs on ioExecutor and other
 * background work on workerExecutor. All of it is torn down in onDestroy.
 */
public final class PlayerActivity extends BaseActivity {
    public PlayerBinding binding;
    /**
     * Single-thread executors run their tasks one at a time, in submit order.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LibVLC libVlc;
    public MediaPlayer mediaPlayer;
    public Movie movie;
    public AudioManager audioManager;

    public boolean controlsVisible = true;
    public boolean isLocked = false;
    public boolean isSeeking;
    public boolean seekPending;
    public boolean wasPlaying;
    public int selectedAspect;
    public float playbackRate;

    public int gestureMode;
    public float dimLevel = 0.5f;

    public final ProgressTask progressTask = new ProgressTask(5, this);
    public final PlayerTask errorHideTask = new PlayerTask(this, 1);
    public final PlayerTask idleTask = new PlayerTask(this, 2);
    public final PlayerTask hideControlsTask = new PlayerTask(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_player, null, false);
        // Holds the ID of the view being looked up, so a break out of bindViews leaves it naming
        // the first view that was not found.
        int missingId;
        // Bind all views; the first missing one is reported after the block.
        bindViews:
        {
            missingId = R.id.aspectButton;
            TextView aspectButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.aspectButton);
            if (aspectButton == null) break bindViews;
            missingId = R.id.audioButton;
            TextView audioButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.audioButton);
            if (audioButton == null) break bindViews;
            missingId = R.id.backButton;
            TextView backButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.backButton);
            if (backButton == null) break bindViews;
            missingId = R.id.bottomControls;
            LinearLayout bottomControls = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.bottomControls);
            if (bottomControls == null) break bindViews;
            missingId = R.id.centerControls;
            LinearLayout centerControls = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.centerControls);
            if (centerControls == null) break bindViews;
            missingId = R.id.controlShade;
            View controlShade = ViewAndHistoryHelpers.findChildViewById(rootView, R.id.controlShade);
            if (controlShade == null) break bindViews;
            missingId = R.id.forwardButton;
            TextView forwardButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.forwardButton);
            if (forwardButton == null) break bindViews;
            missingId = R.id.gestureHud;
            LinearLayout gestureHud = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.gestureHud);
            if (gestureHud == null) break bindViews;
            missingId = R.id.gestureHudText;
            TextView gestureHudText = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.gestureHudText);
            if (gestureHudText == null) break bindViews;
            missingId = R.id.gestureLayer;
            View gestureLayer = ViewAndHistoryHelpers.findChildViewById(rootView, R.id.gestureLayer);
            if (gestureLayer == null) break bindViews;
            missingId = R.id.loadingBox;
            LinearLayout loadingBox = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.loadingBox);
            if (loadingBox == null) break bindViews;
            missingId = R.id.loadingText;
            TextView loadingText = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.loadingText);
            if (loadingText == null) break bindViews;
            missingId = R.id.lockButton;
            TextView lockButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.lockButton);
            if (lockButton == null) break bindViews;
            missingId = R.id.lockedOverlay;
            LinearLayout lockedOverlay = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.lockedOverlay);
            if (lockedOverlay == null) break bindViews;
            missingId = R.id.pipButton;
            TextView pipButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.pipButton);
            if (pipButton == null) break bindViews;
            missingId = R.id.playPause;
            TextView playPause = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.playPause);
            if (playPause == null) break bindViews;
            missingId = R.id.playerProgress;
            ProgressBar playerProgress = (ProgressBar) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.playerProgress);
            if (playerProgress == null) break bindViews;
            missingId = R.id.rewindButton;
            TextView rewindButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.rewindButton);
            if (rewindButton == null) break bindViews;
            missingId = R.id.seekBar;
            SeekBar seekBar = (SeekBar) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.seekBar);
            if (seekBar == null) break bindViews;
            missingId = R.id.speedButton;
            TextView speedButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.speedButton);
            if (speedButton == null) break bindViews;
            missingId = R.id.statusText;
            TextView statusText = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.statusText);
            if (statusText == null) break bindViews;
            missingId = R.id.subtitleButton;
            TextView subtitleButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.subtitleButton);
            if (subtitleButton == null) break bindViews;
            missingId = R.id.timeText;
            TextView timeText = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.timeText);
            if (timeText == null) break bindViews;
            missingId = R.id.titleText;
            TextView titleText = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.titleText);
            if (titleText == null) break bindViews;
            missingId = R.id.topOverlay;
            LinearLayout topOverlay = (LinearLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.topOverlay);
            if (topOverlay == null) break bindViews;
            missingId = R.id.unlockButton;
            TextView unlockButton = (TextView) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.unlockButton);
            if (unlockButton == null) break bindViews;
            missingId = R.id.videoLayout;
            VLCVideoLayout videoLayout = (VLCVideoLayout) ViewAndHistoryHelpers.findChildViewById(rootView, R.id.videoLayout);
            if (videoLayout == null) break bindViews;

            // Only reached when every view was found, so no binding field is null.
            FrameLayout root = (FrameLayout) rootView;
            this.binding = new PlayerBinding(root,
                    aspectButton, audioButton, backButton, bottomControls, centerControls,
                    controlShade, forwardButton, gestureHud, gestureHudText, gestureLayer,
                    loadingBox, loadingText, lockButton, lockedOverlay, pipButton,
                    playPause, playerProgress, rewindButton, seekBar, speedButton,
                    statusText, subtitleButton, timeText, titleText, topOverlay,
                    unlockButton, videoLayout);
            setContentView(root);

            // FLAG_SECURE blocks screenshots and screen recording of the video. KEEP_SCREEN_ON
            // stops the display sleeping during playback.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SECURE);
            hideSystemUi();
            // "audio" is the same key as Context.AUDIO_SERVICE.
            Object systemService = getSystemService("audio");
            this.audioManager = (AudioManager) systemService;
            Intent intentMovie = getIntent();
            this.movie = AppHelpers.movieFromIntent(intentMovie);

            TextView textView = binding.titleText;
            StringBuilder titleStr = new StringBuilder();
            titleStr.append(movie.getTitle());
            // The tag is added only when both season and episode are set. For example, season 2,
            // episode 7 gives "S02E07".
            if (movie.getSeason() != null && movie.getEpisode() != null) {
                titleStr.append("  •  ");
                titleStr.append(String.format("S%02dE%02d", movie.getSeason(), movie.getEpisode()));
            }
            textView.setText(titleStr.toString());

            binding.backButton.setOnClickListener(new PlayerMenuClickListener(this, 7));
            binding.playPause.setOnClickListener(new PlayerMenuClickListener(this, 0));

            // The configured step is in seconds and is bounded by the 5 and 60 passed to coerceIn,
            // then turned into milliseconds. The button labels divide back, so both show the same
            // whole-second step.
            long seekMs1 = ((long) RangesKt.coerceIn(AppHelpers.readFoundationConfig(this).getSeekSeconds(), 5, 60)) * 1000L;
            binding.rewindButton.setText("−" + (seekMs1 / 1000L));
            binding.forwardButton.setText("+" + (seekMs1 / 1000L));
            binding.rewindButton.setOnClickListener(new SkipClickListener(this, seekMs1, 0));
            binding.forwardButton.setOnClickListener(new SkipClickListener(this, seekMs1, 1));

            binding.lockButton.setOnClickListener(new PlayerMenuClickListener(this, 1));
            binding.unlockButton.setOnClickListener(new PlayerMenuClickListener(this, 2));
            binding.audioButton.setOnClickListener(new PlayerMenuClickListener(this, 3));
            binding.subtitleButton.setOnClickListener(new PlayerMenuClickListener(this, 4));
            binding.speedButton.setOnClickListener(new PlayerMenuClickListener(this, 5));
            binding.aspectButton.setOnClickListener(new PlayerMenuClickListener(this, 6));
            binding.pipButton.setOnClickListener(new PlayerMenuClickListener(this, 8));

            FoundationConfig foundation = AppHelpers.readFoundationConfig(this);
            applyPipSupport(foundation);

            // Started before playback is set up, on its own executor, so it does not wait behind
            // the network task on ioExecutor.
            PlayerTask playerTaskP0 = new PlayerTask(this, 0);
            workerExecutor.execute(playerTaskP0);
            binding.gestureLayer.setOnTouchListener(new PlayerTouchListener(this));
            binding.seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));

            String movieId = this.movie.getId();
            String token = AppHelpers.readAccessToken(this);
            // Without a usable token no playback task is started. The spinner is hidden so the
            // screen does not look like it is still loading.
            if (token == null || StringsKt.isBlank(token)) {
                binding.loadingText.setText("Session expired");
                binding.playerProgress.setVisibility(View.GONE);
            } else {
                binding.loadingText.setText("Preparing secure playback...");
                BackgroundTask playerTask1 = new BackgroundTask(token, movieId, this, 6);
                ioExecutor.execute(playerTask1);
            }
            return;
        }
        // Only reached via a break. missingId is the resource that was not found.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Drop queued hide and progress callbacks first, so none of them run against a player that
        // is released below.
        mainHandler.removeCallbacksAndMessages(null);
        MediaPlayer player = mediaPlayer;
        // Progress is saved only when a positive length is known, and before stop(), while
        // getTime() still reports the playback position.
        if (player != null && player.getLength() > 0) {
            ViewAndHistoryHelpers.recordWatchProgress(this, movie, player.getTime(), player.getLength());
        }
        MediaPlayer player2 = mediaPlayer;
        if (player2 != null) {
            player2.stop();
        }
        MediaPlayer player3 = mediaPlayer;
        if (player3 != null) {
            // Views are detached before release(), and the player is released before the LibVLC
            // instance it was created from.
            player3.detachViews();
        }
        MediaPlayer player4 = mediaPlayer;
        if (player4 != null) {
            player4.release();
        }
        LibVLC libVlc = this.libVlc;
        if (libVlc != null) {
            libVlc.release();
        }
        mediaPlayer = null;
        this.libVlc = null;
        // shutdownNow interrupts any running task and discards queued ones, so no work outlives
        // the activity.
        ioExecutor.shutdownNow();
        workerExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        MediaPlayer player = mediaPlayer;
        // Saved on every pause, so progress survives even if onDestroy never runs.
        if (player != null && player.getLength() > 0) {
            ViewAndHistoryHelpers.recordWatchProgress(this, movie, player.getTime(), player.getLength());
        }
        super.onPause();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPipMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPipMode, newConfig);
        // The PiP window is too small for controls, so every overlay is hidden. controlsVisible is
        // cleared so the next tap shows them again.
        if (inPipMode) {
            binding.topOverlay.setVisibility(View.GONE);
            binding.centerControls.setVisibility(View.GONE);
            binding.bottomControls.setVisibility(View.GONE);
            binding.controlShade.setVisibility(View.GONE);
            binding.lockedOverlay.setVisibility(View.GONE);
            controlsVisible = false;
            return;
        }
        // When leaving PiP, controls come back only if the screen is not locked.
        if (!isLocked) {
            showControls();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // In PiP the activity stays visible, so playback continues there. It pauses only when the
        // player is fully hidden.
        if (!isInPictureInPictureMode()) {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Manual PiP entry on Home or app switch. It applies only while video is actually playing
        // and the config allows PiP.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            FoundationConfig fc = AppHelpers.readFoundationConfig(this);
            if (fc.getPipEnabled() && mediaPlayer != null && mediaPlayer.isPlaying() && !isInPictureInPictureMode()) {
                try {
                    PictureInPictureParams params = new PictureInPictureParams.Builder()
                            .setAspectRatio(new Rational(16, 9))
                            .build();
                    // enterPictureInPictureMode can throw if the system refuses PiP at that
                    // moment. The user then just leaves the app without a PiP window.
                    enterPictureInPictureMode(params);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Shows the PiP button only when the device supports PiP and the config enables it. It also
     * registers the default PiP params.
     */
    public final void applyPipSupport(FoundationConfig foundation) {
        boolean supported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && foundation.getPipEnabled();
        binding.pipButton.setVisibility(supported ? View.VISIBLE : View.GONE);
        if (!supported) {
            return;
        }
        PictureInPictureParams.Builder params = new PictureInPictureParams.Builder()
                .setAspectRatio(new Rational(16, 9));
        // Auto-enter and seamless resize only exist on the builder from API 31 on.
        if (Build.VERSION.SDK_INT >= 31) {
            params.setAutoEnterEnabled(true);
            params.setSeamlessResizeEnabled(true);
        }
        setPictureInPictureParams(params.build());
    }

    public final void hideControls() {
        // While locked the controls are already hidden and must stay that way.
        if (isLocked) {
            return;
        }
        controlsVisible = false;
        binding.topOverlay.setVisibility(View.GONE);
        binding.centerControls.setVisibility(View.GONE);
        binding.bottomControls.setVisibility(View.GONE);
        binding.controlShade.setVisibility(View.GONE);

        // Re-hides the bars, because touches can bring them back transiently.
        hideSystemUi();
    }

    /**
     * Shows the locked overlay once the lock has hidden the panels. No hide is posted here: the
     * lock click drops the pending hide callbacks right after this call.
     */
    public final void enterLockedMode() {
        binding.lockedOverlay.setVisibility(View.VISIBLE);
        hideSystemUi();
    }

    public final void hideSystemUi() {
        // API 30 replaced the system UI visibility flags with WindowInsetsController. Older
        // versions still need the deprecated flags.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insets = getWindow().getInsetsController();
            if (insets != null) {
                insets.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insets.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            View view = getWindow().getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public final void scheduleHide() {
        if (isLocked) {
            return;
        }
        if (!controlsVisible) {
            showControls();
        }
        // Removing first keeps a single pending hide, so each call restarts the full 5 s
        // countdown.
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.postDelayed(hideControlsTask, 5000L);
    }

    public final void seekBy(long delta) {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // Non-seekable streams ignore skips, but the controls timer is still reset.
            if (!player.isSeekable()) {
                scheduleHide();
                return;
            }
            long max;
            long length = player.getLength();
            // A length of 0 or less means the length is unknown. The upper bound then becomes
            // Long.MAX_VALUE and only the 0 floor applies.
            Long l = length > 0 ? length : null;
            max = l != null ? l.longValue() : Long.MAX_VALUE;
            long target = player.getTime() + delta;
            if (0 > max) {
                throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum 0.");
            }
            // Clamps to [0, length]. For example, at 3000 ms a −10000 skip lands on 0, and at
            // 95000 of 100000 a +10000 skip lands on 100000.
            player.setTime(target < 0 ? 0 : target > max ? max : target);
        }
        scheduleHide();
    }

    public final void showControls() {
        // Locked mode shows only the locked overlay, so the controls are not revealed.
        if (isLocked) {
            return;
        }
        controlsVisible = true;
        binding.topOverlay.setVisibility(View.VISIBLE);
        binding.centerControls.setVisibility(View.VISIBLE);
        binding.bottomControls.setVisibility(View.VISIBLE);
        binding.controlShade.setVisibility(View.VISIBLE);
        hideSystemUi();
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.postDelayed(hideControlsTask, 5000L);
    }

    public final void showError(String message) {
        binding.gestureHudText.setText(message);
        binding.gestureHud.setVisibility(View.VISIBLE);
        // Cancels any pending hide, so an earlier timer cannot remove this new message.
        mainHandler.removeCallbacks(errorHideTask);
    }

    public final void showDialog(String title, String message) {
        AlertBuilder builder = new AlertBuilder(this);
        AlertParams params = (AlertParams) builder.params;
        params.title = title;
        params.message = message;
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public static final String formatTime(PlayerActivity activity, long millis) {
        // Sub-second parts are truncated, and negative input shows as 0:00.
        long totalSecs = millis / 1000;
        if (totalSecs < 0) {
            totalSecs = 0;
        }
        long hours = totalSecs / 3600;
        long minutes = (totalSecs % 3600) / 60;
        long seconds = totalSecs % 60;
        // The hours field appears only when needed. For example, 3725000 ms gives "1:02:05" and
        // 65000 ms gives "1:05".
        if (hours > 0) {
            return String.format("%d:%02d:%02d", new Object[]{hours, minutes, seconds});
        } else {
            return String.format("%d:%02d", new Object[]{minutes, seconds});
        }
    }

    public static final int ZERO_CODE = 0;
}
