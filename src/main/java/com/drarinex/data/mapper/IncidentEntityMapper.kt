/*
 * Converts incidents between their stored model, the network response and the domain
 * IncidentEntity. Both toEntity overloads build the entity with its id first and then fill the
 * rest inside apply. Each incident event is handed to IncidentEventEntityMapper, so event fields
 * follow that mapper's rules. toIncident goes back to the stored model but takes the Alarm from
 * the caller and leaves events out.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.Incident
import com.drarinex.data.net.cammyapi.responses.IncidentResponse
import com.drarinex.domain.IncidentCameraList
import com.drarinex.domain.entities.IncidentEntity

object IncidentEntityMapper {

    fun toEntity(from: Incident): IncidentEntity =
        IncidentEntity(
            id = from.id,
            alarm = IncidentEntity.Alarm(from.alarm?.id ?: "", from.alarm?.name ?: "")
        ).apply {
            acknowledged = from.acknowledged
            imageUrl = from.imageUrl
            startTimeStamp = from.startTimeStamp
            latestEventTimeStamp = from.latestEventTimeStamp
            // When the stored list is null, the entity keeps the list it was created with.
            incidentCameraList = from.incidentCameraList ?: incidentCameraList
            incidentEventEntities.addAll(from.incidentEvents.map { IncidentEventEntityMapper.toEntity(it) })
        }

    fun toEntity(from: IncidentResponse): IncidentEntity =
        IncidentEntity(
            id = from.id
        ).apply {
            // Acknowledged only when the latest acknowledgement came after the last incident event
            acknowledged = from.acknowledgements?.size?.let { size ->
                size > 0 && from.acknowledgements[size - 1].timestamp.after(from.lastIncidentEventTimestamp)
            } ?: false
            startTimeStamp = from.startTimestamp
            latestEventTimeStamp = from.lastIncidentEventTimestamp
            if (from.incidentEvents != null) {
                if (from.incidentEvents.size > 0) {
                    // Only the first event is read here: its end timestamp, when present, replaces
                    // the incident's last event timestamp, and its snapshots supply the image.
                    val snapshots = from.incidentEvents[0].event?.run {
                        endTimestamp?.let { latestEventTimeStamp = it }
                        this.snapshots
                    }
                    snapshots?.takeIf { it.isNotEmpty() }?.run {
                        // Each snapshot entry overwrites imageUrl, so the last entry in iteration
                        // order sets the image.
                        for ((_, value) in this) {
                            imageUrl = value.prefixUrl + value.images.standardRes.key
                        }
                    }
                }
                for (incidentEventResponse in from.incidentEvents) {
                    incidentEventEntities.add(IncidentEventEntityMapper.toEntity(incidentEventResponse))
                    // One camera is added per event, so two events from the same camera give two
                    // equal entries; a missing camera gives blank id and name.
                    incidentCameraList.add(
                            IncidentCameraList.IncidentCamera(
                                    incidentEventResponse.camera?.id ?: "",
                                    incidentEventResponse.camera?.name ?: ""
                            )
                    )
                }
                // The alarm is set only when the event list is present; a null list leaves the
                // alarm unset.
                alarm = IncidentEntity.Alarm(from.homeId)
            }
        }

    /**
     * Events are not copied here; toIncidentEvent takes the Incident as a parameter to link each
     * event to it.
     */
    fun toIncident(entity: IncidentEntity, alarm: Alarm): Incident =
        Incident().apply {
            id = entity.id
            this.alarm = alarm
            acknowledged = entity.acknowledged
            imageUrl = entity.imageUrl
            startTimeStamp = entity.startTimeStamp
            latestEventTimeStamp = entity.latestEventTimeStamp
            incidentCameraList = entity.incidentCameraList
        }
}
