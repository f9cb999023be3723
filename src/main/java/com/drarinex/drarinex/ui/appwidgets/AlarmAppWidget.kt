/*
 * Drives a home-screen widget that shows one chosen alarm and lets the user switch its arm mode.
 * Each widget ID is tied to an alarm ID through the widget-alarm map in preferences. onUpdate
 * resolves that ID through the repository, and onDeleted drops the entries of removed widgets.
 * updateWidget builds the whole RemoteViews on every call. With an alarm it wires the disarm, arm
 * and auto buttons to broadcasts for AlarmAppWidgetUpdateReceiver and the settings icon to
 * AlarmSettingActivity; without one it disables the buttons and points the settings icon at
 * AlarmAppWidgetConfigureActivity. The companion functions need no provider instance, so the
 * configure fragment can redraw a widget directly.
 */
package com.drarinex.drarinex.ui.appwidgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedAppWidgetProvider
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity

import javax.inject.Inject

/**
 * Implementation of App Widget functionality.
 */
class AlarmAppWidget : InjectedAppWidgetProvider() {

    /**
     * Resolves each widget's stored alarm ID into an alarm in onUpdate.
     */
    @Inject
    lateinit var alarmRepository: AlarmRepository

    /**
     * Holds the map that ties each widget ID to the alarm ID it shows.
     */
    @Inject
    lateinit var mPreferences: DrarinexPreferences

    @Inject
    lateinit var dbAdapter: DBAdapter

    override fun inject() {
        (context.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onDisabled(context: Context) {
    }

    override fun onEnabled(context: Context) {
    }

    /**
     * Removes every deleted widget ID from the map and writes the map back, so the map keeps no
     * entries for widgets that are gone.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Forget the alarms of the deleted widgets
        mPreferences.widgetAlarmMap.let {
            for (appWidgetId in appWidgetIds) {
                it.remove(appWidgetId)
            }
            mPreferences.setWidgetAlarmMap(it)
        }
    }

    /**
     * Redraws each requested widget. A widget with a stored alarm ID shows that alarm and its
     * snooze. A widget with no entry, or any widget when the map is null, gets the choose-an-alarm
     * layout. If the repository returns null for a stored ID, updateWidget falls back to that same
     * layout.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val map = mPreferences.widgetAlarmMap
        for (appWidgetId in appWidgetIds) {
            if (map != null && map.containsKey(appWidgetId)) {
                // We stored an alarm ID for this widget ID
                val alarmId = map.get(appWidgetId)
                val alarm = alarmRepository.getAlarm(alarmId)
                updateWidget(context, appWidgetManager, appWidgetId, alarm, alarm?.snooze, null, false)
            } else {
                updateWidget(context, appWidgetManager, appWidgetId, null, null, null, false)
            }
        }
    }

    companion object {

        /**
         * Redraws each widget ID in the list with the same alarm and state; a null list returns at
         * once and an empty one does nothing.
         */
        fun updateWidgets(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: List<Int>?,
            alarm: AlarmEntity?,
            snooze: AlarmEntity.Snooze?,
            overrideMode: AlarmEntity.OverrideMode?,
            overrideFiredToast: Boolean
        ) {
            // Update any widgets with the specified IDs
            for (appWidgetId in appWidgetIds ?: return) {
                updateWidget(context, appWidgetManager, appWidgetId, alarm, snooze, overrideMode, overrideFiredToast)
            }
        }

        /**
         * Builds the widget's RemoteViews and pushes them with updateAppWidget. Every view state
         * is set on each call because the pushed views replace what the widget showed. The status
         * text and the disabled button come from the alarm's own overrideMode and armed flag.
         * overrideMode and overrideFiredToast only choose which button appears as active, and a
         * non-null snooze replaces the status text.
         */
        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            alarm: AlarmEntity?,
            snooze: AlarmEntity.Snooze?,
            overrideMode: AlarmEntity.OverrideMode?,
            overrideFiredToast: Boolean
        ) {
            var armed = false
            var alarmMode: AlarmEntity.OverrideMode? = AlarmEntity.OverrideMode.NONE

            if (alarm != null) {
                // Alarm settings
                armed = alarm.armed
                // May be null; the mode block below shows a null mode as the plain auto text.
                alarmMode = alarm.overrideMode
            }

            // Will hold updated UI
            val views = RemoteViews(context.packageName, R.layout.app_widget)

            if (alarm != null ) {

                // PendingIntents for each mode button
                var intent: Intent
                // The three broadcasts share the request code alarm.id.hashCode() but differ in
                // action, so each gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the
                // alarm ID extra when a matching one already exists.
                intent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                intent.action = "ACTION_DISARM_ALARM_MODE"
                intent.putExtra("EXTRA_ALARM_ID", alarm.id)
                val disarmIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

                intent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                intent.action = "ACTION_ARM_ALARM_MODE"
                intent.putExtra("EXTRA_ALARM_ID", alarm.id)
                val armIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

                intent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                intent.action = "ACTION_AUTO_ALARM_MODE"
                intent.putExtra("EXTRA_ALARM_ID", alarm.id)
                val autoIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

                // This is an activity PendingIntent, so it does not collide with the broadcasts
                // despite the same request code. FLAG_ACTIVITY_NEW_TASK is needed because it is
                // started from outside an activity.
                var settingsIntent = Intent(context, AlarmSettingActivity::class.java)
                settingsIntent.putExtra("alarmId", alarm.id)
                settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                var settingsPendingIntent = PendingIntent.getActivity(context, alarm.id.hashCode(), settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                views.setOnClickPendingIntent(R.id.btn_disarm, disarmIntent)
                views.setOnClickPendingIntent(R.id.btn_arm, armIntent)
                views.setOnClickPendingIntent(R.id.btn_auto, autoIntent)
                views.setOnClickPendingIntent(R.id.imgSettings, settingsPendingIntent)

                views.setViewVisibility(R.id.progress, View.GONE)
                // A null or empty name falls back to the default alarm name; the !! runs only
                // after isEmpty returned false, so the name is non-null there.
                views.setCharSequence(R.id.title, "setText", if (TextUtils.isEmpty(alarm.name)) context.getString(R.string.alarm_default_name) else alarm.name!!)
                views.setViewVisibility(R.id.alarm_arm_status, View.VISIBLE)


                // Resets every button to its enabled, inactive look first; the mode and override
                // blocks below change only the buttons that differ from this.
                views.setInt(R.id.btn_arm, "setImageResource", R.drawable.ic_alarm_arm_state_0)
                views.setBoolean(R.id.btn_arm, "setEnabled", true)
                views.setInt(R.id.btn_disarm, "setImageResource", R.drawable.ic_alarm_arm_state_1)
                views.setBoolean(R.id.btn_disarm, "setEnabled", true)
                views.setInt(R.id.btn_auto, "setImageResource", R.drawable.ic_alarm_arm_state_auto_0)
                views.setBoolean(R.id.btn_auto, "setEnabled", true)
                views.setViewVisibility(R.id.btn_arm, View.VISIBLE)
                views.setViewVisibility(R.id.btn_disarm, View.VISIBLE)
                views.setViewVisibility(R.id.btn_auto, View.VISIBLE)

                views.setViewVisibility(R.id.btn_arm_active, View.GONE)
                views.setViewVisibility(R.id.btn_disarm_active, View.GONE)
                views.setViewVisibility(R.id.btn_auto_active, View.GONE)


                // Disables the button for the current mode and shows armed or disarmed. For
                // example, DISARMED with armed true disables btn_disarm and shows alarm_arm_armed.
                // NONE, or any mode other than DISARMED or ARMED, disables btn_auto and uses the
                // auto texts.
                if (alarmMode != null) {
                    when (alarmMode) {
                        AlarmEntity.OverrideMode.DISARMED -> {
                            views.setBoolean(R.id.btn_disarm, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm_status, "setText", if (armed) context.getString(R.string.alarm_arm_armed) else context
                                .getString(R.string.alarm_arm_disarmed))
                        }
                        AlarmEntity.OverrideMode.ARMED -> {
                            views.setBoolean(R.id.btn_arm, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm_status, "setText", if (armed) context.getString(R.string.alarm_arm_armed) else context
                                .getString(R.string.alarm_arm_disarmed))
                        }
                        else -> {
                            views.setBoolean(R.id.btn_auto, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm_status, "setText", if (armed) context.getString(R.string.alarm_arm_auto_armed) else context
                                .getString(R.string.alarm_arm_auto_disarmed))
                        }
                    }
                } else {
                    views.setCharSequence(R.id.alarm_arm_status, "setText", context.getString(R.string.alarm_arm_auto))
                }

                // Swaps one button for its active variant; for example, ARMED hides btn_arm and
                // shows btn_arm_active. Without overrideFiredToast the active variants stay hidden
                // as set above.
                if (overrideFiredToast && overrideMode != null) {
                    when (overrideMode) {
                        AlarmEntity.OverrideMode.DISARMED -> {
                            views.setViewVisibility(R.id.btn_disarm, View.GONE)
                            views.setViewVisibility(R.id.btn_disarm_active, View.VISIBLE)
                        }
                        AlarmEntity.OverrideMode.ARMED -> {
                            views.setViewVisibility(R.id.btn_arm, View.GONE)
                            views.setViewVisibility(R.id.btn_arm_active, View.VISIBLE)
                        }
                        else -> {
                            views.setViewVisibility(R.id.btn_auto, View.GONE)
                            views.setViewVisibility(R.id.btn_auto_active, View.VISIBLE)
                        }
                    }
                }

                // Runs after the mode block, so a snooze overrides the status text set there.
                if (snooze != null) {
                    views.setCharSequence(R.id.alarm_arm_status, "setText", context.getString(R.string.alarm_arm_snoozed))
                    views.setInt(R.id.alarm_arm_status, "setBackgroundResource", R.drawable.alarm_status_bg_snoozed)
                } else {
                    // If no snooze, reflect arm mode
                    views.setInt(R.id.alarm_arm_status, "setBackgroundResource", if (armed) R.drawable.alarm_status_bg_armed else R.drawable.alarm_status_bg_snoozed)
                }

            } else {

                // The data URI carries the widget ID so the intents of different widgets are not
                // equal; despite the shared request code 0, each widget gets its own PendingIntent
                // and extra.
                val intent = Intent(context, AlarmAppWidgetConfigureActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.withAppendedPath(Uri.parse("customuri://widget/id/"), Integer.toString(appWidgetId))
                intent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                views.setOnClickPendingIntent(R.id.imgSettings, pendingIntent)
                views.setViewVisibility(R.id.progress, View.VISIBLE)
                views.setCharSequence(R.id.title, "setText", context.getString(R.string.widget_choose_alarm))
                // INVISIBLE hides the status but keeps its space in the layout.
                views.setViewVisibility(R.id.alarm_arm_status, View.INVISIBLE)
                views.setInt(R.id.btn_arm, "setImageResource", R.drawable.ic_alarm_arm_state_0_disabled)
                views.setBoolean(R.id.btn_arm, "setEnabled", false)
                views.setInt(R.id.btn_disarm, "setImageResource", R.drawable.ic_alarm_arm_state_1_disabled)
                views.setBoolean(R.id.btn_disarm, "setEnabled", false)
                views.setInt(R.id.btn_auto, "setImageResource", R.drawable.ic_alarm_arm_state_auto_0_disabled)
                views.setBoolean(R.id.btn_auto, "setEnabled", false)

            }

            // Reached on both branches; replaces the views shown for this widget ID.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        /**
         * Lists the IDs of every placed instance of this provider, found by its component name in
         * the app's package.
         */
        internal fun getWidgetIds(context: Context, appWidgetManager: AppWidgetManager): IntArray {
            val thisWidget = ComponentName(context.applicationContext.packageName, AlarmAppWidget::class.java.name)
            return appWidgetManager.getAppWidgetIds(thisWidget)
        }
    }
}
