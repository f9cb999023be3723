/*
 * Turns WebRTC's callback for SDP creation into a single RxJava result. A created description is
 * rewritten through preferCodec for ISAC and H264, stored as the client's localSdp, and then
 * emitted. A second creation while localSdp is already set, a creation failure, and any exception
 * thrown while rewriting all go to the emitter as errors.
 */
package com.drarinex.webrtc;

import io.reactivex.SingleEmitter;

import org.webrtc.SessionDescription;

class CreateSdpObserver extends PeerConnectionClient.SimpleSdpObserver {

    CreateSdpObserver(PeerConnectionClient client, SingleEmitter emitter) {
        // SimpleSdpObserver is an inner class of PeerConnectionClient, so its constructor needs an
        // enclosing instance, and the passed client supplies it.
        client.super();
        this.client = client;
        this.emitter = emitter;
    }

    final PeerConnectionClient client;
    final SingleEmitter emitter;

    @Override
    public void onCreateSuccess(SessionDescription origSdp) {

        // Only the first created description is kept. Any later success reports an error and
        // leaves the stored localSdp unchanged.
        if (client.localSdp != null) {
            emitter.onError(new IllegalStateException("Multiple SDP create."));
        } else {
            try {

                String sdpDescription = origSdp.description;
                sdpDescription =
                        PeerConnectionClient.preferCodec(sdpDescription, "ISAC", true);
                sdpDescription =
                        PeerConnectionClient.preferCodec(sdpDescription, "H264", false);

                final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
                // Stored before onSuccess, so code reacting to the emission already sees
                // client.localSdp set.
                client.localSdp = sdp;

                emitter.onSuccess(sdp);

            } catch (Throwable throwable) {
                // Keeps an exception from the codec rewrite inside the stream instead of letting
                // it escape into the WebRTC callback thread.
                emitter.onError(throwable);
            }
        }
    }

    @Override
    public void onCreateFailure(String error) {
        emitter.onError(new Exception("createSDP error: " + error));
    }
}
