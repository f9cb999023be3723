/*
 * An event payload with a timestamp and a Finished or Gap type, mapped by Gson.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class EventPayload {
  public enum Type {
    Finished,
    Gap
  }

  @SerializedName("timestamp") public Long timestamp;
  @SerializedName("type") public Type type;
}
