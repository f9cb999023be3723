/*
 * Runs as background work that uploads the latest presence of each alarm id in its input data and
 * reports whether all of them went through. doWork first fills its lateinit fields from the
 * application's component. It then folds the per-alarm uploads into one Boolean with
 * syncAlarmsPresence and maps that to success or retry. On a false result or a thrown error it
 * posts a notification, if the user preference allows it, and asks for a retry.
 */
package com.drarinex.drarinex.geofence

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.MainActivity
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.repository.PresenceRepository
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.utils.NotificationHelper

import io.reactivex.Maybe
import io.reactivex.Observable

import timber.log.Timber

class PresenceSyncWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    companion object {
        /**
         * Built from the application context's package name, so every context in the app gets the
         * same tag.
         */
        fun getWorkTag(context: Context): String = "${context.applicationContext.packageName}.geofence.PresenceManagerImpl.getWorkTag"
    }

    lateinit var context: Context

    lateinit var notificationManager: NotificationManager

    lateinit var notificationHelper: NotificationHelper

    lateinit var preferences: DrarinexPreferences

    lateinit var presenceRepository: PresenceRepository

    override fun doWork(): Result {
        (applicationContext as DrarinexApplication).drarinexComponent.inject(this)
        // The array must be present in the input data, since the non-null assertion throws
        // otherwise.
        val alarmIds = inputData.getStringArray("com.drarinex.drarinex.geofence.PresenceSyncWorker.ALARM_IDS")!!.toList()
        Timber.d("upload presences doWork")
        return try {
            // an empty id list yields no element; with nothing to upload that counts as success
            val success = syncAlarmsPresence(alarmIds).blockingGet()
            // blockingGet gives null when no element arrived, which is why the empty case needs
            // its own check.
            if (success == true || alarmIds.isEmpty()) {
                Timber.d("upload presences successfully")
                Result.success()
            } else {
                Timber.d("failed to upload presences")
                showSyncFailedNotification(context)
                Result.retry()
            }
        } catch (e: Throwable) {
            Timber.d("failed to upload presences", e)
            showSyncFailedNotification(context)
            Result.retry()
        }
    }

    /**
     * For uploads returning true, false and true, scan emits true, false, false, so the last
     * element is false. flatMapMaybe may reorder the results, which does not change an AND.
     */
    private fun syncAlarmsPresence(alarmIds: List<String>) : Maybe<Boolean> {
        // each upload error counts as false; the last scanned value is true only if every upload succeeded
        return Observable
                .fromIterable(alarmIds)
                .flatMapMaybe { alarmId -> presenceRepository.uploadLatestAlarmPresence(alarmId).onErrorReturn { false } }
                .scan { total_status: Boolean, new_status: Boolean -> total_status && new_status }
                .lastElement()
    }
    private fun showSyncFailedNotification(context: Context) {
        if (preferences.isNotificationEnabled()){
            val date = System.currentTimeMillis()

            val intent = Intent(context, MainActivity::class.java)
            val contentIntent = PendingIntent.getActivity(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            // Using the current time as the tag with the fixed id 5 gives each failure its own
            // notification instead of replacing the previous one.
            val tag = date.toString()
            notificationManager.notify(
                    tag,
                    5,
                    notificationHelper.buildBigTextNotification(context,
                            notificationHelper.getDefaultChannelId(),
                            context.resources.getString(R.string.alarm_presence_sync_failed_notification_title),
                            context.resources.getString(R.string.alarm_presence_sync_failed_notification_msg1),
                            contentIntent))
        }
    }


}
