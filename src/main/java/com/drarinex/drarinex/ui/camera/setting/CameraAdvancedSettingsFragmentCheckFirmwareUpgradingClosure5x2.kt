/*
 * Pairs the upgrade-server response with the camera connection captured at construction, so the
 * next step of the chain gets both in one value.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.util.Pair
import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentCheckFirmwareUpgradingClosure5x2(private val foscam: ConnectionFoscam) : Function<FirmwareUpgradeResponse, Pair<ConnectionFoscam, FirmwareUpgradeResponse>?> {
    override fun apply(firmwareUpgradeResponse: FirmwareUpgradeResponse): Pair<ConnectionFoscam, FirmwareUpgradeResponse> {
        // The pair holds the connection as first and the response as second.
        return Pair.create(foscam, firmwareUpgradeResponse)
    }
}
