/*
 * Discards the camera's system-time result and passes the captured connection on, so the next
 * settings request runs against the same camera.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.daltavia.sdk.DevSystemTime
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentGetAllAdvancedSettingsClosure10x2(private val foscam: ConnectionFoscam) : Function<DevSystemTime, ConnectionFoscam?> {
    override fun apply(it: DevSystemTime): ConnectionFoscam {
        return foscam
    }
}
