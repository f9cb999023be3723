package com.drarinex.drarinex.ui.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedJobIntentService
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity

import javax.inject.Inject

/**
 * Runs the arm / auto / disarm taps of the widget: shows the pressed button as busy, sends the
 * new mode and redraws the widgets when the request ends.
 */
class AlarmAppWidgetUpdateJobIntentService : InjectedJobIntentService() {

    @Inject lateinit var preferences: DrarinexPreferences
    @Inject lateinit var appWidgetManager: AppWidgetManager
    @Inject lateinit var alarmAppWidgetUpdater: AlarmAppWidgetUpdater
    @Inject lateinit var alarmRepository: AlarmRepository

    override fun onHandleWork(intent: Intent) {
        val action = intent.action
        val alarmId = intent.getStringExtra("EXTRA_ALARM_ID")
        // Only act when a user is logged in
        if (!TextUtils.isEmpty(preferences.accessToken)) {
            if (alarmId != null && action != null) {
                when (action) {
                    "ACTION_ARM_ALARM_MODE" -> updateAlarmMode(alarmId, AlarmEntity.OverrideMode.ARMED)
                    "ACTION_AUTO_ALARM_MODE" -> updateAlarmMode(alarmId, AlarmEntity.OverrideMode.NONE)
                    "ACTION_DISARM_ALARM_MODE" -> updateAlarmMode(alarmId, AlarmEntity.OverrideMode.DISARMED)
                }
            }
        }
    }

    private fun updateAlarmMode(alarmId: String, mode: AlarmEntity.OverrideMode) {
        val alarm = alarmRepository.getAlarm(alarmId)
        if (!TextUtils.isEmpty(alarmId) && alarm != null) {
            val ids = preferences.getAlarmIds(alarmId)
            AlarmAppWidget.updateWidgets(this, appWidgetManager, ids, alarm, alarm.snooze, mode, true)
            // Either way the widgets are redrawn from the stored alarm, which drops the busy state.
            alarmRepository.changeAlarmMode(alarmId, mode)
                    .subscribe({ alarmAppWidgetUpdater.updateWidgets() },
                            { alarmAppWidgetUpdater.updateWidgets() })
        }
    }

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, AlarmAppWidgetUpdateJobIntentService::class.java, 1000, work)
        }
    }
}
