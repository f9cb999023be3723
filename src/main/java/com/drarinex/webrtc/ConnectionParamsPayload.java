/*
 * Connection parameters mapped by Gson. The fields are boxed, so each one stays null when its key
 * is absent from the JSON.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class ConnectionParamsPayload {
  @SerializedName("width") public Integer width;
  @SerializedName("height") public Integer height;
  @SerializedName("binary_timestamps") public Boolean binaryTimestamps;
}
