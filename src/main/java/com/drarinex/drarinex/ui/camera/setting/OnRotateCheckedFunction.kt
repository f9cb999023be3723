/*
 * Asks foscamAPIManager to set the rotation on the given connection, passing 1 when rotate is true
 * and 0 otherwise. The result is then mapped through RotateCheckedResultFunction, which receives
 * this function and the same connection.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.Maybe
import io.reactivex.functions.Function

class OnRotateCheckedFunction(val fragment: CameraAdvancedSettingsFragment, val rotate: Boolean)
    : Function<ConnectionFoscam, Maybe<ConnectionFoscam>> {

    override fun apply(connection: ConnectionFoscam): Maybe<ConnectionFoscam>
    {
        return fragment.foscamAPIManager.setRotation(connection, if (rotate) 1 else 0)
            .map(RotateCheckedResultFunction(this, connection))
    }
}
