/*
 * Converts camera snapshots between the stored Snapshot, the snapshot response and the domain
 * SnapshotEntity. The entity refers to its event only by id, so the response mapper needs the id
 * passed in and toSnapshot needs the Event object to link back. The stored id is generated from
 * the event id and the snapshot time.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Event
import com.drarinex.data.db.model.Snapshot
import com.drarinex.data.net.cammyapi.responses.SnapshotResponse
import com.drarinex.domain.entities.SnapshotEntity

object SnapshotEntityMapper {
    fun toEntity(from: Snapshot): SnapshotEntity =
        SnapshotEntity().apply {
            imageUrl = from.imageUrl
            thumbnailUrl = from.thumbnailUrl
            uploadedTimestamp = from.uploadedTimestamp
            timestamp = from.timestamp
            eventId = from.event?.id
            motionDetected = from.isMotionDetected
            motionFace = from.motionFace
            motionValue = from.motionValue
        }

    fun toEntity(from: SnapshotResponse, eventId: String): SnapshotEntity =
        SnapshotEntity().apply {
            // Both URLs are the response prefix joined to the key of each image size.
            imageUrl = from.prefixUrl + from.images.standardRes.key
            thumbnailUrl = from.prefixUrl + from.images.thumbnail.key
            uploadedTimestamp = from.uploadedTimestamp
            timestamp = from.timestamp
            this.eventId = eventId
            // With no motion block, the snapshot reads as no motion, face 0 and value 0.0.
            motionDetected = from.motion?.detected ?: false
            motionFace = from.motion?.fac ?: 0
            motionValue = from.motion?.`val` ?: 0.0
        }

    fun toSnapshot(from: SnapshotEntity, event: Event): Snapshot =
        Snapshot()
            .apply {
                // A null timestamp counts as 0 ms, so every untimed snapshot of one event gets the
                // same id.
                id = Snapshot.generateId(event.id, from.timestamp?.time ?: 0)
                imageUrl = from.imageUrl
                thumbnailUrl = from.thumbnailUrl
                uploadedTimestamp = from.uploadedTimestamp
                timestamp = from.timestamp
                this.event = event
                isMotionDetected = from.motionDetected
                motionFace = from.motionFace
                motionValue = from.motionValue
            }
}
