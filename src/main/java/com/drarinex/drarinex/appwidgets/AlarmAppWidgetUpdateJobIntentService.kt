/*
 * Runs the arm, auto and disarm taps from alarm widgets as queued background work. A stored token
 * and both the action and EXTRA_ALARM_ID must be present. Each known action maps to an override
 * mode, and every widget bound to that alarm is redrawn at once with the requested mode. The mode
 * is then sent through the repository, and either outcome ends in a full widget refresh.
 */
package com.drarinex.drarinex.appwidgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.support.v4.app.JobIntentService
import android.text.TextUtils

import com.drarinex.drarinex.data.DrarinexPreferences
import com.drarinex.drarinex.data.repository.AlarmRepository
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedJobIntentService
import com.drarinex.drarinex.models.Alarm
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.utils.NetworkUtils

import javax.inject.Inject

class AlarmAppWidgetUpdateJobIntentService : InjectedJobIntentService() {

    @Inject lateinit var dBAdapter: DBAdapter
    @Inject lateinit var preferences: DrarinexPreferences
    @Inject lateinit var appWidgetManager: AppWidgetManager
    @Inject lateinit var alarmAppWidgetUpdater: AlarmAppWidgetUpdater
    @Inject lateinit var alarmRepository: AlarmRepository

    override fun onHandleWork(intent: Intent) {
        val action = intent.action
        // getStringExtra gives null when the extra is absent, and then no work is done.
        val alarmId = intent.getStringExtra("EXTRA_ALARM_ID")
        // Only act when a user is logged in
        if (!TextUtils.isEmpty(preferences.token)) {
            if (alarmId != null && action != null) {
                // Any other action string matches no branch and is ignored.
                when (action) {
                    "ACTION_ARM_ALARM_MODE" -> updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.ARMED)
                    "ACTION_AUTO_ALARM_MODE" -> updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.NONE)
                    "ACTION_DISARM_ALARM_MODE" -> updateAlarmMode(alarmId, Alarm.OVERRIDE_MODE.DISARMED)
                }
            }
        }
    }

    /**
     * Nothing is drawn or sent if the id is empty or the database has no such alarm.
     */
    private fun updateAlarmMode(alarmId: String, mode: Alarm.OVERRIDE_MODE) {
        val alarm = dBAdapter.getAlarm(alarmId)
        val snooze = dBAdapter.getLatestSnooze(alarmId)
        if (!TextUtils.isEmpty(alarmId) && alarm != null) {
            val ids = preferences.getWidgetIds(alarmId)
            // The widgets show the requested mode before the repository call finishes.
            AlarmAppWidget.updateWidgets(this, appWidgetManager, ids, alarm, snooze, mode, true)
            // The success and error handlers both call refreshWidgets, so the widgets are redrawn
            // from database state whether the change succeeded or not.
            NetworkUtils.addDisposable(alarmRepository.setOverrideMode(alarmId, mode)
                    .subscribe({ alarmAppWidgetUpdater.refreshWidgets() }, { alarmAppWidgetUpdater.refreshWidgets() }))
        }
    }

    override fun inject() {
        (application as DrarinexApplication).drarinexComponent.inject(this)
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService needs one fixed job id per service class, so all work here uses
            // 1000.
            JobIntentService.enqueueWork(context, AlarmAppWidgetUpdateJobIntentService::class.java, 1000, work)
        }
    }
}
