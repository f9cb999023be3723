/*
 * Declares the Retrofit endpoints of the account, device, camera, sharing, home-alarm and hub REST
 * API. Retrofit builds the implementation, so each method only maps its arguments onto an HTTP
 * request and returns an RxJava Maybe that sends that request when subscribed. @Path arguments
 * fill the braces in the route, @Query and @QueryMap add URL parameters, @Body objects go through
 * the configured converter, and @Field or @FieldMap values are form-encoded. Most calls wrap their
 * payload in APIResponse, but the share calls use their own response types. Several methods share
 * one route and differ only in how the body is built, so the caller picks the encoding by picking
 * the overload.
 */
package com.drarinex.data.net;

import com.drarinex.data.net.cammyapi.APIResponse;
import com.drarinex.data.net.cammyapi.APIResponseGetShareAccounts;
import com.drarinex.data.net.cammyapi.APIResponseSetShareAccounts;
import com.drarinex.data.net.cammyapi.requests.AcknowledgeIncidentRequest;
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsManifestsRequest;
import com.drarinex.data.net.cammyapi.requests.AddAlarmAccountsRequest;
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasManifestsRequest;
import com.drarinex.data.net.cammyapi.requests.AddAlarmCamerasRequest;
import com.drarinex.data.net.cammyapi.requests.AddContactRequest;
import com.drarinex.data.net.cammyapi.requests.CallOwnerRequest;
import com.drarinex.data.net.cammyapi.requests.CameraSeatRequest;
import com.drarinex.data.net.cammyapi.requests.ChangeAlarmLocationRequest;
import com.drarinex.data.net.cammyapi.requests.ChangePasswordRequest;
import com.drarinex.data.net.cammyapi.requests.CheckInRequest;
import com.drarinex.data.net.cammyapi.requests.CreateAccountRequest;
import com.drarinex.data.net.cammyapi.requests.CreateAlarmRequest;
import com.drarinex.data.net.cammyapi.requests.CreateCameraRequest;
import com.drarinex.data.net.cammyapi.requests.LiveViewPlaylistRequest;
import com.drarinex.data.net.cammyapi.requests.LoginRequest;
import com.drarinex.data.net.cammyapi.requests.ModifyAlarmNameRequest;
import com.drarinex.data.net.cammyapi.requests.ModifyNotificationRequest;
import com.drarinex.data.net.cammyapi.requests.RegisterDeviceRequest;
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmAccountsRequest;
import com.drarinex.data.net.cammyapi.requests.RemoveAlarmCamerasRequest;
import com.drarinex.data.net.cammyapi.requests.RemoveShareAccountsRequest;
import com.drarinex.data.net.cammyapi.requests.RenameCameraRequest;
import com.drarinex.data.net.cammyapi.requests.ReportFalseAlarmRequest;
import com.drarinex.data.net.cammyapi.requests.ResetPwRequest;
import com.drarinex.data.net.cammyapi.requests.ScheduleRequest;
import com.drarinex.data.net.cammyapi.requests.SearchEventsRequest;
import com.drarinex.data.net.cammyapi.requests.SensitivityRequest;
import com.drarinex.data.net.cammyapi.requests.SetHAPrivacyRequest;
import com.drarinex.data.net.cammyapi.requests.SetShareAccountsManifestRequest;
import com.drarinex.data.net.cammyapi.requests.SetShareAccountsRequest;
import com.drarinex.data.net.cammyapi.requests.SignalAlarmPresenceRequest;
import com.drarinex.data.net.cammyapi.requests.SnoozeAlarmRequest;
import com.drarinex.data.net.cammyapi.requests.TransferCameraRequest;
import com.drarinex.data.net.cammyapi.requests.UnsubscribeCameraRequest;
import com.drarinex.data.net.cammyapi.requests.UpdateCameraIIEnabledRequest;
import com.drarinex.data.net.cammyapi.requests.UpdateCameraMotionRequest;
import com.drarinex.data.net.cammyapi.requests.UpdateOnvifInfoRequest;
import com.drarinex.data.net.cammyapi.requests.UpdateWinHubRequest;
import com.drarinex.data.net.cammyapi.responses.AccountResponse;
import com.drarinex.data.net.cammyapi.responses.AcknowledgeIncidentResponse;
import com.drarinex.data.net.cammyapi.responses.AlarmNameResponse;
import com.drarinex.data.net.cammyapi.responses.AlarmResponse;
import com.drarinex.data.net.cammyapi.responses.BooleanResponse;
import com.drarinex.data.net.cammyapi.responses.CameraResponse;
import com.drarinex.data.net.cammyapi.responses.ChangeCameraMotionResponse;
import com.drarinex.data.net.cammyapi.responses.ChangePasswordResponse;
import com.drarinex.data.net.cammyapi.responses.ContactResponse;
import com.drarinex.data.net.cammyapi.responses.CountryResponse;
import com.drarinex.data.net.cammyapi.responses.CreateAccountResponse;
import com.drarinex.data.net.cammyapi.responses.EventResponse;
import com.drarinex.data.net.cammyapi.responses.FrostTokenResponse;
import com.drarinex.data.net.cammyapi.responses.GetAccountOrgInfoResponse;
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialResponse;
import com.drarinex.data.net.cammyapi.responses.GetCameraCredentialsResponse;
import com.drarinex.data.net.cammyapi.responses.GetCameraSnapshotSpriteResponse;
import com.drarinex.data.net.cammyapi.responses.GetLocationResponse;
import com.drarinex.data.net.cammyapi.responses.IncidentEventResponse;
import com.drarinex.data.net.cammyapi.responses.IncidentResponse;
import com.drarinex.data.net.cammyapi.responses.LiveViewPlayListResponse;
import com.drarinex.data.net.cammyapi.responses.LocationWinHubResponse;
import com.drarinex.data.net.cammyapi.responses.LoginResponse;
import com.drarinex.data.net.cammyapi.responses.PutCameraPasswordRequest;
import com.drarinex.data.net.cammyapi.responses.RegisterDeviceResponse;
import com.drarinex.data.net.cammyapi.responses.ReportFalseAlarmResponse;
import com.drarinex.data.net.cammyapi.responses.ResetPwResponse;
import com.drarinex.data.net.cammyapi.responses.ScheduleResponse;
import com.drarinex.data.net.cammyapi.responses.SearchEventResponse;
import com.drarinex.data.net.cammyapi.responses.SensitivityResponse;
import com.drarinex.data.net.cammyapi.responses.SignalAlarmPresenceResponse;
import com.drarinex.data.net.cammyapi.responses.SnoozeAlarmResponse;
import com.drarinex.data.net.cammyapi.responses.SubscriptionUrlResponse;
import com.drarinex.data.net.cammyapi.responses.WinHubActivationResponse;
import com.drarinex.data.net.cammyapi.responses.WinHubResponse;
import com.drarinex.drarinex.data.net.requests.LogoutAccountRequest;

import io.reactivex.Maybe;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DrarinexAPIService {

    @FormUrlEncoded
    @POST("/account/refer")
    Maybe<APIResponse<BooleanResponse>> referFriend(@Field("email") String email);

    /* Account */
    @POST("/account/password/change")
    Maybe<APIResponse<ChangePasswordResponse>> changePassword(@Body ChangePasswordRequest request);

    /**
     * Like the other account calls with a request object, the body is serialized by the converter,
     * so the request class's fields decide what the server receives.
     */
    @POST("/account/forgot")
    Maybe<APIResponse<ResetPwResponse>> resetPassword(@Body ResetPwRequest request);

    @POST("/account")
    Maybe<APIResponse<CreateAccountResponse>> createAccount(@Body CreateAccountRequest request);

    @POST("/account/login")
    Maybe<APIResponse<LoginResponse>> login(@Body LoginRequest request);

    /**
     * Two overloads on the same route: this one sends no body, while the next sends a
     * LogoutAccountRequest through the body converter.
     */
    @POST("/account/logout")
    Maybe<APIResponse<BooleanResponse>> logout();

    @POST("/account/logout")
    Maybe<APIResponse<BooleanResponse>> logout(@Body LogoutAccountRequest request);

    @GET("/account")
    Maybe<APIResponse<AccountResponse>> getAccount();

    @GET("/account/subscription/url")
    Maybe<APIResponse<SubscriptionUrlResponse>> getPaymentUrl();

    @GET("/security/who-am-i")
    Maybe<APIResponse<GetAccountOrgInfoResponse>> getAccountOrgInfo();

    /**
     * The '*' is a literal path segment, because only {name} placeholders are substituted; the
     * Unit payload type carries no data, so the caller learns the outcome from whether the call
     * succeeds or fails and from the APIResponse wrapper.
     */
    @GET("/account/permission/ha/*/create")
    Maybe<APIResponse<Unit>> checkAccountCreateAlarmPermission();

    /* Security */
    @POST("/security/exchange-legacy-jwt-for-odin-jwt")
    Maybe<APIResponse<FrostTokenResponse>> getFrostToken();

   /* Devices */
    @POST("/devices/register")
    Maybe<APIResponse<RegisterDeviceResponse>> registerDeviceOnGcm(@Body RegisterDeviceRequest request);

    @POST("/devices/check-in")
    Maybe<APIResponse<BooleanResponse>> checkIn(@Body CheckInRequest request);

    @POST("/devices/trigger/{alarmId}")
    Maybe<APIResponse<Unit>> triggerDeviceCheckin(@Path("alarmId") String alarmId);

   /* Cameras */

    @POST("/cameras")
    Maybe<APIResponse<CameraResponse>> createCamera(@Body CreateCameraRequest request);

    /**
     * Each map entry becomes a query parameter in the map's iteration order, so {a=1, b=2} gives
     * /cameras?a=1&b=2; an empty map adds nothing, and a null key or value makes Retrofit fail the
     * call.
     */
    @GET("/cameras")
    Maybe<APIResponse<List<CameraResponse>>> getCameras(@QueryMap Map<String, Integer> queries);

    /**
     * Takes the same kind of integer query map as getCameras, applied to a single camera.
     */
    @GET("/cameras/{id}")
    Maybe<APIResponse<CameraResponse>> getCamera(@Path("id") String id, @QueryMap Map<String, Integer> queries);

    @GET("/cameras/{id}/event/{event_id}")
    Maybe<APIResponse<EventResponse>> getEvent(@Path("id") String id, @Path("event_id") String eventId);

    /**
     * camera_ids is one string, so several ids must already be joined by the caller into the form
     * the server accepts; a null type leaves that parameter out of the URL.
     */
    @GET("/snapshots/latest")
    Maybe<APIResponse<List<GetCameraSnapshotSpriteResponse>>> getLatestSnapshotSprite(@Query("camera_ids") String cameraIds, @Query("type") String type);

    @GET("/cameras/credentials")
    Maybe<APIResponse<GetCameraCredentialsResponse>> getCameraCredentials();

    @GET("/cameras/{camera_id}/credentials")
    Maybe<APIResponse<GetCameraCredentialResponse>> getCameraCredential(@Path("camera_id") String id);

    /**
     * Several methods below PUT to this same camera resource and differ only in the body: this
     * rename request, ONVIF info, a raw map, the seat request, or form fields for timezone and for
     * model plus stream URL.
     */
    @PUT("/cameras/{id}")
    Maybe<APIResponse<CameraResponse>> renameCamera(@Path("id") String id, @Body RenameCameraRequest request);

    /**
     * No leading slash, so Retrofit resolves this route against the base URL's path instead of the
     * host root; both forms reach the same place only when the base URL's path is just '/'.
     */
    @PUT("cameras/{id}")
    Maybe<APIResponse<CameraResponse>> updateOnvifInfo(@Path("id") String id, @Body UpdateOnvifInfoRequest request);

    @PUT("/cameras/{id}/motion")
    Maybe<APIResponse<ChangeCameraMotionResponse>> updateCameraMotionEnabled(@Path("id") String id,  @Body UpdateCameraMotionRequest request);

    /**
     * The map is serialized by the converter as is, so its keys become the body's field names;
     * like updateOnvifInfo, the route is resolved relative to the base URL's path.
     */
    @PUT("cameras/{id}")
    Maybe<APIResponse<CameraResponse>> uploadCameraWifiMacAddress(@Path("id") String id, @Body Map<String, Object> macAddress);

    /**
     * Form-encoded: each map value is turned into text by its string converter (toString by
     * default) and sent as key=value, and a null key or value fails the call.
     */
    @PUT("/cameras/{id}/meta")
    @FormUrlEncoded
    Maybe<APIResponse<BooleanResponse>> updateCameraMeta(@Path("id") String id, @FieldMap Map<String, Object> fields);

    @PUT("/cameras/{id}/ii_enabled")
    Maybe<APIResponse<BooleanResponse>> updateCameraIIEnabled(@Path("id") String id,  @Body UpdateCameraIIEnabledRequest request);

    @PUT("/cameras/{camera_id}")
    Maybe<APIResponse<CameraResponse>> updateCameraSeat(@Path("camera_id") String id, @Body CameraSeatRequest request);

    /**
     * Unlike the camera PUTs around it, this returns the credential response type rather than
     * CameraResponse.
     */
    @PUT("/cameras/{camera_id}/credentials")
    Maybe<APIResponse<GetCameraCredentialResponse>> updateCameraCredential(@Path("camera_id") String id, @Body PutCameraPasswordRequest request);

    /**
     * Form-encoded PUT with a single field; a null timezone drops that field and leaves a form
     * body with no fields.
     */
    @PUT("/cameras/{id}")
    @FormUrlEncoded
    Maybe<APIResponse<CameraResponse>> updateCameraTimezone(@Path("id") String id, @Field("timezone") String timezone);

    /**
     * Both values go into one form body; a null value is omitted, so passing only a model sends
     * model=... alone.
     */
    @PUT("/cameras/{id}")
    @FormUrlEncoded
    Maybe<APIResponse<CameraResponse>> updateCameraModelStreamUrl(@Path("id") String id, @Field("model") String model, @Field("stream_url") String streamUrl);

    /**
     * Void payload: the APIResponse wrapper carries no typed data back for a deletion.
     */
    @DELETE("/cameras/{id}")
    Maybe<APIResponse<Void>> deleteCamera(@Path("id") String id);

    @DELETE("/cameras/{id}/event/{event_id}")
    Maybe<APIResponse<Void>> deleteEvent(@Path("id") String id, @Path("event_id") String eventId);

    /**
     * Removes all events of one camera in one call, where deleteEvent above removes a single event
     * by id.
     */
    @DELETE("/cameras/{cameraid}/events")
    Maybe<APIResponse<BooleanResponse>> deleteAllEvents(@Path("cameraid") String cameraid);

    /**
     * Two overloads reach this route: this one form-encodes only the email, the next sends a
     * TransferCameraRequest through the body converter.
     */
    @FormUrlEncoded
    @POST("/cameras/{id}/transfer")
    Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id, @Field("email") String email);

    @POST("/cameras/{id}/transfer")
    Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id, @Body TransferCameraRequest request);

   /* Search */
    @POST("/search")
    Maybe<APIResponse<SearchEventResponse>> searchEvents(@Body SearchEventsRequest request);

   /* Organizations */
    @GET("/orgs/{org_id}/locations")
    Maybe<APIResponse<List<GetLocationResponse>>> getLocations(@Path("org_id") String orgId);

   /* Country */
    @GET("/countries")
    Maybe<APIResponse<List<CountryResponse>>> getCountries();

    /**
     * A null country code omits the code parameter, so the request goes to /country with no query.
     */
    @GET("/country")
    Maybe<APIResponse<CountryResponse>> getCountry(@Query("code") String countryCode);

    /**
     * Each map entry becomes one form field; a null key or value makes Retrofit fail the call.
     */
    @FormUrlEncoded
    @POST("/feedback")
    Maybe<APIResponse<BooleanResponse>> feedback(@FieldMap Map<String, String> fields);

   /* Share */
    @GET("/share/{camera_id}")
    Maybe<APIResponseGetShareAccounts> getCameraShared(@Path("camera_id") String camId, @QueryMap Map<String, String> options);

    /**
     * The share calls return their own response types instead of APIResponse; these two add
     * overloads share one route and differ only in the request body class.
     */
    @POST("/share/{camera_id}/add")
    Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String camId, @Body SetShareAccountsRequest request);

    @POST("/share/{camera_id}/add")
    Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String camId, @Body SetShareAccountsManifestRequest request);

    /**
     * Removal and unsubscribe also POST a body to a route under the camera id, each with its own
     * request type.
     */
    @POST("/share/{camera_id}/remove")
    Maybe<APIResponseSetShareAccounts> removeCameraShared(@Path("camera_id") String camId, @Body RemoveShareAccountsRequest request);

    @POST("/share/{camera_id}/unsubscribe")
    Maybe<APIResponseSetShareAccounts> unsubscribeSharedCamera(@Path("camera_id") String camId, @Body UnsubscribeCameraRequest request);

    /* Alarm */
    @GET("/services/home-alarm/{alarm_id}/schedule")
    Maybe<APIResponse<ScheduleResponse>> getSchedule(@Path("alarm_id") String alarmId);

    /**
     * Writes a schedule and gets back the same ScheduleResponse type that getSchedule reads.
     */
    @PUT("/services/home-alarm/{alarm_id}/schedule")
    Maybe<APIResponse<ScheduleResponse>> setSchedule(@Path("alarm_id") String alarmId, @Body ScheduleRequest request);

    @PUT("/services/home-alarm/{alarm_id}/sensitivity")
    Maybe<APIResponse<SensitivityResponse>> setSensitivity(@Path("alarm_id") String alarmId, @Body SensitivityRequest request);

    /**
     * Extra query parameters come from the options map, one per entry, with the same null rule as
     * the other query maps.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents")
    Maybe<APIResponse<List<IncidentResponse>>> getIncidents(@Path("alarm_id") String alarmId, @QueryMap Map<String, String> options);

    /**
     * Both ids are substituted into the path, and the acknowledgement data travels in the body.
     */
    @POST("/services/home-alarm/{alarm_id}/incidents/{id}/acknowledge")
    Maybe<APIResponse<AcknowledgeIncidentResponse>> acknowledgeIncident(@Path("alarm_id") String alarmId, @Path("id") String id, @Body AcknowledgeIncidentRequest request);

    @DELETE("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
    Maybe<APIResponse<BooleanResponse>> deleteIncident(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId);

    /**
     * Uses the feedback route rather than the incidents route, with the incident id as the last
     * path segment.
     */
    @POST("/services/home-alarm/{alarm_id}/feedback/{incident_id}")
    Maybe<APIResponse<ReportFalseAlarmResponse>> reportFalseAlarm(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Body ReportFalseAlarmRequest request);

    /**
     * The snooze, notification, presence and call-owner changes are PUTs on sub-resources of one
     * alarm, each with its own request body.
     */
    @PUT("/services/home-alarm/{id}/snooze")
    Maybe<APIResponse<SnoozeAlarmResponse>> snoozeAlarm(@Path("id") String alarmId, @Body SnoozeAlarmRequest request);

    @PUT("/services/home-alarm/{id}/notifications")
    Maybe<APIResponse<BooleanResponse>> modifyNotification(@Path("id") String alarmId, @Body ModifyNotificationRequest request);

    @PUT("/services/home-alarm/{id}/presence")
    Maybe<APIResponse<SignalAlarmPresenceResponse>> signalAlarmPresence(@Path("id") String alarmId, @Body SignalAlarmPresenceRequest request);

    @PUT("/services/home-alarm/{alarm_id}/call_owner")
    Maybe<APIResponse<BooleanResponse>> changeCallOwner(@Path("alarm_id") String alarmId, @Body CallOwnerRequest request);

    /**
     * Two overloads on one route that differ only in the body class, as with the camera-sharing
     * add calls.
     */
    @POST("/services/home-alarm/{id}/accounts/add")
    Maybe<APIResponse<BooleanResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsRequest request);

    @POST("/services/home-alarm/{id}/accounts/add")
    Maybe<APIResponse<BooleanResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsManifestsRequest request);

    @POST("/services/home-alarm/{id}/accounts/remove")
    Maybe<APIResponse<BooleanResponse>> removeAlarmAccounts(@Path("id") String alarmId, @Body RemoveAlarmAccountsRequest request);

    /**
     * No leading slash, so this route is resolved relative to the base URL's path, unlike the
     * other home-alarm routes.
     */
    @DELETE("services/home-alarm/{alarm_id}")
    Maybe<APIResponse<BooleanResponse>> deleteAlarm(@Path("alarm_id") String alarmId);

    @PUT("/services/home-alarm/{alarm_id}/privacy")
    Maybe<APIResponse<BooleanResponse>> setHAPrivacy(@Path("alarm_id") String alarmId, @Body SetHAPrivacyRequest request);

    @PUT("/services/home-alarm/{alarm_id}/location")
    Maybe<APIResponse<BooleanResponse>> changeAlarmLocation(@Path("alarm_id") String alarmId, @Body ChangeAlarmLocationRequest request);

    /**
     * Sends the UpdateWinHubRequest body with PATCH; the Unit payload type carries no data back.
     */
    @PATCH("/winhubs/{installation_id}")
    Maybe<APIResponse<Unit>> updateWinHub(@Path("installation_id") String installationID, @Body UpdateWinHubRequest request);

    @DELETE("/winhubs/{installation_id}")
    Maybe<APIResponse<BooleanResponse>> deleteWinHub(@Path("installation_id") String installationID);

    /**
     * A PUT whose LiveViewPlaylistRequest body carries the request parameters, so nothing but the
     * hub id goes into the URL.
     */
    @PUT("/winhubs/{hub_id}/live_view")
    Maybe<APIResponse<LiveViewPlayListResponse>> getLiveViewPlayLists(@Path("hub_id") String HubId, @Body LiveViewPlaylistRequest liveViewPlaylistRequest);

    @GET("/orgs/{org_id}/locations/{location_id}/winhubs")
    Maybe<APIResponse<List<LocationWinHubResponse>>> getLocationWinHubs(@Path("org_id") String orgId, @Path("location_id") String locationId);

    @GET("/winhubs")
    Maybe<APIResponse<List<WinHubResponse>>> getWinHubs();

    @GET("/winhubs/{installation_id}")
    Maybe<APIResponse<WinHubResponse>> getWinHub(@Path("installation_id") String hubId);

    /**
     * The body is an untyped map serialized by the converter, so its keys become the request's
     * field names.
     */
    @POST("/orgs/{org_id}/locations/{location_id}/winhubs/activation")
    Maybe<APIResponse<WinHubActivationResponse>> getWinHubActivationCode(@Path("org_id") String orgId, @Path("location_id") String locationId, @Body Map<String, Object> body);

    /**
     * num_events is a String here, so passing null omits the parameter altogether.
     */
    @GET("/services/home-alarm/{alarm_id}")
    Maybe<APIResponse<AlarmResponse>> getAlarmSettings(@Path("alarm_id") String alarmId, @Query("num_events") String numEvents);

    /**
     * numEvents is a primitive int, so it is always sent: 0 gives num_events=0 and can never be
     * left out, unlike the String versions.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
    Maybe<APIResponse<IncidentResponse>> getIncident(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Query("num_events") int numEvents);

    /**
     * Three path ids select the event; a null expand leaves that parameter out.
     */
    @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}/event/{event_id}")
    Maybe<APIResponse<IncidentEventResponse>> getIncidentEvent(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Path("event_id") String eventId, @Query("expand") String expand);

    /**
     * Same num_events rule as getAlarmSettings: a null value omits it and returns alarms without
     * that parameter set.
     */
    @GET("/services/home-alarm")
    Maybe<APIResponse<List<AlarmResponse>>> getHomeAlarms(@Query("num_events") String numEvents);

    @POST("/services/home-alarm")
    Maybe<APIResponse<AlarmResponse>> createAlarm(@Body CreateAlarmRequest request);

    @PUT("/services/home-alarm/{alarm_id}/name")
    Maybe<APIResponse<AlarmNameResponse>> setAlarmName(@Path("alarm_id") String alarmId, @Body ModifyAlarmNameRequest request);

    @POST("/services/home-alarm/{alarm_id}/contacts")
    Maybe<APIResponse<ContactResponse>> createAlarmContact(@Path("alarm_id") String alarmId, @Body AddContactRequest request);

    @DELETE("/services/home-alarm/{alarm_id}/contacts/{contact_id}")
    Maybe<APIResponse<BooleanResponse>> deleteAlarmContact(@Path("alarm_id") String alarmId, @Path("contact_id") String contactId);

    @POST("/services/home-alarm/{id}/cameras/add")
    Maybe<APIResponse<BooleanResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasRequest request);

    /**
     * Overload of addAlarmCameras on the same route, taking the manifests request body instead.
     */
    @POST("/services/home-alarm/{id}/cameras/add")
    Maybe<APIResponse<BooleanResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasManifestsRequest request);

    @POST("/services/home-alarm/{id}/cameras/remove")
    Maybe<APIResponse<BooleanResponse>> removeAlarmCameras(@Path("id") String alarmId, @Body RemoveAlarmCamerasRequest request);

    /**
     * Takes only the alarm id and sends no request body.
     */
    @POST("/services/home-alarm/{alarm_id}/unsubscribe")
    Maybe<APIResponse<BooleanResponse>> unsubscribeAlarm(@Path("alarm_id") String alarmId);

}
