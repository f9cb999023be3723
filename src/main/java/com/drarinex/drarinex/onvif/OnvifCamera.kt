/*
 * Connects to an ONVIF camera through Retrofit and serves it through the
 * CameraBasicClient.BaseCamera interface. Authentication works by fetching the RTSP stream URI: a
 * GetCapabilities call on the device service yields the media service address, GetProfiles on that
 * address yields a profile token, and GetStreamUri with that token yields the URI. The media
 * address and the stream URI are cached in fields, so later calls skip the finished steps.
 * getInstance builds the Retrofit instance with an XML serializer and is the way to construct the
 * class.
 */
package com.drarinex.drarinex.onvif

import com.drarinex.drarinex.autosetup.CameraBasicClient
import com.drarinex.drarinex.models.NetworkDevice
import com.drarinex.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.drarinex.drarinex.net.drarinex.converters.StringConverterFactory
import com.drarinex.drarinex.onvif.requests.EnvelopeGetCapabilities
import com.drarinex.drarinex.onvif.requests.EnvelopeGetDeviceName
import com.drarinex.drarinex.onvif.requests.EnvelopeGetProfiles
import com.drarinex.drarinex.onvif.requests.EnvelopeGetStreamURI
import com.drarinex.drarinex.onvif.responses.EnvelopeGetDeviceNameResponse
import com.drarinex.drarinex.onvif.responses.EnvelopeGetMediaCapabilityResponse
import com.drarinex.drarinex.onvif.responses.EnvelopeGetProfilesResponse
import com.drarinex.drarinex.onvif.responses.EnvelopeGetStreamURIResponse
import com.drarinex.drarinex.util.withCredentials
import com.hikvision.sadp.SadpManager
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

class OnvifCamera(private val retrofit: Retrofit) : CameraBasicClient.BaseCamera() {
    private var username: String = ""
    private var password: String = ""
    private var deviceName: String = ""
    private var mediaUrl: String? = null
    private var streamUri: String? = null

    /**
     * Retrofit builds this from the private OnvifService interface, and every SOAP call goes
     * through it.
     */
    private val service: OnvifService = retrofit.create(OnvifService::class.java)

    /**
     * No request is sent, so every device is accepted as ONVIF by emitting true.
     */
    override fun probe(manager: SadpManager, serial: String, macAddress: String, device: NetworkDevice): Maybe<Boolean> {
        return Maybe.just(true)
    }

    override fun fetchSession(): Maybe<String> {
        return Maybe.just("ONVIF")
    }

    /**
     * Runs the whole auth chain and maps success to an empty string; if auth completes empty, this
     * does too, and errors pass through.
     */
    override fun fetchInfo(username: String, password: String): Maybe<String> {
        return this.auth(username, password).map{ "" }
    }

    override fun setUsername(username: String) {

    }

    override fun setPassword(password: String) {

    }

    override fun getDefaultPassword(): String {
        return ""
    }
    override fun getDefaultUsername(): String {
        return "admin"
    }
    override fun getModel(): String {
        return this.deviceName
    }
    override fun getUsername(): String {
        return this.username
    }
    override fun getPassword(): String {
        return this.password
    }
    override fun getAuthHeader(): String {
        return ""
    }

    override fun getRetrofit(): Retrofit {
        return retrofit
    }

    /**
     * The envelope carries no credentials and goes to the device service path. The response is
     * returned but not stored.
     */
    fun getDeviceName(): Maybe<EnvelopeGetDeviceNameResponse> {
        val request = EnvelopeGetDeviceName.Builder()
            .build()

        return service.getDeviceName(request)
    }

    fun auth(username: String, password: String): Maybe<Boolean> {
        // These fields keep the credentials last passed in, even when authentication later fails.
        // getUsername and getPassword return them.
        this.username = username
        this.password = password
        // A stream URI cached from an earlier login is dropped, so these credentials are checked.
        this.streamUri = null
        return this.findRTSPVideoStreamURI(username, password).map{ true }
    }

    /**
     * Once mediaUrl is cached, it is returned for any credentials. auth clears only streamUri, so
     * a new login reuses this address without sending GetCapabilities again.
     */
    fun findMediaUrl(username: String, password: String): Maybe<String> {
        // defer reads the cache when the Maybe is subscribed, not when it is created, so a Maybe
        // made before the cache is filled still uses the cached value.
        return Maybe.defer {
            this.mediaUrl?.let { Maybe.just(it) } ?: run {
                val request = EnvelopeGetCapabilities.Builder()
                    .setUsername(username)
                    .setPassword(password)
                    .build()

                service.getCapabilities(request).map {
                    val result = it.media.xAddr
                    this.mediaUrl = result
                    return@map result
                }
            }
        }
    }

    /**
     * Each request in the chain repeats the credentials in its envelope because every ONVIF call
     * is checked on its own.
     */
    fun findRTSPVideoStreamURI(username: String, password: String): Maybe<String> {
        return Maybe.defer {
            this.streamUri?.let { Maybe.just(it) } ?: run {
                this.findMediaUrl(username, password).flatMap { mediaUrl ->
                    val getProfiles = EnvelopeGetProfiles.Builder()
                        .setUsername(username)
                        .setPassword(password)
                        .build()

                    // GetProfiles and GetStreamUri go to the media address from GetCapabilities
                    // rather than the base URL. If the profile list is empty, get(0) throws inside
                    // flatMap, and the Maybe ends with that error.
                    return@flatMap service.getProfiles(mediaUrl, getProfiles).flatMap {
                        val getStreamUri = EnvelopeGetStreamURI.Builder()
                            .setUsername(username)
                            .setPassword(password)
                            .setToken(it.profiles.get(0).token)
                            .build()

                        service.getStreamUri(mediaUrl, getStreamUri).map {
                            // The returned URI is passed through withCredentials with the same
                            // username and password before it is cached.
                            it.mediaUri.uri.withCredentials(username, password)
                        }
                    }
                }.map {
                    // Only a URI that the full chain resolved is cached, so a failed step leaves
                    // streamUri null and the next call retries.
                    this.streamUri = it
                    return@map it
                }
            }
        }
    }

    private interface OnvifService {
        @POST("/onvif/device_service ")
        fun getDeviceName(
            @Body body: EnvelopeGetDeviceName
        ): Maybe<EnvelopeGetDeviceNameResponse>

        @POST("/onvif/device_service ")
        fun getCapabilities(
            @Body body: EnvelopeGetCapabilities
        ): Maybe<EnvelopeGetMediaCapabilityResponse>

        @POST()
        fun getProfiles(
            @Url url: String,
            @Body body: EnvelopeGetProfiles
        ): Maybe<EnvelopeGetProfilesResponse>

        @POST()
        fun getStreamUri(
            @Url url: String,
            @Body body: EnvelopeGetStreamURI
        ): Maybe<EnvelopeGetStreamURIResponse>
    }




    companion object {
        private const val TAG = "OnvifCamera"

        fun getInstance(okHttpClient: OkHttpClient, endPointUrl: String): OnvifCamera {
            // Strips the "class" attribute from serialized request elements
            val visitor = object : Visitor {
                override fun read(type: Type, node: NodeMap<InputNode>) {

                }

                override fun write(type: Type, node: NodeMap<OutputNode>) {

                    node.remove("class")
                }
            }

            val strategy = VisitorStrategy(visitor)

            // In non-strict mode, response elements that the envelope classes do not map are
            // skipped instead of failing the parse.
            val serializer = SimpleXmlConverterFactory.createNonStrict(Persister(strategy))

            val retrofit = Retrofit.Builder()
                .baseUrl(endPointUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(StringConverterFactory.create())
                .addConverterFactory(serializer)
                .build()

            return OnvifCamera(retrofit!!)
        }
    }
}
