package com.drarinex.drarinex.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.TimelineDay
import com.drarinex.data.mapper.IncidentEntityMapper
import com.drarinex.data.mapper.TimelineDayEntityMapper
import com.drarinex.data.repository.IncidentRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.IncidentEntity
import com.drarinex.domain.entities.IncidentEventEntity
import com.drarinex.domain.entities.TimelineDayEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.Date

/**
 * Incident timeline of all alarms, one section a day. The server incidents are synced into the
 * database by the incident repository; the sections shown are read back from the database, with
 * the new alerts (incidents that came in by push, kept under a day dated 0) first.
 */
class TimelineViewModel(private val incidentRepository: IncidentRepository,
                        private val dbAdapter: DBAdapter,
                        private val preferences: DrarinexPreferences) : BaseViewModel() {

    private val messages = SingleLiveData<SnackBarMessage>()
    private val newAlerts = MutableLiveData<Boolean>()
    private val refreshState = MutableLiveData<Boolean>()
    private val timelineDays = MutableLiveData<List<TimelineDayEntity>>()

    // The incidents of each listed day, newest first, keyed by the day.
    private val incidentsByDay = HashMap<Date, List<IncidentEntity>>()

    fun messages(): LiveData<SnackBarMessage> = messages

    fun newAlerts(): LiveData<Boolean> = newAlerts

    fun refreshState(): LiveData<Boolean> = refreshState

    fun timelineDays(): LiveData<List<TimelineDayEntity>> = timelineDays

    /**
     * Reloads the timeline from today on.
     */
    fun load() {
        sync(true)
    }

    /**
     * Fetches the day before the oldest one loaded so far.
     */
    fun loadMore() {
        sync(false)
    }

    private fun sync(clearCache: Boolean) {
        // One sync at a time; the running one delivers the days for both callers.
        if (refreshState.value == true) {
            return
        }
        refreshState.value = true
        disposables.add(
            incidentRepository.getTimelineDay(LIMIT, clearCache)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action {
                    refreshState.value = false
                    // What is stored is shown even when the sync failed.
                    postTimelineDays()
                })
                .subscribe(Consumer<Boolean> { }, Consumer<Throwable> { error ->
                    val errorDTO = errorParser.parseError(error)
                    messages.value = SnackBarMessage.Error(errorDTO.title, errorDTO.message)
                })
        )
    }

    private fun postTimelineDays() {
        val days = ArrayList<TimelineDayEntity>()
        incidentsByDay.clear()
        // The new alerts day is dated 0, so it sorts after every real day: it is listed first.
        val storedDays = dbAdapter.allTimelineDays.sortedWith(Comparator<TimelineDay> { first, second ->
            when {
                first.isNewAlerts != second.isNewAlerts -> if (first.isNewAlerts) -1 else 1
                else -> second.day.compareTo(first.day)
            }
        })
        for (day in storedDays) {
            val incidents = dbAdapter.getIncidentsByTimelineDay(day.day)
                .map { IncidentEntityMapper.toEntity(it) }
                .sortedByDescending { it.latestEventTimeStamp ?: it.startTimeStamp ?: Date(0) }
            // A day without incidents has nothing to show.
            if (incidents.isEmpty()) {
                continue
            }
            TimelineDayEntityMapper.toEntity(day)?.let {
                incidentsByDay[it.day] = incidents
                days.add(it)
            }
        }
        newAlerts.value = preferences.isNewAlertExist
        timelineDays.value = days
    }

    fun getIncidents(day: TimelineDayEntity): List<IncidentEntity> {
        return incidentsByDay[day.day] ?: emptyList()
    }

    /**
     * The incident event of the given camera in the incident, its latest one when there are
     * several; null when the incident is not listed or has no event of that camera.
     */
    fun findEvent(incidentId: String, cameraId: String): IncidentEventEntity? {
        for (incidents in incidentsByDay.values) {
            val incident = incidents.firstOrNull { it.id == incidentId } ?: continue
            return incident.incidentEventEntities
                .filter { it.cameraId == cameraId }
                .maxByOrNull { it.timestamp ?: it.startTimestamp ?: Date(0) }
        }
        return null
    }

    /**
     * True while a new alert is not acknowledged yet.
     */
    fun hasActiveAlerts(): Boolean {
        val days = timelineDays.value ?: return false
        return days.filter { it.isNewAlerts }
            .any { day -> getIncidents(day).any { it.acknowledged != true } }
    }

    /**
     * The timeline has been shown: the new alerts count stops showing on the tab.
     */
    fun markAsSeen() {
        if (preferences.isNewAlertExist) {
            preferences.setNewAlertExist(false)
        }
        newAlerts.value = false
    }

    /**
     * Empties the new alerts section; its incidents stay in their own days.
     */
    fun clearIncidents() {
        dbAdapter.getNewAlertTimelineDay()?.let { dbAdapter.deleteTimelineDay(it) }
        markAsSeen()
        postTimelineDays()
    }

    companion object {
        // Incidents fetched per alarm and page.
        const val LIMIT = 10
    }
}
