/*
 * Turns a stored timeline day into a domain entity.
 */
package com.drarinex.data.mapper

import com.drarinex.data.db.model.TimelineDay
import com.drarinex.domain.entities.TimelineDayEntity

object TimelineDayEntityMapper {
    fun toEntity(from: TimelineDay): TimelineDayEntity? =
        from.run {
            TimelineDayEntity(
                day,
                isNewAlerts,
                timelineDayIncidents.size
            )
        }
}
