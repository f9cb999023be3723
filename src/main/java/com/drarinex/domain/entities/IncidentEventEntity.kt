package com.drarinex.domain.entities

import java.util.Date

/**
 * Describes an event that is associated with the incident
 */
data class IncidentEventEntity(
    var id: String? = null,
    var incidentId: String? = null,
    var eventId: String? = null,
    var snapshotId: String? = null,
    var timestamp: Date? = null,
    var cameraId: String? = null,
    var cameraName: String? = null,
    var cameraTimezone: String? = null,
    var imageUrl: String? = null,
    var startTimestamp: Date? = null,
    var endTimestamp: Date? = null,
    var snapshotNum: Int? = null,
    var event: EventEntity? = null
)
