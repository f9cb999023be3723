/*
 * Logs a service-discovery error with its stack trace under the fragment's tag and swallows it.
 */
package com.drarinex.drarinex.ui.nvr

import android.util.Log
import io.reactivex.functions.Consumer

internal object SelectHubFragmentDiscoverDevicesClosure2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e(SelectHubFragment.TAG, "Error discovering service", throwable)
    }
}
