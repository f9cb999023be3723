/*
 * Models one camera record as Gson reads it from JSON, including boolean flags whose names come
 * from the key flag_name.
 */
package com.drarinex.data.net.frostapi.responsePayload

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Gson fills id from the JSON key username, dateCreated from created_at and the ftp fields from
 * host, port and password; other keys match property names.
 */
data class CameraResponsePayload (

	@SerializedName("username")
	val id: String,

	val macAddress: String? = null,
	val name: String? = null,
	@SerializedName("created_at")
	val dateCreated: Date? = null,
	val ownerId: String? = null,
	val owner: String? = null,
	@SerializedName("host")
	val ftpHost: String? = null,
	@SerializedName("port")
	val ftpPort: String? = null,
	@SerializedName("password")
	val ftpPassword: String? = null,
	val manufacturer: String? = null,
	val model: String? = null,
	val localIp: String? = null,
	val localPort: String? = null,
	val flags: List<FlagJson>,
	val onvifUrn: String? = null,
	val onvifName: String? = null,
	val onvifHardware: String? = null,
	val p2pUid: String? = null,
)
{
	data class FlagJson(
		@SerializedName("flag_name")
		val name: String,
		val value: Boolean
	)
}
