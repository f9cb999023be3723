/*
 * Error mapper for an RxJava Maybe chain. It replaces any incoming throwable with a
 * firmware-upgrade error of the camera-connection type.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment.FirmwareUpgradeException
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal object CameraAdvancedSettingsFragmentCheckFirmwareUpgradingClosure3x1 : Function<Throwable, Maybe<Int>> {
    override fun apply(it: Throwable): Maybe<Int> {
        // The original throwable is discarded, so its cause and message never reach downstream
        // subscribers.
        return Maybe.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.CAMERA_CONNECTION))
    }
}
