// Stand-in for libvlc-android 3.x's org.videolan.libvlc.MediaPlayer (its native engine is built
// for Android only and cannot load on the JVM). play() opens the media's source on a thread of its
// own (SourceInput) and reports what libvlc reports, on the main thread as libvlc does: Opening,
// then Playing once the source plays (RTSP PLAY answered, HTTP body coming), Buffering 100 and Vout
// when its first frame arrives, EndReached when the source ends, EncounteredError when it does not
// answer or refuses; stop() tears it down and reports Stopped. Nothing is decoded.
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int Vout = 0x112;

        public final int type;
        private final float value;

        Event(int type, float value) {
            this.type = type;
            this.value = value;
        }

        public float getBuffering() {
            return value;
        }

        public int getVoutCount() {
            return (int) value;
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
    private SourceInput input;
    /** Counts plays and stops, so the events of an input that was stopped are dropped. */
    private int generation;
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
        if (media == null || libVLC.isReleased() || playing) {
            return;
        }
        playing = true;
        int play = ++generation;
        SourceInput source = new SourceInput(media.uri);
        input = source;
        post(play, Event.Opening, 0);
        Thread thread = new Thread(() -> {
            try {
                source.open();
                post(play, Event.Playing, 0);
                source.read(() -> {
                    post(play, Event.Buffering, 100f);
                    synchronized (MediaPlayer.this) {
                        if (videoTrackEnabled && vout.attached) {
                            post(play, Event.Vout, 1);
                        }
                    }
                });
                end(play, Event.EndReached);
            } catch (IOException | RuntimeException e) {
                end(play, Event.EncounteredError);
            }
        }, "libvlc input " + media.uri.getHost());
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (playing) {
            playing = false;
            generation++;
            SourceInput source = input;
            input = null;
            new Thread(source::close, "libvlc stop").start();
            post(generation, Event.Stopped, 0);
        }
    }

    /** Frees the player, as libvlc's does: a player still playing is stopped first. */
    public void release() {
        stop();
    }

    /** The input of this play ended: the event, and the player is no longer playing. */
    private synchronized void end(int play, int type) {
        if (play == generation) {
            playing = false;
            input.close();
            input = null;
            post(play, type, 0);
        }
    }

    private void post(int play, int type, float value) {
        final Event event = new Event(type, value);
        handler.post(() -> {
            EventListener l;
            synchronized (MediaPlayer.this) {
                l = play == generation ? listener : null;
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
