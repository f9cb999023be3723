/*
 * Sends a SADP scan request and streams every reply tagged with the given uuid as a parsed scan
 * response. The caller supplies the sockets, and they are not closed here. The Observable does not
 * complete by itself. It ends only on a receive error other than SocketException, or when the
 * subscriber disposes it.
 */
package com.drarinex.service.camera.hikvision

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Observable
import org.simpleframework.xml.core.Persister
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.MulticastSocket
import java.net.SocketException
import java.util.concurrent.Callable

class ScanCallable(private val sentMessage: String, private val socket: DatagramSocket, private val packet: DatagramPacket, private val multicastSocket: MulticastSocket, private val uuid: String) : Callable<Observable<HikVisionScanResponse>> {
    override fun call(): Observable<HikVisionScanResponse> {
        return try {
            Timber.d("Sent Message Scan:\n$sentMessage\n")
            // The request goes out when call() runs, not on subscription, and a send failure
            // becomes Observable.error.
            socket.send(packet)

            Maybe.create<HikVisionScanResponse>(MaybeOnSubscribe { emitter: MaybeEmitter<HikVisionScanResponse> ->
                val buffer = ByteArray(10000)

                val receivedPacket = DatagramPacket(buffer, buffer.size)

                try
                {
                    multicastSocket.receive(receivedPacket)
                }
                catch (e : Exception)
                {
                    if (e is SocketException)
                        emitter.onComplete()
                    else
                        emitter.onError(e)

                    return@MaybeOnSubscribe
                }

                val rawResult = String(receivedPacket.data, Charsets.UTF_8)
                val receivedMessage = rawResult.substring(0, receivedPacket.length).trim { it <= ' ' }

                // Own echoes are skipped. Unlike the key exchange, every matching reply is
                // emitted, so several devices can answer one scan.
                if (receivedMessage != sentMessage)
                {
                    try
                    {
                        val hikVisionResponse = Persister().read(HikVisionResponse::class.java, receivedMessage)
                        if (hikVisionResponse.uuid == uuid)
                        {
                            Timber.d("Receive Scan Response Message:\n$rawResult\n")
                            val scanResponse = Persister().read(HikVisionScanResponse::class.java, receivedMessage)
                            emitter.onSuccess(scanResponse)
                            return@MaybeOnSubscribe
                        }
                    }
                    catch (e : Exception)
                    {
                        Timber.e(e)
                    }
                }

                // An empty completion lets repeat() read the next datagram, and a SocketException
                // from receive also ends a round empty rather than failing the stream.
                emitter.onComplete()
            }).repeat().toObservable()
        }
        catch (e : Exception)
        {
            Observable.error(e)
        }
    }
}
