/*
 * Gson body carrying a single long timestamp under the key timestamp.
 */
package com.drarinex.webrtc;

import com.google.gson.annotations.SerializedName;

public class TimestampPayload {

    @SerializedName("timestamp")
    public long timestamp;
}
