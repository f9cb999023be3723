/*
 * Holds ICE candidates to be removed, in a list that starts empty and can be filled in place.
 */
package com.drarinex.webrtc;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.IceCandidate;

public class RemoveIceCandidates {

    public List<IceCandidate> candidates = new ArrayList<>();
}
