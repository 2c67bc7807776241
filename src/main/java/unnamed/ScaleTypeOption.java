package unnamed;

import org.videolan.libvlc.MediaPlayer;

/**
 * One entry of the aspect button's cycle: a video scale and its label.
 */
public final class ScaleTypeOption {
    public final MediaPlayer.ScaleType scaleType;
    public final String label;

    public ScaleTypeOption(MediaPlayer.ScaleType scaleType, String label) {
        this.scaleType = scaleType;
        this.label = label;
    }
}
