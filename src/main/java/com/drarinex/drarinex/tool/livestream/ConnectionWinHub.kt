/*
 * Connection that starts in IDLE and moves to CONNECTING whenever a non-null hubAddress is
 * assigned while it is not CONNECTED.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.data.db.model.Camera

class ConnectionWinHub(camera: Camera, hubId: String?) : Connection(camera) {

    init {
        // Assigned directly, so no listeners are notified; none can be registered yet.
        state = Connection.ConnectionState.IDLE
    }

    val hubId: String? = hubId

    var hubAddress: String? = null
        set(value) {
            field = value
            if (value != null && state != Connection.ConnectionState.CONNECTED) {
                updateState(Connection.ConnectionState.CONNECTING)
            }
        }
}
