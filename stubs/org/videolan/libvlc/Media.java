// Stand-in for libvlc-android 3.x's org.videolan.libvlc.Media (its native engine cannot load on
// the JVM): the location to play and its per-media options.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    final LibVLC libVLC;
    final Uri uri;
    final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    /** Drops the caller's hold on the media; a player it was set on keeps it, as with libvlc's reference count. */
    public void release() {
    }

    /** Asks for MediaCodec decoding; with force, no fallback to software decoding. */
    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        if (enabled) {
            options.add(force ? ":codec=mediacodec_ndk,mediacodec_jni" : ":codec=mediacodec_ndk,mediacodec_jni,all");
        } else {
            options.add(":codec=all");
        }
    }
}
