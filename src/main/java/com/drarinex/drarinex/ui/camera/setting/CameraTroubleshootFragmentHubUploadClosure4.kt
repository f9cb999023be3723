/*
 * An Action whose run does nothing, so it can fill a completion-callback slot without side
 * effects.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.functions.Action

internal object CameraTroubleshootFragmentHubUploadClosure4 : Action {
    override fun run() {}
}
