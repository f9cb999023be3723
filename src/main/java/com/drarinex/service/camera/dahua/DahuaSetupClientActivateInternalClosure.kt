/*
 * Sends the hex payload as one UDP datagram to a fixed multicast group and port, and reports the
 * result through an RxJava Completable: it completes once the send returns, or errors if the log
 * or send step throws. Each subscription opens its own socket, and the finally block closes it
 * after the send attempt.
 */
package com.drarinex.service.camera.dahua

import android.util.Log

import com.drarinex.domain.common.HexUtils

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

internal class DahuaSetupClientActivateInternalClosure(private val payloadHex: String) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val socket = DatagramSocket()
        socket.reuseAddress = true
        socket.soTimeout = 8000

        val address = InetAddress.getByName("239.255.255.251")
        // The payload is decoded here for the packet and decoded again on the log line, only to
        // print it as UTF-8 text.
        val bytes = HexUtils.hexToBytes(payloadHex)
        val packet = DatagramPacket(bytes, bytes.size, address, 37810)

        try {
            Log.d("DahuaCamera", "Send length ${packet.length} Payload Message:\n${String(HexUtils.hexToBytes(payloadHex), Charsets.UTF_8)}")
            socket.send(packet)
            // The isDisposed check keeps a subscriber that has already gone away from being
            // signalled.
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } finally {
            if (socket.isConnected) socket.disconnect()
            if (!socket.isClosed) socket.close()
        }
    }
}
