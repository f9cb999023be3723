// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.PeerConnection
// (google-webrtc is not served, and its native engine cannot load on the JVM). It runs the
// signalling side only: it takes the remote offer, answers it with an SDP of its own, keeps the
// ICE candidates it is given and reports its states to the observer on a signalling thread.
// Having no network or media engine, it gathers no candidates and never gets connected.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    private static final SecureRandom random = new SecureRandom();

    private final RTCConfiguration config;
    private final Observer observer;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;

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
            sdpObserver.onSetSuccess();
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
            // Gathering starts with the local description and ends at once: no network here.
            setIceGatheringState(IceGatheringState.GATHERING);
            setIceGatheringState(IceGatheringState.COMPLETE);
            setIceConnectionState(IceConnectionState.CHECKING);
        });
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public synchronized boolean removeIceCandidates(IceCandidate[] candidates) {
        return remoteCandidates.removeAll(Arrays.asList(candidates));
    }

    public synchronized DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init.id);
        dataChannels.add(channel);
        return channel;
    }

    /** No transport, so there are no candidate pairs or streams to report. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        signaling.execute(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public void close() {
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
        setSignalingState(SignalingState.CLOSED);
        setIceConnectionState(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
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
