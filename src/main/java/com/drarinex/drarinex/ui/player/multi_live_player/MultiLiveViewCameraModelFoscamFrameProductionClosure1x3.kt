/*
 * Rx action that closes the connection's video through the SDK, then marks it neither reconnecting
 * nor streaming.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import com.drarinex.drarinex.tool.livestream.ConnectionFoscam
import com.daltavia.sdk.FosSdkJNI
import io.reactivex.functions.Action

internal class MultiLiveViewCameraModelFoscamFrameProductionClosure1x3(private val foscam: ConnectionFoscam) : Action {
    override fun run() {
        FosSdkJNI.CloseVideo(foscam.status, 3000)
        foscam.isReconnecting = false
        foscam.isStreaming = false
    }
}
