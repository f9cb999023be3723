/*
 * Mutable incident keyed by id, linking an optional alarm, camera list and related events.
 */
package com.drarinex.domain.entities

import com.drarinex.domain.IncidentCameraList
import java.util.Date

/**
 * Default camera and event lists are created fresh per instance, never shared.
 */
data class IncidentEntity(
    val id: String,
    var alarm: Alarm? = null,
    var acknowledged: Boolean? = null,
    var imageUrl: String? = null,
    var startTimeStamp: Date? = null,
    var latestEventTimeStamp: Date? = null,
    var incidentCameraList: IncidentCameraList = IncidentCameraList(),
    val incidentEventEntities: MutableList<IncidentEventEntity> = mutableListOf()
) {
    data class Alarm(
        val id: String,
        val name: String? = null
    )
}
