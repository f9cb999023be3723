/*
 * Records where the device stands relative to alarm geofences and uploads the resulting presence
 * events. checkAllAlarmPresence selects alarms whose main geofence is enabled and hands them to
 * recordPresenceForAlarms, which needs a location permission, measures the last known location
 * against each geofence, stores MANUAL events, then calls syncPendingPresenceEvents. That method
 * enqueues a delayed, network-bound WorkManager job as a fallback and also uploads at once through
 * the repository. A fully successful upload cancels the job; any failure shows a notification.
 * presenceSyncSubscription holds the one upload in progress, and each new sync disposes the
 * previous one.
 */
package com.drarinex.drarinex.geofence

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.support.v4.app.ActivityCompat

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.MainActivity
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.geofence.PresenceManager
import com.drarinex.drarinex.data.repository.PresenceRepository
import com.drarinex.drarinex.models.AlarmPresenceSyncEvent
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.utils.NotificationHelper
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
        private val presenceRepository: PresenceRepository) : PresenceManager {

    private var presenceSyncSubscription: Disposable? = null

    override fun checkAllAlarmPresence() {
        val allAlarms = dbAdapter.allAlarms
        val alarmIds: MutableList<String> = mutableListOf()

        for (alarm in allAlarms) {
            val geofence = dbAdapter.getMainGeofenceModelByAlarmId(alarm.id)
            // A missing geofence compares as not true, so it counts as disabled.
            if (geofence?.enabled == true) {
                alarmIds.add(alarm.id)
            }
        }

        recordPresenceForAlarms(alarmIds)
    }

    override fun recordPresenceForAlarms(alarmIds: List<String>) {
        // With neither fine nor coarse permission granted the method returns silently, and no sync
        // is started either.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        val geofenceModels = dbAdapter.getGeofenceModelsByAlarmIds(alarmIds)
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val locationTask = fusedLocationClient.lastLocation

        // The listener runs later, once the location task finishes; a null location, meaning no
        // fix is known, records nothing but still triggers the sync.
        locationTask.addOnSuccessListener { location: Location? ->
            if (geofenceModels.size > 0 && location != null) {
                for (geofenceModel in geofenceModels) {
                    val result = FloatArray(1)
                    // distanceBetween writes the distance in metres into result[0].
                    Location.distanceBetween(location.latitude, location.longitude, geofenceModel.latitude, geofenceModel.longitude, result)

                    val alarmId = geofenceModel.alarm.id
                    // triggeredAt is the time of the location fix, which may be older than
                    // createdAt, set to now below.
                    val triggeredAt = Date(location.time)
                    val presenceEvent = AlarmPresenceSyncEvent()

                    presenceEvent.alarmId = alarmId
                    presenceEvent.latitude = location.latitude
                    presenceEvent.longitude = location.longitude
                    presenceEvent.accuracy = location.accuracy
                    presenceEvent.distance = result[0]
                    presenceEvent.geofenceLatitude = geofenceModel.latitude
                    presenceEvent.geofenceLongitude = geofenceModel.longitude
                    presenceEvent.radius = geofenceModel.radius
                    presenceEvent.syncAttempts = 0
                    presenceEvent.triggeredAt = triggeredAt
                    presenceEvent.createdAt = Date()
                    presenceEvent.triggerType = AlarmPresenceSyncEvent.TriggerType.MANUAL
                    // inside the geofence while the distance is below its radius
                    presenceEvent.setIn(result[0] < geofenceModel.radius)

                    dbAdapter.upsertAlarmPresenceSyncEvent(presenceEvent)
                }
            }

            // Sync runs even when nothing was recorded, so events left over from earlier attempts
            // are retried.
            syncPendingPresenceEvents()
        }
    }

    override fun syncPendingPresenceEvents() {
        // Every alarm id is uploaded, not only the ones just recorded.
        val alarmIds = dbAdapter.alarmIds
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val inputData = Data.Builder()
                .putStringArray("com.drarinex.drarinex.geofence.PresenceSyncWorker.ALARM_IDS", alarmIds.toTypedArray())
                .build()
        val presenceSyncWorkRequest = OneTimeWorkRequest.Builder(PresenceSyncWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setInitialDelay(5000L, TimeUnit.MILLISECONDS)
                .addTag(PresenceSyncWorker.getWorkTag(context))
                .build()

        // Cancelling by tag before enqueueing leaves at most one job from this method queued under
        // the tag.
        WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))

        WorkManager.getInstance().enqueue(presenceSyncWorkRequest)
        presenceSyncSubscription?.dispose()
        presenceSyncSubscription = Observable.fromIterable(alarmIds)
                .flatMapMaybe { alarmId ->
                    presenceRepository.uploadLatestAlarmPresence(alarmId)
                            .onErrorReturn {
                                // A failing alarm yields false instead of ending the stream, so
                                // the other alarms still upload.
                                false
                            }
                }
                .reduce { result1: Boolean, result2: Boolean ->
                    result1 && result2
                }
                .toSingle(true)
                .onErrorReturn {
                    false
                }
                .subscribe { success ->
                    if (success == true) {
                        Timber.d("upload presences successfully")
                        // The fallback job is no longer needed once every upload has succeeded.
                        WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))
                    } else {
                        Timber.d("failed to upload presences")
                        showSyncFailedNotification()
                    }
                }
    }

    private fun showSyncFailedNotification() {
        if (preferences.isNotificationEnabled()) {
            val notifyTime: Long = System.currentTimeMillis()
            val notificationIntent = Intent(context, MainActivity::class.java)
            val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val n = notificationHelper.buildBigTextNotification(
                    context,
                    notificationHelper.getDefaultChannelId(),
                    context.resources.getString(R.string.alarm_presence_sync_failed_notification_title),
                    context.resources.getString(R.string.alarm_presence_sync_failed_notification_msg3),
                    contentIntent
            )
            // The tag is the current time, so each failure posts a separate notification instead
            // of replacing the last one.
            notificationManager.notify(notifyTime.toString(), 5, n)
        }
    }

    override fun cancelPresenceSync() {
        // Only the queued WorkManager job is cancelled; an upload already running through
        // presenceSyncSubscription continues.
        WorkManager.getInstance().cancelAllWorkByTag(PresenceSyncWorker.getWorkTag(context))
    }
}
