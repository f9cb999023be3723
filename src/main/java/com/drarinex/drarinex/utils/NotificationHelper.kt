/*
 * Manages Android notification channels and channel groups, and builds the notifications posted on
 * them. On construction, on API 26 and up, it deletes channels and groups whose ids are not known
 * (keeping per-alarm channels), then recreates the three groups and the test and default channels.
 * Per-alarm channels use the id "alarmId_" plus the alarm id, so updateAlarmChannels,
 * deleteAlarmChannels and deleteOrphanedAlarmChannels find them by that prefix and match them
 * against the alarm database. The build methods pick a channel id ("test", "default" or the
 * prefixed alarm id) for NotificationCompat builders, and on API 26 and up a notification shows
 * only if that channel exists. copyNotificationTones and hasNotificationTones manage sound files
 * in the shared notifications folder and register them with MediaStore.
 */
package com.drarinex.drarinex.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.drarinex.drarinex.R
import com.drarinex.data.db.DBAdapter
import com.drarinex.domain.DrarinexPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The notification manager does all channel and group work; preferences supply the signed-in email
 * and dbAdapter supplies the alarms that per-alarm channels mirror.
 */
class NotificationHelper(
        private val context: Context,
        private val notificationManager: NotificationManager,
        private val preferences: DrarinexPreferences,
        private val dbAdapter: DBAdapter) {

    /**
     * Channel ids kept by deleteStaleChannels; any other id survives only if it contains
     * "alarmId_".
     */
    private val knownChannelIds = arrayListOf("test", "default")
    /**
     * Group ids kept by deleteStaleGroups, the same three groups recreated in init.
     */
    private val knownGroupIds = arrayListOf("alarms", "test", "default")

    init {

        // Channel and group APIs exist only from API 26 (O); on older versions nothing is set up
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deleteStaleChannels()
            deleteStaleGroups()

            // Groups are created before the default channels because createChannel assigns each
            // channel a group id, and the system rejects a channel whose group does not exist.
            createChannelGroup("alarms", "Alarms")
            createChannelGroup("test", "Test")
            createChannelGroup("default", "Default")

            createDefaultChannels()

        }
    }

    /**
     * If the test and default channels already exist, createChannel keeps their sound and only
     * refreshes name and group.
     */
    private fun createDefaultChannels() {
        // An android.resource URI built from the package name and raw resource id lets the channel
        // play the bundled sound without copying it.
        val testSound = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.doorbell1)
        createChannel(
            channelId = "test",
            channelName = "Test",
            uri = testSound,
            groupId = "test",
            importance = NotificationManager.IMPORTANCE_HIGH
        )
        createChannel(
            channelId = "default",
            channelName = "Default",
            uri = null,
            groupId = "default",
            importance = NotificationManager.IMPORTANCE_LOW
        )
    }
    /**
     * Removes every channel group whose id is not in knownGroupIds; deleting a group also deletes
     * the channels in it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun deleteStaleGroups() {
        // Groups are collected first and deleted in a second loop, after the manager's group list
        // has been read in full.
        val groupsToDelete = arrayListOf<NotificationChannelGroup>()
        for (group in notificationManager.notificationChannelGroups) {
            if (!knownGroupIds.contains(group.id)) {

                groupsToDelete.add(group)
            }
        }
        for (group in groupsToDelete) {
            notificationManager.deleteNotificationChannelGroup(group.id)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun deleteStaleChannels() {
        for (channel in notificationManager.notificationChannels) {
            val id = channel.id
            if (id != null) {

                if (!knownChannelIds.contains(id) && !id.contains("alarmId_")) {

                    deleteChannel(id)


                }
            }
        }
    }

    /**
     * Copies the bundled doorbell and siren sounds into the public notifications folder under
     * names taken from string resources; copyRawToNotifications appends ".mp3".
     */
    fun copyNotificationTones() {
        val doorbellFilename = context.getString(R.string.notification_tone_doorbell)
        copyRawToNotifications(R.raw.doorbell1, doorbellFilename)
        val sirenFilename = context.getString(R.string.notification_tone_siren)
        copyRawToNotifications(R.raw.siren1, sirenFilename)
    }

    /**
     * True only when both tone files exist, using the same folder and name-plus-".mp3" that
     * copyRawToNotifications writes; MediaStore registration is not checked.
     */
    fun hasNotificationTones(): Boolean {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS)
        val doorbellFilename = context.getString(R.string.notification_tone_doorbell)
        val sirenFilename = context.getString(R.string.notification_tone_siren)
        val doorbellFile = File(path, doorbellFilename + ".mp3")
        val sirenFile = File(path, sirenFilename + ".mp3")
        return doorbellFile.exists() && sirenFile.exists()
    }

    /**
     * Creates or updates one channel per stored alarm. The sound comes from the alarm's account
     * whose email equals the stored email. If the account label equals the siren file name
     * resource, ignoring case, the channel gets the bundled siren. If it equals the bell name, it
     * gets the doorbell. Any other label, or no matching account, leaves the channel without a
     * custom sound. For example, a label "siren" against a resource "Siren" picks the siren URI.
     */
    fun updateAlarmChannels() {

        val defaultDoorbell = Uri.parse("android.resource://" + context.applicationContext.packageName + "/" + R.raw.doorbell1)
        val defaultSiren = Uri.parse("android.resource://" + context.applicationContext.packageName + "/" + R.raw.siren1)
        val alarms = dbAdapter.allAlarms
        for (alarm in alarms) {
            // TextUtils.equals treats two nulls as equal, so with no stored email an account whose
            // email is null matches.
            val account = alarm.accountList?.firstOrNull { TextUtils.equals(it.email, preferences.email) }
            // createChannel sets the sound only on a new channel, so an existing alarm channel
            // keeps its earlier sound while its name is updated.
            createAlarmChannel(
                alarm.id,
                alarm.name,
                when {
                    account == null -> null
                    // A null label makes both comparisons false, so it falls through to no sound.
                    context.resources.getString(R.string.SIREN_SOUND_FILE_NAME).toUpperCase() == account.label?.toUpperCase() -> defaultSiren
                    context.resources.getString(R.string.BELL_SOUND_FILE_NAME).toUpperCase() == account.label?.toUpperCase() -> defaultDoorbell
                    else -> null
                }
            )
        }
    }

    /**
     * Deletes every channel whose id starts with "alarmId_", whether or not its alarm still
     * exists; updateAlarmChannels can recreate them afterwards.
     */
    fun deleteAlarmChannels() {
        for (channel in notificationManager.notificationChannels) {
            val id = channel.id
            if (id != null) {
                if (id.startsWith("alarmId_")) {
                    deleteChannel(id)
                }
            }
        }
    }

    /**
     * Deletes only those alarm channels whose alarm is no longer in the database.
     */
    fun deleteOrphanedAlarmChannels() {
        for (channel in notificationManager.notificationChannels) {
            val id = channel.id
            if (id != null) {
                if (id.startsWith("alarmId_")) {
                    // The alarm id is the rest of the channel id after the prefix; for example
                    // "alarmId_42" looks up alarm "42".
                    val alarmId = id.substring("alarmId_".length)
                    val alarm = dbAdapter.getAlarm(alarmId)
                    if (alarm == null) {
                        deleteChannel(id)
                    }

                }
            }
        }
    }

    /**
     * Copies a raw resource into the public notifications folder, then registers the file with
     * MediaStore as a notification sound unless a row for that path exists. Repeated calls
     * therefore neither overwrite the file nor add duplicate rows.
     */
    private fun copyRawToNotifications(sound: Int, filename: String) {

        var ins: InputStream? = null
        var fos: FileOutputStream? = null
        try {

            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS)
            val file = File(path, filename + ".mp3")

            // An existing file is left untouched, but the registration below still runs, so a file
            // copied earlier but never registered gets its row.
            if (!file.exists()) {

                ins = context.resources.openRawResource(sound)
                fos = FileOutputStream(file)
                val bytes = ByteArray(ins.available())

                //read the content
                ins.read(bytes)

                //write the content
                fos.write(bytes)
            }

            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            values.put(MediaStore.MediaColumns.TITLE, filename)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*")

            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
            // getContentUriForPath chooses the internal or external audio table from where the
            // file's path lies.
            val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)

            // Looks up an existing row whose DATA column equals the file's absolute path.
            val cursor = context.contentResolver.query(uri, null, MediaStore.MediaColumns.DATA + "=\"" + file.absolutePath + "\"", null, null)

            // Inserts when the query returns no cursor or an empty one.
            if (cursor == null || cursor.count <= 0) {
                context.contentResolver.insert(uri, values)
            }

            cursor?.close()

        } catch (e: IOException) {
            // Only IOException is caught and logged here; any other exception from the file or
            // MediaStore calls reaches the caller.
            e.printStackTrace()
            LogUtils.logErrorWithCause("application", "onCreate, copy alert tone error", e)
        } finally {
            // Both streams stay null when the file already existed, so the safe calls close only
            // what was opened.
            try {
                ins?.close()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Inbox-style notification on the test channel; its output is the same as
     * createTestNotification.
     */
    fun buildTestNotification(context: Context, subText: String?, notificationColor: Int, contentText: String?): Notification {
        return buildInboxNotification(context, "test", subText, notificationColor, contentText)
    }

    /**
     * A null alarm id falls back to the default channel; otherwise it uses the per-alarm channel
     * "alarmId_<id>" made by createAlarmChannel.
     */
    fun buildAlarmInboxNotification(context: Context, alarmId: String?, subText: String?, notificationColor: Int, contentText: String?): Notification {
        return buildInboxNotification(context, if (alarmId == null) getDefaultChannelId() else "alarmId_$alarmId", subText, notificationColor, contentText)
    }

    /**
     * Shared builder for inbox notifications: one line of content text, dismissed on tap, and
     * marked as a group summary with GROUP_ALERT_CHILDREN so that, when grouped, only the children
     * sound.
     */
    private fun buildInboxNotification(context: Context,
                                       channelId: String,
                                       subText: String?,
                                       notificationColor: Int,
                                       contentText: String?): Notification {

        val style = NotificationCompat.InboxStyle()
                .addLine(contentText)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setColor(notificationColor)
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_stat_drarinex)
        builder.setStyle(style)
        builder.setSubText(subText)
        builder.setGroupSummary(true)
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
        return builder.build()
    }
    /**
     * Summary of a notification group on the default channel: the group key names the group,
     * the content text is its one line.
     */
    fun createSummaryNotification(context: Context, groupKey: String, notificationColor: Int, contentText: String?): Notification {
        val builder = NotificationCompat.Builder(context, getDefaultChannelId())
        builder.setColor(notificationColor)
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_stat_drarinex)
        builder.setStyle(NotificationCompat.InboxStyle().addLine(contentText))
        // The group key ties this summary to child notifications posted with the same key.
        builder.setGroup(groupKey)
        builder.setGroupSummary(true)
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
        return builder.build()
    }

    /**
     * The "default" id created in createDefaultChannels, used whenever no alarm id is given.
     */
    fun getDefaultChannelId(): String {
        return "default"
    }

    /**
     * Big-text notification on any channel, colored from a fixed resource; the sub-text is set
     * only when not null, and the pending intent runs on tap.
     */
    fun buildBigTextNotification(context: Context, channelId: String, title: String?, contentText: String?, pendingIntent: PendingIntent?, subText: String? = null): Notification {
        val style = NotificationCompat.BigTextStyle()
        style.bigText(contentText)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setColor(context.getResources().getColor(R.color.drarinexNotification))
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_stat_drarinex)
        builder.setContentTitle(title as CharSequence?)
        builder.setContentText(contentText as CharSequence?)
        builder.setStyle(style)
        builder.setContentIntent(pendingIntent)
        if (subText != null) {
            builder.setSubText(subText)
        }
        return builder.build()
    }

    /**
     * Big-picture alarm notification routed like buildAlarmInboxNotification: the default channel
     * without an alarm id, otherwise the alarm's own channel.
     */
    fun buildNotification(context: Context,
                          alarmId: String?,
                          subText: String?,
                          notificationColor: Int,
                          title: String?,
                          contentText: String?,
                          notificationBigPicture: Bitmap?,
                          notificationLargePicture: Bitmap?,
                          alertSound: Uri?,
                          contentIntent: PendingIntent?,
                          deleteIntent: PendingIntent?,
                          actions: List<NotificationCompat.Action>): Notification {
        return buildBigPictureNotification(
            context,
            channelId = if (alarmId == null) { getDefaultChannelId() } else { "alarmId_$alarmId"},
            subText = subText,
            notificationColor = notificationColor,
            title = title,
            contentText = contentText,
            notificationBigPicture = notificationBigPicture,
            notificationLargePicture = notificationLargePicture,
            alertSound = alertSound,
            contentIntent = contentIntent,
            deleteIntent = deleteIntent,
            actions = actions)
    }

    /**
     * Same as buildNotification, but always posted on the test channel.
     */
    fun buildTestBigPictureNotification(context: Context,
                          subText: String?,
                          notificationColor: Int,
                          title: String?,
                          contentText: String?,
                          notificationBigPicture: Bitmap?,
                          notificationLargePicture: Bitmap?,
                          alertSound: Uri?,
                          contentIntent: PendingIntent?,
                          deleteIntent: PendingIntent?,
                          actions: List<NotificationCompat.Action>): Notification {
        return buildBigPictureNotification(
            context,
            channelId = "test",
            subText = subText,
            notificationColor = notificationColor,
            title = title,
            contentText = contentText,
            notificationBigPicture = notificationBigPicture,
            notificationLargePicture = notificationLargePicture,
            alertSound = alertSound,
            contentIntent = contentIntent,
            deleteIntent = deleteIntent,
            actions = actions)
    }


    /**
     * Builds a high-priority alarm notification with title, text, large icon, an expanded picture,
     * the given sound, default vibration and the actions in list order. On API 26 and up the
     * channel's sound, vibration and importance apply instead, so setSound, setDefaults and
     * setPriority take effect only on older versions.
     */
    private fun buildBigPictureNotification(context: Context,
                          channelId: String,
                          subText: String?,
                          notificationColor: Int,
                          title: String?,
                          contentText: String?,
                          notificationBigPicture: Bitmap?,
                          notificationLargePicture: Bitmap?,
                          alertSound: Uri?,
                          contentIntent: PendingIntent?,
                          deleteIntent: PendingIntent?,
                          actions: List<NotificationCompat.Action>): Notification {

        // In the expanded view the content text becomes the summary line, and the large picture is
        // reused as the expanded large icon.
        val style = NotificationCompat.BigPictureStyle()
                .setBigContentTitle(title)
                .setSummaryText(contentText)
                .bigPicture(notificationBigPicture)
                .bigLargeIcon(notificationLargePicture)

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setColor(notificationColor)
        builder.setAutoCancel(true)
        builder.setSmallIcon(R.drawable.ic_stat_drarinex)
        builder.setContentTitle(title as CharSequence?)
        builder.setContentText(contentText as CharSequence?)
        // The string matches Notification.CATEGORY_ALARM.
        builder.setCategory("alarm")
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSubText(subText)
        builder.setStyle(style)
        builder.setLargeIcon(notificationLargePicture)
        builder.setDeleteIntent(deleteIntent)
        builder.setContentIntent(contentIntent)
        builder.setSound(alertSound)
        builder.setDefaults(Notification.DEFAULT_VIBRATE)
        for (action in actions) {
            builder.addAction(action)
        }
        return builder.build()
    }

    /**
     * Creates or updates channel "alarmId_<id>" in the alarms group at high importance. A null
     * alarm id does nothing, and a null or empty name becomes "Unnamed alarm".
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createAlarmChannel(alarmId: String?,
                            name:String?,
                            sound: Uri?) {
        if (alarmId == null) {
            return
        }
        val channelName =  if (name == null || TextUtils.isEmpty(name)) {
            "Unnamed alarm"
        } else {
            name
        }
        createChannel(channelId = "alarmId_$alarmId",
            channelName = channelName,
            uri = sound,
            groupId = "alarms",
            importance = NotificationManager.IMPORTANCE_HIGH
        )
    }

    fun createTestNotification(context: Context, subText: String?, notificationColor: Int, contentText: String?): Notification {
        return buildInboxNotification(context, "test", subText, notificationColor, contentText)
    }

    /**
     * Every deletion in this class goes through here. "miscellaneous" is
     * NotificationChannel.DEFAULT_CHANNEL_ID, which the system refuses to delete, so it is
     * skipped.
     */
    fun deleteChannel(channelId: String) {
        if (channelId != "miscellaneous") {
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * Reads the existing channel first so that repeated calls update it rather than build a new
     * one. Light color, vibration and sound are set only on a new channel, since the system keeps
     * those once a channel is created. Name and group are applied on every call.
     */
    fun createChannel(channelId: String,
                       channelName: String,
                       uri: Uri?,
                       groupId: String,
                       importance: Int) {
        var channel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
        if (channel == null) {
            channel = NotificationChannel(channelId, channelName, importance)
            channel!!.setLightColor(Color.GREEN)
            // The pattern alternates off and on durations in milliseconds, starting with a delay.
            channel!!.setVibrationPattern(longArrayOf(100, 300, 100, 300))
            if (uri != null) {
                channel.setSound(uri, null)
            }
        }
        channel.setGroup(groupId)
        channel.setName(channelName)
        // For an existing id the system applies the new name and keeps the user-visible settings
        // it already holds.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Creating a group with an existing id only updates its name, so init can call this on every
     * construction.
     */
    fun createChannelGroup(groupId: String, groupName: String) {
        val channel: NotificationChannelGroup = NotificationChannelGroup(groupId, groupName)
        notificationManager.createNotificationChannelGroup(channel)
    }


    companion object {

    }
}
