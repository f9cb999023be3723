// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.DataChannel (google-webrtc is not
// served, and its native engine cannot load on the JVM): a data channel of the stand-in PeerConnection; with no transport it never opens, so nothing
// is sent.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private final int id;
    private State state = State.CONNECTING;
    private Observer observer;

    DataChannel(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public synchronized State state() {
        return state;
    }

    public long bufferedAmount() {
        return 0;
    }

    /** False unless the channel is open. */
    public boolean send(Buffer buffer) {
        return state() == State.OPEN;
    }

    public void close() {
        Observer o;
        synchronized (this) {
            if (state == State.CLOSED) {
                return;
            }
            state = State.CLOSED;
            o = observer;
        }
        if (o != null) {
            o.onStateChange();
        }
    }

    public void dispose() {
        close();
        observer = null;
    }
}
