// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.EglBase (google-webrtc is not
// served, and its native engine cannot load on the JVM): the shared rendering context; no EGL display is opened here.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        context = null;
    }
}
