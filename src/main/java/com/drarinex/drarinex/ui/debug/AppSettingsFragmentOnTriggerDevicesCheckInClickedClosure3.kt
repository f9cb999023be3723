/*
 * Stateless error callback that accepts a Throwable and discards it without logging.
 */
package com.drarinex.drarinex.ui.debug

import kotlin.jvm.internal.Lambda

internal object AppSettingsFragmentOnTriggerDevicesCheckInClickedClosure3 : Lambda<Unit>(1), (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) = Unit
}
