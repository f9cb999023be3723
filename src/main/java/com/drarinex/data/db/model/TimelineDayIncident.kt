package com.drarinex.data.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = TimelineDayIncident.TABLE_NAME)
class TimelineDayIncident {

    companion object {

        const val TABLE_NAME = "timeline_day_incident"
        const val COLUMN_ID = "id"
        const val COLUMN_INCIDENT_ID = "incident_id"
        const val COLUMN_TIMELINEDAY_ID = "timelineday_id"
    }

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id: Long = 0

    /**
     * Together with timelineDay, this field forms a uniqueCombo, so an incident is linked to a
     * given day at most once; deleting the incident row cascades to this link.
     */
    @DatabaseField(
            columnName = COLUMN_INCIDENT_ID,
            index = true,
            foreign = true, columnDefinition = "string references incident(id) on delete cascade",
            uniqueCombo = true)
    var incident: Incident? = null

    /**
     * With foreignAutoRefresh off, only the day key is loaded into timelineDay, and its other
     * fields stay unset until refreshed; deleting the day cascades here.
     */
    @DatabaseField(
            columnName = COLUMN_TIMELINEDAY_ID,
            index = true,
            foreign = true,
            columnDefinition = "long references ${TimelineDay.TABLE_NAME}(${TimelineDay.COLUMN_ID}) on delete cascade",
            uniqueCombo = true,
            foreignAutoRefresh = false)
    var timelineDay: TimelineDay? = null
}
