/*
 * Completion callback for an upgrade stream that ends without a result: it closes the progress
 * dialog and logs this.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.functions.Action

internal class FirmwareUpgradeCompletedAction(
	val progressDialog: ProgressDialogFragment) : Action
{
	override fun run() {
		// Allowing state loss lets the dismissal run even after the fragment's state was saved.
		progressDialog.dismissAllowingStateLoss()
		LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "upgrading completed no res")
	}
}
