/*
 * Sends XML probe messages over UDP to a multicast group and port, and listens on that same port
 * for XML replies, matching replies to a request by the fresh random UUID placed in each probe.
 * scan hands its sockets to ScanCallable and closes them through SocketCloser, while getAESKey
 * leaves sending and parsing to AESKeyCallable. activate and enableDHCP each open their own socket
 * pair, send once, then read datagrams until one carries their UUID, mapping its result to a
 * Boolean within five seconds. Every returned stream subscribes on the io scheduler, and nothing
 * is sent before subscription.
 */
package com.drarinex.service.camera.hikvision

import android.util.Base64
import com.drarinex.domain.common.HexUtils
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.service.common.DigestUtil
import com.drarinex.service.common.NetworkDeviceUtils
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.simpleframework.xml.core.Persister
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketException
import java.security.MessageDigest
import java.security.PrivateKey
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Client to scan for new HikVisionDevices via SADP
 */

class HikVisionSADPClient {

    /**
     * Makes a broadcast on UDP for finding new hikvision camera
     */
    fun scan(): Observable<HikVisionScanResponse> {
        // Runs on the caller's thread at call time; an IP literal like this is parsed without a
        // DNS lookup.
        val broadcastIp = InetAddress.getByName(BROADCAST_ADDRESS)

        return Observable.defer(Callable<Observable<HikVisionScanResponse>> {
            // Both sockets are on the LAN interface: the probe goes out there and the replies, multicast too, come in there.
            val sendSocket = NetworkDeviceUtils.lanMulticastSocket()
            // If binding the input socket fails, the send socket is closed here, because doFinally
            // is not attached yet; the rethrown exception reaches the subscriber as onError
            // through defer.
            val inputSocket = try {
                NetworkDeviceUtils.lanMulticastSocket(REQUEST_PORT)
            } catch (e: Exception) {
                sendSocket.close()
                throw e
            }
            // Any failure while configuring or joining the group closes both sockets before
            // rethrowing. Joining the group lets inputSocket receive datagrams addressed to it.
            try {
                inputSocket.reuseAddress = true
                inputSocket.broadcast = true
                inputSocket.joinGroup(broadcastIp)
            } catch (e: Exception) {
                sendSocket.close()
                inputSocket.close()
                throw e
            }

            // Created inside defer, so each subscription gets its own UUID, which ScanCallable
            // also receives.
            val deviceUuid = UUID.randomUUID().toString()
            val messageProbe = String.format(MESSAGE_PROBE_SCAN_STRING, deviceUuid)

            // Kotlin's toByteArray encodes UTF-8, so the length given is the full encoded size of
            // the probe.
            val probePacket = DatagramPacket(
                    messageProbe.toByteArray(),
                    messageProbe.toByteArray().size,
                    broadcastIp,
                    REQUEST_PORT)

            // SocketCloser is run with both sockets once the scan stream completes, errors or is
            // disposed.
            Observable.defer(ScanCallable(messageProbe, sendSocket, probePacket, inputSocket, deviceUuid))
                    .doFinally(SocketCloser(sendSocket, inputSocket))
        }).subscribeOn(Schedulers.io())
    }

    /**
     * The UUID and packet are built at call time, so every subscription to the returned Single
     * reuses the same UUID; the private key goes to AESKeyCallable together with the probe.
     */
    fun getAESKey(mac: String, publicKey: String, privateKey: PrivateKey) : Single<String> {
        val broadcastIp = InetAddress.getByName(BROADCAST_ADDRESS)
        val deviceUuid = UUID.randomUUID().toString()
        val messageProbe = String.format(AES_KEY_STRING, deviceUuid, mac, publicKey)
        val packet = DatagramPacket(
                messageProbe.toByteArray(),
                messageProbe.toByteArray().size,
                broadcastIp,
                REQUEST_PORT)
        return Single.defer(AESKeyCallable(broadcastIp, messageProbe, packet, deviceUuid, privateKey)).subscribeOn(Schedulers.io())
    }

    fun activate(mac : String, aeskey: String, newPassword : String): Single<Boolean> {
        val broadcastIp = InetAddress.getByName(BROADCAST_ADDRESS)
        val deviceUuid = UUID.randomUUID().toString()
        // For example, aeskey "k1" and newPassword "pw" give "k1pw", which is passed with aeskey
        // to HikVisionAESCrypt.encryptString; the result fills the Password element.
        val key = aeskey + newPassword
        val messageProbe = String.format(
            ACTIVATE_STRING,
            deviceUuid,
            mac,
            HikVisionAESCrypt.encryptString(aeskey, key))
        val packet = DatagramPacket(
            messageProbe.toByteArray(),
            messageProbe.toByteArray().size,
            broadcastIp,
            REQUEST_PORT
        )
    return Single.defer(Callable<Single<Boolean>> {
        // Declared outside the try so the doFinally action below can close whichever sockets were
        // opened, even if setup threw partway.
        var sendSocket: DatagramSocket? = null
        var inputSocket: MulticastSocket? = null
        // Any exception during setup or sending becomes Single.error, which is still wrapped by
        // doFinally.
        val single: Single<Boolean> = try {
            sendSocket = NetworkDeviceUtils.lanMulticastSocket()
            inputSocket = NetworkDeviceUtils.lanMulticastSocket(REQUEST_PORT)
            inputSocket.reuseAddress = true
            inputSocket.broadcast = true
            inputSocket.joinGroup(broadcastIp)

            Timber.d("Sent Message Activate:\n$messageProbe\n")

            // The probe goes out before the receive loop starts; replies that arrive earlier wait
            // in inputSocket, which is already bound and joined.
            sendSocket.send(packet)

            // Each subscription to this Maybe reads exactly one datagram; a datagram longer than
            // the 10000-byte buffer is truncated.
            Maybe.create(MaybeOnSubscribe<Boolean> { subscriber ->
                val buffer = ByteArray(10000)
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    inputSocket.receive(packet)
                } catch (e : Exception) {
                    // A SocketException, as thrown when doFinally closes the socket during a
                    // blocked receive, completes empty instead of failing.
                    if (e is SocketException) {
                        subscriber.onComplete()
                    } else {
                        subscriber.onError(e)
                    }
                    return@MaybeOnSubscribe
                }
                // The whole buffer is decoded, then cut to the received length and stripped of
                // leading and trailing characters at or below a space.
                val receivedString = String(buffer)
                val tempString = receivedString.substring(0, packet.length).trim { it <= ' ' }

                // A datagram identical to the sent probe, such as the probe looped back to this
                // host, is ignored.
                if (tempString != messageProbe) {
                    try {
                        // Parsed first only to read its UUID; replies for another UUID, or ones
                        // that fail to parse (logged), fall through to onComplete.
                        val deviceInfo = Persister().read(HikVisionResponse::class.java, tempString)
                        if (deviceInfo.uuid == deviceUuid) {
                            Timber.d("Receive Activate Response Message:\n$receivedString\n")
                            val response = Persister().read(HikVisionActivateResponse::class.java, tempString)
                            //TODO Better error message

                            if (response.result.equals("success",true) || response.result.equals("hasActivated",true)) {
                                subscriber.onSuccess(true)
                            } else {
                                subscriber.onSuccess(false)
                            }
                            return@MaybeOnSubscribe
                        }
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                }

                // An empty completion makes repeat resubscribe and read the next datagram;
                // firstOrError takes the first success, and timeout fails with TimeoutException
                // after 5 seconds without one.
                subscriber.onComplete()
            })
                .repeat()
                .firstOrError()
                .timeout(5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            Single.error(e)
        }
        // Runs on success, error, timeout or dispose. If lanMulticastSocket() threw, both sockets
        // are null and nothing happens; if joinGroup threw, both are closed.
        return@Callable single.doFinally(Action {
            if (sendSocket != null) {
                if (sendSocket.isConnected) {
                    sendSocket.disconnect()
                }
                if (!sendSocket.isClosed) {
                    sendSocket.close()
                }
            }

            if (inputSocket != null) {
                if (inputSocket.isConnected) {
                    inputSocket.disconnect()
                }

                if (!inputSocket.isClosed) {
                    inputSocket.close()
                }
            }
        })
    }).subscribeOn(Schedulers.io())
    }

    /**
     * Builds the update probe at call time with one of two templates, chosen by whether
     * device.salt is non-null; the send and receive steps then mirror activate.
     */
    fun enableDHCP(device : HikVisionDevice, username : String, password : String) : Single<Boolean> {
        val broadcastIp = InetAddress.getByName(BROADCAST_ADDRESS)
        val deviceUuid = UUID.randomUUID().toString()

        // Salted case: for username "admin", salt "s" and password "p", SHA-256 runs over
        // "adminsp"; its hex text is hashed with MD5 into aesKey.
        val messageProbe = if (device.salt != null) {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

            val saltPassword = username + device.salt + password

            val hash = digest.digest(saltPassword.toByteArray())

            val password256 = HexUtils.bytesToHex(hash).toByteArray()
            val aesKey = DigestUtil.md5(password256)
            // The key encrypted with itself is followed by ";" plus the UUID encrypted with the
            // same key, and the concatenated bytes are Base64-encoded.
            val aesOutInput = HikVisionAESCrypt.encrypt(aesKey, aesKey)
            val aesInputBytes = (";$deviceUuid").toByteArray()
            val aesOutBytes = HikVisionAESCrypt.encrypt(aesKey, aesInputBytes)

            val encodedPasswordBytes = aesOutInput + aesOutBytes

            String.format(
                MESSAGE_PROBE_DHCP_SALT_STRING,
                deviceUuid,
                device.mac,
                Base64.encodeToString(encodedPasswordBytes, Base64.NO_WRAP),
                device.commandPort,
                device.httpPort,
                device.ipv4Address,
                device.ipv4SubnetMask,
                device.ipv4Gateway)
        } else {
            val passwordBytes = password.toByteArray()
            // Unsalted case: the Password element carries the Base64 of the MD5 of the password
            // bytes.
            val encodedPasswordBytes = Base64.encodeToString(DigestUtil.md5(passwordBytes), Base64.NO_WRAP)
            String.format(
                MESSAGE_PROBE_DHCP_STRING,
                deviceUuid,
                device.mac,
                encodedPasswordBytes,
                device.commandPort,
                device.httpPort,
                device.ipv4Address,
                device.ipv4SubnetMask,
                device.ipv4Gateway)
        }

        val packet = DatagramPacket(
            messageProbe.toByteArray(),
            messageProbe.toByteArray().size,
            broadcastIp,
            REQUEST_PORT
        )
        // Same socket lifecycle as activate: setup failures become Single.error, and doFinally
        // closes whatever was opened.
        return Single.defer(Callable<Single<Boolean>> {
            var sendSocket: DatagramSocket? = null
            var inputSocket: MulticastSocket? = null
            val single: Single<Boolean> = try {
                sendSocket = NetworkDeviceUtils.lanMulticastSocket()
                inputSocket = NetworkDeviceUtils.lanMulticastSocket(REQUEST_PORT)
                inputSocket.reuseAddress = true
                inputSocket.broadcast = true
                inputSocket.joinGroup(broadcastIp)

                Timber.d("Sent Message DHCP:\n$messageProbe")

                sendSocket.send(packet)

                Maybe.create(MaybeOnSubscribe<Boolean> { subscriber ->
                    val buffer = ByteArray(10000)
                    val packet = DatagramPacket(buffer, buffer.size)
                    try {
                        inputSocket.receive(packet)
                    } catch (e : Exception) {
                        if (e is SocketException) {
                            subscriber.onComplete()
                        } else {
                            subscriber.onError(e)
                        }
                        return@MaybeOnSubscribe
                    }
                    val receivedString = String(buffer)
                    val tempString = receivedString.substring(0, packet.length).trim { it <= ' ' }

                    // Skips the probe's own echo; other datagrams with a foreign UUID or
                    // unparsable XML are read past until the 5-second timeout.
                    if (tempString != messageProbe) {
                        try {
                            val deviceInfo = Persister().read(HikVisionResponse::class.java, tempString)
                            if (deviceInfo.uuid == deviceUuid) {
                                Timber.d("Receive DHCP Response Message:\n$receivedString\n")

                                // DHCP replies are read with the same response type as activation,
                                // so "success" and "hasActivated" both count as true.
                                val response = Persister().read(HikVisionActivateResponse::class.java, tempString)

                                //TODO Better error message
                                if (response.result.equals("success",true) || response.result.equals("hasActivated",true)) {
                                    subscriber.onSuccess(true)
                                } else {
                                    subscriber.onSuccess(false)
                                }
                                return@MaybeOnSubscribe
                            }

                        } catch (exception: Exception) {
                            Timber.e(exception)
                        }
                    }

                    // Completing empty lets repeat read the next datagram.
                    subscriber.onComplete()
                })
                    .repeat()
                    .firstOrError()
                    .timeout(5, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Single.error(e)
            }
            return@Callable single.doFinally(Action {
                if (sendSocket != null) {
                    if (sendSocket.isConnected) {
                        sendSocket.disconnect()
                    }
                    if (!sendSocket.isClosed) {
                        sendSocket.close()
                    }
                }

                if (inputSocket != null) {
                    if (inputSocket.isConnected) {
                        inputSocket.disconnect()
                    }

                    if (!inputSocket.isClosed) {
                        inputSocket.close()
                    }
                }
            })
        }).subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Used both as the probe destination and as the group inputSocket joins.
         */
        const val BROADCAST_ADDRESS = "239.255.255.250"
        /**
         * Probes are sent to this port, and inputSocket binds to it to hear replies.
         */
        const val REQUEST_PORT = 37020

        /**
         * Arguments go by position, so IPv4Address (%6) may appear before CommandPort (%4) while
         * both DHCP templates take the same argument order; %4 and %5 use %d, which needs integral
         * values or String.format throws.
         */
        const val MESSAGE_PROBE_DHCP_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Probe><Uuid>%1\$s</Uuid>" +
                "<Types>update</Types><PWErrorParse>true</PWErrorParse>" +
                "<MAC>%2\$s</MAC><Password>%3\$s</Password><IPv4Address>%6\$s</IPv4Address>" +
                "<CommandPort>%4\$d</CommandPort><HttpPort>%5\$d</HttpPort>" +
                "<IPv4SubnetMask>%7\$s</IPv4SubnetMask><IPv4Gateway>%8\$s</IPv4Gateway>" +
                "<IPv6Address>::</IPv6Address><IPv6Gateway>::</IPv6Gateway><IPv6MaskLen>64</IPv6MaskLen>" +
                "<DHCP>true</DHCP><SDKOverTLSPort>0</SDKOverTLSPort></Probe>"

        const val MESSAGE_PROBE_DHCP_SALT_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Probe><Uuid>%1\$s</Uuid>" +
                "<Types>update</Types><PWErrorParse>true</PWErrorParse><MAC>%2\$s</MAC>" +
                "<Password bSalt=\"true\">%3\$s</Password><CommandPort>%4\$d</CommandPort>" +
                "<HttpPort>%5\$d</HttpPort><IPv4Address>%6\$s</IPv4Address><IPv4SubnetMask>%7\$s</IPv4SubnetMask>" +
                "<IPv4Gateway>%8\$s</IPv4Gateway><IPv6Address>::</IPv6Address><IPv6Gateway>::</IPv6Gateway>" +
                "<IPv6MaskLen>64</IPv6MaskLen><DHCP>true</DHCP><SDKOverTLSPort>0</SDKOverTLSPort></Probe>"

        /**
         * %3 carries the public key passed to getAESKey.
         */
        const val AES_KEY_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<Probe><Uuid>%1\$s</Uuid><MAC>%2\$s</MAC>" +
                "<Types>exchangecode</Types>" +
                "<Code>%3\$s</Code></Probe>"

        const val ACTIVATE_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<Probe><Uuid>%1\$s</Uuid>" +
                "<MAC>%2\$s</MAC>" +
                "<Types>activate</Types>" +
                "<Password>%3\$s</Password>" +
                "</Probe>"

        /**
         * An inquiry probe carries only the UUID.
         */
        const val MESSAGE_PROBE_SCAN_STRING = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<Probe><Uuid>%1\$s</Uuid><Types>inquiry</Types></Probe>"
    }
}
