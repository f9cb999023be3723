package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A permission object which precisely corresponds to the API equivalent.
 */
public class PermsResponse {
    /**
     * JSON uses one-letter keys; the boxed Integers are null when a key is absent.
     */
    @SerializedName(value = "w")
    public Integer write;
    @SerializedName(value = "d")
    public Integer delete;
    @SerializedName(value = "r")
    public Integer read;
    @SerializedName(value = "s")
    public Integer share;
}
