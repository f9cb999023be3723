/*
 * Contract between the peer connection code and a signaling transport. Callers register a
 * SignalListener, then connect, send local SDP and ICE candidates, report ICE connect and
 * disconnect, and finally disconnect. The transport reports open, close, errors and incoming
 * request, offer, answer and candidate messages back through the listener. SignalingParameters
 * bundles the session data passed with request and offer messages.
 */
package com.drarinex.webrtc;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public interface SignalClient {

    /**
     * Register the listener before connect so that the open and any early messages have a
     * receiver.
     */
    void setListener(SignalListener listener);

    void connect();
    void disconnect();
    void sendLocalIceCandidate(IceCandidate candidate);
    void sendLocalIceCandidateRemovals(IceCandidate[] candidates);
    void sendSdp(SessionDescription sdp);
    void onIceConnected();
    void onIceDisconnected();

    /**
     * Nested interfaces are implicitly public and static, so an implementation needs no
     * SignalClient instance. Every callback passes the client, so one listener can serve several
     * clients.
     */
    interface SignalListener {

        void onSignalOpen(SignalClient client);
        void onSignalClose(SignalClient client);
        void onSignalError(SignalClient client, String message, Throwable error);
        void onRequestSignal(SignalClient client, SignalingParameters params);
        void onOfferSignal(SignalClient client, SignalingParameters params);
        void onAnswerSignal(SignalClient client, SessionDescription sdp);
        void onCandidateSignal(SignalClient client, IceCandidate candidate);
        void onRemoveCandidatesSignal(SignalClient client, IceCandidate[] candidates);
    }

    /**
     * Struct holding the signaling parameters of a session.
     */
    @SuppressWarnings("WeakerAccess")
    class SignalingParameters {

        /**
         * The constructor stores the given lists directly, so these final fields are not
         * reassigned, but a caller that changes a list later changes them here too.
         */
        public final List<PeerConnection.IceServer> iceServers;
        public final String jobId;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;

        public SignalingParameters(
                List<PeerConnection.IceServer> iceServers,
                String jobId,
                SessionDescription offerSdp,
                List<IceCandidate> iceCandidates) {

            this.iceServers = iceServers;
            this.jobId = jobId;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
        }
    }
}
