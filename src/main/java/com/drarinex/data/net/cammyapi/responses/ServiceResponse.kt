/*
 * Holds a service's id, name, type and owner flag, with the id read from either "_id" or "id".
 */
package com.drarinex.data.net.cammyapi.responses

import com.google.gson.annotations.SerializedName

data class ServiceResponse(
        @SerializedName(value = "_id", alternate = arrayOf("id"))
        val id: String?,
        val name: String?,
        val type: String?,
        val owner: Boolean?
)
