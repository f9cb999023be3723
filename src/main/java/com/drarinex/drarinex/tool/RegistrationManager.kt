/*
 * Queues registration work on RegistrationJobIntentService with an empty Intent each time register
 * is called.
 */
package com.drarinex.drarinex.tool

import android.content.Context
import android.content.Intent
import com.drarinex.drarinex.fcm.RegistrationJobIntentService

class RegistrationManager(private val context: Context) {
    fun register() {
        RegistrationJobIntentService.enqueueWork(context, Intent())
    }
}
