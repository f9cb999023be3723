/*
 * Performs one SADP request/reply exchange to get an AES key from a device. call() opens a sending
 * socket and a receiving multicast socket, sends the prepared packet, and builds a Single that
 * keeps reading datagrams until one carries this uuid. The code in that reply is RSA-decrypted
 * with the private key. Both sockets go to AESKeySocketCloser through doFinally, which runs
 * whether the Single succeeds, fails, times out or is disposed, and also when setup failed.
 */
package com.drarinex.service.camera.hikvision

import com.drarinex.encryption.RSA
import com.drarinex.service.common.NetworkDeviceUtils
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Single
import org.simpleframework.xml.core.Persister
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.security.PrivateKey
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Sends one SADP request and waits for the device's reply. The Single emits the first 16
 * characters of the RSA-decrypted code from a successful reply addressed to this uuid. A failed
 * reply gives an error, and sockets are released through AESKeySocketCloser.
 */
class AESKeyCallable(private val multicastAddress: InetAddress, private val sentMessage: String, private val packet: DatagramPacket, private val uuid: String, private val privateKey: PrivateKey) : Callable<Single<String>> {
    override fun call(): Single<String> {
        // These are nullable and declared outside the try, so any socket opened before a setup
        // failure can still be handed to the closer at the end.
        var sendSocket: DatagramSocket? = null
        var multicastSocket: MulticastSocket? = null

        val single: Single<String> = try {
            sendSocket = NetworkDeviceUtils.lanMulticastSocket()
            // SADP replies are received on this multicast port
            multicastSocket = NetworkDeviceUtils.lanMulticastSocket(37020)
            multicastSocket.reuseAddress = true
            multicastSocket.broadcast = true
            // The group is joined before the packet is sent, so the socket is already listening
            // when the reply arrives.
            multicastSocket.joinGroup(multicastAddress)

            Timber.d("Sent Message AESKey:\n$sentMessage\n")
            sendSocket.send(packet)

            Maybe.create<String>(MaybeOnSubscribe { emitter: MaybeEmitter<String> ->
                val buffer = ByteArray(10000)

                val receivedPacket = DatagramPacket(buffer, buffer.size)

                try
                {
                    // This blocks until a datagram arrives or the socket is closed; a
                    // SocketException ends this round empty rather than as an error.
                    multicastSocket!!.receive(receivedPacket)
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
                // Only the first length characters belong to this datagram, and trim drops every
                // character up to and including space.
                val receivedMessage = rawResult.substring(0, receivedPacket.length).trim { it <= ' ' }

                // The sender also receives its own multicast request, so an exact echo is skipped.
                if (receivedMessage != sentMessage)
                {
                    try
                    {
                        // The reply is parsed first as the generic response to read its uuid;
                        // replies for other requests and XML that fails to parse are logged and
                        // fall through to an empty completion.
                        val hikVisionResponse = Persister().read(HikVisionResponse::class.java, receivedMessage)
                        if (hikVisionResponse.uuid == uuid)
                        {
                            Timber.d("Receive AESKey Response Message:\n$rawResult\n")
                            val aesKeyResponse = Persister().read(HikVisionExchangeCodeResponse::class.java, receivedMessage)
                            if (aesKeyResponse.result.equals("success", ignoreCase = true))
                            {
                                val newAESKey = RSA.decryptRSA(aesKeyResponse.code, privateKey).substring(0, 16)
                                Timber.d("Receive AESKey")
                                emitter.onSuccess(newAESKey)
                            }
                            else
                            {
                                // A reply for this uuid that is not a success ends the exchange
                                // with an error instead of waiting for another packet.
                                emitter.onError(Exception())
                            }
                            return@MaybeOnSubscribe
                        }
                    }
                    catch (e : Exception)
                    {
                        Timber.e(e)
                    }
                }

                // An empty completion makes repeat() resubscribe and read the next datagram;
                // firstOrError takes the first key, and timeout fails with a TimeoutException if
                // none arrives within 5 seconds.
                emitter.onComplete()
            })
                .repeat()
                .firstOrError()
                .timeout(5, TimeUnit.SECONDS)
        }
        catch (e : Exception)
        {
            Single.error(e)
        }

        // The closer receives the sockets through ObjectRef holders, and either one may be null if
        // setup failed before it was opened.
        val sendSocketRef = Ref.ObjectRef<DatagramSocket?>()
        sendSocketRef.element = sendSocket
        val multicastSocketRef = Ref.ObjectRef<MulticastSocket?>()
        multicastSocketRef.element = multicastSocket
        return single.doFinally(AESKeySocketCloser(sendSocketRef, multicastSocketRef))
    }
}
