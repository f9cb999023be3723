/*
 * Completion action for the firmware check. It closes the progress dialog when the chain ends
 * without emitting a value, then logs it.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Action

internal class CameraAdvancedSettingsFragmentCheckFirmwareUpgradingClosure8(private val dialog: ProgressDialogFragment) : Action {
    override fun run() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
        // fragment's state has been saved.
        dialog.dismissAllowingStateLoss()
        LogUtils.logDebug(CameraAdvancedSettingsFragment.tag, "checking completed for some reason??")
    }
}
