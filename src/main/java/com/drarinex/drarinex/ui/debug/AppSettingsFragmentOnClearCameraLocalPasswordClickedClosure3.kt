/*
 * Stateless error callback that writes the throwable, with its message, to the debug log under the
 * AppSettingsFragment tag.
 */
package com.drarinex.drarinex.ui.debug

import com.drarinex.drarinex.utils.LogUtils
import kotlin.jvm.internal.Lambda

internal object AppSettingsFragmentOnClearCameraLocalPasswordClickedClosure3 : Lambda<Unit>(1), (Throwable) -> Unit {
    override operator fun invoke(throwable: Throwable) {
        LogUtils.logDebugWithCause(AppSettingsFragment.TAG, throwable.message, throwable)
    }
}
