/*
 * Handles a successful upgrade attempt: it stores the returned connection in owner.connections[0],
 * marks the sys result "Succeed", advances the shared counter and returns the same result object.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import io.reactivex.functions.Function

class UpgradeAttemptSuccessFunction(private val subscribe: UpgradeAttemptSubscribe) : Function<ConnectionFoscam, CameraAdvancedSettingsFragment.UpgradeResult>
{

    override fun apply(connection1: ConnectionFoscam): CameraAdvancedSettingsFragment.UpgradeResult
    {
        subscribe.owner.connections[0] = connection1
        subscribe.result.setSysResult("Succeed")
        // UpgradeAttemptStartedRunnable adds one to this counter for its displayed number, so each
        // success raises that number.
        subscribe.counter[0]++
        return subscribe.result
    }

}
