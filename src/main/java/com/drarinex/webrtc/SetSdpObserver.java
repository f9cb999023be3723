/*
 * Turns WebRTC's callback for setting an SDP into a single RxJava result. On success it emits the
 * description it was constructed with, and on failure it emits an error carrying WebRTC's message.
 */
package com.drarinex.webrtc;

import io.reactivex.SingleEmitter;

import org.webrtc.SessionDescription;

class SetSdpObserver extends PeerConnectionClient.SimpleSdpObserver {

    final PeerConnectionClient client;
    final SingleEmitter emitter;
    final SessionDescription sdp;

    SetSdpObserver(PeerConnectionClient client, SingleEmitter emitter, SessionDescription sdp) {
        // SimpleSdpObserver is an inner class of PeerConnectionClient, so the client must serve as
        // the enclosing instance.
        client.super();
        this.client = client;
        this.emitter = emitter;
        this.sdp = sdp;
    }

    @Override
    public void onSetSuccess() {
        try {
            // Emits the description held since construction, because onSetSuccess itself carries
            // no description.
            emitter.onSuccess(sdp);

        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    @Override
    public void onSetFailure(String error) {
        emitter.onError(new Exception("setSDP error: " + error));
    }
}
