/*
 * Classifies a failed firmware-upgrade server request as a firmware-upgrade error. An HTTP 404
 * becomes an incompatibility error, and every other failure becomes a server-connection error.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.ui.camera.setting.CameraAdvancedSettingsFragment.FirmwareUpgradeException
import com.drarinex.net.RetrofitException
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import retrofit2.Response

internal object  CameraAdvancedSettingsFragmentCheckFirmwareUpgradingClosure5x1 : Function<Throwable, MaybeSource<out FirmwareUpgradeResponse>?> {
    override fun apply(throwable: Throwable): Maybe<FirmwareUpgradeResponse> {
        // Only a RetrofitException whose kind is HTTP carries a response to inspect; every other
        // throwable falls through to the server-connection case.
        if (throwable is RetrofitException) {
            val kind = throwable.kind
            if (kind is RetrofitException.Kind.HTTP) {
                val response: Response<*>? = kind.response
                // The response can be null, so an HTTP failure without one is treated like any
                // non-404 failure.
                if (response != null && response.code() == 404) {
                    return Maybe.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.INCOMPATIBLE_ERROR))
                }
            }
        }
        return Maybe.error(FirmwareUpgradeException(FirmwareUpgradeException.TYPE.SERVER_CONNECTION))
    }
}
