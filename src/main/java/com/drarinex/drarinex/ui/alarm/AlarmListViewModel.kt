/*
 * Backs the alarm list screen. It syncs alarms from the server and sends one mode or snooze
 * request per alarm at a time. fetchAlarms syncs through the repository, then asks the API for
 * account permission, then publishes the database's alarms and refreshes widgets when the set of
 * alarm ids has changed. updateRequest records a pending request for an alarm id and passes it to
 * updateAlarmMode or snoozeAlarm. Each of those removes the entry, republishes the alarms and
 * refreshes widgets when its chain ends. Failures from any chain become snackbar errors through
 * showError.
 */
package com.drarinex.drarinex.ui.alarm

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.drarinex.drarinex.R
import com.drarinex.drarinex.appwidgets.AlarmAppWidgetUpdater
import com.drarinex.drarinex.data.net.DrarinexAPIService
import com.drarinex.drarinex.data.repository.AlarmRepository
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter
import com.drarinex.drarinex.injection.ResourceProvider
import com.drarinex.drarinex.models.Alarm
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.ui.BaseViewModel
import com.drarinex.drarinex.ui.SingleLiveData
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.main.TimeLineUpdater
import com.drarinex.drarinex.utils.NotificationHelper

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

class AlarmListViewModel(
    private val alarmRepository: AlarmRepository,
    private val drarinexAPIService: DrarinexAPIService,
    private val alarmAppWidgetUpdater: AlarmAppWidgetUpdater,
    private val timeLineListUpdater: TimeLineUpdater,
    private val dbAdapter: DBAdapter,
    private val resourceProvider: ResourceProvider,
    private val notificationHelper: NotificationHelper
) : BaseViewModel() {

    /**
     * Private mutable holders; observers only get the read-only LiveData views declared below.
     */
    private val snackBarMessages = SingleLiveData<SnackBarMessage>()
    private val isLoading = MutableLiveData<Boolean>()
    private val alarmsLiveData = MutableLiveData<List<Alarm>>()

    val snackBarMessage: LiveData<SnackBarMessage> = snackBarMessages
    val loading: LiveData<Boolean> = isLoading
    val alarms: LiveData<List<Alarm>> = alarmsLiveData

    /**
     * postValue may be called from any thread, such as the Rx callbacks, and the new value is
     * delivered later on the main thread.
     */
    private fun setLoadingState(isLoading: Boolean) {
        this.isLoading.postValue(isLoading)
    }

    /**
     * The flag is null before the first post, and null counts as not loading.
     */
    private fun isLoadingValue(): Boolean {
        return isLoading.value ?: false
    }

    fun fetchAlarms() {
        Timber.d("fetchAlarms")
        // A fetch already in flight makes this call a no-op; the flag is cleared when the
        // chain ends, whether with a value, empty or with an error.
        if (isLoadingValue()) {
            return
        }
        setLoadingState(true)
        // Snapshot taken before the sync, so the id comparison after the chain ends can tell
        // whether alarms were added or removed.
        val oldIds = dbAdapter.allAlarms.map { it.id }
        disposables.add(alarmRepository.syncAlarmList()
            .flatMap {
                drarinexAPIService.getAccountPermission()
            }
            .doOnEvent { _, _ ->
                setLoadingState(false)
                alarmsLiveData.postValue(dbAdapter.allAlarms)

                val currentIds = dbAdapter.allAlarms.map { it.id }
                // Old ids [a, b] and current ids [b, a] have the same size and full containment,
                // so there is no refresh; current ids [a, c] fail containment, so the widgets
                // refresh.
                val shouldRefresh =
                    !(currentIds.size == oldIds.size && currentIds.all { oldIds.contains(it) })
                if (shouldRefresh) {
                    alarmAppWidgetUpdater.refreshWidgets()
                }
            }
            .subscribe({
                // The notification refresh runs only after a success value and only on API level O
                // (26) or later.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    notificationHelper.updateAlarmNotifications()
                    notificationHelper.refreshAlarmNotifications()
                }
                Timber.d("fetch complete")
            }, { showError(it) })
        )
    }

    /**
     * An errorCode of -1 is treated as having no server message, so the generic no-internet text
     * is shown; any other code shows the error's own message.
     */
    private fun showError(throwable: Throwable) {
        val error = DrarinexErrorResponseAdapter.toDrarinexError(throwable)
        if (error.errorCode != -1) {
            snackBarMessages.postValue(
                SnackBarMessage.Error(
                    resourceProvider.getString(R.string.ERROR_TITLE_OOPS),
                    error.message
                )
            )
        } else {
            snackBarMessages.postValue(
                SnackBarMessage.Error(
                    resourceProvider.getString(R.string.ERROR_TITLE_OOPS),
                    resourceProvider.getString(R.string.ERROR_NO_INTERNET_DESC)
                )
            )
        }
    }


    /**
     * updateRequest maps the first three kinds to override modes NONE, ARMED and DISARMED, and
     * Snooze to snoozeAlarm.
     */
    sealed class AlarmRequest {
        class Auto : AlarmRequest()
        class Arm : AlarmRequest()
        class Disarm : AlarmRequest()
        /**
         * sleepTime is added to currentTimeMillis in snoozeAlarm, so it is in milliseconds; a
         * value of 0 or less produces the disarmed toast there.
         */
        data class Snooze(val sleepTime: Int) : AlarmRequest()
    }

    /**
     * At most one in-flight request per alarm id; an entry is removed when its call ends, whether
     * it succeeds or fails.
     */
    private val pendingRequests = hashMapOf<String, AlarmRequest>()

    /**
     * Returns null when no request is pending for this alarm id.
     */
    fun getRequest(alarmId: String): AlarmRequest? {
        return pendingRequests[alarmId]
    }

    private fun hasRequest(alarmId: String): Boolean {
        return pendingRequests.containsKey(alarmId)
    }

    /**
     * Returns false and sends nothing while a request for the id is pending. The entry is stored
     * before dispatch, so a repeat call made during the network call is refused.
     */
    fun updateRequest(alarmId: String, request: AlarmRequest): Boolean {
        if (hasRequest(alarmId)) {
            return false
        } else {
            pendingRequests[alarmId] = request
            when (request) {
                is AlarmRequest.Auto -> {
                    updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.NONE)
                }
                is AlarmRequest.Arm -> {
                    updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.ARMED)
                }
                is AlarmRequest.Disarm -> {
                    updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.DISARMED)
                }
                is AlarmRequest.Snooze -> {
                    snoozeAlarm(alarmId, request.sleepTime)
                }
            }
            return true
        }
    }

    /**
     * If a snooze exists, it is first sent as a snooze of 0, and only then is the mode set. If
     * that snooze call completes empty, setOverrideMode is skipped and the chain completes without
     * a value, but doOnEvent still clears the entry.
     */
    private fun updateAlarmMode(alarmId: String, mode: Alarm.OVERRIDE_MODE) {
        disposables.add(Maybe
            .just(true)
            .flatMap {
                if (dbAdapter.getLatestSnooze(alarmId) != null) alarmRepository.snoozeAlarm(
                    alarmId,
                    0
                )
                else Maybe.just(true)
            }
            .flatMap { alarmRepository.setOverrideMode(alarmId, mode) }
            .doOnEvent { _, _ ->
                // Runs when the chain emits a value, completes without a value or fails.
                pendingRequests.remove(alarmId)
                alarmsLiveData.postValue(dbAdapter.allAlarms)
                alarmAppWidgetUpdater.refreshWidgets()
            }
            .subscribe({}, { showError(it) }, {})
        )
    }

    /**
     * observeOn moves doOnEvent and the toast to the main thread, so the pendingRequests map is
     * changed on that thread.
     */
    private fun snoozeAlarm(alarmId: String, sleepTime: Int) {
        disposables.add(
            (alarmRepository.snoozeAlarm(alarmId, sleepTime) as Maybe<Boolean>)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ ->
                    pendingRequests.remove(alarmId)
                    alarmsLiveData.postValue(dbAdapter.allAlarms)
                    alarmAppWidgetUpdater.refreshWidgets()
                }
                .subscribe({ result ->
                    if (result) {
                        val appContext = resourceProvider
                        val toast: String
                        if (sleepTime > 0) {
                            // For example, a sleepTime of 900000 ms gives the time 15 minutes from
                            // now, formatted in the default time zone as something like 3:45PM.
                            val date = Date(System.currentTimeMillis() + sleepTime)
                            val sdf = SimpleDateFormat("h:mma")
                            val time = sdf.format(date)
                            toast = appContext.getString(R.string.ALARM_TOAST_SNOOZED_ANDROID, time)
                        } else {
                            toast = appContext.getString(R.string.ALARM_TOAST_DISARMED_ANDROID)
                        }
                        appContext.showToast(toast)
                    }
                }, {
                    showError(it)
                }))
    }

    fun refreshAlarms() {
        // setValue requires the main thread, unlike the postValue calls used elsewhere.
        alarmsLiveData.value = dbAdapter.allAlarms
    }

    fun isGeofenceAllowed(): Boolean {
        // With no alarms stored, this returns true; otherwise it defers to hasGeofenceAlarms.
        return if (dbAdapter.allAlarms.size > 0) dbAdapter.hasGeofenceAlarms() else true
    }
}
