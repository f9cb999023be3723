/*
 * Holds the access token returned on account creation and whether a new password is required.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("new_password_required")
    val newPasswordRequired: Boolean
)
