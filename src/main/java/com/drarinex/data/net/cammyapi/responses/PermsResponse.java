/*
 * Permission values read from the single-letter JSON keys r, w, d and s into nullable Integers.
 */
package com.drarinex.data.net.cammyapi.responses;

import com.google.gson.annotations.SerializedName;

public class PermsResponse
{
    @SerializedName("r") public Integer read;
    @SerializedName("w") public Integer write;
    @SerializedName("d") public Integer delete;
    @SerializedName("s") public Integer share;
}
