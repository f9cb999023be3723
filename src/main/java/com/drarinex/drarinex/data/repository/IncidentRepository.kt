/*
 * Wraps the incident endpoints of the API service in RxJava Maybes and keeps the local database in
 * step with some of them. Single-incident and event fetches hand their replies to sync functions
 * built from the database adapter and preferences, while acknowledging writes the flag straight
 * into the stored incident. getTimelineDay picks a maximum timestamp for each alarm, from the
 * database or from now. It queries each chosen alarm's incidents, gathers the lists into one map
 * keyed by alarm id and passes that map, with the computed day start, to a timeline sync function.
 */
package com.drarinex.drarinex.data.repository

import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.net.DrarinexAPIService
import com.drarinex.drarinex.data.net.requests.AcknowledgeIncidentRequest
import com.drarinex.drarinex.data.net.requests.IncidentsQueryMap
import com.drarinex.drarinex.data.net.responses.IncidentResponse
import com.drarinex.drarinex.data.net.syncFunctions.IncidentEventSyncFunction
import com.drarinex.drarinex.data.net.syncFunctions.IncidentSyncFunction
import com.drarinex.drarinex.data.net.syncFunctions.TimelineDaySyncFunctionByArguments
import com.drarinex.data.db.DBAdapter
import io.reactivex.Maybe
import io.reactivex.Observable
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class IncidentRepository(
        internal val drarinexAPIService: DrarinexAPIService,
        internal val dbAdapter: DBAdapter,
        private val preferences: DrarinexPreferences
) {

    /**
     * Emits the server's success flag, or false when the reply has no body; the stored incident is
     * marked acknowledged only after a successful reply.
     */
    fun acknowledgeIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        val request = AcknowledgeIncidentRequest()
        return drarinexAPIService.acknowledgeIncident(
                alarmId = alarmId,
                incidentId = incidentId,
                acknowledgeIncidentRequest = request
        ).map {
            if (it.response?.success == true) {
                // also update the incident state in the database
                dbAdapter.getIncident(incidentId)?.apply {
                    acknowledged = true
                    dbAdapter.upsertIncident(this)
                }
            }

            it.response?.success ?: false
        }
    }

    fun getIncidentWithDefaultLimit(alarmId: String, incidentId: String): Maybe<String?> {
        return fetchIncident(alarmId = alarmId, incidentId = incidentId, limit = 10)
    }

    /**
     * The flatMap hands the API reply to IncidentSyncFunction, whose Maybe<String?> becomes this
     * method's result.
     */
    fun fetchIncident(alarmId: String, incidentId: String, limit: Int): Maybe<String?> {
        return drarinexAPIService.getIncident(alarmId = alarmId, incidentId = incidentId, limit = limit)
            .flatMap(IncidentSyncFunction(dbAdapter, preferences))
    }

    fun deleteIncident(alarmId: String, incidentId: String): Maybe<Boolean> {
        // Unlike acknowledgeIncident, this leaves the database untouched; a reply without a body
        // maps to false.
        return drarinexAPIService.deleteIncident(alarmId, incidentId).map { it.response?.success ?: false }
    }

    fun fetchIncidentEvent(alarmId: String, incidentId: String, eventId: String): Maybe<String?> {
        return drarinexAPIService.getIncidentEvent(alarmId = alarmId, incidentId = incidentId, eventId = eventId, limit = "1")
            .flatMap(IncidentEventSyncFunction(dbAdapter, preferences))
    }

    fun reportFalseAlarm(
            alarmId: String,
            incidentId: String,
            incidentEventId: String,
            eventId: String,
            comments: String
    ) : Maybe<Boolean> {
        // Returns the service's Maybe as is, with no mapping or database update.
        return drarinexAPIService.reportFalseAlarm(
                alarmId = alarmId,
                incidentId = incidentId,
                incidentEventId = incidentEventId,
                eventId = eventId,
                comments = comments
        )
    }

    /**
     * startTime is the midnight passed to the sync function; it stays null when clearCache is
     * false and there are no alarms, in which case an empty map is passed on.
     */
    fun getTimelineDay(limit: Int, clearCache: Boolean): Maybe<Boolean> {
        val allAlarms = dbAdapter.allAlarms
        val alarmIdsWithSearchStartTimeMap = mutableMapOf<String, Date>()
        var alarmIdsWithSearchStartTimeList: MutableList<MutableMap.MutableEntry<String, Date>>
        var startTime: Date? = null
        // Without clearCache, each alarm resumes from its stored search maximum time, and only
        // alarms whose time falls on the newest such day are queried.
        if (!clearCache) {
            // get all search time
            allAlarms.forEach { alarm ->
                alarmIdsWithSearchStartTimeMap.put(alarm.id, dbAdapter.getSearchMaximumTimeForAlarm(alarm.id))
            }

            // sort start time newest to oldest
            alarmIdsWithSearchStartTimeList = alarmIdsWithSearchStartTimeMap.entries.toMutableList()
            // The negated comparison sorts newest first, e.g. 18:30 and 07:10 of one day, then
            // 22:00 of the day before.
            alarmIdsWithSearchStartTimeList.sortWith(Comparator { shortTimes, longTimes ->
                -shortTimes.value.compareTo(longTimes.value)
            })

            // keep only the alarms whose search time falls on the newest day
            val calendar = Calendar.getInstance()
            // The map is refilled below with only the kept alarms, so its key set decides which
            // alarms get queried.
            alarmIdsWithSearchStartTimeMap.clear() // we no longer need the entries in the Map

            for (pair in alarmIdsWithSearchStartTimeList) {
                calendar.time = pair.value
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                // Only the first, newest entry assigns startTime; the else branch ends in continue
                // or break and so never reassigns it. getTime returns a new Date, so later
                // calendar changes leave startTime alone.
                startTime = if (startTime == null) {
                    alarmIdsWithSearchStartTimeMap[pair.key] = pair.value
                    calendar.time
                } else {
                    // In the example, 07:10 truncates to the same midnight and is kept; the
                    // previous day's 22:00 differs and ends the loop, since the sort guarantees no
                    // later entry can match.
                    if (calendar.time.compareTo(startTime) == 0) {
                        alarmIdsWithSearchStartTimeMap[pair.key] = pair.value
                    } else {
                        break
                    }
                    continue
                }
            }
        } else {
            // With clearCache, every alarm is queried up to now, and startTime is today's midnight
            // in the default time zone.
            val now = Date()
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            startTime = calendar.time

            allAlarms.forEach { alarm ->
                alarmIdsWithSearchStartTimeMap.put(alarm.id, now)
            }
        }

        val alarmIds = alarmIdsWithSearchStartTimeMap.keys
        val incidentMap = HashMap<String, List<IncidentResponse>>()
        return Observable.fromIterable(alarmIds)
                .flatMapMaybe { alarmId: String ->
                    val alarmModel = dbAdapter.getAlarm(alarmId)
                    // 3 cameras give 30 events; a missing alarm or camera list gives 10, but an
                    // empty camera list gives 0.
                    val numbersOfEvents = alarmModel?.cameraAlarms?.size?.times(10) ?: 10
                    val queryMap = IncidentsQueryMap()
                            .alarmId(alarmId)
                            .limit(limit)
                            .eventNum(numbersOfEvents)
                            .maxTimestamp(alarmIdsWithSearchStartTimeMap.get(alarmId))
                            .ascending(false)
                            .build()
                    // The name is logged as null if the alarm is no longer in the database.
                    Timber.d("get ${dbAdapter.getAlarm(alarmId)?.name} incidents from ${alarmIdsWithSearchStartTimeMap.get(alarmId)} limit 10")
                    drarinexAPIService.getIncidents(alarmId = alarmId, queryMap = queryMap).map {
                        // incidentMap is filled here as a side effect; the list collected below is
                        // discarded in its favour.
                        incidentMap.put(alarmId, it.response)
                        val incidentResponses = it.response
                        if (incidentResponses != null && !incidentResponses.isEmpty()) {
                            Timber.d("got ${dbAdapter.getAlarm(alarmId)?.name} incidents from ${incidentResponses[0].startTimestamp} to ${incidentResponses[incidentResponses.size - 1].startTimestamp} total ${incidentResponses.size}")
                        } else {
                            Timber.d("got ${dbAdapter.getAlarm(alarmId)?.name} no more incidents")
                        }
                        // A null body becomes an empty list, since an RxJava map step cannot emit
                        // null.
                        incidentResponses ?: emptyList<IncidentResponse>()
                    }
                }
                .toList()
                .toMaybe()
                .map { incidentMap }
                .flatMap(TimelineDaySyncFunctionByArguments(dbAdapter, preferences, startTime, limit, clearCache))
    }

}
