/*
 * WebRTC offer data: job id, SDP text, initial ICE candidates and ICE servers.
 */
package com.drarinex.drarinex.net.nvr.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

public class RequestOfferResponse {
    public String jobId;
    public String sdp;
    public List<IceCandidate> candidates;
    /**
     * Binds the JSON key iceServers to this field explicitly.
     */
    @SerializedName("iceServers")
    public List<PeerConnection.IceServer> iceServers;
}
