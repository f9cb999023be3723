// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.RtpReceiver (google-webrtc is not
// served, and its native engine cannot load on the JVM): the receiving side of one track.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public String id() {
        return track.id();
    }

    public MediaStreamTrack track() {
        return track;
    }
}
