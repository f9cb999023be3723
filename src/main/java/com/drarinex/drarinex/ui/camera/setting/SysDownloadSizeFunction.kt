/*
 * Logs the final byte count handed in by SysFirmwareUpgradeStep and returns the stored response.
 * This turns the download stream back into the response type the chain carries.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Function

class SysDownloadSizeFunction(private val response:FirmwareUpgradeResponse) : Function<Long, FirmwareUpgradeResponse>
{

    override fun apply(aLong: Long): FirmwareUpgradeResponse
    {
        LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "sys firmware total size ".plus(aLong))

        return response
    }
}
