/*
 * Stores each emitted Boolean in the shared reference, overwriting earlier values, so a later
 * completion action can read it.
 */
package com.drarinex.drarinex.ui.camera.setting

import java.util.concurrent.atomic.AtomicReference

internal class CameraSettingViewModelUploadCredClosure1x2(
    private val ref: AtomicReference<Boolean?>
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        ref.set(it)
    }
}
