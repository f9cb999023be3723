/*
 * Holds one ICE candidate as the payload of a candidates/add signal message.
 */
package com.drarinex.webrtc;

import org.webrtc.IceCandidate;

public class AddIceCandidate {
  public IceCandidate candidate;
}
