/*
 * Converts hub data between the database model, the network response and the domain entity.
 * Database rows and responses become entities, and entities go back to database rows. Only the
 * response path fills the entity's camera list, and neither database conversion carries cameras.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.WinHub
import com.drarinex.data.net.cammyapi.responses.WinHubResponse
import com.drarinex.domain.entities.WinHubCameraEntity
import com.drarinex.domain.entities.WinHubEntity

object WinHubEntityMapper {
    /**
     * A null online value in the stored row becomes false.
     */
    fun toEntity(from: WinHub) = WinHubEntity(
        installationId = from.installationId,
        ownerId = from.ownerId,
        createdAt = from.createdAt,
        updatedAt = from.updatedAt,
        name = from.name,
        online = from.online ?: false,
        snapshotUpload = from.snapshotUpload
    )

    fun toEntityFromResponse(from: WinHubResponse) = WinHubEntity(
        installationId = from.installationId,
        ownerId = from.ownerId,
        createdAt = from.createdAt,
        updatedAt = from.updatedAt,
        name = from.name
    ).also {
        // With no state in the response, online, snapshotUpload and cameras keep whatever values
        // the entity constructor gives them.
        from.state?.let { s ->
            it.snapshotUpload = s.snapshotUpload
            it.online = s.online
            // Each camera is linked to its hub through the hub's installationId and ownerId, and a
            // null camera online value becomes false.
            s.cameras.forEach { c ->
                it.cameras.add(
                    WinHubCameraEntity(
                        cameraId = c.id,
                        winHubId = from.installationId,
                        enabled = c.enabled,
                        recording = c.recording,
                        online = c.online ?: false,
                        name = c.name,
                        ownerId = from.ownerId
                    )
                )
            }
        }
    }

    /**
     * Only the hub's own fields are copied, so any cameras on the entity are not stored.
     */
    fun toModel(from: WinHubEntity) = WinHub().apply {
        installationId = from.installationId
        ownerId = from.ownerId
        createdAt = from.createdAt
        updatedAt = from.updatedAt
        name =from.name
        online =from.online
        snapshotUpload = from.snapshotUpload
    }
}
