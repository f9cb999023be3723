/*
 * Gson body that opens a camera video, either live or recorded, with optional playback settings
 * and a time range.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class VideoOpenPayload {

    @SerializedName("cameraId")
    public String cameraId;
    /**
     * Gson writes the enum by its constant name, so the JSON value is Recording or Live.
     */
    @SerializedName("type")
    public VideoOpenPayload.Type type;
    @SerializedName("config")
    public VideoParamsPayload config;
    @SerializedName("startTimestamp")
    public long startTimestamp;
    @SerializedName("endTimestamp")
    public Long endTimestamp;
    /**
     * Defaults to false when the JSON has no autoPlay key.
     */
    @SerializedName("autoPlay")
    public boolean autoPlay = false;

    public enum Type {
        Recording,
        Live
    }
}
