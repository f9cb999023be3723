/*
 * Stores each Boolean this callback receives in the caller-supplied AtomicReference, overwriting
 * the previous value.
 */
package com.drarinex.drarinex.ui.alarm

import java.util.concurrent.atomic.AtomicReference

internal class AlarmSettingViewModelUploadLocationToServerClosure2(
    private val ref: AtomicReference<Boolean?>
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ref.set(success)
    }
}
