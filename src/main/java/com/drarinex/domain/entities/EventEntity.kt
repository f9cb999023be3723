package com.drarinex.domain.entities

import java.util.Date

/**
 * Represents an Event
 */
data class EventEntity(
        val id: String,
        var title: String? = null,
        var startTimestamp: Date? = null,
        var endTimestamp: Date? = null,
        var index: Int? = null,
        var isMotion: Boolean? = null,
        var hasFaces: Boolean? = null,
        var numSnapshots: Int? = null,
        var thumbnailKey: String = "",
        var standImgKey: String? = null,
        var cameraId: String? = null,
        var cameraName: String? = null,
        var cameraTimezone: String? = null,
        val snapshots: MutableList<SnapshotEntity> = mutableListOf()
)
