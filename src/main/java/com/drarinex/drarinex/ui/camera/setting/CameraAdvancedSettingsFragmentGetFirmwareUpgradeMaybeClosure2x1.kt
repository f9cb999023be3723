/*
 * Checks a reconnected camera. A connected one is emitted at once; any other state produces an
 * error that is delivered one second later.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.drarinex.drarinex.utils.LogUtils
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal object CameraAdvancedSettingsFragmentGetFirmwareUpgradeMaybeClosure2x1 : Function<ConnectionFoscam, Maybe<ConnectionFoscam>?> {
    override fun apply(newConnection: ConnectionFoscam): Maybe<ConnectionFoscam> {
        LogUtils.logDebug(CameraAdvancedSettingsFragment.tag, "retry connection status = ${newConnection.connectionState}")
        // Maybe.delay also shifts the error signal, so a connection that is not CONNECTED reaches
        // subscribers about 1000 ms later as a bare Exception with no message.
        return if (newConnection.connectionState === Connection.ConnectionState.CONNECTED) Maybe.just(
            newConnection
        ) else
            Maybe.error<ConnectionFoscam>(Exception()).delay(1000L, TimeUnit.MILLISECONDS)
    }
}
