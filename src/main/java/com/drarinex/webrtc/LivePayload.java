/*
 * Names the camera, by its cameraId key, that a live request targets.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class LivePayload {
  @SerializedName("cameraId") public String cameraId;
}
