/*
 * Describes one captured image: links, upload and capture times, event id and motion readings, all
 * optional.
 */
package com.drarinex.domain.entities

import java.util.Date

data class SnapshotEntity(
    var imageUrl: String? = null,
    var thumbnailUrl: String? = null,
    var uploadedTimestamp: Date? = null,
    var timestamp: Date? = null,
    var eventId: String? = null,
    var motionDetected: Boolean? = null,
    var motionFace: Int? = null,
    var motionValue: Double? = null
)
