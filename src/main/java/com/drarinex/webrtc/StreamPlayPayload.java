/*
 * Gson body that starts playing a stream job. The uri field is written under the JSON key path.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class StreamPlayPayload {

    @SerializedName("path")
    public String uri;
    @SerializedName("jobId")
    public String jobId;
}
