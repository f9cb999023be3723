/*
 * Maps the snake_case token and password-reset keys from the response to nullable fields.
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("new_password_required")
    val newPasswordRequired: Boolean?)
