/*
 * Connection for a camera reached through a stream config chosen by manufacturer, model and
 * macAddress, starting in IDLE. updateState stamps stateTime on the first CONNECTING and turns a
 * repeated CONNECTING into TIMEOUT after 30 seconds. It clears stateTime to 0 on CONNECTED,
 * DISCONNECTED or WRONG_CREDENTIALS.
 */
package com.drarinex.drarinex.tool.livestream

import android.content.Context
import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.model.Camera

class ConnectionLocal(camera: Camera, context: Context) : Connection(camera) {

    var streamConfig: LiveStreamConfig? = null
        private set

    var label: String? = null
        private set

    init {
        updateState(ConnectionState.IDLE)
        streamConfig = LiveStreamConfigFactory.createConfig(
            camera.manufacturer, camera.model, camera.macAddress
        )
        streamConfig?.let {
            // The config's port is used as a string resource id for the label; with no config the
            // label stays null.
            label = context.getString(it.port)
        }
    }

    override fun updateState(connectionState: ConnectionState) {
        var currentState = this.state
        var newState = connectionState
        when (connectionState) {
            ConnectionState.CONNECTING ->
                when (currentState) {
                    ConnectionState.CONNECTING ->
                        if (currentState == ConnectionState.CONNECTING && stateTime + 30000L < System.currentTimeMillis()) {
                            newState = ConnectionState.TIMEOUT
                        } else {
                            newState = currentState
                        }
                    else -> {
                        // record the time the connection started
                        stateTime = System.currentTimeMillis()
                        newState = ConnectionState.CONNECTING
                    }
                }
            ConnectionState.DISCONNECTED, ConnectionState.WRONG_CREDENTIALS -> {
                stateTime = 0
                newState = newState
            }
            ConnectionState.CONNECTED -> {
                stateTime = 0
                newState = ConnectionState.CONNECTED
            }
            else -> {
            }
        }
        super.updateState(newState)
    }

    companion object {
        private val logger: String = LogUtils.makeLogTag(ConnectionLocal::class.java)
    }
}
