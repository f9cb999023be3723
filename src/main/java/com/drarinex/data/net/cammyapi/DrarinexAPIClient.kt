/*
 * Wraps three Retrofit service interfaces behind one client whose methods each return an RxJava
 * Maybe. Each call turns its arguments into a request object, path values or a query map, calls
 * the matching service method and usually passes the result through a closure object via map or
 * flatMap. Many alarm and incident calls also attach consumers from DrarinexAPIErrorInterceptor
 * through doOnError. The main and hub services share okHttpClient, Gson and the call adapter
 * factory, and their base URLs can be swapped at runtime. The upload service is built once with
 * its own client and a fixed base URL.
 */
package com.drarinex.data.net.cammyapi

import com.drarinex.data.net.DrarinexAPIService
import com.drarinex.data.net.DrarinexHubAPIService
import com.drarinex.data.net.S3Service
import com.drarinex.data.net.cammyapi.requests.AcknowledgeIncidentRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasManifestsRequest
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.AddContactRequest
import com.drarinex.data.net.cammyapi.requests.CallOwnerRequest
import com.drarinex.data.net.cammyapi.requests.CameraSeatRequest
import com.drarinex.data.net.cammyapi.requests.ChangeAlarmLocationRequest
import com.drarinex.data.net.cammyapi.requests.ChangePasswordRequest
import com.drarinex.data.net.cammyapi.requests.CheckInRequest
import com.drarinex.data.net.cammyapi.requests.CreateAccountRequest
import com.drarinex.data.net.cammyapi.requests.CreateAlarmRequest
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest
import com.drarinex.data.net.cammyapi.requests.HubImageUploadEndpointRequest
import com.drarinex.data.net.cammyapi.requests.LiveViewPlaylistRequest
import com.drarinex.data.net.cammyapi.requests.LoginRequest
import com.drarinex.data.net.cammyapi.requests.ManifestRequest
import com.drarinex.data.net.cammyapi.requests.ModifyAlarmNameRequest
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest
import com.drarinex.data.net.cammyapi.requests.RegisterDeviceRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmAccountsRequest
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmCamerasRequest
import com.drarinex.data.net.cammyapi.requests.RemoveShareAccountsRequest
import com.drarinex.data.net.cammyapi.requests.RenameCameraRequest
import com.drarinex.data.net.cammyapi.requests.ReportFalseAlarmRequest
import com.drarinex.data.net.cammyapi.requests.ResetPwRequest
import com.drarinex.data.net.cammyapi.requests.ScheduleRequest
import com.drarinex.data.net.cammyapi.requests.SearchEventsRequest
import com.drarinex.data.net.cammyapi.requests.SensitivityRequest
import com.drarinex.data.net.cammyapi.requests.SetHAPrivacyRequest
import com.drarinex.data.net.cammyapi.requests.SetShareAccountsManifestRequest
import com.drarinex.data.net.cammyapi.requests.SignalAlarmPresenceRequest
import com.drarinex.data.net.cammyapi.requests.SnoozeAlarmRequest
import com.drarinex.data.net.cammyapi.requests.TransferCameraRequest
import com.drarinex.data.net.cammyapi.requests.UnsubscribeCameraRequest
import com.drarinex.data.net.cammyapi.requests.UpdateCameraIIEnabledRequest
import com.drarinex.data.net.cammyapi.requests.UpdateCameraMotionRequest
import com.drarinex.data.net.cammyapi.requests.UpdateOnvifInfoRequest
import com.drarinex.data.net.cammyapi.requests.UpdateWinHubRequest
import com.drarinex.data.net.cammyapi.responses.AccountEmailResponse
import com.drarinex.data.net.cammyapi.responses.AccountResponse
import com.drarinex.data.net.cammyapi.responses.AcknowledgeIncidentResponse
import com.drarinex.data.net.cammyapi.responses.AlarmNameResponse
import com.drarinex.data.net.cammyapi.responses.AlarmResponse
import com.drarinex.data.net.cammyapi.responses.BooleanResponse
import com.drarinex.data.net.cammyapi.responses.CameraResponse
import com.drarinex.data.net.cammyapi.responses.ChangeCameraMotionResponse
import com.drarinex.data.net.cammyapi.responses.ChangePasswordResponse
import com.drarinex.data.net.cammyapi.responses.ContactResponse
import com.drarinex.data.net.cammyapi.responses.CountryResponse
import com.drarinex.data.net.cammyapi.responses.CreateAccountResponse
import com.drarinex.data.net.cammyapi.responses.EventResponse
import com.drarinex.data.net.cammyapi.responses.FrostTokenResponse
import com.drarinex.data.net.cammyapi.responses.GetAccountOrgInfoResponse
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialPayloadJsonObject
import com.drarinex.data.net.cammyapi.responses.GetCameraSnapshotSpriteResponse
import com.drarinex.data.net.cammyapi.responses.GetLocationResponse
import com.drarinex.data.net.cammyapi.responses.IncidentEventResponse
import com.drarinex.data.net.cammyapi.responses.IncidentResponse
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse
import com.drarinex.data.net.cammyapi.responses.LocationWinHubResponse
import com.drarinex.data.net.cammyapi.responses.LoginResponse
import com.drarinex.data.net.cammyapi.responses.PutCameraPasswordRequest
import com.drarinex.data.net.cammyapi.responses.ResetPwResponse
import com.drarinex.data.net.cammyapi.responses.ScheduleResponse
import com.drarinex.data.net.cammyapi.responses.SearchEventResponse
import com.drarinex.data.net.cammyapi.responses.SensitivityResponse
import com.drarinex.data.net.cammyapi.responses.SignalAlarmPresenceResponse
import com.drarinex.data.net.cammyapi.responses.SnoozeAlarmResponse
import com.drarinex.data.net.cammyapi.responses.WinHubActivationResponse
import com.drarinex.data.net.cammyapi.responses.WinHubResponse
import com.drarinex.domain.SeatsList
import com.drarinex.drarinex.data.net.requests.LogoutAccountRequest
import com.drarinex.net.StringConverterFactory
import com.google.gson.Gson

import io.reactivex.Maybe

import java.io.File
import java.util.Date
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * okHttpClient backs both swappable services, while generalOkHttpClient is used only for the
 * upload service. serverUrl and winHubServerUrl are read only in init and are not stored, so later
 * base URL changes must go through the two setters.
 */
class DrarinexAPIClient(
    private val okHttpClient: OkHttpClient,
    generalOkHttpClient: OkHttpClient,
    private val errorInterceptor: DrarinexAPIErrorInterceptor,
    private val gson: Gson,
    private val callAdapterFactory: CallAdapter.Factory,
    serverUrl: String,
    winHubServerUrl: String
) {
    /**
     * Set first from init through setApiBaseUrl, then replaced by each later setApiBaseUrl call.
     * Every method reads it at call time, so a Maybe obtained before a switch stays bound to the
     * old service instance.
     */
    private lateinit var drarinexAPIService: DrarinexAPIService
    /**
     * Set from init through setWihHubApiBaseUrl and replaced by later calls to it. Only
     * getHubImageUploadEndpoint and getPlaylist use this service.
     */
    private lateinit var drarinexHubAPIService: DrarinexHubAPIService
    /**
     * Assigned once, in init. Only uploadHubImage uses it, and each upload passes its own full URL
     * rather than relying on the fixed base URL.
     */
    private var s3Service: S3Service

    /**
     * Both lateinit services are built here before any method can run, so no call sees an
     * uninitialized property. Retrofit rejects a base URL it cannot parse, or one whose path does
     * not end in a slash. A bad constructor argument therefore throws here, and no client is
     * created.
     */
    init {
        setApiBaseUrl(serverUrl)
        setWihHubApiBaseUrl(winHubServerUrl)
        // Retrofit tries converter factories in the order they were added. GsonConverterFactory
        // accepts any type and would shadow anything registered after it, so the String converter
        // must stay first.
        s3Service = Retrofit.Builder()
            .client(generalOkHttpClient)
            .baseUrl("https://hub-api.camera-service.example/")
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(S3Service::class.java)
    }

    /**
     * This is the pattern most methods follow. map applies the closure to the success value only.
     * doOnError calls the interceptor's consumer on failure, and the same error still reaches the
     * subscriber. The request object is constructed with no arguments.
     */
    fun acknowledgeIncident(alarmId: String, incidentId: String): Maybe<AcknowledgeIncidentResponse> {
        return drarinexAPIService.acknowledgeIncident(alarmId, incidentId, AcknowledgeIncidentRequest())
            .map(DrarinexAPIClientAcknowledgeIncidentClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * This is one of two addAlarmAccounts overloads, chosen by the static type of request. This
     * one takes AddAlarmAccountsRequest with its closure. The overload near the end of the class
     * takes AddAlarmAccountsManifestsRequest and uses the second closure.
     */
    fun addAlarmAccounts(alarmId: String, request: AddAlarmAccountsRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.addAlarmAccounts(alarmId, request)
            .map(DrarinexAPIClientAddAlarmAccountsClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * Here the pairing is reversed from addAlarmAccounts. The manifests request uses the first
     * closure, and the plain AddAlarmCamerasRequest overload at the end of the class uses the
     * second one.
     */
    fun addAlarmCameras(alarmId: String, request: AddAlarmCamerasManifestsRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.addAlarmCameras(alarmId, request)
            .map(DrarinexAPIClientAddAlarmCamerasClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * The credential fields are nullable and are copied as given, with no check. cameraId ends up
     * in three places: the path, the manifest and the outer request. No doOnError is attached, so
     * failures reach the caller without passing through the interceptor.
     */
    fun addCameraSharedAccounts(
        cameraId: String,
        username: String?,
        password: String?,
        timestamp: String?,
        emails: Set<String>
    ): Maybe<Boolean> {
        // transferCamera builds a ManifestRequest in exactly the same way. Change both methods
        // together if the manifest fields change.
        val request = ManifestRequest()
        request.cameraId = cameraId
        request.username = username
        request.password = password
        request.timestamp = timestamp

        return drarinexAPIService.addCameraShared(cameraId,
            SetShareAccountsManifestRequest(emails, cameraId, request))
            .map(DrarinexAPIClientAddCameraSharedAccountsClosure)
    }

    fun changeAlarmLocation(alarmId: String, changeAlarmLocationRequest: ChangeAlarmLocationRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.changeAlarmLocation(alarmId, changeAlarmLocationRequest)
            .map(DrarinexAPIClientChangeAlarmLocationClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun changeCallOwner(alarmId: String, request: CallOwnerRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.changeCallOwner(alarmId, request)
            .map(DrarinexAPIClientChangeCallOwnerClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * flatMap lets the closure return a Maybe rather than a plain value. The closure therefore
     * decides whether the hub update ends as Unit, as empty or as an error.
     */
    fun changeNameWinHub(installationId: String, name: String): Maybe<Unit> {
        return drarinexAPIService.updateWinHub(installationId, UpdateWinHubRequest(name))
            .flatMap(DrarinexAPIClientChangeNameWinHubClosure)
    }

    /**
     * No error interceptor is attached here. Like the other account and camera calls without
     * doOnError, errors reach the caller untouched.
     */
    fun changePassword(request: ChangePasswordRequest): Maybe<ChangePasswordResponse> {
        return drarinexAPIService.changePassword(request)
            .map(DrarinexAPIClientChangePasswordClosure)
    }

    fun checkAccountCreateAlarmPermission(): Maybe<Boolean> {
        return drarinexAPIService.checkAccountCreateAlarmPermission()
            .map(DrarinexAPIClientCheckAccountCreateAlarmPermissionClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun checkIn(request: CheckInRequest): Maybe<Boolean> {
        return drarinexAPIService.checkIn(request)
            .map(DrarinexAPIClientCheckInClosure)
    }

    fun createAccount(email: String, password: String): Maybe<CreateAccountResponse> {
        return drarinexAPIService.createAccount(CreateAccountRequest(email, password))
            .map(DrarinexAPIClientCreateAccountClosure)
    }

    fun createAlarm(request: CreateAlarmRequest): Maybe<AlarmResponse> {
        return drarinexAPIService.createAlarm(request)
            .map(DrarinexAPIClientCreateAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun createAlarmContact(alarmId: String, request: AddContactRequest): Maybe<ContactResponse> {
        return drarinexAPIService.createAlarmContact(alarmId, request)
            .map(DrarinexAPIClientCreateAlarmContactClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun createCamera(request: CreateCameraRequest): Maybe<CameraResponse> {
        return drarinexAPIService.createCamera(request)
            .map(DrarinexAPIClientCreateCameraClosure)
    }

    fun deleteAlarm(alarmId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.deleteAlarm(alarmId)
            .map(DrarinexAPIClientDeleteAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun deleteAlarmContact(alarmId: String, contactId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.deleteAlarmContact(alarmId, contactId)
            .map(DrarinexAPIClientDeleteAlarmContactClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun deleteAllEvents(cameraId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.deleteAllEvents(cameraId)
            .map(DrarinexAPIClientDeleteAllEventsClosure)
    }

    /**
     * map is applied only on success, so a Unit value signals that the delete request succeeded.
     * Any failure arrives as an error rather than as Unit.
     */
    fun deleteCamera(cameraId: String): Maybe<Unit> {
        return drarinexAPIService.deleteCamera(cameraId)
            .map(DrarinexAPIClientDeleteCameraClosure)
    }

    /**
     * The result is unwrapped to a plain Boolean, while deleteAllEvents returns BooleanResponse.
     * Callers of the two methods see different types.
     */
    fun deleteEvent(cameraId: String, eventId: String): Maybe<Boolean> {
        return drarinexAPIService.deleteEvent(cameraId, eventId)
            .map(DrarinexAPIClientDeleteEventClosure)
    }

    fun deleteIncident(alarmId: String, incidentId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.deleteIncident(alarmId, incidentId)
            .map(DrarinexAPIClientDeleteIncidentClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun deleteWinHub(installationId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.deleteWinHub(installationId)
            .map(DrarinexAPIClientDeleteWinHubClosure)
    }

    fun getAccount(): Maybe<AccountResponse> {
        return drarinexAPIService.getAccount()
            .map(DrarinexAPIClientGetAccountClosure)
    }

    fun getAccountOrgInfo(): Maybe<GetAccountOrgInfoResponse> {
        return drarinexAPIService.getAccountOrgInfo()
            .map(DrarinexAPIClientGetAccountOrgInfoClosure)
    }

    /**
     * The two doOnError consumers run in the order they are attached, and both receive the same
     * throwable. alarmId is captured so the second consumer knows which alarm failed. eventsNum is
     * forwarded as a string without being parsed.
     */
    fun getAlarm(alarmId: String, eventsNum: String): Maybe<AlarmResponse> {
        return drarinexAPIService.getAlarmSettings(alarmId, eventsNum)
            .map(DrarinexAPIClientGetAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
            .doOnError(errorInterceptor.onGetAlarmError(alarmId))
    }

    /**
     * This is the same two-consumer error chain as getAlarm. The second consumer is created
     * without an id because this call covers every home alarm.
     */
    fun getAlarms(eventsNum: String): Maybe<List<AlarmResponse>> {
        return drarinexAPIService.getHomeAlarms(eventsNum)
            .map(DrarinexAPIClientGetAlarmsClosure)
            .doOnError(errorInterceptor.checkForAuth())
            .doOnError(errorInterceptor.onGetAlarmsError())
    }

    /**
     * A fresh map with 18 keys, each set to 1, is built on every call. getCameras builds the
     * identical set, so add or remove a field in both. HashMap does not keep insertion order, so
     * the order in which these entries are encoded is unspecified.
     */
    fun getCamera(cameraId: String): Maybe<CameraResponse> {
        val expandFields = HashMap<String,Int>().apply {
            put("latest_event", 1)
            put("shared", 1)
            put("owner", 1)
            put("creator", 1)
            put("mac_address", 1)
            put("manufacturer", 1)
            put("model", 1)
            put("ftp", 1)
            put("cc", 1)
            put("local_ip", 1)
            put("local_port", 1)
            put("stream_url", 1)
            put("motion_enabled", 1)
            put("meta", 1)
            put("disabled", 1)
            put("timezone", 1)
            put("is_pir", 1)
            put("ii_enabled", 1)
        }
        return drarinexAPIService.getCamera(cameraId, expandFields ).map(DrarinexAPIClientGetCameraClosure)
    }

    fun getCameraAccounts(cameraId: String): Maybe<List<AccountEmailResponse>> {
        // The query is always the single pair read=1, so the caller cannot choose which accounts
        // are returned.
        return drarinexAPIService.getCameraShared(cameraId, mapOf("read" to "1"))
            .map(DrarinexAPIClientGetCameraAccountsClosure)
    }

    fun getCameraCredential(cameraId: String): Maybe<GetCameraCredentialPayloadJsonObject> {
        return drarinexAPIService.getCameraCredential(cameraId)
            .map(DrarinexAPIClientGetCameraCredentialClosure)
    }

    fun getCameraCredentials(): Maybe<List<GetCameraCredentialPayloadJsonObject>> {
        return drarinexAPIService.getCameraCredentials()
            .map(DrarinexAPIClientGetCameraCredentialsClosure)
    }

    fun getCameras(): Maybe<List<CameraResponse>> {
        val expandFields = HashMap<String,Int>().apply {
            put("latest_event", 1)
            put("shared", 1)
            put("owner", 1)
            put("creator", 1)
            put("mac_address", 1)
            put("manufacturer", 1)
            put("model", 1)
            put("ftp", 1)
            put("cc", 1)
            put("local_ip", 1)
            put("local_port", 1)
            put("stream_url", 1)
            put("motion_enabled", 1)
            put("meta", 1)
            put("disabled", 1)
            put("timezone", 1)
            put("is_pir", 1)
            put("ii_enabled", 1)
        }
        return drarinexAPIService.getCameras(expandFields).map(DrarinexAPIClientGetCamerasClosure)
    }

    fun getCountries(): Maybe<List<CountryResponse>> {
        return drarinexAPIService.getCountries()
            .map(DrarinexAPIClientGetCountriesClosure)
    }

    fun getEvent(cameraId: String, eventId: String): Maybe<EventResponse> {
        return drarinexAPIService.getEvent(cameraId, eventId)
            .map(DrarinexAPIClientGetEventClosure)
    }

    /**
     * No arguments and no interceptor are involved. The token object comes entirely from the
     * closure's mapping of the response.
     */
    fun getFrostToken(): Maybe<FrostTokenResponse> {
        return drarinexAPIService.getFrostToken()
            .map(DrarinexAPIClientGetFrostTokenClosure)
    }

    /**
     * This is one of the two calls that go through the hub service. It uses flatMap, so the
     * closure can yield the endpoint string, complete empty or fail.
     */
    fun getHubImageUploadEndpoint(cameraId: String, hubId: String): Maybe<String> {
        return drarinexHubAPIService.getHubImageUploadEndpoint(cameraId, HubImageUploadEndpointRequest(hubId))
            .flatMap(DrarinexAPIClientGetHubImageUploadEndpointClosure)
    }

    /**
     * index is forwarded as an Int. Errors go first to checkForAuth and then to the
     * incident-specific consumer, which is keyed by alarmId.
     */
    fun getIncident(alarmId: String, incidentId: String, index: Int): Maybe<IncidentResponse> {
        return drarinexAPIService.getIncident(alarmId, incidentId, index)
            .map(DrarinexAPIClientGetIncidentClosure)
            .doOnError(errorInterceptor.checkForAuth())
            .doOnError(errorInterceptor.onGetIncidentError(alarmId))
    }

    fun getIncidentEvent(alarmId: String, incidentId: String, eventId: String, expand: String): Maybe<IncidentEventResponse> {
        return drarinexAPIService.getIncidentEvent(alarmId, incidentId, eventId, expand)
            .map(DrarinexAPIClientGetIncidentEventClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * The query map is passed through unchanged, so the caller owns its keys and values. Errors
     * reach the same two-consumer chain as getIncident, keyed by alarmId.
     */
    fun getIncidents(alarmId: String, incidentsQueryMap: Map<String, String>): Maybe<List<IncidentResponse>> {
        return drarinexAPIService.getIncidents(alarmId, incidentsQueryMap)
            .map(DrarinexAPIClientGetIncidentsClosure)
            .doOnError(errorInterceptor.checkForAuth())
            .doOnError(errorInterceptor.onGetIncidentsError(alarmId))
    }

    fun getLatestSnapshotSprite(ids: List<String>): Maybe<List<GetCameraSnapshotSpriteResponse>> {
        // The ids are joined with commas, so ["c1","c2","c3"] becomes "c1,c2,c3". An id that
        // itself contains a comma is not escaped. The second argument is always the fixed string
        // "schedule".
        return drarinexAPIService.getLatestSnapshotSprite(ids.joinToString(","), "schedule")
            .map(DrarinexAPIClientGetLatestSnapshotSpriteClosure)
    }

    /**
     * Returns the raw APIResponse with no closure and no interceptor. Callers must unwrap it and
     * handle errors themselves.
     */
    fun getLiveViewPlayLists(hubId: String, cameraIds: List<String>, extra: String?):
        Maybe<APIResponse<LiveViewPlayListResponse>> {
        return drarinexAPIService.getLiveViewPlayLists(hubId, LiveViewPlaylistRequest(cameraIds, extra))
    }

    fun getLocationWinHubs(orgId: String, locationId: String): Maybe<List<LocationWinHubResponse>> {
        return drarinexAPIService.getLocationWinHubs(orgId, locationId)
            .map(DrarinexAPIClientGetLocationWinHubsClosure)
    }

    fun getLocations(orgId: String): Maybe<List<GetLocationResponse>> {
        return drarinexAPIService.getLocations(orgId)
            .map(DrarinexAPIClientGetLocationsClosure)
    }

    fun getPaymentUrl(): Maybe<String> {
        return drarinexAPIService.getPaymentUrl()
            .map(DrarinexAPIClientGetPaymentUrlClosure)
    }

    /**
     * The full url is handed to the hub service, and its String result is returned as it is, with
     * no mapping.
     */
    fun getPlaylist(url: String): Maybe<String> {
        return drarinexHubAPIService.getPlaylist(url)
    }

    fun getSchedule(alarmId: String): Maybe<ScheduleResponse> {
        return drarinexAPIService.getSchedule(alarmId)
            .map(DrarinexAPIClientGetScheduleClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun getWinHub(installationId: String): Maybe<WinHubResponse> {
        return drarinexAPIService.getWinHub(installationId)
            .map(DrarinexAPIClientGetWinHubClosure)
    }

    fun getWinHubActivationCode(orgId: String, locationId: String, name: String): Maybe<WinHubActivationResponse> {
        // The name is sent as a one-entry map under the key "name".
        return drarinexAPIService.getWinHubActivationCode(orgId, locationId, mapOf("name" to name))
            .map(DrarinexAPIClientGetWinHubActivationCodeClosure)
    }

    fun getWinHubs(): Maybe<List<WinHubResponse>> {
        return drarinexAPIService.getWinHubs()
            .map(DrarinexAPIClientGetWinHubsClosure)
    }

    fun login(email: String, password: String): Maybe<LoginResponse> {
        return drarinexAPIService.login(LoginRequest(email, password))
            .map(DrarinexAPIClientLoginClosure)
    }

    fun logout(): Maybe<BooleanResponse> {
        return drarinexAPIService.logout()
            .map(DrarinexAPIClientLogoutClosure)
    }

    /**
     * This overload sends a LogoutAccountRequest body. Both logout overloads map their result
     * through the same closure.
     */
    fun logout(request: LogoutAccountRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.logout(request)
            .map(DrarinexAPIClientLogoutClosure)
    }

    fun modifyNotification(alarmId: String, request: ModifyNotificationRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.modifyNotification(alarmId, request)
            .map(DrarinexAPIClientModifyNotificationClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun referFriend(email: String): Maybe<Boolean> {
        return drarinexAPIService.referFriend(email)
            .map(DrarinexAPIClientReferFriendClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * Returns a plain Boolean, and no error interceptor is attached.
     */
    fun registerDeviceOnGcm(request: RegisterDeviceRequest): Maybe<Boolean> {
        return drarinexAPIService.registerDeviceOnGcm(request)
            .map(DrarinexAPIClientRegisterDeviceOnGcmClosure)
    }

    fun removeAlarmAccounts(alarmId: String, request: RemoveAlarmAccountsRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.removeAlarmAccounts(alarmId, request)
            .map(DrarinexAPIClientRemoveAlarmAccountsClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun removeAlarmCameras(alarmId: String, request: RemoveAlarmCamerasRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.removeAlarmCameras(alarmId, request)
            .map(DrarinexAPIClientRemoveAlarmCamerasClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * Only the email set goes into the body, and cameraId goes in the path. Duplicate emails are
     * already merged because the argument is a Set.
     */
    fun removeCameraSharedAccounts(cameraId: String, emails: Set<String>): Maybe<Boolean> {
        return drarinexAPIService.removeCameraShared(cameraId, RemoveShareAccountsRequest(emails))
            .map(DrarinexAPIClientRemoveCameraSharedAccountsClosure)
    }

    fun renameCamera(cameraId: String, cameraName: String): Maybe<CameraResponse> {
        return drarinexAPIService.renameCamera(cameraId, RenameCameraRequest(cameraName))
            .map(DrarinexAPIClientRenameCameraClosure)
    }

    /**
     * Unlike the shared-account and transfer calls, only three body fields are set here. alarmId
     * and incidentId travel in the path, not in the body.
     */
    fun reportFalseAlarm(alarmId: String, incidentId: String, incidentEventId: String, eventId: String, comments: String): Maybe<Boolean> {
        val request = ReportFalseAlarmRequest()
        request.comments = comments
        request.incidentEventId = incidentEventId
        request.eventId = eventId

        return drarinexAPIService.reportFalseAlarm(alarmId, incidentId, request)
            .map(DrarinexAPIClientReportFalseAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun resetPassword(email: String): Maybe<ResetPwResponse> {
        return drarinexAPIService.resetPassword(ResetPwRequest(email))
            .map(DrarinexAPIClientResetPasswordClosure)
    }

    fun searchEvents(cameraIds: List<String>, startDate: Date?, endDate: Date?): Maybe<SearchEventResponse> {
        // Only the camera list and the two nullable dates vary. The other positional arguments are
        // fixed as three nulls, 20 and 0, so every search sends the same values for them.
        val request = SearchEventsRequest(cameraIds, startDate, endDate, null, null, null, 20, 0)
        return drarinexAPIService.searchEvents(request)
            .map(DrarinexAPIClientSearchEventsClosure)
    }

    fun setAlarmName(alarmId: String, request: ModifyAlarmNameRequest): Maybe<AlarmNameResponse> {
        return drarinexAPIService.setAlarmName(alarmId, request)
            .map(DrarinexAPIClientSetAlarmNameClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * A new service instance is built on every call. The field is assigned only after Retrofit
     * builds successfully, so a rejected URL throws and leaves the previous service in place.
     */
    fun setApiBaseUrl(baseUrl: String) {
        drarinexAPIService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(DrarinexAPIService::class.java)
    }

    fun setHAPrivacy(alarmId: String, request: SetHAPrivacyRequest): Maybe<BooleanResponse> {
        return drarinexAPIService.setHAPrivacy(alarmId, request)
            .map(DrarinexAPIClientSetHAPrivacyClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun setSchedule(alarmId: String, scheduleRequest: ScheduleRequest): Maybe<ScheduleResponse> {
        return drarinexAPIService.setSchedule(alarmId, scheduleRequest)
            .map(DrarinexAPIClientSetScheduleClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun setSensitivity(alarmId: String, request: SensitivityRequest): Maybe<SensitivityResponse> {
        return drarinexAPIService.setSensitivity(alarmId, request)
            .map(DrarinexAPIClientSetSensitivityClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * This uses okHttpClient, like the main service, and the same converter order as the upload
     * service. A rejected URL throws before the assignment, so the previous hub service is kept.
     */
    fun setWihHubApiBaseUrl(baseUrl: String) {
        drarinexHubAPIService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(DrarinexHubAPIService::class.java)
    }

    /**
     * The raw APIResponse is returned without a closure, but errors still pass through
     * checkForAuth.
     */
    fun signalAlarmPresence(alarmId: String, request: SignalAlarmPresenceRequest):
        Maybe<APIResponse<SignalAlarmPresenceResponse>> {
        return drarinexAPIService.signalAlarmPresence(alarmId, request)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun snoozeAlarm(alarmId: String, duration: Int): Maybe<SnoozeAlarmResponse> {
        // The Int duration is wrapped in SnoozeAlarmRequest unchanged, with no range check.
        return drarinexAPIService.snoozeAlarm(alarmId, SnoozeAlarmRequest(duration))
            .map(DrarinexAPIClientSnoozeAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * The credentials are packed into a ManifestRequest exactly as in addCameraSharedAccounts, and
     * the single email goes into TransferCameraRequest alongside it.
     */
    fun transferCamera(cameraId: String, username: String?, password: String?, timestamp: String?, email: String): Maybe<Boolean> {
        val request = ManifestRequest()
        request.cameraId = cameraId
        request.username = username
        request.password = password
        request.timestamp = timestamp

        return drarinexAPIService.transferCamera(cameraId, TransferCameraRequest(email, request))
            .map(DrarinexAPIClientTransferCameraClosure)
    }

    /**
     * Like changeNameWinHub, this relies on flatMap, so the closure decides whether the Maybe
     * emits Unit, completes empty or errors.
     */
    fun triggerDeviceCheckin(alarmId: String): Maybe<Unit> {
        return drarinexAPIService.triggerDeviceCheckin(alarmId)
            .flatMap(DrarinexAPIClientTriggerDeviceCheckinClosure)
    }

    fun unsubscribeAlarm(alarmId: String): Maybe<BooleanResponse> {
        return drarinexAPIService.unsubscribeAlarm(alarmId)
            .map(DrarinexAPIClientUnsubscribeAlarmClosure)
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun unsubscribeSharedCamera(cameraId: String): Maybe<Unit> {
        // The body is an argument-free UnsubscribeCameraRequest. A successful response is mapped
        // to Unit.
        return drarinexAPIService.unsubscribeSharedCamera(cameraId, UnsubscribeCameraRequest())
            .map(DrarinexAPIClientUnsubscribeSharedCameraClosure)
    }

    fun updateCameraCredential(cameraId: String, newUsername: String, newPassword: String): Maybe<GetCameraCredentialPayloadJsonObject> {
        // Both the new username and the new password are sent in one request. The result is the
        // credential payload as mapped by the closure.
        return drarinexAPIService.updateCameraCredential(cameraId, PutCameraPasswordRequest(newUsername, newPassword))
            .map(DrarinexAPIClientUpdateCameraCredentialClosure)
    }

    fun updateCameraIIEnabled(cameraId: String, enabled: Boolean): Maybe<BooleanResponse> {
        // cameraId is sent twice, in the path and again inside the body together with the flag.
        return drarinexAPIService.updateCameraIIEnabled(cameraId, UpdateCameraIIEnabledRequest(cameraId, enabled))
            .map(DrarinexAPIClientUpdateCameraIIEnabledClosure)
    }

    fun updateCameraMeta(cameraId: String, wifiMacAddress: String? = null, p2pUid: String? = null, remoteAddress: String? = null, remotePort: String? = null): Maybe<BooleanResponse> {
        // Only non-null arguments become map entries. For example, updateCameraMeta(id, p2pUid =
        // "x") sends {"p2p_uid": "x"}, and a call with all four left null sends an empty map.
        val camera = mutableMapOf<String, Any>()
        if (p2pUid != null) camera["p2p_uid"] = p2pUid
        if (wifiMacAddress != null) camera["wifi_mac_address"] = wifiMacAddress
        if (remoteAddress != null) camera["remote_address"] = remoteAddress
        if (remotePort != null) camera["remote_port"] = remotePort

        return drarinexAPIService.updateCameraMeta(cameraId, camera)
            .map(DrarinexAPIClientUpdateCameraMetaClosure5)
            .doOnError(errorInterceptor.checkForAuth())
    }

    /**
     * model and streamUrl are passed as separate arguments, and the response is mapped to the
     * updated CameraResponse.
     */
    fun updateCameraModelStreamUrl(cameraId: String, model: String, streamUrl: String): Maybe<CameraResponse> {
        return drarinexAPIService.updateCameraModelStreamUrl(cameraId, model, streamUrl)
            .map(DrarinexAPIClientUpdateCameraModelStreamUrlClosure)
    }

    fun updateCameraMotionEnabled(cameraId: String, enabled: Boolean): Maybe<ChangeCameraMotionResponse> {
        return drarinexAPIService.updateCameraMotionEnabled(cameraId, UpdateCameraMotionRequest(enabled))
            .map(DrarinexAPIClientUpdateCameraMotionEnabledClosure)
    }

    fun updateCameraSeat(cameraId: String, enabled: Boolean): Maybe<Boolean> {
        // The seat type is always CAMERA. onErrorResumeNext hands any failure, auth included, to
        // the second closure, which turns a 402 into false and passes other errors on.
        return drarinexAPIService.updateCameraSeat(cameraId,
            CameraSeatRequest(SeatsList.SEAT_TYPE.toName(SeatsList.SEAT_TYPE.CAMERA), enabled))
            .map(DrarinexAPIClientUpdateCameraSeatClosure)
            .onErrorResumeNext(DrarinexAPIClientUpdateCameraSeatClosure2)
    }

    fun updateCameraTimezone(cameraId: String, timeZone: String): Maybe<CameraResponse> {
        return drarinexAPIService.updateCameraTimezone(cameraId, timeZone)
            .map(DrarinexAPIClientUpdateCameraTimezoneClosure)
    }

    fun updateCameraWifiMacAddress(cameraId: String, wifiMacAddress: String): Maybe<APIResponse<CameraResponse>> {
        // The key here is camelCase "wifiMacAddress", while updateCameraMeta uses
        // "wifi_mac_address". The two calls use different endpoints. The raw APIResponse is
        // returned unmapped.
        return drarinexAPIService.uploadCameraWifiMacAddress(cameraId, mapOf("wifiMacAddress" to wifiMacAddress))
            .doOnError(errorInterceptor.checkForAuth())
    }

    fun updateOnvifInfo(cameraId: String, request: UpdateOnvifInfoRequest): Maybe<APIResponse<CameraResponse>> {
        // The request is forwarded unchanged. As with updateCameraWifiMacAddress, only
        // checkForAuth sees errors, and the caller unwraps the APIResponse.
        return drarinexAPIService.updateOnvifInfo(cameraId, request)
            .doOnError(errorInterceptor.checkForAuth())
    }


    /**
     * This goes through the upload service built on generalOkHttpClient, so it does not pass
     * through okHttpClient. The url must be complete, because it replaces the fixed base URL.
     */
    fun uploadHubImage(url: String, filePath: String): Maybe<String> {
        // create file
        val file = File(filePath)
        // The file is not read or checked here. OkHttp reads it when the body is written, so a
        // missing file shows up as an error during the upload. The content type is always
        // image/jpeg, whatever the file holds.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        return s3Service.uploadHubImage(url, requestFile)
    }

    /**
     * This overload is selected when the argument's static type is
     * AddAlarmAccountsManifestsRequest, and it maps through the second closure.
     */
    fun addAlarmAccounts(alarmId: String, request: AddAlarmAccountsManifestsRequest): Maybe<BooleanResponse> =
        drarinexAPIService.addAlarmAccounts(alarmId, request)
            .map(DrarinexAPIClientAddAlarmAccountsClosure2)
            .doOnError(errorInterceptor.checkForAuth())

    /**
     * This overload is selected for AddAlarmCamerasRequest and maps through the second closure,
     * the reverse pairing of the addAlarmAccounts overloads.
     */
    fun addAlarmCameras(alarmId: String, request: AddAlarmCamerasRequest): Maybe<BooleanResponse> =
        drarinexAPIService.addAlarmCameras(alarmId, request)
            .map(DrarinexAPIClientAddAlarmCamerasClosure2)
            .doOnError(errorInterceptor.checkForAuth())
}
