/*
 * Playback settings nested in a video-open request, holding only a nullable speed.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class VideoParamsPayload {

    @SerializedName("speed")
    public Float speed;
}
