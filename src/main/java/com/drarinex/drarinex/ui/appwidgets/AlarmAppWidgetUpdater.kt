package com.drarinex.drarinex.ui.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context

import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences

class AlarmAppWidgetUpdater(private val context: Context,
                            private val alarmRepository: AlarmRepository,
                            private val preferences: DrarinexPreferences,
                            private val appWidgetManager: AppWidgetManager) {

    /**
     * Forgets the alarms of widgets that are no longer placed, then redraws every remaining widget
     * from its stored alarm.
     */
    fun updateWidgets() {
        val widgetIds = AlarmAppWidget.getWidgetIds(context, appWidgetManager).toMutableList()
        preferences.retainWidgetAlarms(widgetIds)
        preferences.widgetAlarmMap.forEach { (appWidgetId, alarmId) ->
            val alarm = alarmRepository.getAlarm(alarmId)
            AlarmAppWidget.updateWidget(context, appWidgetManager, appWidgetId, alarm, alarm?.snooze, null, false)
        }
    }
}
