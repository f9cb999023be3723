/*
 * Stores the device's last known location against each geofence as presence events, then uploads
 * the latest presence for each alarm. If the upload does not fully succeed, it leaves a background
 * worker queued to try again. updatePresence checks location permission, writes one event per
 * geofence and then calls refresh. refresh queues a network-bound PresenceSyncWorker before trying
 * an immediate upload, and cancels that worker when every upload succeeds. stopTracking runs
 * updatePresence for alarms whose main geofence is enabled, and a failed upload posts a
 * notification when the preference allows.
 */
package com.drarinex.drarinex.tool.geofence

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.drarinex.drarinex.R
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.AlarmPresenceSyncEvent
import com.drarinex.data.geofence.PresenceManager
import com.drarinex.data.repository.PresenceRepository
import com.drarinex.domain.DrarinexPreferences
import com.google.android.gms.location.LocationServices

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

class PresenceManagerImpl(
    private val context: Context,
    private val dbAdapter: DBAdapter,
    private val preferences: DrarinexPreferences,
    private val notificationManager: NotificationManager,
    private val notificationHelper: NotificationHelper,
    private val presenceRepository: PresenceRepository
) : PresenceManager {
    /**
     * Holds the subscription of the latest immediate upload. refresh disposes it before starting
     * another, so an older chain's result is not reported.
     */
    private var disposable: Disposable? = null

    /**
     * Queues a backup worker, then uploads every alarm's latest presence at once and ANDs the
     * per-alarm results into one success flag.
     */
    override fun refresh() {
        val alarmIds = dbAdapter.alarmIds

        val network = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val data = Data.Builder()
            .putStringArray("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.ALARM_IDS", alarmIds.toTypedArray())
            .build()

        // Retries back off linearly from 10 seconds. Because of the 5 second initial delay, a
        // quick successful upload below can cancel this request before it runs.
        val workRequest = OneTimeWorkRequest.Builder(PresenceSyncWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .setConstraints(network)
            .setInputData(data)
            .setInitialDelay(5_000, TimeUnit.MILLISECONDS)
            .addTag(PresenceSyncWorker.getWorkTag(context))
            .build()
        // Cancelling by tag first keeps repeated refresh calls from piling up queued sync workers.
        WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))
        WorkManager.getInstance().enqueue(workRequest)

        disposable?.dispose()

        // Set inside the per-alarm error handler. When several uploads fail, only the last
        // failure's alarm id and error are kept.
        var failedAlarmId: String? = null

        var error: Throwable? = null
        // Results merge in completion order and reduce ANDs them, so true, false, true gives
        // false. A Maybe that completes empty adds nothing.
        disposable = Observable.fromIterable(alarmIds)
            .flatMapMaybe { alarmId ->
                presenceRepository.uploadLatestAlarmPresence(alarmId)
                    .onErrorReturn { throwable ->
                        failedAlarmId = alarmId
                        error = throwable
                        Timber.e(throwable, "failed error message")

                        // Turning the error into false lets the other alarms' uploads go on while
                        // still marking the batch as failed.
                        false
                    }
            }
            .reduce { boolean1: Boolean, boolean2: Boolean ->
                boolean1 and boolean2
            }
            // With an empty alarm list there is nothing to combine and nothing to upload, which
            // counts as success.
            .toSingle(true)
            .onErrorReturn {
                // Errors outside the per-alarm handlers also count as failure. In that case error
                // may still be null.
                false
            }
            .subscribe { isSuccessful ->
                if (isSuccessful == true) {
                    Timber.d("upload presences successfully")

                    // On full success the queued backup worker is no longer needed.
                    WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))
                } else {
                    Timber.d("failed to upload presences")
                    // If no single upload captured an error, both arguments are null and the
                    // notification carries no detail.
                    showFailureNotification(error, failedAlarmId)
                }
            }
    }

    override fun startTracking() {
        // Only cancels queued presence sync work.
        WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))
    }

    override fun stopTracking() {
        // Alarms with no main geofence count as disabled because of the fallback to false.
        val enabledAlarmIds = dbAdapter.allAlarms.filter {
            dbAdapter.getMainGeofenceModelByAlarmId(it.id)
                ?.enabled ?: false
        }.map { it.id }

        updatePresence(enabledAlarmIds)
    }

    override fun updatePresence(alarmIds: List<String>) {
        // Returns without storing events or calling refresh unless at least one of fine or coarse
        // location permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val geofences = dbAdapter.getGeofenceModelsByAlarmIds(alarmIds)

        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        // The location can be null. In that case no events are stored, but refresh still runs.
        locationClient.lastLocation
            .addOnSuccessListener { location: Location? ->

                if (geofences.size > 0 && location != null) {

                    geofences.forEach { geofenceModel ->
                        val distances = floatArrayOf(0f)
                        // Writes the distance in metres from the device to the geofence centre
                        // into distances[0].
                        Location.distanceBetween(
                            location.latitude, location.longitude,
                            geofenceModel.latitude, geofenceModel.longitude,
                            distances
                        )

                        val alarmId = geofenceModel.alarm.id
                        // Uses the fix's own time, while createdAt below is the storing time, so
                        // the two differ for an old cached location.
                        val triggeredAt = Date(location.time)
                        // store event to DB
                        val event = AlarmPresenceSyncEvent().apply {
                            this.alarmId = alarmId
                            latitude = location.latitude
                            longitude = location.longitude
                            accuracy = location.accuracy
                            distance = distances[0]
                            geofenceLatitude = geofenceModel.latitude
                            geofenceLongitude = geofenceModel.longitude
                            radius = geofenceModel.radius
                            this.syncAttempts = 0
                            this.triggeredAt = triggeredAt
                            createdAt = Date()
                            triggerType =
                                AlarmPresenceSyncEvent.TriggerType.MANUAL
                            // True only strictly inside the radius: with radius 100, a distance of
                            // 100 counts as outside and 99.5 as inside.
                            this.`in` = distances[0] < geofenceModel.radius
                        }
                        // Each geofence yields its own event, so an alarm with several geofences
                        // gets several events.
                        dbAdapter.upsertAlarmPresenceSyncEvent(event)
                    }
                }
                // Runs after every successful location lookup, whether or not any events were
                // stored.
                refresh()
            }
    }

    private fun showFailureNotification(throwable: Throwable?, failedAlarmId: String?) {
        if (preferences.isNotificationEnabled) {
            // A new tag per failure gives each failure its own notification instead of replacing
            // the previous one under id 5.
            val notificationId = System.currentTimeMillis()
            val notificationIntent = Intent(context, MainActivity::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent that opens MainActivity.
            val contentIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            val channelId = notificationHelper.getDefaultChannelId()
            val title = context.resources.getString(R.string.presence_sync_failed_title)
            val describe =
                "${context.resources.getString(R.string.presence_sync_failed_description)}${if (throwable == null) "" else " failedAlarmId $failedAlarmId reason ${throwable.message}"}"
            notificationManager.notify(
                notificationId.toString(),
                5,
                notificationHelper.buildBigTextNotification(
                    context,
                    channelId,
                    title,
                    describe,
                    contentIntent
                )
            )
        }
    }
}
