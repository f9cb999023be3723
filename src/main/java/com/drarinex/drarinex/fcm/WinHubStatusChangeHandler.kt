/*
 * Turns an FCM push, whose "data" extra holds JSON about a hub, into a system notification that
 * opens WinHubActivity with its parent stack. The init block injects the notification manager,
 * helper and Gson. extractData must run before showNotification because it stores the parsed
 * FcmData that showNotification reads. A missing or malformed payload leaves that data null, so
 * nothing is shown. On Android N and later, a summary notification tagged SUMMARY_ID is also
 * posted, and the same SUMMARY_ID is passed to the per-hub builder.
 */
package com.drarinex.drarinex.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.ui.winhub.WinHubActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.utils.NotificationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import javax.inject.Inject

class WinHubStatusChangeHandler(
    private val context: Context,
    private val extras: Map<String, String>
) : FcmHandler {

    @Inject internal lateinit var mNotificationManager: NotificationManager

    @Inject internal lateinit var notificationHelper: NotificationHelper

    @Inject internal lateinit var mGson: Gson

    /**
     * Stays null until extractData parses a payload, and remains null if parsing fails or yields
     * nothing.
     */
    private var data: FcmData? = null

    /**
     * Injects in init, so the lateinit fields are set before any handler method runs. The
     * application context must be a DrarinexApplication, or the cast throws ClassCastException.
     */
    init {
        (context.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun getType(): FcmHandler.FcmProcessType {
        return FcmHandler.FcmProcessType.WINHUB
    }

    /**
     * Both catch blocks only log, so a bad payload never propagates to the caller. It just leaves
     * data as it was.
     */
    override fun extractData() {
        val jsonData = extras["data"]
        try {
            data = mGson.fromJson(jsonData, FcmData::class.java)
        } catch (e: JsonSyntaxException) {
            LogUtils.logErrorWithCause(TAG, "Invalid JSON data", e)
        } catch (e: Exception) {
            LogUtils.logErrorWithCause(TAG, "JSON Parsing error", e)
        }
    }

    override fun showNotification() {
        data?.let { fcmData ->
            val notification = createNotification(fcmData)
            // Uses hubId as the tag with a fixed id of 1. A later push for the same hub replaces
            // that hub's notification, while different hubs each keep their own.
            mNotificationManager.notify(fcmData.hubId, 1, notification)
            // Below Android N only the per-hub notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Create summary notification
                val summaryNotification = createSummaryNotification()
                mNotificationManager.notify(SUMMARY_ID, 1, summaryNotification)
            }
        }
    }

    override fun execute() {
        /* No-op */
    }

    private fun createNotification(data: FcmData): Notification {
        val intent = Intent(context, WinHubActivity::class.java)
        val pendingIntent = TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            // The request code comes from the hubId hash, or 0 when hubId is null, so different
            // hubs usually get distinct PendingIntents. FLAG_UPDATE_CURRENT reuses and updates a
            // matching one that already exists.
            getPendingIntent((data.hubId?.hashCode() ?: 0), PendingIntent.FLAG_UPDATE_CURRENT)
        }

        return notificationHelper.buildBigTextNotification(
            context,
            notificationHelper.getDefaultChannelId(),
            data.title,
            data.body,
            pendingIntent,
            SUMMARY_ID
        )
    }

    private fun createSummaryNotification(): Notification {
        return notificationHelper.createSummaryNotification(
            context,
            SUMMARY_ID,
            context.resources.getColor(R.color.colorPrimary),
            "WinHub status changed"
        )
    }

    /**
     * Gson fills these fields by name from the JSON. Keys that are absent stay null, and title and
     * body are passed to the builder as they are.
     */
    class FcmData {
        var hubId: String? = null
        var hubName: String? = null
        var title: String? = null
        var body: String? = null
        var status: String? = null
    }

    companion object {
        private val TAG = WinHubStatusChangeHandler::class.java.simpleName
        private const val SUMMARY_ID = "winHub"
    }
}
