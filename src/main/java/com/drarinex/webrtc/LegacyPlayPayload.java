/*
 * Camera and time range for a legacy play request. An absent startTimestamp reads as 0, and an
 * absent endTimestamp reads as null.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class LegacyPlayPayload {
  @SerializedName("cameraId") public String cameraId;
  @SerializedName("startTimestamp") public long startTimestamp;
  @SerializedName("endTimestamp") public Long endTimestamp;
}
