/*
 * Login reply mapped by Gson: an access token plus a new-password-required flag.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName

data class LoginResponse(
  @SerializedName("access_token")
  val accessToken: String,
  @SerializedName("new_password_required")
  val newPasswordRequired: Boolean
)
