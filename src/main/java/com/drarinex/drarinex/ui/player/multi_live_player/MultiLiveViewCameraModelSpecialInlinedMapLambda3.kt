/*
 * Observer for the background HLS flag: when it changes, the selected hub's playlist state is
 * refreshed with the new value.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import androidx.lifecycle.Observer
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub

internal class MultiLiveViewCameraModelSpecialInlinedMapLambda3 (
    private val hub: ConnectionWinHub,
    private val model: MultiLiveViewCameraModel
) : Observer<Boolean> {
    override fun onChanged(streamHLSInBackgroundFlag: Boolean?) {
        if (hub.hubId != model.selectedHubId) {
            return
        }
        // !! requires a non-null emission.
        model.updatePlaylistState(hub, streamHLSInBackgroundFlag!!)
    }
}
