/*
 * Home-screen widget that shows one alarm per widget instance, using a widget-id-to-alarm-id map
 * kept in preferences. onUpdate reads that map, loads each mapped alarm and its latest snooze from
 * the database, and hands them to updateWidget. updateWidget builds the whole RemoteViews layout:
 * an unmapped widget shows a "no alarm" state whose tap opens the configure activity, while a
 * mapped one gets arm, disarm and auto buttons that broadcast to AlarmAppWidgetUpdateReceiver. The
 * companion methods can be called from outside the provider to redraw widgets, for example with a
 * progress spinner while an override mode change is pending. Deleting widgets removes their map
 * entries.
 */
package com.drarinex.drarinex.appwidgets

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
import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedAppWidgetProvider
import com.drarinex.drarinex.models.Alarm
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.Snooze
import com.drarinex.drarinex.ui.alarm.AlarmActivity
import javax.inject.Inject

class AlarmAppWidget : InjectedAppWidgetProvider() {

    /**
     * Both fields are lateinit and are filled only by injectDependencies, so reading them before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mDBAdapter: DBAdapter

    @Inject
    lateinit var mPreferences: DrarinexPreferences

    override fun injectDependencies() {
        // The cast throws ClassCastException unless the application object is a
        // DrarinexApplication.
        val application = getContext().applicationContext as DrarinexApplication
        application.drarinexComponent.inject(this)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Maps app widget ids to alarm ids
        val widgetMap = mPreferences.getWidgetAlarmIds()
        // With no stored map there is nothing to remove, and nothing is saved.
        if (widgetMap != null) {
            for (widgetId in appWidgetIds) {
                widgetMap.remove(widgetId)
            }
            mPreferences.saveWidgetAlarmIds()
        }
    }

    override fun onEnabled(context: Context) {}

    override fun onDisabled(context: Context) {}

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val appWidgetCount = appWidgetIds.size
        var alarm: Alarm?
        var snooze: Snooze?
        val widgetHashMap = mPreferences.getWidgetAlarmIds()
        for (i in 0 until appWidgetCount) {
            val appWidgetId = appWidgetIds[i]
            // Both values are reset on every pass, so a widget without a mapping cannot inherit
            // the alarm loaded for the previous widget id.
            alarm = null
            snooze = null
            // Widget ids missing from the map keep alarm as null, and updateWidget then draws the
            // "no alarm set" configure state.
            if (widgetHashMap != null && widgetHashMap.containsKey(appWidgetId)) {
                val alarmId = widgetHashMap[appWidgetId]
                alarm = mDBAdapter.getAlarm(alarmId)
                snooze = mDBAdapter.getLatestSnooze(alarmId)
            }
            // No override mode and no progress flag are passed, so a regular update never shows a
            // spinner.
            updateWidget(context, appWidgetManager, appWidgetId, alarm, snooze, null, false)
        }
    }

    companion object {

        fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, widgetIds: List<Int>?, alarm: Alarm?, snooze: Snooze?, overrideMode: Alarm.OVERRIDE_MODE?, showOverrideProgress: Boolean) {
            // A null list is a no-op, and each id is redrawn with the same alarm, snooze and
            // override arguments.
            if (widgetIds == null) return
            for (widgetId in widgetIds) {
                updateWidget(context, appWidgetManager, widgetId.toInt(), alarm, snooze, overrideMode, showOverrideProgress)
            }
        }

        /**
         * Every call rebuilds the full layout, because updateAppWidget replaces the widget's views
         * with this RemoteViews. As a result, every button state and visibility is set explicitly
         * on each path rather than left over from an earlier draw.
         */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, alarm: Alarm?, snooze: Snooze?, overrideMode: Alarm.OVERRIDE_MODE?, showOverrideProgress: Boolean) {
            var armed = false
            // The defaults apply only when alarm is null, and that branch never reads them.
            var currentOverrideMode: Alarm.OVERRIDE_MODE? = Alarm.OVERRIDE_MODE.NONE
            if (alarm != null) {
                armed = alarm.isArmed
                currentOverrideMode = alarm.overrideMode
            }

            val views = RemoteViews(context.packageName, R.layout.alarm_widget)
            if (alarm == null) {
                val intent = Intent(context, AlarmAppWidgetConfigureActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val data = Uri.withAppendedPath(Uri.parse("customuri://widget/id/"), "$appWidgetId")
                intent.data = data
                intent.action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                val clickPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

                views.setOnClickPendingIntent(R.id.alarm_arm_layout, clickPendingIntent)

                val appWidgetMessage = context.getString(R.string.label_widget_no_alarm_set)
                // The cover is shown and all three mode buttons are disabled with their "off"
                // icons, so only the layout tap that opens configuration does anything.
                views.setViewVisibility(R.id.disable_cover, View.VISIBLE)
                views.setCharSequence(R.id.alarm_title, "setText", appWidgetMessage)
                views.setViewVisibility(R.id.alarm_arm, View.INVISIBLE)
                views.setInt(R.id.alarm_arm_button, "setImageResource", R.drawable.alarm_icon_armed_off)
                views.setBoolean(R.id.alarm_arm_button, "setEnabled", false)
                views.setInt(R.id.alarm_disarm_button, "setImageResource", R.drawable.alarm_icon_disarmed_off)
                views.setBoolean(R.id.alarm_disarm_button, "setEnabled", false)
                views.setInt(R.id.alarm_auto_button, "setImageResource", R.drawable.alarm_icon_auto_off)
                views.setBoolean(R.id.alarm_auto_button, "setEnabled", false)
            } else {
                val disarmIntent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                disarmIntent.action = "ACTION_DISARM_ALARM_MODE"
                disarmIntent.putExtra("EXTRA_ALARM_ID", alarm.id)
                // The disarm, arm and auto intents share the request code alarm.id.hashCode(), but
                // their actions differ, so they stay three separate PendingIntents. Two widgets
                // showing the same alarm share each of these intents.
                val disarmPendingIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), disarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                val armIntent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                armIntent.action = "ACTION_ARM_ALARM_MODE"
                armIntent.putExtra("EXTRA_ALARM_ID", alarm.id)
                val armPendingIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), armIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                val autoIntent = Intent(context, AlarmAppWidgetUpdateReceiver::class.java)
                autoIntent.action = "ACTION_AUTO_ALARM_MODE"
                autoIntent.putExtra("EXTRA_ALARM_ID", alarm.id)
                val autoPendingIntent = PendingIntent.getBroadcast(context, alarm.id.hashCode(), autoIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                val gotoIntent = Intent(context, AlarmActivity::class.java)
                gotoIntent.action = "com.drarinex.drarinex.ACTION_VIEW_ALARM_SETTINGS"
                gotoIntent.putExtra("alarmId", alarm.id)
                gotoIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val gotoPendingIntent = PendingIntent.getActivity(context, alarm.id.hashCode(), gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT)

                views.setOnClickPendingIntent(R.id.alarm_disarm_button, disarmPendingIntent)
                views.setOnClickPendingIntent(R.id.alarm_arm_button, armPendingIntent)
                views.setOnClickPendingIntent(R.id.alarm_auto_button, autoPendingIntent)
                views.setOnClickPendingIntent(R.id.alarm_arm_layout, gotoPendingIntent)

                // This is the baseline state: everything enabled and visible, and spinners gone.
                // The mode and progress blocks below only disable or hide one control, so they
                // rely on this reset having run first.
                views.setViewVisibility(R.id.disable_cover, View.GONE)
                views.setCharSequence(R.id.alarm_title, "setText",
                        if (TextUtils.isEmpty(alarm.name)) context.getString(R.string.label_unknown) else alarm.name)
                views.setViewVisibility(R.id.alarm_arm, View.VISIBLE)
                views.setInt(R.id.alarm_arm_button, "setImageResource", R.drawable.alarm_icon_armed)
                views.setBoolean(R.id.alarm_arm_button, "setEnabled", true)
                views.setInt(R.id.alarm_disarm_button, "setImageResource", R.drawable.alarm_icon_disarmed)
                views.setBoolean(R.id.alarm_disarm_button, "setEnabled", true)
                views.setInt(R.id.alarm_auto_button, "setImageResource", R.drawable.alarm_icon_auto)
                views.setBoolean(R.id.alarm_auto_button, "setEnabled", true)

                views.setViewVisibility(R.id.alarm_arm_button, View.VISIBLE)
                views.setViewVisibility(R.id.alarm_disarm_button, View.VISIBLE)
                views.setViewVisibility(R.id.alarm_auto_button, View.VISIBLE)

                views.setViewVisibility(R.id.widget_always_armed_spinner, View.GONE)
                views.setViewVisibility(R.id.widget_always_disarmed_spinner, View.GONE)
                views.setViewVisibility(R.id.widget_automatic_spinner, View.GONE)

                if (currentOverrideMode != null) {
                    // The button for the current mode is disabled. With ARMED or DISARMED, the
                    // label shows "always armed" or "always disarmed" based on isArmed, not on the
                    // mode itself. Any other mode, including NONE, is treated as automatic and
                    // shows an auto label for the armed state.
                    when (currentOverrideMode) {
                        Alarm.OVERRIDE_MODE.DISARMED -> {
                            views.setBoolean(R.id.alarm_disarm_button, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm, "setText", context.getString(if (armed) R.string.ALARM_ALWAYS_ARMED else R.string.ALARM_ALWAYS_DISARMED))
                        }
                        Alarm.OVERRIDE_MODE.ARMED -> {
                            views.setBoolean(R.id.alarm_arm_button, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm, "setText", context.getString(if (armed) R.string.ALARM_ALWAYS_ARMED else R.string.ALARM_ALWAYS_DISARMED))
                        }
                        else -> {
                            views.setBoolean(R.id.alarm_auto_button, "setEnabled", false)
                            views.setCharSequence(R.id.alarm_arm, "setText", context.getString(if (armed) R.string.ALARM_BUTTON_LABEL_AUTO_ARMED else R.string.ALARM_BUTTON_LABEL_AUTO_DISARMED))
                        }
                    }
                } else {
                    // A null override mode on a loaded alarm shows the "updating" label instead of
                    // a mode label.
                    views.setCharSequence(R.id.alarm_arm, "setText", context.getString(R.string.label_updating_alarm_state))
                }

                // The spinner replaces only the button of the requested mode, and only when the
                // caller asks for progress. For example, passing ARMED with true hides
                // alarm_arm_button and shows widget_always_armed_spinner.
                if (showOverrideProgress && overrideMode != null) {
                    when (overrideMode) {
                        Alarm.OVERRIDE_MODE.DISARMED -> {
                            views.setViewVisibility(R.id.alarm_disarm_button, View.GONE)
                            views.setViewVisibility(R.id.widget_always_disarmed_spinner, View.VISIBLE)
                        }
                        Alarm.OVERRIDE_MODE.ARMED -> {
                            views.setViewVisibility(R.id.alarm_arm_button, View.GONE)
                            views.setViewVisibility(R.id.widget_always_armed_spinner, View.VISIBLE)
                        }
                        else -> {
                            views.setViewVisibility(R.id.alarm_auto_button, View.GONE)
                            views.setViewVisibility(R.id.widget_automatic_spinner, View.VISIBLE)
                        }
                    }
                }

                // This runs after the mode label, so an active snooze overrides that text and
                // always uses a blue background. Without a snooze, the background is red when
                // armed and blue when not.
                if (snooze != null) {
                    views.setCharSequence(R.id.alarm_arm, "setText", context.getString(R.string.label_snooze_status_widget))
                    views.setInt(R.id.alarm_arm, "setBackgroundResource", R.drawable.bg_text_label_blue)
                } else {
                    views.setInt(R.id.alarm_arm, "setBackgroundResource", if (armed) R.drawable.bg_text_label_red else R.drawable.bg_text_label_blue)
                }
            }

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        fun getWidgetIds(context: Context, appWidgetManager: AppWidgetManager): IntArray {
            // Looks up every placed instance of this provider in the app's own package.
            val thisWidget = ComponentName(context.applicationContext.packageName, AlarmAppWidget::class.java.name)
            return appWidgetManager.getAppWidgetIds(thisWidget)
        }
    }
}
