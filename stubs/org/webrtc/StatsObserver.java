// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.StatsObserver (google-webrtc is not
// served, and its native engine cannot load on the JVM): receives stats reports.
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
