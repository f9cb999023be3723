/*
 * Maps the snake_case keys access_token and new_password_required; both values may be null when
 * those keys are absent.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("new_password_required")
    val newPasswordRequired: Boolean?
)
