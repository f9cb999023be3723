/*
 * Base broadcast receiver that ignores each intent and passes only the receiving Context to
 * onContextReceived.
 */
package com.drarinex.drarinex.injection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class InjectedReceiver : BroadcastReceiver() {
    protected abstract fun onContextReceived(context: Context)

    override fun onReceive(context: Context, intent: Intent) {
        onContextReceived(context)
    }
}
