/*
 * Holds the status block of an API envelope as read by Gson; its code drives the 402 check in the
 * seat-error mapper.
 */
package com.drarinex.data.net.cammyapi

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Meta (
        val code: Int,
        @SerializedName("error_type") val errorType: String,
        @SerializedName("error_detail") val errorDetail: String,
        @SerializedName("error_info") val errorInfo: JsonElement
)
