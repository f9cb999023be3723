// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.SdpObserver (google-webrtc is not
// served, and its native engine cannot load on the JVM): callbacks of the offer/answer steps.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
