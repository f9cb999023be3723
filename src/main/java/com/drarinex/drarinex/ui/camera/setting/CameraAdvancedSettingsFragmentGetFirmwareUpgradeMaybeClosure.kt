/*
 * Decides the next step after a firmware push. On success it updates the progress dialog,
 * disconnects the camera and waits for the restart; on failure it ends the stream with an error.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class CameraAdvancedSettingsFragmentGetFirmwareUpgradeMaybeClosure(
        private val fragment: CameraAdvancedSettingsFragment,
        private val firmware: String,
        private val dialog: ProgressDialogFragment,
        private val extendedWait: Boolean) : Function<Boolean, CompletableSource?> {
    override fun apply(aBoolean: Boolean): CompletableSource? {
        if (aBoolean) {
            LogUtils.logDebug(CameraAdvancedSettingsFragment.tag, "upgrade done, waiting for 1.5 mins for restarting")
            // The dialog text is changed by posting to the fragment's handler rather than on the
            // thread running this operator.
            fragment.handler.post { dialog.setMessage(fragment.getString(R.string.upgrading_firmware_restart)) }
            // delay holds back the completion signal after the disconnect completes: 150000 ms
            // (2.5 minutes) when extendedWait is set, otherwise 90000 ms (1.5 minutes).
            return fragment.foscamAPIManager.disconnect(fragment.getCameraId())
                    .delay((if (extendedWait) 150000 else 90000).toLong(), TimeUnit.MILLISECONDS)
        }
        // Throwing here makes the operator emit onError, with the firmware string in the message.
        throw IllegalStateException("failed to upgrade firmware with $firmware")
    }

}
