/*
 * A single shared no-argument callback that performs no action.
 */
package com.drarinex.drarinex.ui.alarm

internal object AlarmSettingViewModelMutateNameClosure4 : () -> Unit {
    override fun invoke() {
        // intentionally blank
    }
}
