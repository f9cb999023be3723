/*
 * ICE candidates to add and candidates to remove, as two lists.
 */
package com.drarinex.drarinex.net.nvr.responses;

import java.util.List;

import org.webrtc.IceCandidate;

public class PollCandidatesReponse {
    public List<IceCandidate> add;
    public List<IceCandidate> remove;
}
