/*
 * Chains a camera's pending upgrades into one Maybe: system firmware first, then app firmware,
 * each only when its first array entry is non-null. Both steps fill one shared UpgradeResult and
 * advance a shared counter used for the dialog's step message. Errors become a false result
 * instead of an error, and either outcome is logged as an analytics event.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.net.FwUpgrade.responses.FirmwareUpgradeResponse
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.utils.LogUtils
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import io.reactivex.Maybe
import io.reactivex.functions.Function

internal class FirmwareUpgradeFunction(
	val fragment: CameraAdvancedSettingsFragment,
	val sysFirmwares: Array<String?>,
	val appFirmwares: Array<String?>,
	val progressDialog: ProgressDialogFragment,
	val foscams: Array<ConnectionFoscam>) : Function<FirmwareUpgradeResponse, Maybe<CameraAdvancedSettingsFragment.UpgradeResult>>
{
	override fun apply(it: FirmwareUpgradeResponse): Maybe<CameraAdvancedSettingsFragment.UpgradeResult> {
		val result = CameraAdvancedSettingsFragment.UpgradeResult()
		result.needSysUpgrade = (sysFirmwares[0] != null)
		result.needAppUpgrade = (appFirmwares[0] != null)

		// Number of upgrades to run, from 0 to 2; when it is 2, the dialog shows the bulk step
		// message.
		val count = (if (result.needSysUpgrade) 1 else 0) + if (result.needAppUpgrade) 1 else 0
		// Shared step counter, advanced by each finished upgrade
		val counter = intArrayOf(0)

		var maybe = Maybe.just(result)

		if (result.needSysUpgrade) {
			maybe = maybe.flatMap(SysFirmwareUpgradeFunction(this, count, counter, result))
		}
		else {
			LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "sys firmware is up to date")
		}

		if (result.needAppUpgrade) {
			maybe = maybe.flatMap {
				LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "upgrading app firmware")
				fragment.handler.post {
					progressDialog.hideNegativeButton()
					// When both upgrades run, the finished system step leaves the counter at 1, so
					// this shows step 2 of 2.
					progressDialog.setMessage(if (count > 1) fragment.getString(R.string.Bulk_Update_Msg, (counter[0] + 1).toString(), count.toString()) else fragment.getString(R.string.Camera_Firmware_Upgrading))
				}
				fragment.getFirmwareUpgradeMaybe(progressDialog, foscams[0], appFirmwares[0]!!, false)
					.map {
						// Keeps the connection emitted by the upgrade for later uses of foscams.
						foscams[0] = it
						result.appResult = "Succeed"
						counter[0]++
						result
					}
					.doOnError { result.appResult = "Failure" }
			}
		}
		else {
			LogUtils.logDebug(CameraAdvancedSettingsFragment.TAG, "app firmware is up to date")
		}

		return maybe
			.map {
				result.result = true
				result
			}
			.onErrorReturn {
				result.result = false
				result
			}
			.map {
				val event = CustomEvent("FirmwareUpdate")
				event.putCustomAttribute("Result", if (result.result) "Succeed" else "Failure")
				event.putCustomAttribute("AppResult", result.appResult)
				event.putCustomAttribute("SysResult", result.sysResult)
				Answers.getInstance().logCustom(event)
				it
			}
	}
}
