package com.drarinex.data.db.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = TimelineDayAlarm.TABLE_NAME)
class TimelineDayAlarm {

    companion object {

        const val TABLE_NAME = "timeline_day_alarm"
        const val COLUMN_ID = "id"
        const val COLUMN_ALARM_ID = "alarm_id"
        const val COLUMN_TIMELINE_DAY_ID = "timeline_day_id"
    }

    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    var id: Long = 0

    /**
     * Together with timelineDay, this field forms a uniqueCombo, so one alarm appears at most once
     * per day; deleting the homeAlarm row cascades to this link.
     */
    @DatabaseField(
            columnName = COLUMN_ALARM_ID,
            index = true,
            foreign = true, columnDefinition = "string references homeAlarm(id) on delete cascade",
            uniqueCombo = true)
    var alarm: Alarm? = null

    /**
     * With foreignAutoRefresh off, a loaded link holds a TimelineDay with only its day key set
     * until it is refreshed; deleting the day cascades here.
     */
    @DatabaseField(
            columnName = COLUMN_TIMELINE_DAY_ID,
            index = true,
            foreign = true,
            columnDefinition = "long references ${TimelineDay.TABLE_NAME}(${TimelineDay.COLUMN_ID}) on delete cascade",
            uniqueCombo = true,
            foreignAutoRefresh = false)
    var timelineDay: TimelineDay? = null
}
