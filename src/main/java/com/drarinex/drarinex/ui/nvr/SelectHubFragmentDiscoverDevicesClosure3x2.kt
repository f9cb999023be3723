/*
 * Logs an error from resolving a discovered service, with stack trace, and swallows it.
 */
package com.drarinex.drarinex.ui.nvr

import android.util.Log
import io.reactivex.functions.Consumer

internal object SelectHubFragmentDiscoverDevicesClosure3x2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(SelectHubFragment.TAG, "Error resolving service", throwable)
    }
}
