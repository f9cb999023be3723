package com.drarinex.data.datasources.incident

import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Alarm
import com.drarinex.data.db.model.Event
import com.drarinex.data.db.model.Incident
import com.drarinex.data.db.model.TimelineDay
import com.drarinex.data.mapper.IncidentEntityMapper
import com.drarinex.data.mapper.IncidentEventEntityMapper
import com.drarinex.domain.entities.IncidentEntity
import java.sql.SQLException
import java.util.Calendar
import java.util.Date

class IncidentDbDataSource(private val dbAdapter: DBAdapter) {

    /**
     * Does nothing when the incident is not stored. In a transaction, as the incident is saved: the
     * database is taken before the DAO's lock, so a save running at once (the player fetches and
     * acknowledges the incident together) does not wait on the lock while this waits on the database.
     */
    fun setAcknowledged(incidentId: String) {
        dbAdapter.callInTransaction {
            dbAdapter.getIncident(incidentId)?.let {
                it.acknowledged = true
                dbAdapter.upsertIncident(it)
            }
        }
    }

    /**
     * Stores the incident with its events; an alarm or event that is not stored yet is referenced
     * by its id alone.
     */
    @Throws(SQLException::class)
    fun saveIncident(entity: IncidentEntity) {
        dbAdapter.callInTransaction { writeIncident(entity) }
    }

    /**
     * The start of the oldest stored incident of the alarm, where a load of older incidents goes
     * on from; now when none is stored.
     */
    fun getSearchMaximumTime(alarmId: String): Date {
        return dbAdapter.dbHelper.incidentDao.queryBuilder()
            .orderBy(Incident.COLUMN_START_TIME, true)
            .where().eq(Incident.COLUMN_ALARM_ID, alarmId)
            .and().isNotNull(Incident.COLUMN_START_TIME)
            .queryForFirst()?.startTimeStamp ?: Date()
    }

    /**
     * Stores the incidents and lists each under the day it started on. With clearCache the days
     * listed so far are dropped first (the new alerts day stays).
     */
    @Throws(SQLException::class)
    fun saveTimelineIncidents(incidents: List<IncidentEntity>, clearCache: Boolean) {
        dbAdapter.callInTransaction {
            if (clearCache) {
                val deleteBuilder = dbAdapter.dbHelper.timelineDayDao.deleteBuilder()
                deleteBuilder.where().eq(TimelineDay.COLUMN_NEW_ALERTS, false)
                deleteBuilder.delete()
            }
            incidents.forEach { entity ->
                val incident = writeIncident(entity)
                val start = incident.startTimeStamp ?: return@forEach
                val day = TimelineDay().apply { this.day = startOfDay(start) }
                dbAdapter.upsertTimelineDay(day)
                dbAdapter.deleteTimelineDayIncident(incident.id)
                dbAdapter.createTimelineDayIncident(day.day, incident.id)
            }
        }
    }

    private fun writeIncident(entity: IncidentEntity): Incident {
        val alarmId = entity.alarm?.id ?: ""
        val alarm = dbAdapter.getAlarm(alarmId) ?: Alarm().apply { id = alarmId }.also { dbAdapter.upsertAlarm(it) }
        val incident = IncidentEntityMapper.toIncident(entity, alarm)
        dbAdapter.upsertIncident(incident)
        entity.incidentEventEntities.forEach {
            val event = Event().apply { setBothIds(it.eventId ?: "") }
            dbAdapter.upsertIncidentEvent(IncidentEventEntityMapper.toIncidentEvent(it, incident, event))
        }
        return incident
    }

    /**
     * Midnight of the date's day in the device's time zone: the key of its timeline day.
     */
    fun startOfDay(date: Date): Date =
        Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
}
