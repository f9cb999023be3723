/*
 * Disconnects and then closes a plain socket and a multicast socket, checking each one's state so
 * that running it again does nothing.
 */
package com.drarinex.service.camera.hikvision

import io.reactivex.functions.Action
import java.net.DatagramSocket
import java.net.MulticastSocket

class SocketCloser(private val socket: DatagramSocket, private val multicastSocket: MulticastSocket) : Action {
    override fun run() {
        if (socket.isConnected)
            socket.disconnect()
        if (!socket.isClosed)
            socket.close()
        if (multicastSocket.isConnected)
            multicastSocket.disconnect()
        if (!multicastSocket.isClosed)
            multicastSocket.close()
    }
}
