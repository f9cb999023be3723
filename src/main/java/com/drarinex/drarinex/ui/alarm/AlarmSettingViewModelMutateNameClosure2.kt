/*
 * Records each Boolean passed to this callback in the AtomicReference it holds, replacing any
 * earlier value.
 */
package com.drarinex.drarinex.ui.alarm

import java.util.concurrent.atomic.AtomicReference

internal class AlarmSettingViewModelMutateNameClosure2(
    private val ref: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ref.set(success)
    }
}
