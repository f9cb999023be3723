/*
 * Turns any download failure, whatever its cause, into a FirmwareUpgradeException of type
 * DOWNLOADING_ERROR. AppFirmwareUpgradeStep applies it through onErrorResumeNext, so the upgrade
 * chain sees a single error kind.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import io.reactivex.Maybe
import io.reactivex.functions.Function

object AppDownloadErrorHandler : Function<Throwable, Maybe<FirmwareUpgradeResponse>>
{

    override fun apply(it: Throwable): Maybe<FirmwareUpgradeResponse> {
        return Maybe.error(CameraAdvancedSettingsFragment.FirmwareUpgradeException(CameraAdvancedSettingsFragment.FirmwareUpgradeException.TYPE.DOWNLOADING_ERROR))
    }

}
