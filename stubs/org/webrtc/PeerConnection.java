// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.PeerConnection
// (google-webrtc is not served, and its native engine cannot load on the JVM). It takes the remote
// offer, answers it with an SDP of its own and reports its states to the observer on a signalling
// thread. Its transport is ICE-TCP on this machine's loopback only: it gathers one active host
// candidate and checks the remote passive candidates it is given (a check names the ICE username
// remote-ufrag:local-ufrag with its HMAC-SHA1 under the remote ice-pwd; the answer must carry the
// HMAC under the local ice-pwd). The first check that passes connects it; none within
// CHECK_TIMEOUT_MS fails it, and a link that drops disconnects it. The remote video section is a
// stream from the remote description on; its I420 frames arrive once connected. After ICE, both
// sides send their DTLS fingerprints, each checked against the other's description; then the data
// channels the peer opens are handed to the observer and opened. No encryption or codec runs.
// Frames on the link: a type byte, then 'C' username, hmac; 'A' hmac; 'E' reason; 'D' fingerprint
// (strings as DataOutput.writeUTF); 'O' channel id, label; 'M' channel id, binary, length, bytes;
// 'X' channel id; 'V' width, height, length, I420 planes.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    public static class IceServer {
        public final String uri;
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.urls = Arrays.asList(uri);
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** The thread observer callbacks run on, as the native signalling thread does. */
    private static final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    /** The threads connectivity checks and timers run on, as the native network thread does. */
    private static final ScheduledExecutorService network = Executors.newScheduledThreadPool(2, r -> {
        Thread t = new Thread(r, "network_thread");
        t.setDaemon(true);
        return t;
    });
    private static final SecureRandom random = new SecureRandom();
    /** How long the connectivity checks may take before the connection fails. */
    static final long CHECK_TIMEOUT_MS = 8000;

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private boolean checking, secure;
    private Future<?> checkTimeout;
    private Socket link;
    private DataOutputStream out;
    private VideoTrack remoteVideo;
    private long bytesSent, bytesReceived, framesReceived;
    private int frameWidth, frameHeight;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.config = config;
        this.observer = observer;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED || sdp.type == SessionDescription.Type.OFFER
                        && signalingState != SignalingState.STABLE) {
                    sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                    return;
                }
                remoteDescription = sdp;
            }
            setSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            remoteStream(sdp.description);
            sdpObserver.onSetSuccess();
            startChecks();
        });
    }

    /** Answers the remote offer: every offered section accepted, to receive only. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            SessionDescription offer;
            synchronized (this) {
                offer = signalingState == SignalingState.HAVE_REMOTE_OFFER ? remoteDescription : null;
            }
            if (offer == null) {
                sdpObserver.onCreateFailure("CreateAnswer called without remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answer(offer.description)));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            synchronized (this) {
                if (sdp.type == SessionDescription.Type.ANSWER && signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                    sdpObserver.onSetFailure("Called in wrong state: " + signalingState);
                    return;
                }
                localDescription = sdp;
            }
            setSignalingState(sdp.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            // Gathering starts with the local description: one active TCP candidate on loopback.
            setIceGatheringState(IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate(attribute(sdp.description, "a=mid:", "0"), 0,
                    "candidate:1 1 tcp 1518280447 127.0.0.1 9 typ host tcptype active generation 0"));
            setIceGatheringState(IceGatheringState.COMPLETE);
            startChecks();
        });
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        if (checking && link == null) {
            network.execute(() -> check(candidate));
        }
        return true;
    }

    public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
        return remoteCandidates.removeAll(Arrays.asList(candidates));
    }

    /** A channel of this side; it opens (announced to the peer) once connected and secured. */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init.id, this);
        boolean open;
        synchronized (this) {
            dataChannels.add(channel);
            open = secure;
        }
        if (open && write('O', o -> {
            o.writeInt(channel.id());
            o.writeUTF(label);
        })) {
            signaling.execute(channel::opened);
        }
        return channel;
    }

    /** The active candidate pair and the received video, once connected. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        List<StatsReport> reports = new ArrayList<>();
        synchronized (this) {
            double now = System.currentTimeMillis();
            if (link != null) {
                reports.add(new StatsReport("Conn-0-1-0", "googCandidatePair", now, new StatsReport.Value[] {
                        new StatsReport.Value("googActiveConnection", "true"),
                        new StatsReport.Value("googTransportType", "tcp"),
                        new StatsReport.Value("googLocalAddress", link.getLocalAddress().getHostAddress() + ":" + link.getLocalPort()),
                        new StatsReport.Value("googLocalCandidateType", "local"),
                        new StatsReport.Value("googRemoteAddress", link.getInetAddress().getHostAddress() + ":" + link.getPort()),
                        new StatsReport.Value("googRemoteCandidateType", "local"),
                        new StatsReport.Value("bytesSent", String.valueOf(bytesSent)),
                        new StatsReport.Value("bytesReceived", String.valueOf(bytesReceived))}));
            }
            if (framesReceived > 0) {
                reports.add(new StatsReport("ssrc_1_recv", "ssrc", now, new StatsReport.Value[] {
                        new StatsReport.Value("googFrameWidthReceived", String.valueOf(frameWidth)),
                        new StatsReport.Value("googFrameHeightReceived", String.valueOf(frameHeight)),
                        new StatsReport.Value("framesDecoded", String.valueOf(framesReceived))}));
            }
        }
        signaling.execute(() -> statsObserver.onComplete(reports.toArray(new StatsReport[0])));
        return true;
    }

    public void close() {
        List<DataChannel> channels;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            signalingState = SignalingState.CLOSED;
            channels = new ArrayList<>(dataChannels);
            if (checkTimeout != null) {
                checkTimeout.cancel(false);
            }
            closeQuietly(link);
        }
        for (DataChannel channel : channels) {
            channel.close();
        }
        observer.onSignalingChange(SignalingState.CLOSED);
        setIceConnectionState(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
    }

    // ---- transport

    /** Starts the checks once both descriptions are set: each remote candidate is tried, and the clock runs. */
    private void startChecks() {
        List<IceCandidate> candidates;
        synchronized (this) {
            if (checking || localDescription == null || remoteDescription == null || signalingState == SignalingState.CLOSED) {
                return;
            }
            checking = true;
            candidates = new ArrayList<>(remoteCandidates);
            checkTimeout = network.schedule(() -> signaling.execute(this::checksTimedOut), CHECK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
        setIceConnectionState(IceConnectionState.CHECKING);
        for (IceCandidate candidate : candidates) {
            network.execute(() -> check(candidate));
        }
    }

    private void checksTimedOut() {
        synchronized (this) {
            if (link != null || signalingState == SignalingState.CLOSED) {
                return;
            }
        }
        setIceConnectionState(IceConnectionState.FAILED);
    }

    /** A connectivity check on a passive TCP candidate on this machine's loopback; connects when it passes. */
    private void check(IceCandidate candidate) {
        // candidate:<foundation> <component> <transport> <priority> <address> <port> typ <type> tcptype <tcptype>
        String[] f = candidate.sdp.replaceFirst("^a=", "").split(" ");
        if (f.length < 10 || !f[2].equalsIgnoreCase("tcp") || !f[4].matches("\\d+\\.\\d+\\.\\d+\\.\\d+")
                || !Arrays.asList(f).contains("passive")) {
            return;
        }
        String localUfrag, localPwd, remoteUfrag, remotePwd;
        synchronized (this) {
            if (link != null || signalingState == SignalingState.CLOSED) {
                return;
            }
            localUfrag = attribute(localDescription.description, "a=ice-ufrag:", null);
            localPwd = attribute(localDescription.description, "a=ice-pwd:", null);
            remoteUfrag = attribute(remoteDescription.description, "a=ice-ufrag:", null);
            remotePwd = attribute(remoteDescription.description, "a=ice-pwd:", null);
        }
        Socket socket = new Socket();
        try {
            InetAddress address = InetAddress.getByName(f[4]);
            if (!address.isLoopbackAddress()) {
                return; // nothing leaves this machine
            }
            socket.connect(new InetSocketAddress(address, Integer.parseInt(f[5])), 2000);
            socket.setSoTimeout(2000);
            DataOutputStream o = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String username = remoteUfrag + ":" + localUfrag;
            o.writeByte('C');
            o.writeUTF(username);
            o.writeUTF(hmac(remotePwd, username));
            o.flush();
            if (in.readByte() != 'A' || !in.readUTF().equals(hmac(localPwd, username))) {
                socket.close();
                return;
            }
            socket.setSoTimeout(0);
            connected(socket, in, o);
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
        }
    }

    private void connected(Socket socket, DataInputStream in, DataOutputStream o) {
        String fingerprint;
        synchronized (this) {
            if (link != null || signalingState == SignalingState.CLOSED) {
                closeQuietly(socket);
                return;
            }
            link = socket;
            out = o;
            checkTimeout.cancel(false);
            fingerprint = attribute(localDescription.description, "a=fingerprint:", "");
        }
        signaling.execute(() -> {
            setIceConnectionState(IceConnectionState.CONNECTED);
            write('D', w -> w.writeUTF(fingerprint));
        });
        Thread reader = new Thread(() -> read(socket, in), "worker_thread");
        reader.setDaemon(true);
        reader.start();
    }

    /** The remote video section that sends to this side: a stream with one video track. */
    private void remoteStream(String description) {
        int video = description.indexOf("m=video ");
        int next = video < 0 ? -1 : description.indexOf("m=", video + 1);
        String section = video < 0 ? "" : description.substring(video, next < 0 ? description.length() : next);
        if (!section.contains("a=sendonly") && !section.contains("a=sendrecv")) {
            return;
        }
        VideoTrack track = new VideoTrack("ARDAMSv0");
        synchronized (this) {
            remoteVideo = track;
        }
        MediaStream stream = new MediaStream("ARDAMS");
        stream.videoTracks.add(track);
        observer.onAddStream(stream);
        observer.onAddTrack(new RtpReceiver(track), new MediaStream[] {stream});
    }

    /** The peer's fingerprint matches its description: the channels of this side open. */
    private void secured(String fingerprint, Socket socket) {
        List<DataChannel> local;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            if (!fingerprint.equals(attribute(remoteDescription.description, "a=fingerprint:", null))) {
                closeQuietly(socket);
                return;
            }
            secure = true;
            local = new ArrayList<>(dataChannels);
        }
        for (DataChannel channel : local) {
            if (write('O', w -> {
                w.writeInt(channel.id());
                w.writeUTF(channel.label());
            })) {
                channel.opened();
            }
        }
    }

    /** What the peer sends, until the link drops. */
    private void read(Socket socket, DataInputStream in) {
        try {
            while (true) {
                int type = in.readByte();
                if (type == 'D') {
                    String fingerprint = in.readUTF();
                    signaling.execute(() -> secured(fingerprint, socket));
                    continue;
                }
                int id = type == 'V' ? 0 : in.readInt();
                if (type == 'O') {
                    String label = in.readUTF();
                    signaling.execute(() -> remoteChannel(id, label));
                } else if (type == 'M') {
                    boolean binary = in.readBoolean();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    received(data.length);
                    signaling.execute(() -> {
                        DataChannel channel = channel(id);
                        if (channel != null) {
                            channel.received(new DataChannel.Buffer(ByteBuffer.wrap(data), binary));
                        }
                    });
                } else if (type == 'X') {
                    signaling.execute(() -> {
                        DataChannel channel = channel(id);
                        if (channel != null) {
                            channel.close();
                        }
                    });
                } else if (type == 'V') {
                    int width = in.readInt(), height = in.readInt();
                    byte[] planes = new byte[in.readInt()];
                    in.readFully(planes);
                    received(planes.length);
                    frame(width, height, planes);
                } else {
                    throw new IOException("Unknown frame " + type);
                }
            }
        } catch (IOException e) {
            closeQuietly(socket);
            signaling.execute(this::linkLost);
        }
    }

    private synchronized void received(int length) {
        bytesReceived += length;
    }

    private synchronized DataChannel channel(int id) {
        for (DataChannel channel : dataChannels) {
            if (channel.id() == id) {
                return channel;
            }
        }
        return null;
    }

    /** A channel the peer opened: handed to the observer, then open. */
    private void remoteChannel(int id, String label) {
        DataChannel channel = new DataChannel(label, id, this);
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            dataChannels.add(channel);
        }
        observer.onDataChannel(channel);
        channel.opened();
    }

    private void frame(int width, int height, byte[] planes) {
        VideoTrack track;
        synchronized (this) {
            track = remoteVideo;
            framesReceived++;
            frameWidth = width;
            frameHeight = height;
        }
        if (track == null) {
            return;
        }
        int chroma = (width + 1) / 2, chromaSize = chroma * ((height + 1) / 2);
        track.deliver(width, height, new int[] {width, chroma, chroma}, new ByteBuffer[] {
                ByteBuffer.wrap(planes, 0, width * height).slice(),
                ByteBuffer.wrap(planes, width * height, chromaSize).slice(),
                ByteBuffer.wrap(planes, width * height + chromaSize, chromaSize).slice()});
    }

    private void linkLost() {
        List<DataChannel> channels;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) {
                return;
            }
            channels = new ArrayList<>(dataChannels);
        }
        for (DataChannel channel : channels) {
            channel.close();
        }
        setIceConnectionState(IceConnectionState.DISCONNECTED);
    }

    interface Frame {
        void write(DataOutputStream out) throws IOException;
    }

    /** Writes one frame to the peer; false when not connected. */
    boolean write(char type, Frame frame) {
        DataOutputStream o;
        synchronized (this) {
            o = out;
        }
        if (o == null) {
            return false;
        }
        try {
            synchronized (o) {
                o.writeByte(type);
                frame.write(o);
                o.flush();
                synchronized (this) {
                    bytesSent = o.size();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The value of the first line starting with the prefix (the hub's side of the stand-in, HubPeer, reads SDP with it too). */
    public static String attribute(String sdp, String prefix, String otherwise) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) {
                return line.substring(prefix.length()).trim();
            }
        }
        return otherwise;
    }

    /** An ICE check's integrity: HMAC-SHA1 of the text under the password, in hex (HubPeer checks and answers with it too). */
    public static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setSignalingState(SignalingState state) {
        synchronized (this) {
            if (signalingState == state) {
                return;
            }
            signalingState = state;
        }
        observer.onSignalingChange(state);
    }

    private void setIceConnectionState(IceConnectionState state) {
        synchronized (this) {
            if (iceConnectionState == state) {
                return;
            }
            iceConnectionState = state;
        }
        observer.onIceConnectionChange(state);
    }

    private void setIceGatheringState(IceGatheringState state) {
        synchronized (this) {
            iceGatheringState = state;
        }
        observer.onIceGatheringChange(state);
    }

    /**
     * An answer to the offer: the same sections and formats, this side's ICE credentials and DTLS
     * fingerprint, and each direction turned round (this side sends no media).
     */
    private static String answer(String offer) {
        String ufrag = token(4);
        String pwd = token(22);
        StringBuilder fingerprint = new StringBuilder();
        byte[] digest = new byte[32];
        random.nextBytes(digest);
        for (byte b : digest) {
            fingerprint.append(fingerprint.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + Math.abs(random.nextLong()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("a=group:")) {
                sdp.append(line).append("\r\n");
            } else if (line.startsWith("m=")) {
                String[] f = line.split(" ", 4);
                sdp.append(f[0]).append(" 9 ").append(f[2]).append(f.length > 3 ? " " + f[3] : "").append("\r\n")
                        .append("c=IN IP4 0.0.0.0\r\n")
                        .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                        .append("a=ice-pwd:").append(pwd).append("\r\n")
                        .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                        .append("a=setup:active\r\n");
            } else if (line.equals("a=sendrecv") || line.equals("a=sendonly")) {
                sdp.append("a=recvonly\r\n");
            } else if (line.equals("a=recvonly") || line.equals("a=inactive")) {
                sdp.append("a=inactive\r\n");
            } else if (line.startsWith("a=mid:") || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")
                    || line.startsWith("a=rtcp-fb:") || line.equals("a=rtcp-mux") || line.startsWith("a=sctpmap:")
                    || line.startsWith("a=sctp-port:") || line.startsWith("a=max-message-size:")) {
                sdp.append(line).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
