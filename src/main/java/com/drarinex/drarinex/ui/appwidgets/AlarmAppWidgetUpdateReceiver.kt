package com.drarinex.drarinex.ui.appwidgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AlarmAppWidgetUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AlarmAppWidgetUpdateJobIntentService.enqueueWork(context, intent)
    }

}
