/*
 * Tracks whether a hub stream request has been accepted. ready becomes true only through
 * updateReady(true), and only when the reply answers the current request by id, the request is
 * PlayLegacy or Live and the reply is OK. Assigning a new request always resets it to false.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.drarinex.tool.livestream.Connection.ConnectionState
import com.drarinex.data.db.model.Camera
import com.drarinex.webrtc.ControlMessage
import org.webrtc.EglBase

class ConnectionHub(camera: Camera) : Connection(camera) {

    init {
        updateState(ConnectionState.IDLE)
        updateReady(false)
    }

    val isReady: Boolean
        get() = ready

    fun updateReady(newReady: Boolean) {
        ready = false
        // Setting reply alone does not change ready; callers must call updateReady(true)
        // afterwards.
        if (newReady && request != null && reply != null) {
            val requestId = request!!.id
            val replyToId = reply!!.replyTo
            if (replyToId != null && requestId == replyToId && (request!!.type == ControlMessage.Type.PlayLegacy || request!!.type == ControlMessage.Type.Live)) {
                ready = reply!!.type == ControlMessage.Type.OK
            }
        }
    }

    var eglBase: EglBase? = null

    var request: ControlMessage? = null
        set(value) {
            field = value
            updateReady(false)
        }

    var reply: ControlMessage? = null
    private var ready: Boolean = false
}
