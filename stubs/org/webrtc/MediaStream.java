// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.MediaStream (google-webrtc is not
// served, and its native engine cannot load on the JVM): the tracks of one remote stream.
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final LinkedList<MediaStreamTrack> audioTracks = new LinkedList<>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    private final String label;

    public MediaStream(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public void dispose() {
        videoTracks.clear();
        audioTracks.clear();
    }
}
