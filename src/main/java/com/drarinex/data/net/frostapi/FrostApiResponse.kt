package com.drarinex.data.net.frostapi

import com.google.gson.annotations.SerializedName

/**
 * Encapsulates the FrostAPI response
 * {
 *  statusCode: Number
 *  meta: {
 *        apiVersion: string
 *        uuid: string
 *  }
 *  data: payload
 *  error: string
 *  message: string
 * }
 */
data class FrostApiResponse<out T>(
    val statusCode: Int,
    val meta: Meta?,
    @SerializedName("data") val payload: T?,
    val error: String?,
    @SerializedName("message") val errorMessage: String?
) {
    /**
     * Non-null types here are not enforced by Gson, so missing fields can still arrive as null.
     */
    data class Meta(val apiVersion: String, val uuid: String)
}
