// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.DataChannel (google-webrtc is not
// served, and its native engine cannot load on the JVM): a data channel of the stand-in PeerConnection; it opens
// once the connection is up, and its messages travel over the connection's link to the peer.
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
    private final PeerConnection connection;

    DataChannel(String label, int id, PeerConnection connection) {
        this.label = label;
        this.id = id;
        this.connection = connection;
    }

    public synchronized void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public synchronized void unregisterObserver() {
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

    /** Sends the buffer's remaining bytes to the peer; false unless the channel is open. */
    public boolean send(Buffer buffer) {
        if (state() != State.OPEN) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return connection.write('M', out -> {
            out.writeInt(id);
            out.writeBoolean(buffer.binary);
            out.writeInt(bytes.length);
            out.write(bytes);
        });
    }

    /** The connection is up (or the peer opened this channel): the channel is open. */
    void opened() {
        Observer o;
        synchronized (this) {
            if (state != State.CONNECTING) {
                return;
            }
            state = State.OPEN;
            o = observer;
        }
        if (o != null) {
            o.onStateChange();
        }
    }

    void received(Buffer buffer) {
        Observer o;
        synchronized (this) {
            o = state == State.OPEN ? observer : null;
        }
        if (o != null) {
            o.onMessage(buffer);
        }
    }

    public void close() {
        Observer o;
        boolean wasOpen;
        synchronized (this) {
            if (state == State.CLOSED) {
                return;
            }
            wasOpen = state == State.OPEN;
            state = State.CLOSED;
            o = observer;
        }
        if (wasOpen) {
            connection.write('X', out -> out.writeInt(id));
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
