// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.VideoTrack (google-webrtc is not
// served, and its native engine cannot load on the JVM): a video track and the renderers added to it; each
// frame the peer connection receives is drawn to every enabled renderer.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    public synchronized void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    /** Removes the renderer drawing to the same callbacks. */
    public synchronized void removeRenderer(VideoRenderer renderer) {
        for (int i = renderers.size() - 1; i >= 0; i--) {
            if (renderers.get(i).callbacks == renderer.callbacks) {
                renderers.remove(i);
            }
        }
    }

    /** A received frame, to each renderer while the track is enabled. */
    void deliver(int width, int height, int[] strides, ByteBuffer[] planes) {
        List<VideoRenderer> to;
        synchronized (this) {
            to = enabled() ? new ArrayList<>(renderers) : List.of();
        }
        for (VideoRenderer renderer : to) {
            ByteBuffer[] copy = new ByteBuffer[planes.length];
            for (int i = 0; i < planes.length; i++) {
                copy[i] = planes[i].duplicate();
            }
            renderer.callbacks.renderFrame(new VideoRenderer.I420Frame(width, height, 0, strides, copy));
        }
    }
}
