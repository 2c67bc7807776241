package unnamed;

import android.content.DialogInterface;

import com.dorsavan.app.ui.PlayerActivity;

import java.util.List;

import org.videolan.libvlc.MediaPlayer;

/**
 * Row click of the player's choice dialogs: kind 0 audio track, 1 speed, 2 subtitles (row 0 is
 * "Off", so row k is track k-1). The chosen label goes on the dialog's button, then the dialog
 * closes.
 */
public final class TrackSelectionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MediaPlayer player;
    public final PlayerActivity activity;
    public final List tracks;
    public final float[] rates;
    public final List labels;

    /** Audio track (kind 0). */
    public TrackSelectionListener(MediaPlayer player, List tracks, PlayerActivity activity, String[] labels, int kind) {
        this(kind, player, activity, tracks, null, java.util.Arrays.asList(labels));
    }

    /** Subtitles; labels start with "Off". */
    public TrackSelectionListener(MediaPlayer player, PlayerActivity activity, List tracks, List labelsWithOff) {
        this(2, player, activity, tracks, null, labelsWithOff);
    }

    /** Playback speed (kind 1). */
    public TrackSelectionListener(MediaPlayer player, float[] rates, PlayerActivity activity, String[] labels, int kind) {
        this(kind, player, activity, null, rates, java.util.Arrays.asList(labels));
    }

    private TrackSelectionListener(int kind, MediaPlayer player, PlayerActivity activity, List tracks, float[] rates, List labels) {
        this.kind = kind;
        this.player = player;
        this.activity = activity;
        this.tracks = tracks;
        this.rates = rates;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String label = (String) labels.get(which);
        if (kind == 0) {
            player.setAudioTrack(((MediaPlayer.TrackDescription) tracks.get(which)).id);
            activity.binding.audioButton.setText(label);
        } else if (kind == 1) {
            player.setRate(rates[which]);
            activity.playbackRate = rates[which];
            activity.binding.speedButton.setText(label);
        } else {
            player.setSpuTrack(which == 0 ? -1 : ((MediaPlayer.TrackDescription) tracks.get(which - 1)).id);
            activity.binding.subtitleButton.setText(label);
        }
        dialog.dismiss();
    }
}
