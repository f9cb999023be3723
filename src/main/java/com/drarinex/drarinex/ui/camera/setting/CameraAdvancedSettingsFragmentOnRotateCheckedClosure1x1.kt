/*
 * Runs after a rotate-related camera request succeeds. It ignores the result, applies the mirror
 * setting from the handler's checked flag and passes the connection on.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentOnRotateCheckedClosure1x1(
        private val parent: RotateCheckedHandler,
        private val foscam: ConnectionFoscam) : Function<Int, ConnectionFoscam?> {
    override fun apply(unused: Int): ConnectionFoscam {
        // A checked value of true sends 1 and false sends 0.
        parent.fragment.setMirror(if (parent.checked) 1 else 0)
        return foscam
    }

}
