/*
 * Maps a reported P2P connection mode to the camera connection captured at construction. The chain
 * continues only when the mode is 2 and fails for any other mode.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment.FirmwareUpgradeException
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Function

internal class CameraAdvancedSettingsFragmentCheckFirmwareUpgradingClosure3x2(private val foscam: ConnectionFoscam) : Function<Int, ConnectionFoscam> {
    @Throws(FirmwareUpgradeException::class)
    override fun apply(p2pMode: Int): ConnectionFoscam {
        LogUtils.logDebug(CameraAdvancedSettingsFragment.tag, "checking connection mode $p2pMode")
        // mode 2 means the camera is reachable on the local network
        if (p2pMode != 2) {
            // A throw from apply inside an RxJava operator becomes onError for the stream, so for
            // example mode 0 or 1 ends the check with NOT_IN_SAME_LAN.
            throw FirmwareUpgradeException(
                FirmwareUpgradeException.TYPE.NOT_IN_SAME_LAN
            )
        }
        // The mode value is not passed on; the next step receives the same connection object given
        // to the constructor.
        return foscam
    }
}
