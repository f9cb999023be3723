/*
 * On each state change of the selected hub, refreshes the model's playlist state using the current
 * background HLS flag.
 */
package com.drarinex.drarinex.ui.player.multi_live_player

import androidx.lifecycle.Observer
import com.drarinex.drarinex.tool.livestream.Connection
import com.drarinex.drarinex.tool.livestream.ConnectionWinHub

internal class MultiLiveViewCameraModelSpecialInlinedMapLambda2(
    private val hub: ConnectionWinHub,
    private val model: MultiLiveViewCameraModel
) : Observer<Connection.ConnectionState> {
    override fun onChanged(state: Connection.ConnectionState?) {
        if ( hub.hubId != model.selectedHubId ) {
            return
        }
        // The flag is read at call time, not taken from the event, and must already hold a value.
        val streamHLSInBackground = model.streamHlsInBackground.value!!
        model.updatePlaylistState(hub, streamHLSInBackground)
    }
}
