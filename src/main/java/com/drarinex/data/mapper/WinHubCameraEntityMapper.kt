/*
 * Converts hub cameras between the domain WinHubCameraEntity and the stored WinHubCamera. The
 * stored camera links its hub object, while the entity keeps only the hub's installation id, so
 * the caller passes the hub back in when storing.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.WinHub
import com.drarinex.data.db.model.WinHubCamera
import com.drarinex.domain.entities.WinHubCameraEntity

object WinHubCameraEntityMapper {
    fun toWinHubCamera(from: WinHubCameraEntity, winHub: WinHub): WinHubCamera =
        WinHubCamera()
            .apply {
                // Throws if the entity has no camera id, since the stored id is generated from it.
                val cameraId = from.cameraId!!
                // The id combines the camera id with the hub's installation id.
                id = WinHubCamera.generateId(cameraId, winHub.installationId)
                this.cameraId = cameraId
                this.winHub = winHub
                this.enabled = from.enabled
                this.recording = from.recording
                this.online = from.online
                this.name = from.name
                this.ownerId = from.ownerId
            }

    fun toEntity(from: WinHubCamera): WinHubCameraEntity =
        from.run {
            WinHubCameraEntity(
                    cameraId,
                    winHubId = winHub?.installationId,
                    enabled = enabled,
                    recording = recording,
                    online = online ?: false,
                    name = name,
                    ownerId = ownerId
            )
        }
}
