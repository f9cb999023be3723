/*
 * Maps each Long tick, such as a timer's, to the fixed captured string.
 */
package com.drarinex.drarinex.ui.nvr

import io.reactivex.functions.Function

internal class SelectHubFragmentPairDeviceDisposableClosure3x3(private val value: String) : Function<Long, String> {
    override fun apply(unused: Long) = value
}
