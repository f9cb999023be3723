/*
 * Tells alarm list screens that the alarms changed by sending a broadcast with a fixed action
 * through the given context.
 */
package com.drarinex.drarinex.ui.alarm

import android.content.Context
import android.content.Intent

class AlarmListUpdater(private val context: Context) {
    fun sendAlarmListChanged() {
        val intent = Intent("com.drarinex.drarinex.AlarmListFragment.ACTION_ALARM_CHANGED")
        context.sendBroadcast(intent)
    }
}
