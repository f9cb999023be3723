/*
 * Pairs an SDP answer string with the ICE candidates collected for it, both set once by the
 * constructor.
 */
package com.drarinex.drarinex.net.nvr.requests;

import java.util.List;

import org.webrtc.IceCandidate;

public class AnswerRequest {
    String sdp;
    List<IceCandidate> candidates;

    public AnswerRequest(String answer, List<IceCandidate> collectedIceCandidates) {
        sdp = answer;
        candidates = collectedIceCandidates;
    }
}
