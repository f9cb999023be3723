package com.drarinex.data.repository

import com.drarinex.data.datasources.incident.IncidentDbDataSource
import com.drarinex.data.datasources.incident.IncidentRemoteDataSource
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.net.cammyapi.requests.IncidentsQueryMap
import com.drarinex.domain.entities.IncidentEntity
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.Date

class IncidentRepository(
    internal val dbAdapter: DBAdapter,
    private val remoteDataSource: IncidentRemoteDataSource,
    private val dbDataSource: IncidentDbDataSource
) {

    /**
     * The stored incident is marked acknowledged only when the server reports success.
     */
    fun acknowledgeIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        return remoteDataSource.acknowledgeIncident(alarmId, incidentId)
            .doOnSuccess { if (it) dbDataSource.setAcknowledged(incidentId) }
    }

    /**
     * The incident with up to limit of its events, stored before it is emitted.
     */
    fun fetchIncident(alarmId: String, incidentId: String, limit: Int): Maybe<IncidentEntity> {
        return remoteDataSource.getIncident(alarmId, incidentId, limit)
            .doOnSuccess { dbDataSource.saveIncident(it) }
    }

    fun deleteIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        return remoteDataSource.deleteIncident(alarmId, incidentId)
    }

    fun reportFalseAlarm(alarmId: String, incidentId: String, incidentEventId: String, eventId: String, comments: String): Maybe<Boolean> {
        return remoteDataSource.reportFalseAlarm(alarmId, incidentId, incidentEventId, eventId, comments)
    }

    /**
     * Loads the next day of the timeline: each alarm is asked for up to limit incidents older than
     * the oldest one stored for it, and only the alarms whose oldest incident falls on the newest
     * such day are asked. With clearCache every alarm is asked from now and the days loaded so far
     * are replaced.
     */
    fun getTimelineDay(limit: Int, clearCache: Boolean): Maybe<Boolean> {
        val searchTimes = mutableMapOf<String, Date>()
        if (clearCache) {
            val now = Date()
            dbAdapter.allAlarms.forEach { searchTimes[it.id] = now }
        } else {
            val times = dbAdapter.allAlarms.map { it.id to dbDataSource.getSearchMaximumTime(it.id) }
                .sortedByDescending { it.second }
            val newestDay = times.firstOrNull()?.let { dbDataSource.startOfDay(it.second) }
            times.filter { dbDataSource.startOfDay(it.second) == newestDay }.forEach { searchTimes[it.first] = it.second }
        }

        return Observable.fromIterable(searchTimes.keys)
            .flatMapMaybe { alarmId ->
                // Ten events for each camera of the alarm, ten when it has none.
                val numberOfEvents = dbAdapter.getAlarm(alarmId)?.cameraAlarms?.size?.times(10)?.takeIf { it > 0 } ?: 10
                val queryMap = IncidentsQueryMap()
                    .alarmId(alarmId)
                    .limit(limit)
                    .eventNum(numberOfEvents)
                    .maxTimestamp(searchTimes[alarmId])
                    .ascending(false)
                    .build()
                remoteDataSource.getIncidents(alarmId, queryMap)
            }
            .toList()
            .toMaybe()
            .map { lists ->
                dbDataSource.saveTimelineIncidents(lists.flatten(), clearCache)
                true
            }
    }
}
