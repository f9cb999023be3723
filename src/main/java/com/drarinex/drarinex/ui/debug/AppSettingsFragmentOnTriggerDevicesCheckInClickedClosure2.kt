/*
 * Stateless one-argument callback that accepts a Unit result and does nothing with it.
 */
package com.drarinex.drarinex.ui.debug

import kotlin.jvm.internal.Lambda

internal object AppSettingsFragmentOnTriggerDevicesCheckInClickedClosure2 : Lambda<Unit>(1), (Unit) -> Unit {
    override operator fun invoke(unit: Unit) = Unit
}
