/*
 * Base connection model that holds a camera, a state, a timestamp and a list of listeners.
 * updateState stores the new state and then calls every registered listener with it. Subclasses
 * override updateState to adjust stateTime or rewrite the requested state before passing it to
 * this base version.
 */
package com.drarinex.drarinex.tool.livestream

import com.drarinex.data.db.model.Camera

sealed class Connection(camera: Camera) {
    enum class ConnectionState {
        IDLE,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        TIMEOUT,
        WRONG_CREDENTIALS
    }

    var camera: Camera = camera
        set

    interface ConnectionStateListener {
        fun onStateChanged(newState: ConnectionState)
    }

    fun notifyListeners() {
        listeners.forEach { listener ->
            listener.onStateChanged(newState = state)
        }
    }

    val listeners = mutableListOf<ConnectionStateListener>()

    var stateTime = System.currentTimeMillis()

    protected var state = ConnectionState.CONNECTING

    open fun updateState(connectionState: ConnectionState) {
        state = connectionState
        notifyListeners()
    }

    val connectionState: ConnectionState
        get() = state

    fun addListener(listener: ConnectionStateListener) {
        // Removing first keeps a listener registered at most once and moves it to the end of the
        // call order.
        listeners.remove(listener)
        listeners.add(listener)
    }

    fun removeListener(listener: ConnectionStateListener) {
        listeners.remove(listener)
    }
}
