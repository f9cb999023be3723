/*
 * Declares the HTTP endpoints of the Drarinex service as Retrofit methods. They cover login and
 * account creation, reading and editing home alarms with their incidents, events, contacts,
 * schedules and settings, attaching cameras and accounts to alarms, and updating camera data. Each
 * method returns an RxJava Maybe wrapping an APIResponse, so a subscriber reads meta and a typed
 * payload from one object. Retrofit builds the implementation from the annotations: it fills each
 * {placeholder} in a path from the @Path argument of the same name and turns @Query, @QueryMap and
 * @FieldMap arguments into query or form parameters.
 */
package com.drarinex.drarinex.data.net;

import com.drarinex.drarinex.data.net.requests.AcknowledgeIncidentRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsManifestsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasManifestsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasRequest;
import com.drarinex.drarinex.data.net.requests.AddContactRequest;
import com.drarinex.drarinex.data.net.requests.CallOwnerRequest;
import com.drarinex.drarinex.data.net.requests.ChangeAlarmLocationRequest;
import com.drarinex.drarinex.data.net.requests.CreateAccountRequest;
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.requests.LoginRequest;
import com.drarinex.drarinex.data.net.requests.ModifyAlarmNameRequest;
import com.drarinex.drarinex.data.net.requests.ModifyNotificationRequest;
import com.drarinex.drarinex.data.net.requests.RemoveAlarmAccountsRequest;
import com.drarinex.drarinex.data.net.requests.RemoveAlarmCamerasRequest;
import com.drarinex.drarinex.data.net.requests.ReportFalseAlarmRequest;
import com.drarinex.drarinex.data.net.requests.ResetPwRequest;
import com.drarinex.drarinex.data.net.requests.ScheduleRequest;
import com.drarinex.drarinex.data.net.requests.SensitivityRequest;
import com.drarinex.drarinex.data.net.requests.SetHAPrivacyRequest;
import com.drarinex.drarinex.data.net.requests.SignalAlarmPresenceRequest;
import com.drarinex.drarinex.data.net.requests.SnoozeAlarmRequest;
import com.drarinex.drarinex.data.net.requests.UpdateOnvifInfoRequest;
import com.drarinex.drarinex.data.net.requests.UpdateWifiMacAddressRequest;
import com.drarinex.drarinex.data.net.responses.AccountResponse;
import com.drarinex.drarinex.data.net.responses.AcknowledgeIncidentResponse;
import com.drarinex.drarinex.data.net.responses.AddAlarmAccountsResponse;
import com.drarinex.drarinex.data.net.responses.AddAlarmCamerasResponse;
import com.drarinex.drarinex.data.net.responses.AlarmNameResponse;
import com.drarinex.drarinex.data.net.responses.AlarmResponse;
import com.drarinex.drarinex.data.net.responses.CallOwnerResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.data.net.responses.ChangeALarmLocationResponse;
import com.drarinex.drarinex.data.net.responses.ContactResponse;
import com.drarinex.drarinex.data.net.responses.CreateAccountResponse;
import com.drarinex.drarinex.data.net.responses.DeleteAlarmResponse;
import com.drarinex.drarinex.data.net.responses.DeleteContactResponse;
import com.drarinex.drarinex.data.net.responses.IncidentEventResponse;
import com.drarinex.drarinex.data.net.responses.IncidentResponse;
import com.drarinex.drarinex.data.net.responses.LoginResponse;
import com.drarinex.drarinex.data.net.responses.ModifyNotificationResponse;
import com.drarinex.drarinex.data.net.responses.RemoveAlarmAccountsResponse;
import com.drarinex.drarinex.data.net.responses.RemoveAlarmCamerasResponse;
import com.drarinex.drarinex.data.net.responses.ReportFalseAlarmResponse;
import com.drarinex.drarinex.data.net.responses.ResetPwResponse;
import com.drarinex.drarinex.data.net.responses.ScheduleResponse;
import com.drarinex.drarinex.data.net.responses.SensitivityResponse;
import com.drarinex.drarinex.data.net.responses.SetHAPrivacyResponse;
import com.drarinex.drarinex.data.net.responses.SignalAlarmPresenceResponse;
import com.drarinex.drarinex.data.net.responses.SnoozeAlarmResponse;
import com.drarinex.drarinex.data.net.responses.SuccessResponse;
import com.drarinex.drarinex.data.net.responses.UpdateCameraResponse;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API Service interface for the Retrofit/RxJava call API, backed by
 * data object definitions found in com.drarinex.drarinex.data.net.requests and com.drarinex.drarinex.data.net.responses
 */
public interface DrarinexAPI {

    /**
     * The leading slash makes Retrofit resolve the path against the host root of the base URL,
     * dropping any path the base URL carries. Every endpoint here works that way except
     * UpdateOnvifInfo, uploadCameraWifiMacAddress and deleteAlarm, whose relative paths are
     * appended to the base URL's path.
     */
    @POST("/account/login")
    Maybe<APIResponse<LoginResponse>> login(@Body LoginRequest request);

    /**
     * numEvents is a String query value that Retrofit leaves out when it is null, so passing null
     * sends no num_events at all, while passing "5" sends num_events=5.
     */
    @GET("/services/home-alarm/{alarm_id}")
    Maybe<APIResponse<AlarmResponse>> getAlarmSettings(@Path("alarm_id") String alarmId,
                                                       @Query("num_events") String numEvents);

    /**
     * The asterisk is part of the literal path, not a wildcard. The payload is read as a plain
     * Object and never inspected.
     */
    @GET("/account/permission/ha/*/create")
    Maybe<APIResponse <Object>> getAccountPermission();

    /**
     * Same num_events handling as getAlarmSettings, but with no alarm id in the path the payload
     * is the list of alarms the server returns.
     */
    @GET("/services/home-alarm")
    Maybe<APIResponse<List<AlarmResponse>>> getHomeAlarms(@Query("num_events") String numEvents);

    /**
     * Posts to the bare /account path that getAccount reads with GET; only the HTTP method tells
     * the two calls apart.
     */
    @POST("/account")
    Maybe<APIResponse<CreateAccountResponse>> createAccount(@Body CreateAccountRequest request);

    /**
     * Shares its path with getHomeAlarms; POST sends the CreateAlarmRequest body and returns one
     * AlarmResponse instead of a list.
     */
    @POST("/services/home-alarm")
    Maybe<APIResponse<AlarmResponse>> createAlarm(@Body CreateAlarmRequest request);

    @GET("/account")
    Maybe<APIResponse<AccountResponse>> getAccount();


    /**
     * Unlike the alarm calls, numEvents here is a primitive int, so it is always sent and cannot
     * be left out; 0 goes out as num_events=0.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
    Maybe<APIResponse<IncidentResponse>> getIncident(@Path("alarm_id") String alarmId,
                                                     @Path("incident_id") String incidentId,
                                                     @Query("num_events") int numEvents);

    /**
     * Each map entry becomes one query parameter, so the caller chooses filters by key, and an
     * empty map sends none. Retrofit rejects a null map, key or value with
     * IllegalArgumentException.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents")
    Maybe<APIResponse<List<IncidentResponse>>> getIncidents(@Path("alarm_id") String alarmId,
                                                            @QueryMap Map<String, String> options);

    /**
     * Shares its path with getIncident; DELETE removes the incident and the payload is a
     * SuccessResponse rather than the incident.
     */
    @DELETE("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
    Maybe<APIResponse<SuccessResponse>> deleteIncident(@Path("alarm_id") String alarmId,
                                                       @Path("incident_id") String incidentId);

    /**
     * The analyze argument fills the expand query parameter, and a null leaves that parameter off.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}/event/{event_id}")
    Maybe<APIResponse<IncidentEventResponse>> getIncidentEvent(@Path("alarm_id") String alarmId,
                                                               @Path("incident_id") String incidentId,
                                                               @Path("event_id") String eventId,
                                                               @Query("expand") String analyze);

    @POST("/services/home-alarm/{alarm_id}/incidents/{id}/acknowledge")
    Maybe<APIResponse<AcknowledgeIncidentResponse>> acknowledgeIncident(@Path("alarm_id") String alarmId,
                                                                        @Path("id") String incidentId,
                                                                        @Body AcknowledgeIncidentRequest request);

    /**
     * Overloaded with the next method: both post to the same path, and the compile-time type of
     * the body argument picks which request shape is sent.
     */
    @POST("/services/home-alarm/{id}/cameras/add")
    Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasRequest request);

    @POST("/services/home-alarm/{id}/cameras/add")
    Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasManifestsRequest request);

    /**
     * Shares method and relative path with uploadCameraWifiMacAddress; only the body type differs.
     * Without a leading slash, cameras/{id} is appended to the base URL's path rather than to the
     * host root.
     */
    @PUT("cameras/{id}")
    Maybe<APIResponse<CameraResponse>> UpdateOnvifInfo (@Path("id") String cameraId, @Body UpdateOnvifInfoRequest request);

    @PUT("cameras/{id}")
    Maybe<APIResponse<CameraResponse>> uploadCameraWifiMacAddress (@Path("id") String cameraId, @Body UpdateWifiMacAddressRequest request);

    /**
     * Removal is a POST to a /remove sub-path rather than an HTTP DELETE, with what to remove
     * carried in the RemoveAlarmCamerasRequest body.
     */
    @POST("/services/home-alarm/{id}/cameras/remove")
    Maybe<APIResponse<RemoveAlarmCamerasResponse>> removeAlarmCameras(@Path("id") String alarmId,
                                                                      @Body RemoveAlarmCamerasRequest request);

    /**
     * Same overload pattern as addAlarmCameras: this method and the next share a path, and the
     * body's type picks the variant.
     */
    @POST("/services/home-alarm/{id}/accounts/add")
    Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsRequest request);

    @POST("/services/home-alarm/{id}/accounts/add")
    Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsManifestsRequest request);

    /**
     * Mirrors removeAlarmCameras for accounts: a POST to /remove under the alarm, not a DELETE.
     */
    @POST("/services/home-alarm/{id}/accounts/remove")
    Maybe<APIResponse<RemoveAlarmAccountsResponse>> removeAlarmAccounts(@Path("id") String alarmId,
                                                                        @Body RemoveAlarmAccountsRequest request);

    @POST("/account/forgot")
    Maybe<APIResponse<ResetPwResponse>> resetPassword(@Body ResetPwRequest request);

    /**
     * Creates a contact in the alarm's contacts collection; deleteAlarmContact removes one contact
     * by appending its contact_id to the same path.
     */
    @POST("/services/home-alarm/{alarm_id}/contacts")
    Maybe<APIResponse<ContactResponse>> createAlarmContact(@Path("alarm_id") String alarmId, @Body AddContactRequest request);

    @DELETE("/services/home-alarm/{alarm_id}/contacts/{contact_id}")
    Maybe<APIResponse<DeleteContactResponse>> deleteAlarmContact(@Path("alarm_id") String alarmId,
                                                                 @Path("contact_id") String contactId);

    /**
     * Like the location, sensitivity, schedule, privacy, notifications and call_owner calls, this
     * is a PUT to one sub-path of the alarm that sends that single setting as the body.
     */
    @PUT("/services/home-alarm/{alarm_id}/name")
    Maybe<APIResponse<AlarmNameResponse>> setAlarmName(@Path("alarm_id") String alarmId,
                                                       @Body ModifyAlarmNameRequest request);

    @PUT("/services/home-alarm/{alarm_id}/location")
    Maybe<APIResponse<ChangeALarmLocationResponse>> changeAlarmLocation(@Path("alarm_id") String alarmId,
                                                                        @Body ChangeAlarmLocationRequest request);

    @PUT("/services/home-alarm/{alarm_id}/sensitivity")
    Maybe<APIResponse<SensitivityResponse>> setSensitivity(@Path("alarm_id") String alarmId,
                                                           @Body SensitivityRequest request);

    /**
     * setSchedule and getSchedule share the path and both return ScheduleResponse, so a write
     * comes back in the same shape as a read.
     */
    @PUT("/services/home-alarm/{alarm_id}/schedule")
    Maybe<APIResponse<ScheduleResponse>> setSchedule(@Path("alarm_id") String alarmId,
                                                     @Body ScheduleRequest request);

    @GET("/services/home-alarm/{alarm_id}/schedule")
    Maybe<APIResponse<ScheduleResponse>> getSchedule(@Path("alarm_id") String alarmId);

    /**
     * The path holds a single alarm id, so signaling presence for several alarms takes one call
     * per id.
     */
    @PUT("/services/home-alarm/{id}/presence")
    Maybe<APIResponse<SignalAlarmPresenceResponse>> signalAlarmPresence(@Path("id") String alarmId,
                                                                        @Body SignalAlarmPresenceRequest request);

    /**
     * A conflict on this call shows up as DrarinexError.SNOOZE_ALREADY_EXIST.
     */
    @PUT("/services/home-alarm/{id}/snooze")
    Maybe<APIResponse<SnoozeAlarmResponse>> snoozeAlarm(@Path("id") String alarmId,
                                                        @Body SnoozeAlarmRequest request);

    /**
     * POSTs to the alarm's feedback path for one incident, so both alarm_id and incident_id must
     * be filled and the report travels in the body.
     */
    @POST("/services/home-alarm/{alarm_id}/feedback/{incident_id}")
    Maybe<APIResponse<ReportFalseAlarmResponse>> reportFalseAlarm(@Path("alarm_id") String alarmId,
                                                                  @Path("incident_id") String incidentId,
                                                                  @Body ReportFalseAlarmRequest request);

    @PUT("/services/home-alarm/{alarm_id}/privacy")
    Maybe<APIResponse<SetHAPrivacyResponse>> setHAPrivacy(@Path("alarm_id") String alarmId,
                                                          @Body SetHAPrivacyRequest request);

    @PUT("/services/home-alarm/{id}/notifications")
    Maybe<APIResponse<ModifyNotificationResponse>> modifyNotification(@Path("id") String alarmId,
                                                                      @Body ModifyNotificationRequest request);

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path.
     * getAlarmSettings reaches /services/home-alarm/{alarm_id} from the host root, and the two
     * give the same URL only when the base URL has no path.
     */
    @DELETE("services/home-alarm/{alarm_id}")
    Maybe<APIResponse<DeleteAlarmResponse>> deleteAlarm(@Path("alarm_id") String alarmId);

    @POST("/devices/trigger/{alarmId}")
    Maybe<APIResponse<Object>> triggerDeviceCheckin(@Path("alarmId") String alarmId);

    @PUT("/services/home-alarm/{alarm_id}/call_owner")
    Maybe<APIResponse<CallOwnerResponse>> changeCallOwner(@Path("alarm_id") String alarmId,
                                                          @Body CallOwnerRequest request);

    @FormUrlEncoded
    @PUT("/cameras/{id}/meta")
    Maybe<APIResponse<UpdateCameraResponse>> updateCameraMeta(@Path("id") String cameraId,
                                                              @FieldMap Map<String, ? extends Object> options);

}
