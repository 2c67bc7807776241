package unnamed;

import com.dorsavan.app.ui.PlayerActivity;

import org.videolan.libvlc.MediaPlayer;

/**
 * Every 500 ms moves the seek bar, the time text and the play/pause label to the player's state.
 * The seek bar is left alone while the user drags it. The chain ends when onDestroy clears the
 * main handler.
 */
public final class ProgressTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    public ProgressTask(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            long time = player.getTime();
            long length = player.getLength();
            if (!activity.isSeeking) {
                if (length > 0) {
                    activity.binding.seekBar.setMax((int) length);
                    activity.binding.seekBar.setProgress((int) time);
                }
                activity.binding.timeText.setText(PlayerActivity.formatTime(activity, time) + " / " + PlayerActivity.formatTime(activity, length));
            }
            activity.binding.playPause.setText(player.isPlaying() ? "❚❚" : "▶");
        }
        activity.mainHandler.postDelayed(this, 500L);
    }
}
