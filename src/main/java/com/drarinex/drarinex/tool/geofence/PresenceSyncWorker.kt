/*
 * Uploads the latest presence for every alarm id in the work input and reports the outcome to
 * WorkManager. doWork injects dependencies, reads the ids and blocks on syncAlarmsPresence. That
 * method uploads each id, maps an upload error to false and ANDs all results into one boolean. A
 * false result or a thrown error posts a failure notification, when notifications are enabled, and
 * returns retry. The error fields written during the upload are read by the notification text
 * afterwards.
 */
package com.drarinex.drarinex.tool.geofence

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.main.MainActivity
import com.drarinex.drarinex.utils.NotificationHelper
import com.drarinex.data.repository.PresenceRepository
import com.drarinex.domain.DrarinexPreferences
import io.reactivex.Maybe
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber

class PresenceSyncWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferences: DrarinexPreferences

    @Inject
    lateinit var presenceRepository: PresenceRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * Written by onErrorReturn in syncAlarmsPresence; while it is null, the notification leaves
     * out the failed alarm id and the reason.
     */
    var lastError: Throwable? = null

    var failedAlarmId: String? = null

    override fun doWork(): Result {
        (applicationContext as DrarinexApplication).drarinexComponent.inject(this)
        val alarmIdArray = inputData.getStringArray("com.drarinex.drarinex.tool.geofence.PresenceSyncWorker.ALARM_IDS")
        // The input must contain this id array; there is no default when it is missing.
        val alarmIds = alarmIdArray!!.toList()

        Timber.d("upload presences doWork")
        try {
            // blockingGet returns null when the id list is empty, because lastElement then
            // completes empty; with nothing to upload that counts as success.
            val isUploaded = syncAlarmsPresence(alarmIds = alarmIds).blockingGet()
            // Example: results true, false, true fold to false, which gives a notification and a
            // retry.
            if (isUploaded == true || alarmIds.isEmpty()) {
                Timber.d("upload presences successfully")
                return Result.success()
            }
            Timber.d("failed to upload presences")
            showFailureNotification(context)
            return Result.retry()
        } catch (error: Throwable) {
            Timber.e(error, "failed to upload presences")
            showFailureNotification(context)
            return Result.retry()
        }
    }

    private fun syncAlarmsPresence(alarmIds: List<String>): Maybe<Boolean> {
        // A failed upload becomes false, so the stream never errors and the other ids still
        // upload. scan has no seed, so the first result passes through and each later one is ANDed
        // in; lastElement keeps only the final value.
        return Observable.fromIterable(alarmIds)
            .flatMapMaybe { alarmId ->
                return@flatMapMaybe presenceRepository.uploadLatestAlarmPresence(alarmId)
                    .onErrorReturn { error ->
                        lastError = error
                        failedAlarmId = alarmId
                        Timber.e(error, "failed error message")
                        return@onErrorReturn false
                    }
            }
            .scan(SyncAlarmsPresenceMerge)
            .lastElement()
    }

    private fun showFailureNotification(context: Context) {
        if (preferences.isNotificationEnabled) {
            val timerStamp = System.currentTimeMillis()
            val intent = Intent(context, MainActivity::class.java)
            val flag = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
            // A time-based tag gives each failure its own notification rather than replacing the
            // previous one under id 5.
            val notificationTag = timerStamp.toString()
            val channelId = notificationHelper.getDefaultChannelId()
            val subject = context.resources.getString(R.string.push_notification_presence_error_title)
            var message = context.resources.getString(R.string.push_notification_presence_error_message)
            if (lastError != null) {
                message += " failedAlarmId ${failedAlarmId} reason ${lastError?.message}"
            }
            notificationManager.notify(
                notificationTag, 5,
                notificationHelper.buildBigTextNotification(
                    context,
                    channelId,
                    subject,
                    message,
                    flag
                )
            )
        }
    }

    companion object {
        fun getWorkTag(context: Context): String {
            return context.applicationContext.packageName + ".geofence.PresenceManagerImpl.getWorkTag"
        }
    }
}
