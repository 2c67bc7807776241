/*
 * Holds every player-screen view in final fields, all passed in through one constructor call. It
 * does no lookup or checking of its own, so a null or wrong view surfaces only when player code
 * touches that field. The other player classes reach these views through activity.binding:
 * PlayerTouchListener drives gestureHud, gestureHudText, lockedOverlay and unlockButton,
 * PlayerSeekListener writes timeText, and PlayerTask hides gestureHud and unlockButton.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * The views of activity_player, bound once in PlayerActivity.onCreate.
 */
public final class PlayerBinding {
    public final FrameLayout root;
    public final TextView aspectButton;
    public final TextView audioButton;
    public final TextView backButton;
    public final LinearLayout bottomControls;
    public final LinearLayout centerControls;
    public final View controlShade;
    public final TextView forwardButton;
    public final LinearLayout gestureHud;
    public final TextView gestureHudText;
    public final View gestureLayer;
    public final LinearLayout loadingBox;
    public final TextView loadingText;
    public final TextView lockButton;
    public final LinearLayout lockedOverlay;
    public final TextView pipButton;
    public final TextView playPause;
    public final ProgressBar playerProgress;
    public final TextView rewindButton;
    /**
     * Progress and max are treated as media time: PlayerSeekListener formats both for timeText and
     * passes the progress to MediaPlayer.setTime when the drag ends.
     */
    public final SeekBar seekBar;
    public final TextView speedButton;
    public final TextView statusText;
    public final TextView subtitleButton;
    public final TextView timeText;
    public final TextView titleText;
    public final LinearLayout topOverlay;
    public final TextView unlockButton;
    public final VLCVideoLayout videoLayout;

    /**
     * The 28 parameters after root follow alphabetical order, and most are TextView or
     * LinearLayout. Two of them swapped, such as lockButton and unlockButton or gestureHud and
     * lockedOverlay, still compile but wire the wrong view, so the caller's argument order must
     * match this list exactly.
     */
    public PlayerBinding(FrameLayout root, TextView aspectButton, TextView audioButton, TextView backButton,
            LinearLayout bottomControls, LinearLayout centerControls, View controlShade, TextView forwardButton,
            LinearLayout gestureHud, TextView gestureHudText, View gestureLayer, LinearLayout loadingBox,
            TextView loadingText, TextView lockButton, LinearLayout lockedOverlay, TextView pipButton,
            TextView playPause, ProgressBar playerProgress, TextView rewindButton, SeekBar seekBar,
            TextView speedButton, TextView statusText, TextView subtitleButton, TextView timeText,
            TextView titleText, LinearLayout topOverlay, TextView unlockButton, VLCVideoLayout videoLayout) {
        this.root = root;
        this.aspectButton = aspectButton;
        this.audioButton = audioButton;
        this.backButton = backButton;
        this.bottomControls = bottomControls;
        this.centerControls = centerControls;
        this.controlShade = controlShade;
        this.forwardButton = forwardButton;
        this.gestureHud = gestureHud;
        this.gestureHudText = gestureHudText;
        this.gestureLayer = gestureLayer;
        this.loadingBox = loadingBox;
        this.loadingText = loadingText;
        this.lockButton = lockButton;
        this.lockedOverlay = lockedOverlay;
        this.pipButton = pipButton;
        this.playPause = playPause;
        this.playerProgress = playerProgress;
        this.rewindButton = rewindButton;
        this.seekBar = seekBar;
        this.speedButton = speedButton;
        this.statusText = statusText;
        this.subtitleButton = subtitleButton;
        this.timeText = timeText;
        this.titleText = titleText;
        this.topOverlay = topOverlay;
        this.unlockButton = unlockButton;
        this.videoLayout = videoLayout;
    }
}
