/*
 * Implements RegistrationManager by enqueuing an empty Intent to RegistrationJobIntentService
 * whenever onRegistered is called.
 */
package com.drarinex.drarinex.device

import android.content.Context
import android.content.Intent
import com.drarinex.drarinex.fcm.RegistrationJobIntentService

class RegistrationManagerImpl(private val context: Context) : RegistrationManager {

    override fun onRegistered() {
        RegistrationJobIntentService.enqueueWork(context, Intent())
    }

}
