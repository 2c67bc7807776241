package org.videolan.libvlc;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Stand-in for the LibVLC library's player (the real one needs native code). It decodes nothing:
 * its state lives in public fields that the controls change and a test may set (position, length,
 * tracks and so on). play/pause/stop only flip playing; setTime stores the position.
 */
public class MediaPlayer {
    /** Stand-in for the player's track description: an id (negative = disable) and a name. */
    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The video scale modes. */
    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
    }

    public Media media;
    public boolean playing;
    public long time;
    /** 0 means the length is unknown. */
    public long length;
    public boolean seekable = true;
    public float rate = 1f;
    public TrackDescription[] audioTracks;
    public TrackDescription[] spuTracks;
    public int audioTrack = -1;
    public int spuTrack = -1;
    public ScaleType scale;
    public boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLength() {
        return length;
    }

    public TrackDescription[] getAudioTracks() {
        return audioTracks;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(int id) {
        audioTrack = id;
    }

    public TrackDescription[] getSpuTracks() {
        return spuTracks;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public void setSpuTrack(int id) {
        spuTrack = id;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setVideoScale(ScaleType scale) {
        this.scale = scale;
    }
}
