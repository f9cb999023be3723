/*
 * Converts incident events between their stored model, the network response and the domain
 * IncidentEventEntity. The stored model keeps its incident and event as linked objects, so only
 * their ids reach the entity, and toIncidentEvent needs the caller to pass both objects back in.
 * The response side reads camera details from a nested camera and prefers values from the nested
 * event when it is present.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Event
import com.drarinex.data.db.model.Incident
import com.drarinex.data.db.model.IncidentEvent
import com.drarinex.data.net.cammyapi.responses.IncidentEventResponse
import com.drarinex.domain.entities.IncidentEventEntity

object IncidentEventEntityMapper {

    fun toEntity(from: IncidentEvent): IncidentEventEntity =
        IncidentEventEntity().apply {
            id = from.id
            // Only the linked incident's and event's ids are carried over; either is null when the
            // link is missing.
            incidentId = from.incident?.id
            eventId = from.event?.id
            snapshotId = from.snapshotId
            timestamp = from.timestamp
            cameraId = from.cameraId
            cameraName = from.cameraName
            cameraTimezone = from.timezone
            imageUrl = from.imageUrl
            startTimestamp = from.startTimestamp
            endTimestamp = from.endTimestamp
            snapshotNum = from.snapshotNum
        }

    fun toEntity(from: IncidentEventResponse): IncidentEventEntity =
        IncidentEventEntity().apply {
            id = from.id
            incidentId = from.incidentId
            eventId = from.eventId
            snapshotId = from.snapshotId
            timestamp = from.timestamp
            cameraId = from.camera?.id
            cameraName = from.camera?.name
            cameraTimezone = from.camera?.timezone
            val snapshots = from.event?.snapshots

            if (snapshots != null && snapshots.isNotEmpty()) {
                // Each snapshot entry overwrites imageUrl, so the last entry wins; with no
                // snapshots imageUrl is left unset.
                for ((_, value) in snapshots) {
                    imageUrl = value.prefixUrl + value.images.standardRes.key
                }
            }

            // The nested event's timestamps take priority; the response's own values are used only
            // when the event or its value is null.
            startTimestamp = from.event?.startTimestamp ?: from.startTimestamp
            endTimestamp = from.event?.endTimestamp ?: from.endTimestamp
            // The snapshot count comes only from the nested event, so it is null without one.
            snapshotNum = from.event?.numSnapshots

            // The nested event is mapped by EventEntityMapper; toEntity for stored events leaves
            // this field unset.
            event = from.event?.let { EventEntityMapper.responseToEntity(it) }
        }

    fun toIncidentEvent(from: IncidentEventEntity, incident: Incident, event: Event): IncidentEvent =
        IncidentEvent().apply {
            id = from.id
            this.incident = incident
            this.event = event
            snapshotId = from.snapshotId
            timestamp = from.timestamp
            cameraId = from.cameraId
            cameraName = from.cameraName
            imageUrl = from.imageUrl
            startTimestamp = from.startTimestamp
            endTimestamp = from.endTimestamp
            snapshotNum = from.snapshotNum
            timezone = from.cameraTimezone
        }
}
