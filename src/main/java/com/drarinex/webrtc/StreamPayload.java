/*
 * Gson body that selects a camera stream by time range and type. The primitive startTimestamp
 * defaults to 0, while the boxed endTimestamp can stay null.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class StreamPayload {

    @SerializedName("cameraId")
    public String cameraId;
    @SerializedName("startTimestamp")
    public long startTimestamp;
    @SerializedName("endTimestamp")
    public Long endTimestamp;
    @SerializedName("type")
    public int streamType;
}
