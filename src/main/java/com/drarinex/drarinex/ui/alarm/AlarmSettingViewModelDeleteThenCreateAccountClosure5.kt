/*
 * Provides one shared no-argument callback whose invocation has no effect.
 */
package com.drarinex.drarinex.ui.alarm

internal object AlarmSettingViewModelDeleteThenCreateAccountClosure5 : () -> Unit {
    override fun invoke() {
        // intentionally blank
    }
}
