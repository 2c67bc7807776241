/*
 * Sets isSeeking and cancels the pending hide of the controls while a drag runs. Each user-made
 * progress change marks seekPending and rewrites timeText as position over max. On release the
 * player seeks only if it exists, is seekable and a user change happened. Then the controls' hide
 * timer restarts.
 */
package unnamed;

import android.widget.SeekBar;

import com.dorsavan.app.ui.PlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/**
 * Seek bar drag: previews the time while dragging, seeks on release, and keeps the controls up
 * meanwhile.
 */
public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerActivity activity;

    public PlayerSeekListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
        activity.mainHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.seekPending = true;
            activity.binding.timeText.setText(PlayerActivity.formatTime(activity, progress) + " / " + PlayerActivity.formatTime(activity, seekBar.getMax()));
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        MediaPlayer player = activity.mediaPlayer;
        if (player != null && player.isSeekable() && activity.seekPending) {
            player.setTime(seekBar.getProgress());
        }
        // Cleared even when no seek ran, so a change from an earlier drag never carries over to a
        // later release.
        activity.seekPending = false;
        activity.scheduleHide();
    }
}
