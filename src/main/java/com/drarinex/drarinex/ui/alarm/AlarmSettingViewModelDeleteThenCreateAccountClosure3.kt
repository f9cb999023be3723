/*
 * Supplies a one-Boolean callback that ignores its argument and does nothing.
 */
package com.drarinex.drarinex.ui.alarm

internal object AlarmSettingViewModelDeleteThenCreateAccountClosure3 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // intentionally blank
    }
}
