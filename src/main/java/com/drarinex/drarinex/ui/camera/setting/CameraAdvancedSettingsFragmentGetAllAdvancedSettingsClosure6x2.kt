/*
 * Discards the integer reply from the previous camera call and emits the connection captured at
 * construction.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentGetAllAdvancedSettingsClosure6x2(private val foscam: ConnectionFoscam) : Function<Int, ConnectionFoscam?> {
    override fun apply(it: Int): ConnectionFoscam {
        return foscam
    }
}
