package com.drarinex.drarinex.tool

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.CountDownTimer
import com.drarinex.drarinex.data.net.syncFunctions.CountDownManager
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences

/**
 * Runs one snooze countdown per camera id and passes its ticks and its end to the listeners
 * registered for that camera.
 */
class CountDownManagerImpl(
    private val context: Context,
    private val appWidgetManager: AppWidgetManager,
    private val alarmRepository: AlarmRepository,
    private val preferences: DrarinexPreferences
) : CountDownManager {

    private val snoozers = HashMap<String, CountDownTimer>()
    private val listeners = HashMap<String, MutableSet<CountDownManager.SnoozeListener>>()

    @Synchronized
    override fun addAlarmSnoozer(timer: Long, cameraId: String): CountDownTimer {
        // A new countdown for the same camera replaces the running one.
        snoozers.remove(cameraId)?.cancel()
        val countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                listenersOf(cameraId).forEach { it.onTick(millisUntilFinished, cameraId) }
            }

            override fun onFinish() {
                synchronized(this@CountDownManagerImpl) { snoozers.remove(cameraId) }
                listenersOf(cameraId).forEach { it.onFinish(cameraId) }
            }
        }
        snoozers[cameraId] = countDownTimer
        countDownTimer.start()
        return countDownTimer
    }

    @Synchronized
    override fun removeAlarmSnoozer(cameraId: String) {
        snoozers.remove(cameraId)?.cancel()
    }

    @Synchronized
    override fun addAlarmSnoozerListener(listener: CountDownManager.SnoozeListener, cameraId: String): Boolean =
        listeners.getOrPut(cameraId) { LinkedHashSet() }.add(listener)

    @Synchronized
    override fun removeAlarmSnoozerListener(listener: CountDownManager.SnoozeListener, cameraId: String): Boolean =
        listeners[cameraId]?.remove(listener) ?: false

    @Synchronized
    private fun listenersOf(cameraId: String): List<CountDownManager.SnoozeListener> =
        listeners[cameraId]?.toList() ?: emptyList()
}
