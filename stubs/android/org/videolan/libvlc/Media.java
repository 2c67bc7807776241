package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LibVLC library's media item (the real one needs native code). It keeps the
 * stream address and the options added to it, so a test can read what would be played.
 */
public class Media {
    public final Uri uri;
    public final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
        options.add(option);
    }

    /** The player keeps the media, so this does nothing. */
    public void release() {
    }
}
