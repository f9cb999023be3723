/*
 * Ignores the device-state result and hands the captured connection to the next request in the
 * settings chain.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.daltavia.sdk.DevState
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentGetAllAdvancedSettingsClosure4x2(private val foscam: ConnectionFoscam) : Function<DevState, ConnectionFoscam?> {
    override fun apply(it: DevState): ConnectionFoscam {
        return foscam
    }
}
