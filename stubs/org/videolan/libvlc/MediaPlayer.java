// Stand-in for libvlc-android 3.x's org.videolan.libvlc.MediaPlayer (its native engine is built
// for Android only and cannot load on the JVM). Without an engine nothing can be decoded: play()
// reports Opening and then EncounteredError to the listener, on the main thread as libvlc does.
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private boolean videoTrackEnabled = true;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setMedia(Media media) {
        this.media = media;
    }

    public synchronized Media getMedia() {
        return media;
    }

    public synchronized void setVideoTrackEnabled(boolean enabled) {
        videoTrackEnabled = enabled;
    }

    public synchronized void play() {
        if (media == null || libVLC.isReleased()) {
            return;
        }
        playing = true;
        post(Event.Opening);
        // No engine to open the stream with.
        post(Event.EncounteredError);
    }

    public synchronized void stop() {
        if (playing) {
            playing = false;
            post(Event.Stopped);
        }
    }

    private void post(int type) {
        final Event event = new Event(type);
        handler.post(() -> {
            EventListener l;
            synchronized (MediaPlayer.this) {
                l = listener;
            }
            if (l != null) {
                l.onEvent(event);
            }
        });
    }

    /** Keeps the view to draw on and tells the callbacks when it is attached or detached. */
    private class VideoOutput implements IVLCVout {
        private final List<Callback> callbacks = new ArrayList<>();
        private SurfaceView view;
        private SurfaceTexture texture;
        private int width;
        private int height;
        private boolean attached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            view = videoSurfaceView;
        }

        @Override
        public void setVideoSurface(SurfaceTexture videoSurfaceTexture) {
            texture = videoSurfaceTexture;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void attachViews() {
            if (attached || view == null && texture == null) {
                return;
            }
            attached = true;
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            if (!attached) {
                return;
            }
            attached = false;
            for (Callback c : new ArrayList<>(callbacks)) {
                c.onSurfacesDestroyed(this);
            }
        }

        @Override
        public void addCallback(Callback callback) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }
    }
}
