package com.drarinex.service.camera.dahua

import android.util.Log
import com.drarinex.domain.common.HexUtils
import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import com.drarinex.service.common.NetworkDeviceUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.regex.Pattern

class DahuaScanClient {
    private val gson: Gson
    private var socket: DatagramSocket? = null

    init {
        gson = GsonBuilder().setLenient().create()
    }

    fun closeSocket() {
        try {
            socket?.let {
                if (it.isConnected)
                    it.disconnect()
                if (!it.isClosed)
                    it.close()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the io scheduler; the subscription blocks while replies are collected for up to
     * eight seconds per receive.
     */
    fun scanDevices(): Observable<DahuaScanResponse> = Observable.create<DahuaScanResponse> { subscriber ->
        // The search goes out on the LAN interface, where the cameras are.
        socket = NetworkDeviceUtils.lanMulticastSocket()
        socket?.let {
            // Set after the socket is bound by its constructor, so it has no effect on that bind.
            it.reuseAddress = true
            // Each receive waits at most 8000 ms; the resulting timeout ends the loop and
            // completes the stream.
            it.soTimeout = 8000

            val address: InetAddress = InetAddress.getByName("239.255.255.251")
            val data = HexUtils.hexToBytes("20000000444849500000000000000000490000000000000049000000000000007b20226d6574686f6422203a20224448446973636f7665722e736561726368222c2022706172616d7322203a207b20226d616322203a2022222c2022756e6922203a2031207d207d0a")
            try {
                val packet = DatagramPacket(data, data.size, address, 37810)
                it.send(packet)

                // Collect replies until the receive times out or the thread is interrupted
                while (!Thread.currentThread().isInterrupted) {
                    try {
                        // A fresh 20 KB buffer per reply so a previously emitted packet's bytes
                        // are never overwritten.
                        val incomingData = ByteArray(1024 * 20)
                        val incomingPacket = DatagramPacket(incomingData, incomingData.size)
                        it.receive(incomingPacket)

                        val incomingMessage = String(incomingPacket.data, Charsets.UTF_8)

                        Log.d("DahuaCamera", "Receive length ${incomingPacket.length} Response Message:\n$incomingMessage")

                        // Decoding covers the whole buffer, so the text is cut to the received
                        // length to drop trailing zero bytes.
                        val info = incomingMessage.substring(0, incomingPacket.length).trim { it <= ' ' }
                        val gsonResponse = gson.fromJson(extractJson(info), DahuaScanResponse::class.java)

                        if (!subscriber.isDisposed)
                            subscriber.onNext(gsonResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A socket failure, including the expected timeout, stops collecting;
                        // a reply without parsable JSON is skipped.
                        if (e is IOException)
                            break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (it.isConnected)
                    it.disconnect()
                if (!it.isClosed)
                    it.close()
                // Completion is signalled after the socket is closed and only if the subscriber is
                // still listening.
                if (!subscriber.isDisposed)
                    subscriber.onComplete()
            }
        }
    }.subscribeOn(Schedulers.io())

    companion object {
        // Skips everything before the first '{' and returns the JSON object that follows
        fun extractJson(response: String): String {
            val pattern: Pattern = Pattern.compile("[^\\{]*(\\{.*\\})\n?")
            val matcher = pattern.matcher(response)
            // The result of matches() is ignored; on no match group(1) throws
            // IllegalStateException, which the receive loop catches and skips that reply.
            matcher.matches()
            return matcher.group(1)
        }
    }
}
