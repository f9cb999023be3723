/*
 * Drives first-time setup of a network camera identified by its MAC address. A multicast UDP
 * request activates the camera, and a rescan through the scan client then finds it again. A
 * second, two-round UDP exchange signs a config request with a digest built from the camera's
 * random and realm values to turn DHCP on. Later configuration uses HTTP CGI endpoints through a
 * Retrofit service that authenticates with digest auth as "admin" with the current password. Host
 * and password are shared state, and changing either rebuilds that service, so setHost must have
 * received a non-null host before any CGI-based method can succeed.
 */
package com.drarinex.service.camera.dahua

import android.util.Log
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.drarinex.domain.common.HexUtils
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.drarinex.net.StringConverterFactory
import com.drarinex.service.camera.CameraDstPreset
import com.drarinex.service.camera.dahua.responses.DahuaChangeDHCPResponse
import com.drarinex.service.camera.dahua.responses.DahuaScanResponse
import com.drarinex.service.camera.onvif.OnvifCamera
import com.drarinex.service.common.DigestUtil
import com.drarinex.service.common.NetworkDeviceUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.net.DatagramPacket
import java.net.InetAddress
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Keeps the state for one camera at a time. presets maps time zone ids to the camera time settings
 * that configTime reads.
 */
class DahuaSetupClient(
    client: DahuaScanClient,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val presets: Map<String, CameraDstPreset>) {
    private val scanClient: DahuaScanClient = client
    /**
     * Lenient parsing lets Gson accept the JSON pulled out of UDP replies even when it is not
     * strictly well formed.
     */
    private val gson: Gson = GsonBuilder().setLenient().create()

    private var host: String? = null
    /**
     * Starts as "admin" for a fresh device. setPassword changes it and rebuilds the CGI service
     * when a host is known, so HTTP calls keep using the latest credentials.
     */
    var password: String = "admin"
        private set

    /**
     * Stays null until setHost gets a non-null host. The CGI methods below return a "Device not
     * found" error while it is null.
     */
    private var cgiService: DahuaCgiService? = null

    /**
     * Sends a fixed activation request addressed to the given MAC and completes on the first
     * datagram received. The reply's content is not parsed. If nothing arrives within the 8-second
     * timeout, receive throws and the Completable errors.
     */
    private fun activate(mac: String): Completable {
        val payload = """{ "id" : 1, "mac" : "$mac", "method" : "DevInit.account", """ +
                """"params" : { "cipher" : "RPAC-128", """ +
                """"content" : "yh92XUDe1qIo5G2wDYAM0JbKZnRjae59P+m+5OgYPIqB688yiA""" +
                """mWfaSx4RXKsmW3kWh5Zpq54XQJFhyiH0hD7g==", "salt" : """ +
                """"A100C33D9974F4F4510558AA15992B1E2A8C0553F8DFA2B042CB270BF313C7B03373""" +
                """DE7738260E0AF6FD8021FA9C0203508E4F7780D4F9A58042EC6CE73BA4D04D2FCA93A""" +
                """7DDC1A26C9134F2282A1973BD7ADFA9AED680B690C3B7A4E37FA390B8AA3C8FD81C705""" +
                """BA278FE9283A6E3D8D24C8E667B1821DFE164760CFC41B31AA106A436B6BA3F7A205""" +
                """6DC95E3ED67F5BED322CB50B7F29E005A32A3EC7F1C0C6B32C3F443ABD97122C586C""" +
                """7BC141259CA7A27ECEC21FABD8C20271312D58C5414B8BABFD0398E126141E559B4D""" +
                """345BAF4796064BB1EE4240E509BB7BA5E981BED5DDF9261D7FD66BEED10A9483B29""" +
                """907A652DE3A4D8ED5F5653FBC7B1480BEE", "uni" : 1 } }"""
        // The datagram is a fixed hex header, then the payload's characters as hex, then a
        // trailing newline byte.
        var payloadHex = "20000000444849500000000000000000ee02000000000000ee02000000000000" +
                HexUtils.charsToHex(payload) + "0a"
        // Multicast the activation request and wait for the camera's reply
        return Completable.create { emitter ->
            val socket = NetworkDeviceUtils.lanMulticastSocket()
            try {
                socket.reuseAddress = true
                // The timeout bounds the blocking receive so the io thread cannot wait forever.
                socket.soTimeout = 8000
                val bytes = HexUtils.hexToBytes(payloadHex)
                socket.send(DatagramPacket(bytes, bytes.size,
                                           InetAddress.getByName("239.255.255.251"), 37810))
                val buf = ByteArray(20000)
                socket.receive(DatagramPacket(buf, buf.size))
                // Checking disposal avoids emitting to a subscriber that has already gone away.
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
            } catch (ex: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(ex)
                }
            } finally {
                // The socket is created per call and is closed here whether the exchange succeeded
                // or threw.
                if (!socket.isClosed) {
                    socket.close()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Takes the first scan result whose mac string equals the given address exactly and closes the
     * scan socket, but only on success. If the scan stream ends without a match, firstOrError
     * yields NoSuchElementException.
     */
    fun scan2(macAddress: String): Single<DahuaScanResponse> {
        return scanClient.scanDevices().filter { it.mac == macAddress }.firstOrError()
            .doOnSuccess(Consumer {
                scanClient.closeSocket()
            })
    }

    /**
     * A null host is ignored, keeping the previous host and service.
     */
    fun setHost(host: String?) {
        if (host != null) {
            this.host = host
            // Reads the current password, so setPassword and setHost can be called in either order
            // and the service still ends up with the latest credentials.
            this.cgiService = createCgiService(host, "admin", password)
        }
    }

    fun setPassword(pwd: String) {
        this.password = pwd
        val host = this.host
        if (host != null) {
            this.cgiService = createCgiService(host, "admin", pwd)
        }
    }

    /**
     * Computes two MD5 rounds, each as uppercase hex. For example, with user admin, realm R and
     * random N, it first computes H = MD5("admin:R:pwd"), then returns MD5("admin:N:H"). A null
     * random or realm is written into the string as the text null.
     */
    private fun computeDigest(pwd: String, user: String, random: String?, realm: String?): String {
        // first hash
        val up = DigestUtil.md5Hex("$user:$realm:$pwd").toUpperCase()

        // second hash
        return DigestUtil.md5Hex("$user:$random:$up").toUpperCase()
    }

    private fun dhcpHeaderHex(payload: String): String {
        // body length counts the payload bytes plus the trailing newline, little-endian
        val len = payload.toByteArray(Charsets.UTF_8).size + 1
        // Worked example: a 300-byte payload gives len 301 = 0x012D, so le is "2d010000".
        val le = String.format("%02x%02x%02x%02x", len and 0xff, (len shr 8) and 0xff,
                               (len shr 16) and 0xff, (len shr 24) and 0xff)
        return "20000000444849500000000000000000" + le + "00000000" + le + "00000000"
    }

    /**
     * Runs a two-round exchange on one socket. The first request carries an empty password and
     * draws a reply holding random and realm. The second request repeats the same config with the
     * password replaced by computeDigest. Only the user argument feeds the digest; the userName
     * field stays "admin".
     */
    private fun sendDhcpConfig(
        mac: String, user: String, pwd: String,
        defaultGateway: String?,
        ipAddress: String?,
        subnetMask: String?
    ): Completable {
        return Completable.create {
            // Null gateway, address or mask values are written through the string templates as the
            // quoted text null.
            var payload = """{ "mac" : "$mac", "method" : "DHDiscover.setConfig", "params": """ +
                """{ "deviceConfig" : { "IPv4Address" : { "DefaultGateway" : "$defaultGateway", """ +
                """"DhcpEnable" : true, "IPAddress" : "$ipAddress", "SubnetMask" : """ +
                """"$subnetMask" }, "Port" : 37777 }, "password" : "", "uni" : 1, """ +
                """"userName" : "admin" } }"""
            var payloadHex = dhcpHeaderHex(payload) +
                HexUtils.charsToHex(payload) + "0a"

            val socket = NetworkDeviceUtils.lanMulticastSocket()
            socket.reuseAddress = true
            socket.soTimeout = 8000

            val addr = InetAddress.getByName("239.255.255.251")
            var packet = DatagramPacket(HexUtils.hexToBytes(payloadHex),
                                        HexUtils.hexToBytes(payloadHex).size, addr,
                                        37810)
            try {
                Log.d("DahuaCamera", "Send length ${packet.length} Payload Message:\n" +
                        String(HexUtils.hexToBytes(payloadHex)))
                socket.send(packet)

                // Wait for responses
                val buf = ByteArray(20000)
                packet = DatagramPacket(buf, buf.size)
                socket.receive(packet)
                // The whole buffer becomes a string. Cutting it to packet.length drops the unused
                // zero bytes before the JSON is extracted and parsed.
                val rec = String(packet.data)
                Log.d("DahuaCamera", "Receive length ${packet.length} Response Message:\n" + rec)
                val receivedObj = gson.fromJson(
                    DahuaScanClient.extractJson(rec.substring(0, packet.length).trim { it <= ' ' }),
                    DahuaChangeDHCPResponse::class.java)

                // second request
                val random = receivedObj.params?.random
                // These values come from the first reply and are the inputs computeDigest needs to
                // sign the second request.
                val realm = receivedObj.params?.realm

                val signedPwd = computeDigest(pwd, user, random, realm)
                payload = """{ "mac" : "$mac", "method" : "DHDiscover.setConfig", """ +
                    """"params": { "deviceConfig" : { "IPv4Address" : { "DefaultGateway" """ +
                    """: "$defaultGateway", "DhcpEnable" : true, "IPAddress" : """ +
                    """"$ipAddress", "SubnetMask" : "$subnetMask" }, "Port" : 37777 }, """ +
                    """"password" : "$signedPwd", "uni" : 1, "userName" : "admin" } }"""
                payloadHex = dhcpHeaderHex(payload) +
                    HexUtils.charsToHex(payload) + "0a"

                packet = DatagramPacket(HexUtils.hexToBytes(payloadHex),
                                        HexUtils.hexToBytes(payloadHex).size, addr,
                                        37810)

                Log.d("DahuaCamera", "Send length ${packet.length}")
                socket.send(packet)

                // Wait for responses
                val buf2 = ByteArray(20000)
                packet = DatagramPacket(buf2, buf2.size)
                socket.receive(packet)
                val rec2 = String(packet.data)
                Log.d("DahuaCamera", "Receive length ${packet.length} Response Message:\n" +
                        rec2)

                val receivedObj2 = gson.fromJson(
                    DahuaScanClient.extractJson(rec2.substring(0, packet.length).trim { it <= ' ' }),
                    DahuaChangeDHCPResponse::class.java)
                // Any result other than true, including a reply without params, is reported as
                // "enable DHCP failed".
                if (!it.isDisposed) {
                    val result = receivedObj2.params?.result
                    if (result == true) {
                        it.onComplete()
                    } else {
                        it.onError(Exception("enable DHCP failed"))
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (!it.isDisposed) {
                    it.onError(ex)
                }
            } finally {
                // Disconnects only if the socket was connected, then closes it on every path.
                if (socket.isConnected) {
                    socket.disconnect()
                }
                if (!socket.isClosed) {
                    socket.close()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * If activation fails, the error is swallowed after the stored password is switched to a fixed
     * alternative. In both cases the code waits 10 seconds and then rescans for the MAC. Only a
     * scan failure reaches the returned Single.
     */
    fun setupDevice(macAddress: String): Single<DahuaScanResponse> {
        return activate(macAddress)
            .doOnError(Consumer<Throwable> {
                // After this, later CGI and DHCP calls authenticate with the alternative password
                // instead of "admin".
                setPassword("drarinex123")
            })
            .onErrorComplete()
            .delay(10000, TimeUnit.MILLISECONDS)
            .andThen(scan2(macAddress))
    }

    /**
     * Sends user admin with the new and old password. It succeeds only if the response text
     * contains "OK"; otherwise the filter empties the Maybe and toSingle errors. On success the
     * stored password is updated and the service rebuilt.
     */
    fun changePassword(newPwd: String): Single<Boolean> {
        return this.cgiService?.modifyPassword("admin", newPwd, this.password)
            ?.filter(Predicate<String> { it.contains("OK") })
            ?.map(Function<String, Boolean> { true })
            ?.doOnSuccess(Consumer<Boolean> {
                if (it) {
                    setPassword(newPwd)
                }
            })?.toSingle()
            ?: Single.error(Exception("Device not found"))
    }

    /**
     * Reuses gateway, address and mask from an earlier scan response, then sends the DHCP config
     * signed with the stored password. After 10 seconds it rescans, and the result is the camera's
     * new IP address.
     */
    fun enableDhcp(macAddress: String, response2: DahuaScanResponse): Single<String> {
        val defaultGateway = response2.params?.deviceInfo?.iPv4Address?.DefaultGateway
        val ipAddress = response2.params?.deviceInfo?.iPv4Address?.IPAddress
        val subnetMask = response2.params?.deviceInfo?.iPv4Address?.SubnetMask

        return sendDhcpConfig(macAddress, "admin", this.password, defaultGateway, ipAddress,
            subnetMask)
            .delay(10000, TimeUnit.MILLISECONDS)
            .toSingle(Callable<Boolean> { true }).flatMap(Function<Boolean, Single<String>> { _ ->
                scan2(macAddress).filter(Predicate<DahuaScanResponse> {
                    // A match needs DHCP on and an address different from the old one. An
                    // unchanged address empties the filter, toSingle errors, and retry(3)
                    // resubscribes the scan chain up to three more times, so there are at most
                    // four attempts before the error reaches the caller.
                    it.params?.deviceInfo?.iPv4Address?.DhcpEnable == true &&
                            it.params?.deviceInfo?.iPv4Address?.IPAddress != response2.params?.deviceInfo?.iPv4Address?.IPAddress
                }).toSingle().retry(3).map(Function<DahuaScanResponse, String> { it.params!!.deviceInfo!!.iPv4Address!!.IPAddress!! })
            })
    }

    /**
     * Enables motion detection on the first channel and emits true only when the response contains
     * "OK"; any other response makes toSingle error.
     */
    fun enableMotionDetection(): Single<Boolean> {
        return this.cgiService?.enableMotionDetect()?.filter(Predicate<String> { it.contains("OK") })
            ?.map(Function<String, Boolean> { true })
            ?.toSingle() ?: Single.error(Exception("Device not found"))
    }

    /**
     * Turns off the ONVIF login check and continues only on an "OK" response. It then passes the
     * result to the function object built from this client and the camera, and finally enables FTP
     * snapshots. The last response is not checked for "OK". An empty Maybe at any step makes
     * toSingle error.
     */
    fun setupOnvifProfile(onvifCameraClient: OnvifCamera): Single<Boolean> {
        return this.cgiService?.let { service ->
            service.setOnvifLoginCheck(false).filter(Predicate<String> { it.contains("OK") })
                .flatMap(DahuaSetupClientSetupOnvifProfileInlinedLetLambda1(this, onvifCameraClient))
                .flatMap(Function<String, Maybe<String>> {
                    service.enableFtpSnapshot()
                })
                .map(Function<String, Boolean> { true }).toSingle()
        }
            ?: Single.error(Exception("Device not found"))
    }

    /**
     * Retrofit leaves out query parameters whose value is null, so null arguments are simply not
     * sent. Only the storage call's response is checked for "OK" before snapshots are enabled.
     */
    fun setFtp(address: String?, port: String?, userName: String?, pwd: String?): Single<Boolean> {
        return this.cgiService?.let { service ->
            service.setFtpStorage(address, port, userName, pwd)
                .filter(Predicate<String> { it.contains("OK") })
                .flatMap(Function<String, Maybe<String>> {
                    service.enableFtpSnapshot()
                })
                .map(Function<String, Boolean> { true })
                .toSingle()
        }
            ?: Single.error(Exception("Device not found"))
    }

    fun configTime(): Single<Boolean> {
        val zone = TimeZone.getDefault()
        // Example: if the device's zone id has no preset, no request is sent and the result is
        // true, as long as a host is set.
        var preset = presets.get(zone.id)

        return this.cgiService?.let {
            // Sets NTP with the preset's camera time zone number. If either DST bound is missing,
            // DST is also disabled; otherwise the NTP response passes straight through. No
            // response here is checked for "OK".
            preset?.let { p -> it.setNtp(p.dhTimezone)
                .flatMap(Function<String, Maybe<String>> { s ->
                    if (p.dstFrom == null || p.dstUntil == null) {
                        it.disableDst()
                    } else {
                        Maybe.just(s)
                    }
                })
                .map(Function<String, Boolean> { true }).toSingle()
            } ?: Single.just(true)
        }
            ?: Single.error(Exception("Device not found"))
    }

    /**
     * Builds a fresh client per call: a digest authenticator wrapped with a per-service challenge
     * cache, plus an interceptor that reuses cached challenges on later requests. It talks plain
     * HTTP on port 80 and returns raw response text as Maybe<String>.
     */
    private fun createCgiService(host: String, username: String, pwd: String): DahuaCgiService {
        val authenticator = DigestAuthenticator(Credentials(username, pwd))

        val authCache = ConcurrentHashMap<String, CachingAuthenticator>()
        // Building and then calling newBuilder copies the shared builder's settings into a new
        // builder. This keeps the authenticator and interceptor added here off the shared builder.
        val okHttpClient = this.okHttpClientBuilder.build().newBuilder()
            .authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("http://$host:80")
            .client(okHttpClient)
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .build()
        return retrofit.create(DahuaCgiService::class.java)
    }

    companion object {
    }

    internal interface DahuaCgiService {
        @GET("/cgi-bin/configManager.cgi?action=setConfig&Locales.DSTEnable=false")
        fun disableDst(): Maybe<String>

        @GET("/cgi-bin/configManager.cgi?action=setConfig&NTP.Address=time.apple.com&NTP.Enable=true&" +
                "NTP.Port=123&NTP.UpdatePeriod=10")
        /**
         * timeZone is the integer taken from a preset's dhTimezone.
         */
        fun setNtp(@Query("NTP.TimeZone") timeZone: Int): Maybe<String>

        @GET("/cgi-bin/configManager.cgi?action=setConfig&MotionDetect[0].Enable=true")
        fun enableMotionDetect(): Maybe<String>

        /**
         * The user name and both passwords travel as query parameters of the URL.
         */
        @GET("/cgi-bin/userManager.cgi?action=modifyPassword")
        fun modifyPassword(@Query("name") name: String, @Query("pwd") pwd: String,
                           @Query("pwdOld") pwdOld: String): Maybe<String>

        @GET("/cgi-bin/configManager.cgi?action=setConfig&RecordStoragePoint[0].VideoDetectSnapShot.FTP=true")
        fun enableFtpSnapshot(): Maybe<String>

        @GET("/cgi-bin/configManager.cgi?action=setConfig&NAS[0].Name=ftp1&NAS[0].Enable=true" +
                "&NAS[0].Protocol=FTP")
        fun setFtpStorage(@Query("NAS[0].Address") address: String?, @Query("NAS[0].Port") port: String?,
                          @Query("NAS[0].UserName") userName: String?,
                          @Query("NAS[0].Password") password: String?): Maybe<String>

        /**
         * The Boolean is sent as the text true or false.
         */
        @GET("/cgi-bin/configManager.cgi?action=setConfig")
        fun setOnvifLoginCheck(@Query("UserGlobal.OnvifLoginCheck") onvifLoginCheck: Boolean): Maybe<String>
    }
}
