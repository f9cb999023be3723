/*
 * An ONVIF camera client that posts SOAP XML envelopes through Retrofit. Finding the stream first
 * reads the camera clock to get an offset, then asks GetCapabilities for the media service
 * address, then GetProfiles there, then GetStreamUri with the first profile's token. Credentials
 * are then injected into the returned rtsp URL. The media address and the final stream URL are
 * cached on the instance, so later calls skip those requests. Authenticated requests carry a
 * timestamp equal to local time plus the camera offset.
 */
package com.drarinex.service.camera.onvif

import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.drarinex.net.StringConverterFactory
import com.drarinex.service.camera.CameraBasicClient
import com.drarinex.service.camera.CameraUtils
import com.drarinex.service.camera.onvif.requests.EnvelopeGetCapabilities
import com.drarinex.service.camera.onvif.requests.EnvelopeGetDeviceName
import com.drarinex.service.camera.onvif.requests.EnvelopeGetProfiles
import com.drarinex.service.camera.onvif.requests.EnvelopeGetStreamURI
import com.drarinex.service.camera.onvif.requests.EnvelopeGetTime
import com.drarinex.service.camera.onvif.requests.EnvelopeGetUsers
import com.drarinex.service.camera.onvif.requests.EnvelopeRegisterUser
import com.drarinex.service.camera.onvif.requests.EnvelopeSetUser
import com.drarinex.service.camera.onvif.responses.EnvelopeGetDeviceNameResponse
import com.drarinex.service.camera.onvif.responses.EnvelopeGetMediaCapabilityResponse
import com.drarinex.service.camera.onvif.responses.EnvelopeGetProfilesResponse
import com.drarinex.service.camera.onvif.responses.EnvelopeGetStreamURIResponse
import com.drarinex.service.camera.onvif.responses.EnvelopeGetTimeResponse
import com.drarinex.service.camera.onvif.responses.EnvelopeGetUsersResponse
import io.reactivex.Maybe
import okhttp3.OkHttpClient
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.strategy.Type
import org.simpleframework.xml.strategy.Visitor
import org.simpleframework.xml.strategy.VisitorStrategy
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.NodeMap
import org.simpleframework.xml.stream.OutputNode
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import java.util.Calendar
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * One instance holds per-camera cached state, so each camera endpoint needs its own instance,
 * built through getInstance.
 */
class OnvifCamera constructor(private val adapter: Retrofit) : CameraBasicClient.BaseCamera() {

    companion object {
        fun getInstance(okHttpClient: OkHttpClient, endpointUrl: String): OnvifCamera {
            // On write, the visitor drops the "class" attribute Simple XML can add to serialized
            // elements; reads pass through untouched.
            val visitorStrategy = VisitorStrategy(object : Visitor {
                override fun read(type: Type, node: NodeMap<InputNode>) {}
                override fun write(type: Type, node: NodeMap<OutputNode>) {
                    node.remove("class")
                }
            })
            return OnvifCamera(
                Retrofit.Builder()
                    .baseUrl(endpointUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                    .addConverterFactory(StringConverterFactory.create())
                    .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(Persister(visitorStrategy)))
                    .build()
            )
        }
    }

    override fun getRetrofit() = adapter

    /**
     * The service is built once per instance from the shared Retrofit adapter.
     */
    private val service: OnvifService = adapter.create(OnvifService::class.java)

    /**
     * Set by findMediaUrl on the first successful capability request and reused afterwards.
     */
    private var mediaUri: String? = null
    /**
     * Set by findMediaUrl2 once the full chain succeeds; getRTSPVideoStreamURI returns it without
     * further requests.
     */
    private var rtspStreamUri: String? = null
    /**
     * username and password change only in auth; the overridden setters below ignore their
     * arguments.
     */
    private var username: String = ""
    private var password: String = ""
    private var profileToken: String = ""

    override fun setUsername(username: String?) {}
    override fun setPassword(password: String?) {}
    override fun getUsername(): String = username
    override fun getPassword() = password
    override fun getDefaultPassword() = ""
    override fun getAuthHeader() = ""
    override fun getFirmwareVersion() = profileToken
    override fun getDefaultUsername() = "admin"

    // difference in milliseconds between the camera clock (UTC) and the local clock
    private fun getCameraTimeOffSet(): Maybe<Long> {
        val getTimeRequest = EnvelopeGetTime.Builder().build()
        return service.getSystemDateAndTime(getTimeRequest).map {
            // The calendar starts at the current instant, so any date or time field the camera
            // omits keeps its current value.
            val cl = Calendar.getInstance()
            // Setting UTC before the fields makes the camera's values count as UTC wall-clock
            // time.
            cl.timeZone = TimeZone.getTimeZone("UTC")
            if (it.systemDateAndTime.year != null) {
                cl.set(Calendar.YEAR, it.systemDateAndTime.year!!.toInt())
            }
            if (it.systemDateAndTime.month != null) {
                // ONVIF months run 1 to 12 and Calendar months run 0 to 11, so a camera month of 3
                // becomes 2 (March).
                cl.set(Calendar.MONTH, it.systemDateAndTime.month!!.toInt() - 1)
            }
            if (it.systemDateAndTime.day != null) {
                cl.set(Calendar.DAY_OF_MONTH, it.systemDateAndTime.day!!.toInt())
            }
            if (it.systemDateAndTime.hour != null) {
                cl.set(Calendar.HOUR_OF_DAY, it.systemDateAndTime.hour!!.toInt())
            }
            if (it.systemDateAndTime.minute != null) {
                cl.set(Calendar.MINUTE, it.systemDateAndTime.minute!!.toInt())
            }
            if (it.systemDateAndTime.second != null) {
                cl.set(Calendar.SECOND, it.systemDateAndTime.second!!.toInt())
            }
            // The result is positive when the camera runs ahead: with the camera at 12:00:30 and
            // local time at 12:00:00, the offset is 30000.
            cl.timeInMillis - Calendar.getInstance().time.time
        }
    }

    fun getDeviceName(): Maybe<EnvelopeGetDeviceNameResponse> {
        val getDeviceNameRequest = EnvelopeGetDeviceName.Builder().build()
        return service.getDeviceNameResponse(getDeviceNameRequest)
    }

    fun getUsers(): Maybe<EnvelopeGetUsersResponse> {
        val getUsersRequest = EnvelopeGetUsers.Builder().build()
        return service.getUsersResponse(getUsersRequest)
    }

    fun getRTSPVideoStreamURI(username: String, password: String): Maybe<String> {
        // defer checks the cache at subscription time. A cached URI is returned as is, even if
        // different credentials are passed.
        return Maybe.defer {
            if (rtspStreamUri == null) {
                return@defer getCameraTimeOffSet().flatMap {
                    return@flatMap findMediaUrl2(username, password, it)
                }
            } else {
                return@defer Maybe.just(rtspStreamUri)
            }
        }
    }

    fun registerUser(user: String, pwd: String): Maybe<String> {
        val createUserRequest = EnvelopeRegisterUser.Builder().setPassword(pwd).setUsername(user).build()
        return service.postRegisterUser(createUserRequest)
    }

    // the onvif authentication implementation
    fun auth(username: String, password: String): Maybe<Boolean> {
        // Credentials are stored before the request chain runs, so they are kept even if
        // authentication then fails.
        this.username = username
        this.password = password
        return getCameraTimeOffSet().flatMap {
            findMediaUrl2(username, password, it)
        }.map { true }
    }

    override fun authenticate(deviceName: String?, password: String?, device: NetworkDevice?): Maybe<Boolean> {
        // Always succeeds without contacting the camera; the real credential check happens in auth
        // and queryInfo.
        return Maybe.just(true)
    }

    override fun fetchInfo(): Maybe<String> {
        return Maybe.just(CameraUtils.DEVICE_TYPE.ONVIF.name)
    }

    override fun queryInfo(username: String, password: String): Maybe<String> {
        // Runs the full auth chain and turns success into an empty string.
        return auth(username, password).map { "" }
    }

    private fun findMediaUrl(username: String, password: String, timeOffset: Long): Maybe<String> {
        return Maybe.defer {
            if (mediaUri == null) {
                val capabilityRequest = EnvelopeGetCapabilities.Builder()
                .setUsername(username)
                .setPassword(password)
                .setTimestamp(Calendar.getInstance().time.time + timeOffset).build()
                return@defer service.getMediaCapabilities(capabilityRequest).map {
                    // The media service address from the capabilities response is cached for all
                    // later profile and stream requests.
                    mediaUri = it.media.xAddr
                    mediaUri
                }
            } else {
                return@defer Maybe.just(mediaUri)
            }
        }
    }

    private fun findMediaUrl2(username: String, password: String, timeOffset: Long): Maybe<String> {
        // Each nested request builds a fresh timestamp, so a slow chain still sends current times.
        return findMediaUrl(username, password, timeOffset).flatMap { mediaUrl ->
            return@flatMap service.getProfiles(
                mediaUrl, EnvelopeGetProfiles.Builder()
                    .setUsername(username)
                    .setPassword(password)
                    .setTimestamp(Calendar.getInstance().time.time + timeOffset)
                    .build()
            ).flatMap {
                return@flatMap service.getStreamUri(
                    mediaUrl, EnvelopeGetStreamURI.Builder()
                        .setUsername(username)
                        .setPassword(password)
                        .setToken(it.profiles[0].token)
                        .setTimestamp(Calendar.getInstance().time.time + timeOffset)
                        .build()
                )
            }
        }.map {
            // The credential-bearing URL is cached, so later callers get it without new requests.
            rtspStreamUri = injectCredentials(it.mediaUri.uri, username, password)
            rtspStreamUri
        }
    }

    /**
     * Like registerUser, this request carries no timestamp or caller credentials, unlike the media
     * requests.
     */
    fun setUser(user: String, pwd: String, level: String): Maybe<String> {
        val setUserRequest = EnvelopeSetUser.Builder()
            .setPassword(pwd).setUsername(user).setUserLevel(level).build()
        return service.postSetUser(setUserRequest)
    }


    private fun injectCredentials(uri: String, username: String, password: String): String {
        val matcher = Pattern.compile("(rtsp://)(\\S*)").matcher(uri)
        return if (matcher.matches()) {
            matcher.group(1) + username + ":" + password + "@" + matcher.group(2)
        } else uri
    }

    private interface OnvifService {
        /**
         * Paths that begin with "/" resolve against the host of the Retrofit base URL, replacing
         * any path the base URL has.
         */
        @POST("/onvif/device_service ")
        fun getMediaCapabilities(@Body getCapabilities: EnvelopeGetCapabilities): Maybe<EnvelopeGetMediaCapabilityResponse>

        @POST("/onvif/device_service ")
        fun getSystemDateAndTime(@Body getTime: EnvelopeGetTime): Maybe<EnvelopeGetTimeResponse>

        @POST("/onvif/device_service ")
        fun getDeviceNameResponse(@Body getDeviceName: EnvelopeGetDeviceName): Maybe<EnvelopeGetDeviceNameResponse>

        @POST("/onvif/device_service")
        fun getUsersResponse(@Body getUsers: EnvelopeGetUsers): Maybe<EnvelopeGetUsersResponse>

        @POST("/onvif/device_service")
        fun postRegisterUser(@Body registerUser: EnvelopeRegisterUser): Maybe<String>

        @POST("/onvif/device_service")
        fun postSetUser(@Body setUser: EnvelopeSetUser): Maybe<String>

        @POST
        fun getProfiles(@Url url: String, @Body getProfiles: EnvelopeGetProfiles): Maybe<EnvelopeGetProfilesResponse>

        @POST
        fun getStreamUri(@Url url: String, @Body getUri: EnvelopeGetStreamURI): Maybe<EnvelopeGetStreamURIResponse>
    }
}
