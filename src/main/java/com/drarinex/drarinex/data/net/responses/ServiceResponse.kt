/*
 * Gson-parsed service entry whose id may arrive as "_id" or "id", or be absent.
 */
package com.drarinex.drarinex.data.net.responses

import com.google.gson.annotations.SerializedName

data class ServiceResponse(
  @SerializedName(value = "_id", alternate = ["id"])
  val id: String?, val name: String, val type: String, val owner: Boolean
)
