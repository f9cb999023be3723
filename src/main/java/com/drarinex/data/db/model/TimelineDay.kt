/*
 * Represents one timeline day, keyed by its Date stored as epoch milliseconds. It holds a
 * new-alerts flag and foreign collections of the incident and alarm link rows that point at it,
 * and it is served by TimelineDayDaoImpl.
 */
package com.drarinex.data.db.model

import com.drarinex.data.db.dao.TimelineDayDaoImpl
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

@DatabaseTable(tableName = TimelineDay.TABLE_NAME, daoClass = TimelineDayDaoImpl::class)
class TimelineDay {

    companion object {

        const val TABLE_NAME = "timelineDay"
        const val COLUMN_ID = "id"
        const val COLUMN_NEW_ALERTS = "new_alerts"
    }

    /**
     * The day is the primary key; link tables reference it through a long column, which matches
     * DATE_LONG storage.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, dataType = DataType.DATE_LONG, index = true)
    lateinit var day: Date

    @DatabaseField(columnName = COLUMN_NEW_ALERTS)
    var isNewAlerts = false

    /**
     * OrmLite fills these collections with the link rows whose timelineDay field points at this
     * day.
     */
    @ForeignCollectionField
    lateinit var timelineDayIncidents: ForeignCollection<TimelineDayIncident>

    @ForeignCollectionField
    lateinit var timelineDayAlarms: ForeignCollection<TimelineDayAlarm>


    /**
     * Equality compares only the day; hashCode is derived from the day as well.
     */
    override fun equals(other: Any?) = when (other) {
        is TimelineDay -> day == other.day
        else -> false
    }

    /**
     * hashCode reads the lateinit day, so it throws if the day was never set.
     */
    override fun hashCode() = day.hashCode()
}
