/*
 * Acts as one step in a Maybe chain of FirmwareUpgradeResponse values. It either downloads the app
 * firmware file and then re-emits the same response, or passes the response straight through. Only
 * index 0 of fileNames, urls and needsDownload is read.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.functions.Function

class AppFirmwareUpgradeStep(
    val fragment: CameraAdvancedSettingsFragment,
    val fileNames: Array<String?>,
    val urls: Array<String?>,
    val needsDownload: BooleanArray,
    val progressDialog: ProgressDialogFragment
    ) : Function<FirmwareUpgradeResponse, MaybeSource<out FirmwareUpgradeResponse>>
{

    override fun apply(firmwareUpgradeResponse: FirmwareUpgradeResponse): MaybeSource<out FirmwareUpgradeResponse>
    {
        // All three conditions must hold for a download. For example, if needsDownload[0] is
        // false, no request is made and the response is emitted at once.
        return if (fileNames[0] != null && urls[0] != null && needsDownload[0])
            // lastElement keeps only the final cumulative count. An empty body emits no count, so
            // the Maybe completes without a response and the mapping below never runs.
            Observable.create(AppDownloadSubscribe(this)).lastElement()
                .map(AppDownloadSizeFunction(firmwareUpgradeResponse))
                .onErrorResumeNext(AppDownloadErrorHandler)
        else
        {
            LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "no need to download app firmware")
            Maybe.just(firmwareUpgradeResponse)
        }
    }
}
