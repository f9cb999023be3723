/*
 * An object callback that takes no arguments and does nothing.
 */
package com.drarinex.drarinex.ui.alarm

internal object AlarmSettingViewModelUploadLocationToServerClosure4 : () -> Unit {
    override fun invoke() {
        // intentionally blank
    }
}
