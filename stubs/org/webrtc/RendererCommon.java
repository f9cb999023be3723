// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.RendererCommon (google-webrtc is not
// served, and its native engine cannot load on the JVM): renderer options and events.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
