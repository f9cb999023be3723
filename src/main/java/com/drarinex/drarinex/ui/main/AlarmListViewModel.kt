/*
 * Loads the alarm list and applies per-alarm mode and snooze changes, exposing the results to the
 * UI through LiveData. fetchAlarms pulls alarms from the repository, falls back to the cached copy
 * on failure, and refreshes widgets and notification channels. applyRequest records one pending
 * AlarmRequest per alarm id and routes it to updateAlarmMode or snoozeAlarm. Each of those chains
 * clears the pending entry when it ends, then republishes the repository's alarms and refreshes
 * widgets. Errors from either path are shown as snackbar messages through showError.
 */
package com.drarinex.drarinex.ui.main

import android.os.Build
import android.text.format.DateFormat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.appwidgets.AlarmAppWidgetUpdater
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.AlarmEntity.OverrideMode

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

internal class AlarmListViewModel(private val alarmRepository: AlarmRepository,
                                  private val alarmAppWidgetUpdater: AlarmAppWidgetUpdater,
                                  private val resourceProvider: ResourceProvider,
                                  private val notificationHelper: NotificationHelper)
    : BaseViewModel() {
    /**
     * Public read-only views over the private mutable holders declared below, so only this class
     * can change their values.
     */
    val snackBarMessages: LiveData<SnackBarMessage>
        get() = snackBarMessage
    val loading: LiveData<Boolean>
        get() = loadingState
    val alarms: LiveData<List<AlarmEntity>>
        get() = alarmsLive
    val enabled: LiveData<Boolean>
        get() = enabledLive
    private val snackBarMessage = SingleLiveData<SnackBarMessage>()
    private val loadingState = MutableLiveData<Boolean>()
    private val alarmsLive = MutableLiveData<List<AlarmEntity>>()
    /**
     * Starts as true; the end of each fetchAlarms run, whether it succeeded or failed, posts
     * false.
     */
    private val enabledLive = MutableLiveData(true)
    /**
     * Pending requests keyed by alarm id, used to allow at most one in-flight change per alarm;
     * entries are removed in the doFinally of the matching chain.
     */
    private val alarmRequests = HashMap<String, AlarmRequest>()
    /**
     * An unset loading value counts as not loading.
     */
    private val isLoading: Boolean
        get() = loading.value ?: false

    // True when there are no alarms or at least one alarm has an enabled geofence
    fun allGeofencesEnabled(): Boolean {
        val currentAlarms = alarms.value
        return if (currentAlarms.isNullOrEmpty()) true else currentAlarms.any { alarm -> alarm.geofence?.enabled == true }
    }

    private fun hasRequest(alarmId: String): Boolean {
        return alarmRequests.containsKey(alarmId)
    }

    fun fetchAlarms() {
        Timber.i("getAlarms")
        // Skips the call while a fetch is running, so fetches never overlap.
        if (isLoading) {
            return
        }
        // The ids are captured before loading starts, so the result can be compared against what
        // was shown before.
        val currentAlarms = alarms.value ?: emptyList()
        val currentIds = currentAlarms.map { it.id }
        setLoading(true)
        disposables.add(
            alarmRepository
                .loadAlarms(true)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action {
                    // Runs after both success and error, so the loading flag is always cleared.
                    setLoading(false)
                    enabledLive.postValue(false)
                })
                .subscribe(Consumer<List<AlarmEntity>> { newAlarms ->
                    alarmsLive.postValue(newAlarms)
                    val newIds = newAlarms.map { it.id }
                    // Widgets are refreshed only when the set of alarm ids has changed
                    val alarmsUnchanged = newIds.size == currentIds.size && currentIds.containsAll(newIds)
                    if (!alarmsUnchanged) {
                        alarmAppWidgetUpdater.updateWidgets()
                    }
                    // Notification channels exist only on API 26 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationHelper.updateAlarmChannels()
                        notificationHelper.deleteOrphanedAlarmChannels()
                    }
                    Timber.i("fetch complete")
                }) { error: Throwable ->
                    loadCachedAlarms()
                    showError(error)
                }
        )
    }

    fun loadCachedAlarms() {
        // Uses setValue, so this must be called on the main thread; the fetch error path reaches
        // it after observeOn(mainThread).
        alarmsLive.setValue(alarmRepository.getAlarms())
    }

    private fun setLoading(shouldLoad: Boolean) {
        // Also uses setValue; both of its callers run on the main thread.
        loadingState.value = shouldLoad
    }

    private fun showError(throwable: Throwable) {
        val errorDTO = ErrorParser.parseError(throwable)
        snackBarMessage.postValue(SnackBarMessage.Error(resourceProvider.getString(R.string.error), errorDTO.message))
    }

    /**
     * Lets the UI see whether an alarm has a pending change, and of which kind.
     */
    fun getRequest(alarmId: String): AlarmRequest? {
        return alarmRequests[alarmId]
    }

    /**
     * Returns false and does nothing if a request for this alarm is already pending, and returns
     * true once the request has been recorded and started.
     */
    fun applyRequest(alarmId: String, request: AlarmRequest): Boolean {
        if (hasRequest(alarmId)) {
            return false
        }
        alarmRequests[alarmId] = request

        // The sealed AlarmRequest makes this when exhaustive.
        when (request) {
            is AlarmRequest.Auto -> updateAlarmMode(alarmId, OverrideMode.NONE)
            is AlarmRequest.Disarm -> updateAlarmMode(alarmId, OverrideMode.DISARMED)
            is AlarmRequest.Arm -> updateAlarmMode(alarmId, OverrideMode.ARMED)
            is AlarmRequest.Snooze -> snoozeAlarm(alarmId, request.sleepTime)
        }
        return true
    }

    private fun updateAlarmMode(alarmId: String, mode: OverrideMode) {
        disposables.add(
            Maybe.just(true)
                // Clear any snooze on an existing alarm before changing its mode
                .flatMap(Function<Boolean, Maybe<Boolean>> {
                    // A snooze time of 0 clears the snooze; alarms the repository does not know
                    // skip straight to the mode change.
                    if (alarmRepository.getAlarm(alarmId) != null)
                        alarmRepository.setSnoozeAlarm(alarmId, 0)
                    else
                        Maybe.just(true)
                })
                .flatMap(Function<Boolean, Maybe<Boolean>> { alarmRepository.changeAlarmMode(alarmId, mode) })
                .doFinally(Action {
                    // This chain has no observeOn, so the alarms are published with postValue,
                    // which can be called from any thread.
                    alarmRequests.remove(alarmId)
                    alarmsLive.postValue(alarmRepository.getAlarms())
                    alarmAppWidgetUpdater.updateWidgets()
                })
                .subscribe(Consumer<Boolean> {}, Consumer<Throwable> { error ->
                    showError(error)
                }, Action {}))
    }

    private fun snoozeAlarm(alarmId: String, sleepTime: Int) {
        disposables.add(
            alarmRepository
                .setSnoozeAlarm(alarmId, sleepTime)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action {
                    alarmRequests.remove(alarmId)
                    alarmsLive.postValue(alarmRepository.getAlarms())
                    alarmAppWidgetUpdater.updateWidgets()
                })
                .subscribe(Consumer<Boolean> { success ->
                    if (success) {
                        val message: String
                        if (sleepTime > 0) {
                            // sleepTime is treated as milliseconds: 900000 shows a time 15 minutes
                            // from now, such as "14:45" or "2:45 PM" depending on the device's
                            // 24-hour setting.
                            val time = Date(System.currentTimeMillis() + sleepTime)
                            val sdf: SimpleDateFormat = if (DateFormat.is24HourFormat(resourceProvider.getContext())) {
                                SimpleDateFormat("HH:mm")
                            } else {
                                SimpleDateFormat("h:mm a")
                            }
                            val timeText = sdf.format(time)
                            message = String.format(resourceProvider.getString(R.string.snoozed_until_time), timeText)
                        } else {
                            // A sleepTime of 0 or less means the snooze was cleared, so the resume
                            // message is shown instead.
                            message = resourceProvider.getString(R.string.geofence_triggers_resumed)
                        }
                        resourceProvider.showToast(message)
                    }
                }) { error: Throwable ->
                    showError(error)
                }
        )
    }

    /**
     * The user-requested changes to an alarm; Snooze carries the duration that is passed on to
     * setSnoozeAlarm.
     */
    sealed class AlarmRequest {
        object Auto : AlarmRequest()
        object Disarm : AlarmRequest()
        object Arm : AlarmRequest()
        data class Snooze(val sleepTime: Int) : AlarmRequest()
    }
}
