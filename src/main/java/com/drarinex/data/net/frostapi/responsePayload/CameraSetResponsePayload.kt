/*
 * Names a set of cameras by their ids and marks whether it is the default.
 */
package com.drarinex.data.net.frostapi.responsePayload

data class CameraSetResponsePayload (
	val id: String,
	val name: String,
	val cameraIds: List<String>,
	val default: Boolean,
)
