/*
 * Wraps a Retrofit-generated DrarinexAPI proxy so callers get Maybe streams for account, alarm,
 * camera, incident and contact operations on one server. The constructor builds the proxy from the
 * injected OkHttpClient, Gson and call adapter factory, and setupDrarinexApi can rebuild it for
 * another base URL. Each request method forwards its arguments to the matching proxy method and
 * then stacks the error interceptor's transformers with compose, in a fixed order, so later
 * transformers see the earlier ones' output. The API version and access token are not passed per
 * call; they are pushed into the shared request interceptor through changeAPIVersion and
 * changeAccessToken.
 */
package com.drarinex.drarinex.data.net

import com.drarinex.drarinex.data.net.requests.AcknowledgeIncidentRequest
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsManifestsRequest
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsRequest
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasManifestsRequest
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasRequest
import com.drarinex.drarinex.data.net.requests.AddContactRequest
import com.drarinex.drarinex.data.net.requests.CallOwnerRequest
import com.drarinex.drarinex.data.net.requests.ChangeAlarmLocationRequest
import com.drarinex.drarinex.data.net.requests.CreateAccountRequest
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest
import com.drarinex.drarinex.data.net.requests.LoginRequest
import com.drarinex.drarinex.data.net.requests.ModifyAlarmNameRequest
import com.drarinex.drarinex.data.net.requests.ModifyNotificationRequest
import com.drarinex.drarinex.data.net.requests.RemoveAlarmAccountsRequest
import com.drarinex.drarinex.data.net.requests.RemoveAlarmCamerasRequest
import com.drarinex.drarinex.data.net.requests.ReportFalseAlarmRequest
import com.drarinex.drarinex.data.net.requests.ResetPwRequest
import com.drarinex.drarinex.data.net.requests.ScheduleRequest
import com.drarinex.drarinex.data.net.requests.SensitivityRequest
import com.drarinex.drarinex.data.net.requests.SetHAPrivacyRequest
import com.drarinex.drarinex.data.net.requests.SignalAlarmPresenceRequest
import com.drarinex.drarinex.data.net.requests.SnoozeAlarmRequest
import com.drarinex.drarinex.data.net.requests.UpdateOnvifInfoRequest
import com.drarinex.drarinex.data.net.requests.UpdateWifiMacAddressRequest
import com.drarinex.drarinex.data.net.responses.AccountResponse
import com.drarinex.drarinex.data.net.responses.AcknowledgeIncidentResponse
import com.drarinex.drarinex.data.net.responses.AddAlarmAccountsResponse
import com.drarinex.drarinex.data.net.responses.AddAlarmCamerasResponse
import com.drarinex.drarinex.data.net.responses.AlarmNameResponse
import com.drarinex.drarinex.data.net.responses.AlarmResponse
import com.drarinex.drarinex.data.net.responses.CallOwnerResponse
import com.drarinex.drarinex.data.net.responses.CameraResponse
import com.drarinex.drarinex.data.net.responses.ChangeALarmLocationResponse
import com.drarinex.drarinex.data.net.responses.ContactResponse
import com.drarinex.drarinex.data.net.responses.CreateAccountResponse
import com.drarinex.drarinex.data.net.responses.DeleteAlarmResponse
import com.drarinex.drarinex.data.net.responses.DeleteContactResponse
import com.drarinex.drarinex.data.net.responses.IncidentEventResponse
import com.drarinex.drarinex.data.net.responses.IncidentResponse
import com.drarinex.drarinex.data.net.responses.LoginResponse
import com.drarinex.drarinex.data.net.responses.ModifyNotificationResponse
import com.drarinex.drarinex.data.net.responses.RemoveAlarmAccountsResponse
import com.drarinex.drarinex.data.net.responses.RemoveAlarmCamerasResponse
import com.drarinex.drarinex.data.net.responses.ResetPwResponse
import com.drarinex.drarinex.data.net.responses.ScheduleResponse
import com.drarinex.drarinex.data.net.responses.SensitivityResponse
import com.drarinex.drarinex.data.net.responses.SetHAPrivacyResponse
import com.drarinex.drarinex.data.net.responses.SignalAlarmPresenceResponse
import com.drarinex.drarinex.data.net.responses.SnoozeAlarmResponse
import com.drarinex.drarinex.data.net.responses.SuccessResponse
import com.drarinex.drarinex.data.net.responses.UpdateCameraResponse
import com.google.gson.Gson

import io.reactivex.Maybe

import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Facade over the Retrofit interface DrarinexAPI. Most calls pass through
 * errorInterceptor.checkForAuth(); login, getAccount, resetPassword, createAccount and
 * triggerDeviceCheckin return the raw Retrofit stream with no interceptor transformers applied.
 */
class DrarinexAPIService(private val requestInterceptor: DrarinexRequestInterceptor, private val okHttpClient: OkHttpClient, private val errorInterceptor: DrarinexAPIErrorInterceptor, private val gson: Gson, private val callAdapterFactory: CallAdapter.Factory, serverUrl: String) {

    /**
     * Assigned in init through setupDrarinexApi, so it is set before any caller can reach a method.
     * Calling setupDrarinexApi again replaces it, and later calls go to the new base URL.
     */
    private lateinit var drarinexAPI: DrarinexAPI

    /**
     * Runs after the constructor-parameter properties are assigned, so okHttpClient, gson and
     * callAdapterFactory already hold their values when the proxy is built; serverUrl is not kept
     * as a property, so only this first build uses it.
     */
    init {
        setupDrarinexApi(serverUrl)
    }

    fun setupDrarinexApi(baseUrl: String){
        // Retrofit rejects a base URL that cannot be parsed or whose path does not end in a slash,
        // and that exception propagates out of this method, and out of the constructor when it
        // happens in init. Maybe objects already returned by earlier calls were created by the
        // previous proxy, so they still target the old base URL when subscribed.
        drarinexAPI = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(DrarinexAPI::class.java)
    }

    /**
     * Returned without checkForAuth, so failures of this call reach the subscriber exactly as the
     * call adapter emits them.
     */
    fun login(loginRequest: LoginRequest): Maybe<APIResponse<LoginResponse>> {
        return drarinexAPI.login(loginRequest)
    }

    /**
     * Same raw stream as login; callers must handle any authentication error themselves.
     */
    fun getAccount(): Maybe<APIResponse<AccountResponse>> {
        return drarinexAPI.getAccount()
    }

    /**
     * Forwards the request object unchanged; no interceptor transformer is applied.
     */
    fun resetPassword(request: ResetPwRequest): Maybe<APIResponse<ResetPwResponse>> {
        return drarinexAPI.resetPassword(request)
    }

    /**
     * Only stores the value on requestInterceptor; nothing in this class reads it back or adds it
     * to a request, so it takes effect only where that interceptor is in the request path.
     */
    fun changeAPIVersion(version: String) {
        requestInterceptor.setApiVersion(version)
    }

    /**
     * Like changeAPIVersion, this only updates requestInterceptor; the proxy is not rebuilt, so no
     * call to setupDrarinexApi is needed afterwards.
     */
    fun changeAccessToken(token: String) {
        requestInterceptor.setAccessToken(token)
    }

    fun createAccount(request: CreateAccountRequest): Maybe<APIResponse<CreateAccountResponse>> {
        return drarinexAPI.createAccount(request)
    }

    /**
     * eventsNum is passed through as a String, unlike getIncident's Int. checkForAuth is composed
     * first, so onGetAlarmsError receives the stream after that transformer has acted, including
     * anything it emits or rethrows.
     */
    fun getAlarms(eventsNum: String): Maybe<APIResponse<List<AlarmResponse>>> {
        return drarinexAPI.getHomeAlarms(eventsNum)
                .compose(errorInterceptor.checkForAuth())
                .compose(errorInterceptor.onGetAlarmsError())
    }

    /**
     * The map runs before checkForAuth, so the auth transformer is applied to a Maybe<Boolean>
     * rather than to an APIResponse; swapping the two steps would change the element type each one
     * sees. An error thrown inside the closure also passes through checkForAuth.
     */
    fun getAccountPermission(): Maybe<Boolean> {
        return drarinexAPI.getAccountPermission()
                .map(DrarinexAPIServiceGetAccountPermissionClosure)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * The seconds count is wrapped into a new SnoozeAlarmRequest here, so callers pass a bare Int;
     * it is sent as given, with no range check, so zero or negative values reach the proxy
     * unchanged.
     */
    fun snoozeAlarm(alarmId: String, seconds: Int): Maybe<APIResponse<SnoozeAlarmResponse>> {
        return drarinexAPI.snoozeAlarm(alarmId, SnoozeAlarmRequest(seconds))
                .compose(errorInterceptor.checkForAuth())
    }

    fun setSchedule(alarmId: String, scheduleRequest: ScheduleRequest): Maybe<APIResponse<ScheduleResponse>> {
        return drarinexAPI.setSchedule(alarmId, scheduleRequest)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Reads the schedule for the same alarmId that setSchedule writes; both return
     * ScheduleResponse.
     */
    fun getSchedule(alarmId: String): Maybe<APIResponse<ScheduleResponse>> {
        return drarinexAPI.getSchedule(alarmId)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Calls getAlarmSettings on the proxy. alarmId is also passed to onGetAlarmError, which is
     * composed after checkForAuth and so sees that transformer's output.
     */
    fun getAlarm(alarmId: String, eventsNum: String): Maybe<APIResponse<AlarmResponse>> {
        return drarinexAPI.getAlarmSettings(alarmId, eventsNum)
                .compose(errorInterceptor.checkForAuth())
                .compose(errorInterceptor.onGetAlarmError(alarmId))
    }

    fun deleteAlarm(alarmId: String): Maybe<APIResponse<DeleteAlarmResponse>> {
        return drarinexAPI.deleteAlarm(alarmId)
                .compose(errorInterceptor.checkForAuth())
    }

    fun changeAlarmLocation(alarmId: String, changeAlarmLocationRequest: ChangeAlarmLocationRequest): Maybe<APIResponse<ChangeALarmLocationResponse>> {
        return drarinexAPI.changeAlarmLocation(alarmId, changeAlarmLocationRequest)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Overloaded with the AddAlarmCamerasRequest version below. Kotlin picks the overload from the
     * request's static type, and both forward to a same-named DrarinexAPI method.
     */
    fun addAlarmCameras(alarmId: String, request: AddAlarmCamerasManifestsRequest): Maybe<APIResponse<AddAlarmCamerasResponse>> {
        return drarinexAPI.addAlarmCameras(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun addAlarmCameras(alarmId: String, request: AddAlarmCamerasRequest): Maybe<APIResponse<AddAlarmCamerasResponse>> {
        return drarinexAPI.addAlarmCameras(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun removeAlarmCameras(alarmId: String, request: RemoveAlarmCamerasRequest): Maybe<APIResponse<RemoveAlarmCamerasResponse>> {
        return drarinexAPI.removeAlarmCameras(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun createAlarm(request: CreateAlarmRequest): Maybe<APIResponse<AlarmResponse>> {
        return drarinexAPI.createAlarm(request)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * The caller's map is handed to the proxy as is; this method adds no keys and checks no
     * values. The result type is UpdateCameraResponse, unlike the CameraResponse of the two camera
     * methods below.
     */
    fun updateCameraMeta(cameraId: String, metadata: Map<String, Any>): Maybe<APIResponse<UpdateCameraResponse>> {
        return drarinexAPI.updateCameraMeta(cameraId, metadata)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Forwards to the proxy method uploadCameraWifiMacAddress, whose name differs from this one.
     */
    fun updateCameraWifiMacAddress(cameraId: String, cameraWifiMacAddressRequest: UpdateWifiMacAddressRequest): Maybe<APIResponse<CameraResponse>> {
        return drarinexAPI.uploadCameraWifiMacAddress(cameraId, cameraWifiMacAddressRequest)
            .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Forwards to the proxy method UpdateOnvifInfo, capitalised as it stands there.
     */
    fun updateOnvifInfo(cameraId: String, request: UpdateOnvifInfoRequest): Maybe<APIResponse<CameraResponse>> {
        return drarinexAPI.UpdateOnvifInfo(cameraId, request)
            .compose(errorInterceptor.checkForAuth())
    }

    fun acknowledgeIncident(alarmId: String, incidentId: String, request: AcknowledgeIncidentRequest): Maybe<APIResponse<AcknowledgeIncidentResponse>> {
        return drarinexAPI.acknowledgeIncident(alarmId, incidentId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * eventsNum is an Int here, though getAlarms and getAlarm take it as a String.
     * onGetIncidentError gets alarmId only, not incidentId, and runs after checkForAuth.
     */
    fun getIncident(alarmId: String, incidentId: String, eventsNum: Int): Maybe<APIResponse<IncidentResponse>> {
        return drarinexAPI.getIncident(alarmId, incidentId, eventsNum)
                .compose(errorInterceptor.checkForAuth())
                .compose(errorInterceptor.onGetIncidentError(alarmId))
    }

    /**
     * The query map is passed to the proxy unchanged, and an empty map is forwarded as empty.
     * onGetIncidentsError is given alarmId and composed after checkForAuth.
     */
    fun getIncidents(alarmId: String, incidentsQueryMap: Map<String, String>): Maybe<APIResponse<List<IncidentResponse>>> {
        return drarinexAPI.getIncidents(alarmId, incidentsQueryMap)
                .compose(errorInterceptor.checkForAuth())
                .compose(errorInterceptor.onGetIncidentsError(alarmId))
    }

    /**
     * expand is forwarded as a plain String; this method does not check its value.
     */
    fun getIncidentEvent(alarmId: String, incidentId: String, eventId: String, expand: String): Maybe<APIResponse<IncidentEventResponse>> {
        return drarinexAPI.getIncidentEvent(alarmId, incidentId, eventId, expand)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Only three fields are set on the request; alarmId and incidentId go to the proxy as separate
     * arguments. Any other fields of ReportFalseAlarmRequest keep whatever the no-argument
     * constructor gives them.
     */
    fun reportFalseAlarm(alarmId: String, incidentId: String, incidentEventId: String, eventId: String, comments: String): Maybe<Boolean> {
        val request = ReportFalseAlarmRequest()
        request.comments = comments
        request.incidentEventId = incidentEventId
        request.eventId = eventId
        // As in getAccountPermission, the closure turns the response into a Boolean before
        // checkForAuth, so that transformer sees Boolean values rather than an APIResponse.
        return drarinexAPI.reportFalseAlarm(alarmId, incidentId, request)
                .map(DrarinexAPIServiceReportFalseAlarmClosure)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * The result uses the shared SuccessResponse type rather than an incident-specific response.
     */
    fun deleteIncident(alarmId: String, incidentId: String): Maybe<APIResponse<SuccessResponse>> {
        return drarinexAPI.deleteIncident(alarmId, incidentId)
                .compose(errorInterceptor.checkForAuth())
    }

    fun signalAlarmPresence(alarmId: String, request: SignalAlarmPresenceRequest): Maybe<APIResponse<SignalAlarmPresenceResponse>> {
        return drarinexAPI.signalAlarmPresence(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun setHAPrivacy(alarmId: String, request: SetHAPrivacyRequest): Maybe<APIResponse<SetHAPrivacyResponse>> {
        return drarinexAPI.setHAPrivacy(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun removeAlarmAccounts(alarmId: String, request: RemoveAlarmAccountsRequest): Maybe<APIResponse<RemoveAlarmAccountsResponse>> {
        return drarinexAPI.removeAlarmAccounts(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun addAlarmAccounts(alarmId: String, request: AddAlarmAccountsRequest): Maybe<APIResponse<AddAlarmAccountsResponse>> {
        return drarinexAPI.addAlarmAccounts(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * Same overload pattern as addAlarmCameras: the manifests request picks this version at
     * compile time, and both versions return AddAlarmAccountsResponse.
     */
    fun addAlarmAccounts(alarmId: String, request: AddAlarmAccountsManifestsRequest): Maybe<APIResponse<AddAlarmAccountsResponse>> {
        return drarinexAPI.addAlarmAccounts(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun modifyNotification(alarmId: String, request: ModifyNotificationRequest): Maybe<APIResponse<ModifyNotificationResponse>> {
        return drarinexAPI.modifyNotification(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun changeCallOwner(alarmId: String, request: CallOwnerRequest): Maybe<APIResponse<CallOwnerResponse>> {
        return drarinexAPI.changeCallOwner(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    fun createAlarmContact(alarmId: String, request: AddContactRequest): Maybe<APIResponse<ContactResponse>> {
        return drarinexAPI.createAlarmContact(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * contactId is passed alongside alarmId, while createAlarmContact above takes only alarmId and
     * a request body object.
     */
    fun deleteAlarmContact(alarmId: String, contactId: String): Maybe<APIResponse<DeleteContactResponse>> {
        return drarinexAPI.deleteAlarmContact(alarmId, contactId)
                .compose(errorInterceptor.checkForAuth())
    }

    fun setSensitivity(alarmId: String, request: SensitivityRequest): Maybe<APIResponse<SensitivityResponse>> {
        return drarinexAPI.setSensitivity(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }

    /**
     * The result type is APIResponse<Any>, so callers get an untyped payload and must cast it
     * themselves.
     */
    fun triggerDeviceCheckin(alarmId: String): Maybe<APIResponse<Any>> {
        return drarinexAPI.triggerDeviceCheckin(alarmId)
    }

    /**
     * Like most methods here, forwards the request and applies checkForAuth as its only
     * transformer.
     */
    fun setAlarmName(alarmId: String, request: ModifyAlarmNameRequest): Maybe<APIResponse<AlarmNameResponse>> {
        return drarinexAPI.setAlarmName(alarmId, request)
                .compose(errorInterceptor.checkForAuth())
    }
}
