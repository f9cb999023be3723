/*
 * Broadcasts the action AlarmListFragment's receiver handles, so a visible alarm list reloads its
 * cache.
 */
package com.drarinex.drarinex.ui.main

import android.content.Context
import android.content.Intent

class AlarmListUpdater(private val context: Context) {

  fun sendAlarmChangedBroadcast() {
    val intent = Intent("com.drarinex.drarinex.AlarmListFragment.ACTION_ALARM_CHANGED")
    context.sendBroadcast(intent)
  }
}
