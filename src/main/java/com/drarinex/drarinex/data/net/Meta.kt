/*
 * Gson-mapped metadata block with a numeric code and error type, detail and info, read from
 * snake_case JSON keys.
 */
package com.drarinex.drarinex.data.net

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Meta(
        val code: Int,
        @SerializedName("error_type") val errorType : String,
        @SerializedName("error_detail") val errorDetail: String,
        @SerializedName("error_info") val errorInfo: JsonElement)
