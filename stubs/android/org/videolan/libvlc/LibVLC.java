package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the LibVLC library, whose real engine needs native code. It only keeps the options
 * it was built with and whether it was released; it decodes nothing.
 */
public class LibVLC {
    public final List options;
    public boolean released;

    public LibVLC(Context context, List options) {
        this.options = options;
    }

    public void release() {
        released = true;
    }
}
