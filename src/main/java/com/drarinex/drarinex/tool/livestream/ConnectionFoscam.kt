/*
 * Maps numeric status codes onto ConnectionState and keeps session fields for the stream.
 * handleStatus turns each code into an updateState call. updateState restamps stateTime only when
 * entering CONNECTING from another state, so timers measure from the start of an attempt. Status 1
 * is debounced against stateTime: a connected camera drops to CONNECTING only after repeated
 * status 1 reports span more than 6 seconds, and a connecting one times out after 60 seconds.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.data.db.model.Camera
import com.drarinex.domain.CameraProductAllInfo
import com.daltavia.sdk.P2PModeInfo

class ConnectionFoscam(camera: Camera) : Connection(camera) {
    var status = 0

    val isConnected: Boolean
        get() = connectionState == ConnectionState.CONNECTED

    var progress = 0

    var isReconnecting = false

    var isStreaming = false

    var isLoggedIn = false

    var isVideoEnabled = false

    fun setUid(uid: String?) {

    }

    var p2pModeInfo: P2PModeInfo? = null

    var productInfo: CameraProductAllInfo? = null

    var isSessionActive = false

    val pendingMessages = mutableListOf<String>()
    /**
     * Marks that stateTime was captured for the current run of status 1 while CONNECTED; it is
     * cleared on every updateState.
     */
    private var timestampRecorded = false

    override fun updateState(connectionState: ConnectionState) {
        if (connectionState == ConnectionState.CONNECTING && this.connectionState != ConnectionState.CONNECTING) {
            stateTime = System.currentTimeMillis()
        }
        super.updateState(connectionState)
        // Clearing after every state change, including a repeated CONNECTED, restarts the 6 second
        // window at the next status 1.
        timestampRecorded = false
    }

    fun handleStatus(status: Int) {
        when (status) {
            0 -> updateState(ConnectionState.CONNECTING) // connecting

            1 -> { // connecting
                when (connectionState) {
                    ConnectionState.CONNECTED -> {
                        // while already connected, only fall back to CONNECTING once this status lasts longer than 6 seconds
                        if (timestampRecorded.not()) {
                            stateTime = System.currentTimeMillis()
                            timestampRecorded = true
                        }
                        // Checked only when a status is reported again. Example: status 1 at t=0
                        // records 0; another at t=7000 finds 0 + 6000 < 7000 and switches to
                        // CONNECTING, which also restamps stateTime for the 60 second limit.
                        if (stateTime + 6000 < System.currentTimeMillis()) {
                            updateState(ConnectionState.CONNECTING)
                        }
                    }
                    ConnectionState.CONNECTING -> {
                        // stateTime here is set on entering CONNECTING, so the 60 second limit
                        // counts from the connect attempt.
                        if (stateTime + 60000 < System.currentTimeMillis()) {
                            updateState(ConnectionState.TIMEOUT)
                        }
                    }
                    // A timed-out connection stays in TIMEOUT on status 1; only another code moves
                    // it on.
                    ConnectionState.TIMEOUT -> { // connecting after timeout
                    }
                    else -> updateState(ConnectionState.CONNECTING)
                }
            }

            2 -> updateState(ConnectionState.CONNECTED) // connected

            3 -> updateState(ConnectionState.DISCONNECTED) // disconnected
            5 -> updateState(ConnectionState.DISCONNECTED)
            8 -> {
                updateState(ConnectionState.DISCONNECTED)
            }
            4 -> updateState(ConnectionState.WRONG_CREDENTIALS) // wrong credentials
            6 -> updateState(ConnectionState.WRONG_CREDENTIALS) // wrong credentials
            7 -> updateState(ConnectionState.WRONG_CREDENTIALS) // wrong credentials
            else -> updateState(ConnectionState.DISCONNECTED)
        }
    }
}
