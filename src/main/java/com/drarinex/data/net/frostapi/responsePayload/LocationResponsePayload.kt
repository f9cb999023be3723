/*
 * Holds one location record; Gson fills name from the JSON key label, while created_at is read as
 * a Long.
 */
package com.drarinex.data.net.frostapi.responsePayload

import com.google.gson.annotations.SerializedName

data class LocationResponsePayload (
	val id: String,
	@SerializedName("label")
	val name: String? = null,
	val address: String? = null,
	val organizationId: String? = null,
	val created_at: Long? = null,
	val region: String? = null,
	val notificationRule: String? = null,
	val timezone: String? = null
)
