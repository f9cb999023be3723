// Stand-in for libvlc-android 3.x's org.videolan.libvlc.LibVLC (its native engine is built for
// Android only and cannot load on the JVM): holds the engine options; no engine is started.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    final Context context;
    final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = options == null ? new ArrayList<>() : new ArrayList<>(options);
    }

    public synchronized void release() {
        released = true;
    }

    synchronized boolean isReleased() {
        return released;
    }
}
