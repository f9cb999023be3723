// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.VideoTrack (google-webrtc is not
// served, and its native engine cannot load on the JVM): a video track and the renderers added to it.
package org.webrtc;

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
}
