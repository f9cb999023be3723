// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.PeerConnectionFactory
// (google-webrtc is not served, and its native engine cannot load on the JVM): makes the
// stand-in PeerConnections; the engine-wide switches (globals, tracer, hardware codecs) have no
// engine to act on.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    private final Options options;
    private boolean disposed;

    public PeerConnectionFactory(Options options) {
        this.options = options;
    }

    public static boolean initializeAndroidGlobals(Context context, boolean videoHwAcceleration) {
        return true;
    }

    public static void initializeInternalTracer() {
    }

    public static void stopInternalTracingCapture() {
    }

    public static void shutdownInternalTracer() {
    }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed");
        }
        return new PeerConnection(config, observer);
    }

    public void dispose() {
        disposed = true;
    }
}
