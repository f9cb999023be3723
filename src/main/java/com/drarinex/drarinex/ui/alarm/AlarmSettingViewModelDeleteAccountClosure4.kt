/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.drarinex.drarinex.ui.alarm

internal object AlarmSettingViewModelDeleteAccountClosure4 : () -> Unit {
    override fun invoke() {
        // intentionally blank
    }
}
