/*
 * Maps any Boolean, whatever its value, to the fixed string captured at construction.
 */
package com.drarinex.drarinex.ui.nvr

import io.reactivex.functions.Function

internal class SelectHubFragmentPairDeviceDisposableClosure2x1x1(private val value: String) : Function<Boolean, String> {
    override fun apply(bool: Boolean) = value

}
