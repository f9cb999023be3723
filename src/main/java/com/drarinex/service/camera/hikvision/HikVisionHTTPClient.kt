package com.drarinex.service.camera.hikvision

import com.drarinex.net.RetrofitException
import com.drarinex.net.RxErrorHandlingCallAdapterFactory
import com.drarinex.service.camera.hikvision.request.CreateOnvifUserRequest
import com.drarinex.service.camera.hikvision.request.EnableOnvifRequest
import com.drarinex.service.camera.hikvision.request.SetupFtpRequest
import com.drarinex.service.camera.hikvision.request.SetupFtpUploadRequest
import com.drarinex.service.camera.hikvision.request.SetupSnapshotChannelRequest
import com.drarinex.service.camera.hikvision.response.NetworkStatusResponse
import com.drarinex.service.common.DigestUtil
import io.reactivex.Maybe
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/**
 * Configures a camera over its ISAPI HTTP interface. Every request is sent once without
 * credentials and repeated with a Digest authorization built from the 401 challenge.
 */
class HikVisionHTTPClient(private val builder: OkHttpClient.Builder) {

    /** A 401 whose challenge gave no Digest authorization. */
    class DigestAuthError : Exception("digest authentication failed")

    private interface Api {
        @GET("ISAPI/System/Network/Integrate")
        fun getNetworkStatus(@Header("Authorization") auth: String?): Maybe<NetworkStatusResponse>

        @PUT("ISAPI/System/Network/Integrate")
        fun enableOnvif(@Header("Authorization") auth: String?, @Body body: EnableOnvifRequest): Maybe<ResponseBody>

        @PUT("ISAPI/Security/ONVIF/users")
        fun setOnvifUser(@Header("Authorization") auth: String?, @Body body: CreateOnvifUserRequest): Maybe<ResponseBody>

        @PUT("ISAPI/System/Video/inputs/channels/1/motionDetection")
        fun enableMotionDetect(@Header("Authorization") auth: String?, @Body body: RequestBody): Maybe<ResponseBody>

        @PUT("ISAPI/Snapshot/channels")
        fun setupMotionDetect(@Header("Authorization") auth: String?, @Body body: SetupSnapshotChannelRequest): Maybe<ResponseBody>

        @PUT("ISAPI/System/Network/ftp")
        fun setupFtp(@Header("Authorization") auth: String?, @Body body: SetupFtpRequest): Maybe<ResponseBody>

        @PUT("ISAPI/Event/triggers/VMD-1")
        fun confirmFtp(@Header("Authorization") auth: String?, @Body body: SetupFtpUploadRequest): Maybe<ResponseBody>

        @PUT("ISAPI/System/time")
        fun setTimezone(@Header("Authorization") auth: String?, @Body body: RequestBody): Maybe<ResponseBody>
    }

    private lateinit var api: Api
    private var username = ""
    private var password = ""

    fun connect(ipv4Address: String, username: String, password: String) {
        this.username = username
        this.password = password
        api = Retrofit.Builder()
            .baseUrl("http://$ipv4Address/")
            .client(builder.build())
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
            .build()
            .create(Api::class.java)
    }

    fun getNetworkStatus(): Single<NetworkStatusResponse> = digest("GET") { api.getNetworkStatus(it) }.toSingle()

    fun enableOnvif(): Maybe<Unit> = put { api.enableOnvif(it, EnableOnvifRequest()) }

    fun setOnvifUser(username: String, password: String): Maybe<Unit> = put {
        api.setOnvifUser(it, CreateOnvifUserRequest.Builder().setUserName(username).setPassword(password).build())
    }

    fun enableMotionDetect(): Single<Unit> = digest("PUT") {
        api.enableMotionDetect(it, xml("<MotionDetection><enabled>true</enabled></MotionDetection>"))
    }.map { }.toSingle()

    fun setupMotionDetect(): Maybe<Unit> = put { api.setupMotionDetect(it, SetupSnapshotChannelRequest()) }

    fun setupFtp(ftpAddress: String, ftpPort: String, ftpUserName: String, ftpPassword: String): Single<Unit> =
        digest("PUT") {
            api.setupFtp(it, SetupFtpRequest.Builder().setHostName(ftpAddress).setPortNo(ftpPort)
                .setUserName(ftpUserName).setPassword(ftpPassword).build())
        }.map { }.toSingle()

    fun confirmFtp(): Maybe<Unit> = put { api.confirmFtp(it, SetupFtpUploadRequest()) }

    fun setTimezone(timezone: String?): Maybe<Unit> = put {
        api.setTimezone(it, xml("<Time><timeZone>${timezone ?: ""}</timeZone></Time>"))
    }

    private fun xml(body: String): RequestBody =
        RequestBody.create(MediaType.parse("application/xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>$body")

    private fun put(call: (String?) -> Maybe<ResponseBody>): Maybe<Unit> = digest("PUT", call).map { }

    private fun <T> digest(method: String, call: (String?) -> Maybe<T>): Maybe<T> =
        call(null).onErrorResumeNext { e: Throwable ->
            if (e is RetrofitException && (e.kind as? RetrofitException.Kind.HTTP)?.response?.code() == 401) {
                val authorization = DigestUtil.digestAuthorization(e, "", method, username, password)
                if (authorization == null) Maybe.error(DigestAuthError()) else call(authorization)
            } else {
                Maybe.error(e)
            }
        }
}
