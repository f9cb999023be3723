/*
 * Stateless singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package com.drarinex.drarinex.ui.debug

import kotlin.jvm.internal.Lambda

internal object AppSettingsFragmentOnClearCameraLocalPasswordClickedClosure2 : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() = Unit
}
