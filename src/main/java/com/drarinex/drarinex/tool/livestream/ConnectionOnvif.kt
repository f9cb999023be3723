/*
 * Connection that carries onvifUrnLower and a device address, starting in IDLE with stateTime 0.
 * updateState never changes the requested state. It stamps stateTime on every CONNECTING call, so
 * repeated calls restart the clock, and clears it to 0 for TIMEOUT, DISCONNECTED,
 * WRONG_CREDENTIALS and CONNECTED.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.data.db.model.Camera

class ConnectionOnvif(camera: Camera, onvifUrnLower: String) : Connection(camera) {

    val onvifUrnLower: String = onvifUrnLower

    init {
        // Clearing the construction timestamp set by the base class means no attempt counts as
        // started until CONNECTING.
        stateTime = 0
        updateState(ConnectionState.IDLE)
    }

    override fun updateState(connectionState: ConnectionState) {
        var newState = connectionState
        when (connectionState) {
            ConnectionState.CONNECTING -> {
                stateTime = System.currentTimeMillis()
                newState = ConnectionState.CONNECTING
            }
            ConnectionState.TIMEOUT -> {
                stateTime = 0
                newState = ConnectionState.TIMEOUT
            }
            ConnectionState.DISCONNECTED -> {
                stateTime = 0
                newState = ConnectionState.DISCONNECTED
            }
            ConnectionState.WRONG_CREDENTIALS -> {
                stateTime = 0
                newState = ConnectionState.WRONG_CREDENTIALS
            }
            ConnectionState.CONNECTED -> {
                stateTime = 0
                newState = ConnectionState.CONNECTED
            }
            else -> {}
        }
        super.updateState(connectionState = newState)
    }

    var deviceAddress: String? = null
}
