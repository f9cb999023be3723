/*
 * Runs the system firmware step of the chain built by FirmwareUpgradeFunction: it logs, posts a
 * dialog update to the fragment's handler, then upgrades the first camera with the first system
 * firmware, handing success and failure to helpers that receive this instance.
 */
package com.drarinex.drarinex.ui.camera.setting

import io.reactivex.Maybe
import io.reactivex.functions.Function
import com.drarinex.drarinex.utils.LogUtils

internal class SysFirmwareUpgradeFunction(
	val owner: FirmwareUpgradeFunction,
	val count: Int,
	val counter: IntArray,
	val result: CameraAdvancedSettingsFragment.UpgradeResult) : Function<CameraAdvancedSettingsFragment.UpgradeResult, Maybe<CameraAdvancedSettingsFragment.UpgradeResult>>
{
	override fun apply(it: CameraAdvancedSettingsFragment.UpgradeResult): Maybe<CameraAdvancedSettingsFragment.UpgradeResult> {
		LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "upgrading sys firmware")

		owner.fragment.handler.post(SysUpgradeRunnable(this))

		// This runs only when a system upgrade is needed, so count > 1 means an app upgrade
		// follows.
		return owner.fragment.getFirmwareUpgradeMaybe(owner.progressDialog, owner.foscams[0], owner.sysFirmwares[0]!!, count > 1)
			.map(SysUpgradeMapper(this))
			.doOnError(SysUpgradeFailureHandler(this))
	}
}
