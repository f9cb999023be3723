/*
 * Request body mapped by Gson. Each field uses a boxed type, so it can stay null and is then left
 * out of the JSON by default.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class PreparePayload {

    @SerializedName("cameraId")
    public String cameraId;
    @SerializedName("speed")
    public Float speed;
    @SerializedName("startTimestamp")
    public Long startTimestamp;
    @SerializedName("endTimestamp")
    public Long endTimestamp;
    @SerializedName("skipThreshold")
    public Float skipThreshold;
}
