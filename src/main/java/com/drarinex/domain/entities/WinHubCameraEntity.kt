/*
 * Describes a hub camera; its flags default to false, its ids and name to null.
 */
package com.drarinex.domain.entities

data class WinHubCameraEntity(
    var cameraId: String? = null,
    var winHubId: String? = null,
    var enabled: Boolean = false,
    var recording: Boolean = false,
    var online: Boolean = false,
    var name: String? = null,
    var ownerId: String? = null
)
