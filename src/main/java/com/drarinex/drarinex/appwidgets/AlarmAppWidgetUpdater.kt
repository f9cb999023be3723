/*
 * Redraws all configured alarm widgets from the database after saving the widget ids that
 * AlarmAppWidget currently reports.
 */
package com.drarinex.drarinex.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context

import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.data.db.DBAdapter

class AlarmAppWidgetUpdater(private val context: Context,
                            private val dbAdapter: DBAdapter,
                            private val preferences: DrarinexPreferences,
                            private val appWidgetManager: AppWidgetManager) {

    fun refreshWidgets() {
        val widgetIds = AlarmAppWidget.getWidgetIds(context, appWidgetManager).toList()
        preferences.saveWidgetIds(widgetIds)
        // A null map draws nothing. Each map entry is drawn with a null mode, unlike the
        // requested-mode redraw in the job service.
        preferences.appWidgetMap?.forEach { (appWidgetId, alarmId) ->
            val alarm = dbAdapter.getAlarm(alarmId)
            val latestSnooze = dbAdapter.getLatestSnooze(alarmId)
            AlarmAppWidget.updateWidget(context, appWidgetManager, appWidgetId, alarm, latestSnooze, null, false)
        }
    }
}
