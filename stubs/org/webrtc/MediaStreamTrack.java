// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.MediaStreamTrack (google-webrtc is not
// served, and its native engine cannot load on the JVM): a track that can be switched on and off.
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    public MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
