/*
 * Discards the DST schedule configuration result and emits the connection given to the
 * constructor, so the settings chain can continue with its next camera request.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamRawCGIResults.GetScheduleDstConfigCGIResults
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentGetAllAdvancedSettingsClosure11x2(private val foscam: ConnectionFoscam) : Function<GetScheduleDstConfigCGIResults, ConnectionFoscam?> {
    override fun apply(it: GetScheduleDstConfigCGIResults): ConnectionFoscam {
        return foscam
    }
}
