/*
 * Declares the HTTP API this client talks to, as Retrofit service interfaces, along with two small
 * builders that assemble request inputs for them. Retrofit turns each annotated interface method
 * into a call whose result arrives as an RxJava Maybe: path placeholders are filled from @Path
 * arguments, @Query and @QueryMap values become the query string, and @Body objects go through
 * whatever converter the Retrofit instance has. GetCameraSharedAccountsBuilder produces the query
 * map that getCameraShared takes, and SearchEventsRequestBuilder produces the body that
 * searchEvents takes. Every path starts with "/", so Retrofit resolves it against the host of the
 * base URL and drops any path segments the base URL has.
 */
package com.drarinex.drarinex.net.drarinex;

import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.APIResponseGetShareAccounts;
import com.drarinex.drarinex.data.net.APIResponseSetShareAccounts;
import com.drarinex.drarinex.data.net.requests.AcknowledgeIncidentRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsManifestsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmAccountsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasManifestsRequest;
import com.drarinex.drarinex.data.net.requests.AddAlarmCamerasRequest;
import com.drarinex.drarinex.data.net.requests.AddContactRequest;
import com.drarinex.drarinex.data.net.requests.CallOwnerRequest;
import com.drarinex.drarinex.data.net.requests.CameraSeatRequest;
import com.drarinex.drarinex.data.net.requests.ChangeAlarmLocationRequest;
import com.drarinex.drarinex.data.net.requests.ChangePasswordRequest;
import com.drarinex.drarinex.data.net.requests.CheckInRequest;
import com.drarinex.drarinex.data.net.requests.CreateAccountRequest;
import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.data.net.requests.CreateCameraRequest;
import com.drarinex.drarinex.data.net.requests.LoginRequest;
import com.drarinex.drarinex.data.net.requests.LogoutAccountRequest;
import com.drarinex.drarinex.data.net.requests.ModifyAddressRequest;
import com.drarinex.drarinex.data.net.requests.ModifyAlarmNameRequest;
import com.drarinex.drarinex.data.net.requests.ModifyNotificationRequest;
import com.drarinex.drarinex.data.net.requests.ReadAlarmRequest;
import com.drarinex.drarinex.data.net.requests.RegisterDeviceRequest;
import com.drarinex.drarinex.data.net.requests.RemoveAlarmAccountsRequest;
import com.drarinex.drarinex.data.net.requests.RemoveAlarmCamerasRequest;
import com.drarinex.drarinex.data.net.requests.RemoveShareAccountsRequest;
import com.drarinex.drarinex.data.net.requests.RenameCameraRequest;
import com.drarinex.drarinex.data.net.requests.RenameEventRequest;
import com.drarinex.drarinex.data.net.requests.ReportFalseAlarmRequest;
import com.drarinex.drarinex.data.net.requests.ResetPwRequest;
import com.drarinex.drarinex.data.net.requests.ScheduleEnabledRequest;
import com.drarinex.drarinex.data.net.requests.ScheduleRequest;
import com.drarinex.drarinex.data.net.requests.SearchEventsRequest;
import com.drarinex.drarinex.data.net.requests.SensitivityRequest;
import com.drarinex.drarinex.data.net.requests.SetHAPrivacyRequest;
import com.drarinex.drarinex.data.net.requests.SetShareAccountsManifestRequest;
import com.drarinex.drarinex.data.net.requests.SetShareAccountsRequest;
import com.drarinex.drarinex.data.net.requests.SignalAlarmPresenceRequest;
import com.drarinex.drarinex.data.net.requests.SnoozeAlarmRequest;
import com.drarinex.drarinex.data.net.requests.TransferCameraRequest;
import com.drarinex.drarinex.data.net.requests.UnsubscribeAlarmRequest;
import com.drarinex.drarinex.data.net.requests.UnsubscribeCameraRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraIIEnabledRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraLocalRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraMotionRequest;
import com.drarinex.drarinex.data.net.responses.AcknowledgeIncidentResponse;
import com.drarinex.drarinex.data.net.responses.AddAlarmAccountsResponse;
import com.drarinex.drarinex.data.net.responses.AddAlarmCamerasResponse;
import com.drarinex.drarinex.data.net.responses.AddressResponse;
import com.drarinex.drarinex.data.net.responses.AlarmNameResponse;
import com.drarinex.drarinex.data.net.responses.AlarmResponse;
import com.drarinex.drarinex.data.net.responses.AvailableSeatsResponse;
import com.drarinex.drarinex.data.net.responses.BooleanResponse;
import com.drarinex.drarinex.data.net.responses.CallOwnerResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.data.net.responses.ChangeALarmLocationResponse;
import com.drarinex.drarinex.data.net.responses.ChangePasswordResponse;
import com.drarinex.drarinex.data.net.responses.CheckInResponse;
import com.drarinex.drarinex.data.net.responses.ContactResponse;
import com.drarinex.drarinex.data.net.responses.CountryResponse;
import com.drarinex.drarinex.data.net.responses.CreateAccountResponse;
import com.drarinex.drarinex.data.net.responses.DeleteAlarmResponse;
import com.drarinex.drarinex.data.net.responses.DeleteAllEventsResponse;
import com.drarinex.drarinex.data.net.responses.DeleteContactResponse;
import com.drarinex.drarinex.data.net.responses.DeleteWinhubResponse;
import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.drarinex.data.net.responses.ExportEventResponse;
import com.drarinex.drarinex.data.net.responses.FeedbackResponse;
import com.drarinex.drarinex.data.net.responses.GetAccountResponse;
import com.drarinex.drarinex.data.net.responses.GetAlarmAccountsResponse;
import com.drarinex.drarinex.data.net.responses.GetAlarmCamerasResponse;
import com.drarinex.drarinex.data.net.responses.GetAlarmLocationResponse;
import com.drarinex.drarinex.data.net.responses.GetNotificationResponse;
import com.drarinex.drarinex.data.net.responses.IncidentEventResponse;
import com.drarinex.drarinex.data.net.responses.IncidentResponse;
import com.drarinex.drarinex.data.net.responses.LoginResponse;
import com.drarinex.drarinex.data.net.responses.LogoutAccountResponse;
import com.drarinex.drarinex.data.net.responses.ManifestUploadResponse;
import com.drarinex.drarinex.data.net.responses.ModifyNotificationResponse;
import com.drarinex.drarinex.data.net.responses.ReadAlarmResponse;
import com.drarinex.drarinex.data.net.responses.RegisterDeviceResponse;
import com.drarinex.drarinex.data.net.responses.RemoveAlarmAccountsResponse;
import com.drarinex.drarinex.data.net.responses.RemoveAlarmCamerasResponse;
import com.drarinex.drarinex.data.net.responses.ReportFalseAlarmResponse;
import com.drarinex.drarinex.data.net.responses.ScheduleEnabledResponse;
import com.drarinex.drarinex.data.net.responses.ScheduleResponse;
import com.drarinex.drarinex.data.net.responses.ScheduleStateResponse;
import com.drarinex.drarinex.data.net.responses.SearchEventResponse;
import com.drarinex.drarinex.data.net.responses.SensitivityResponse;
import com.drarinex.drarinex.data.net.responses.SetHAPrivacyResponse;
import com.drarinex.drarinex.data.net.responses.SignalAlarmPresenceResponse;
import com.drarinex.drarinex.data.net.responses.SnoozeAlarmResponse;
import com.drarinex.drarinex.data.net.responses.SubscriptionUrlResponse;
import com.drarinex.drarinex.data.net.responses.SuccessResponse;
import com.drarinex.drarinex.data.net.responses.UnsubscribeAlarmResponse;
import com.drarinex.drarinex.data.net.responses.UpdateCameraResponse;
import com.drarinex.drarinex.data.net.responses.WinHubResponse;
import com.drarinex.drarinex.data.net.responses.WinHubsResponse;

import io.reactivex.Maybe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Holds no instance state; it only groups the two static builders and the three service
 * interfaces, so nothing here needs constructing before use.
 */
public class DrarinexClient {
    /**
     * Builds the optional query parameters for getCameraShared, where each of the four keys is
     * sent only if its setter was called. For example, read(1).share(0).build() gives {"read"="1",
     * "share"="0"}, with no "write" or "delete" key. The setters take a primitive int, so once a
     * field is set it cannot go back to null; a reused builder keeps every value set earlier.
     */
    public static class GetCameraSharedAccountsBuilder {
        /**
         * The fields are boxed Integers so that null can mean "not set", which build() then leaves
         * out of the map; a plain int would always be 0 and always be sent.
         */
        private Integer read;
        private Integer write;
        private Integer share;
        private Integer delete;

        public GetCameraSharedAccountsBuilder read(int val) {
            read = val;
            return this;
        }

        public GetCameraSharedAccountsBuilder write(int val) {
            write = val;
            return this;
        }

        public GetCameraSharedAccountsBuilder share(int val) {
            share = val;
            return this;
        }

        public GetCameraSharedAccountsBuilder delete(int val) {
            delete = val;
            return this;
        }

        /**
         * Returns a new HashMap on each call, so changing one result does not affect the builder
         * or later results. HashMap has no fixed iteration order, so the order of the query
         * parameters in the URL is not defined. Each value is turned into text with
         * String.valueOf, so 0 becomes "0" and negative numbers keep their sign. If no setter was
         * called, the map is empty and the request carries no query parameters.
         */
        public Map<String, String> build() {
            Map<String, String> map = new HashMap<>();
            if (read != null) {
                map.put("read", String.valueOf(read));
            }

            if (write != null) {
                map.put("write", String.valueOf(write));
            }

            if (share != null) {
                map.put("share", String.valueOf(share));
            }

            if (delete != null) {
                map.put("delete", String.valueOf(delete));
            }

            return map;
        }
    }

    /**
     * Collects the search criteria one by one and then turns them into a SearchEventsRequest for
     * the searchEvents endpoint. Each setter overwrites the previous value and returns the same
     * builder, so calls can be chained in any order. Any field that is never set stays null when
     * create() runs.
     */
    public static class SearchEventsRequestBuilder {
        private String accessToken;
        /**
         * The caller's list reference is stored as given, so any change the caller makes to that
         * list before create() is called will show up in the request.
         */
        private List<String> cameras;
        /**
         * The lower and upper bounds of the time window are stored separately, and nothing here
         * checks that the minimum is before the maximum.
         */
        private Date minTimestamp;
        private Date maxTimestamp;
        private String sort;
        private String dir;
        private String title;
        /**
         * These are boxed types, unlike the int setters in GetCameraSharedAccountsBuilder, so
         * passing null to skip, limit or expand clears a value that was set earlier.
         */
        private Integer skip;
        private Integer limit;
        private Integer expand;

        public SearchEventsRequestBuilder accessToken(String token) {
            this.accessToken = token;
            return this;
        }

        public SearchEventsRequestBuilder cameras(List<String> lst) {
            this.cameras = lst;
            return this;
        }

        public SearchEventsRequestBuilder minTimestamp(Date t) {
            this.minTimestamp = t;
            return this;
        }

        public SearchEventsRequestBuilder maxTimestamp(Date t) {
            this.maxTimestamp = t;
            return this;
        }

        public SearchEventsRequestBuilder sort(String val) {
            this.sort = val;
            return this;
        }

        public SearchEventsRequestBuilder dir(String val) {
            this.dir = val;
            return this;
        }

        public SearchEventsRequestBuilder title(String val) {
            this.title = val;
            return this;
        }

        /**
         * Together with limit, this gives paging by offset: for example, skip(40) with limit(20)
         * asks for the third page of 20 results.
         */
        public SearchEventsRequestBuilder skip(Integer val) {
            this.skip = val;
            return this;
        }

        public SearchEventsRequestBuilder limit(Integer val) {
            this.limit = val;
            return this;
        }

        public SearchEventsRequestBuilder expand(Integer val) {
            this.expand = val;
            return this;
        }

        /**
         * Passes eight values to the SearchEventsRequest constructor by position: cameras,
         * minTimestamp, maxTimestamp, sort, dir, skip, limit, expand. Both timestamps are Dates
         * and several arguments are Strings or Integers, so swapping two of them would still
         * compile but would send the wrong criteria. Each call builds a new request from the
         * current field values, so the builder can be changed and used again.
         */
        public SearchEventsRequest create() {
            return new SearchEventsRequest(cameras, minTimestamp, maxTimestamp, sort, dir, skip, limit, expand);
        }
    }

    /**
     * Endpoints for key and file data. Four of its methods return a raw Response<ResponseBody>
     * instead of a parsed object, so the caller sees the HTTP status and headers and must read and
     * close the body itself, as OkHttp requires for ResponseBody.
     */
    public interface DrarinexData {
        @GET("/key")
        Maybe<Response<ResponseBody>> getKey();

        @GET("/files/manifest")
        Maybe<Response<ResponseBody>> getPrivateManifest();

        /**
         * Retrofit URL-encodes the camera ID before putting it into the path, so a slash in the ID
         * is sent as %2F and does not add a path segment.
         */
        @GET("/files/credentials/{camera_id}")
        Maybe<Response<ResponseBody>> getSharedCameraCredentials(@Path("camera_id") String cameraID);

        /**
         * This uses the same path as getSharedCameraCredentials but with DELETE, and its result is
         * parsed into a list of ManifestUploadResponse instead of being returned raw.
         */
        @DELETE("/files/credentials/{camera_id}")
        Maybe<APIResponse<List<ManifestUploadResponse>>> removeSharedCameraCredentials(@Path("camera_id") String cameraID);

        @Multipart
        @POST("/files/manifest")
        Maybe<APIResponse<List<ManifestUploadResponse>>> setManifest(@Part("cameras.mnf") RequestBody requestBody, @Part MultipartBody.Part file);
    }

    /**
     * Declares no endpoints, so a Retrofit implementation of it offers no calls.
     */
    public interface DrarinexPreview { }

    /**
     * The main REST surface: account, devices, home-alarm services with their incidents, contacts,
     * schedules and events, cameras and their events, camera sharing, and winhubs. Most methods
     * wrap their payload in APIResponse<T>. The exceptions are exportEvent, which returns
     * ExportEventResponse directly, and the /share endpoints, which return
     * APIResponseSetShareAccounts or APIResponseGetShareAccounts. Several endpoints appear as
     * overloads that share one path; Java chooses the overload at compile time from the declared
     * type of the body.
     */
    public interface Drarinex {
        @POST("/services/home-alarm/{alarm_id}/incidents/{id}/acknowledge")
        Maybe<APIResponse<AcknowledgeIncidentResponse>> acknowledgeIncident(@Path("alarm_id") String alarmId, @Path("id") String incidentId, @Body AcknowledgeIncidentRequest acknowledgeIncidentRequest);

        /**
         * This overload and the next one send the same POST to the same path; only the type of the
         * body passed to the converter differs.
         */
        @POST("/services/home-alarm/{id}/accounts/add")
        Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsManifestsRequest addAlarmAccountsRequest);

        @POST("/services/home-alarm/{id}/accounts/add")
        Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String alarmId, @Body AddAlarmAccountsRequest addAlarmAccountsRequest);

        /**
         * Like addAlarmAccounts, there are two overloads here, one taking a manifests request and
         * one taking a plain request, and both send to the same cameras/add path.
         */
        @POST("/services/home-alarm/{id}/cameras/add")
        Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasManifestsRequest addAlarmCamerasRequest);

        @POST("/services/home-alarm/{id}/cameras/add")
        Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String alarmId, @Body AddAlarmCamerasRequest addAlarmCamerasRequest);

        /**
         * Both addCameraShared overloads post to /share/{camera_id}/add and return the same
         * APIResponseSetShareAccounts type, whichever kind of body is sent.
         */
        @POST("/share/{camera_id}/add")
        Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String cameraID, @Body SetShareAccountsManifestRequest setShareAccountsRequest);

        @POST("/share/{camera_id}/add")
        Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String cameraID, @Body SetShareAccountsRequest setShareAccountsRequest);

        @PUT("/services/home-alarm/{id}/location")
        Maybe<APIResponse<ChangeALarmLocationResponse>> changeAlarmLocation(@Path("id") String alarmId, @Body ChangeAlarmLocationRequest changeAlarmLocationRequest);

        @PUT("/services/home-alarm/{alarm_id}/call_owner")
        Maybe<APIResponse<CallOwnerResponse>> changeCallOwner(@Path("alarm_id") String alarmId, @Body CallOwnerRequest callOwnerRequest);

        @POST("/account/password/change")
        Maybe<APIResponse<ChangePasswordResponse>> changePassword(@Body ChangePasswordRequest changePasswordRequest);

        @POST("/devices/check-in")
        Maybe<APIResponse<CheckInResponse>> checkIn(@Body CheckInRequest checkinRequest);

        @POST("/account")
        Maybe<APIResponse<CreateAccountResponse>> createAccount(@Body CreateAccountRequest createAccountRequest);

        @POST("/services/home-alarm")
        Maybe<APIResponse<AlarmResponse>> createAlarm(@Body CreateAlarmRequest createAlarmRequest);

        @POST("/services/home-alarm/{alarm_id}/contacts")
        Maybe<APIResponse<ContactResponse>> createAlarmContact(@Path("alarm_id") String alarmId, @Body AddContactRequest addContactRequest);

        @POST("/cameras")
        Maybe<APIResponse<CameraResponse>> createCamera(@Body CreateCameraRequest createCameraRequest);

        @DELETE("/services/home-alarm/{alarm_id}")
        Maybe<APIResponse<DeleteAlarmResponse>> deleteAlarm(@Path("alarm_id") String alarmId);

        @DELETE("/services/home-alarm/{alarm_id}/contacts/{contact_id}")
        Maybe<APIResponse<DeleteContactResponse>> deleteAlarmContact(@Path("alarm_id") String alarmId, @Path("contact_id") String contactId);

        /**
         * With APIResponse<Void>, the envelope is parsed but its payload cannot carry a value, so
         * callers can only tell success or failure from the envelope and the HTTP status.
         */
        @DELETE("/services/home-alarm/{id}/event/{event_id}")
        Maybe<APIResponse<Void>> deleteAlarmEvent(@Path("id") String alarmId, @Path("event_id") String eventId);

        @DELETE("/cameras/{cameraid}/events")
        Maybe<APIResponse<DeleteAllEventsResponse>> deleteAllEvents(@Path("cameraid") String cameraid);

        @DELETE("/cameras/{id}")
        Maybe<APIResponse<Void>> deleteCamera(@Path("id") String id);

        @DELETE("/cameras/{id}/event/{event_id}")
        Maybe<APIResponse<Void>> deleteEvent(@Path("id") String id, @Path("event_id") String eventId);

        @DELETE("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
        Maybe<APIResponse<SuccessResponse>> deleteIncident(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId);

        @DELETE("/services/home-alarm/{alarm_id}/incidents/{incident_id}/event/{event_id}")
        Maybe<APIResponse<SuccessResponse>> deleteIncidentEvent(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Path("event_id") String eventId);

        @DELETE("/winhubs/{installation_id}")
        Maybe<APIResponse<DeleteWinhubResponse>> deleteWinHub(@Path("installation_id") String installationId);

        /**
         * The body is declared as Object, so any object the Retrofit converter can serialize is
         * accepted here, and the response is parsed straight into ExportEventResponse with no
         * APIResponse wrapper.
         */
        @POST("/cameras/{id}/event/{event_id}/export")
        Maybe<ExportEventResponse> exportEvent(@Path("id") String id, @Path("event_id") String eventId, @Body Object body);

        /**
         * Each entry of the map becomes one form-encoded field. Retrofit throws
         * IllegalArgumentException if the map, or any key or value in it, is null.
         */
        @FormUrlEncoded
        @POST("/feedback")
        Maybe<APIResponse<FeedbackResponse>> feedback(@FieldMap Map<String, String> feedback);

        @GET("/account")
        Maybe<APIResponse<GetAccountResponse>> getAccount();

        /**
         * The "*" is literal text in the path; Retrofit only substitutes segments written as
         * {name}.
         */
        @GET("/account/permission/ha/*/create")
        Maybe<APIResponse<Object>> getAccountPermission();

        @GET("/services/home-alarm/{id}/accounts")
        Maybe<APIResponse<GetAlarmAccountsResponse>> getAlarmAccounts(@Path("id") String alarmId);

        @GET("/services/home-alarm/{alarm_id}/address")
        Maybe<APIResponse<AddressResponse>> getAlarmAddress(@Path("alarm_id") String alarmId);

        @GET("/services/home-alarm/{id}/cameras")
        Maybe<APIResponse<GetAlarmCamerasResponse>> getAlarmCameras(@Path("id") String alarmId);

        @GET("/services/home-alarm/{alarm_id}/contacts")
        Maybe<APIResponse<List<ContactResponse>>> getAlarmContacts(@Path("alarm_id") String alarmId);

        @GET("/services/home-alarm/{id}/location")
        Maybe<APIResponse<GetAlarmLocationResponse>> getAlarmLocation(@Path("id") String alarmId);

        @GET("/services/home-alarm/{alarm_id}/name")
        Maybe<APIResponse<AlarmNameResponse>> getAlarmName(@Path("alarm_id") String alarmId);

        /**
         * Because num_events is a String, passing null makes Retrofit leave the parameter out;
         * getIncident takes an int instead, so it always sends num_events.
         */
        @GET("/services/home-alarm/{alarm_id}")
        Maybe<APIResponse<AlarmResponse>> getAlarmSettings(@Path("alarm_id") String alarmId, @Query("num_events") String num_events);

        @GET("/services/home-alarm/{alarm_id}/schedule/state")
        Maybe<APIResponse<ScheduleStateResponse>> getAlarmState(@Path("alarm_id") String alarmId);

        @GET("/account/seats")
        Maybe<APIResponse<AvailableSeatsResponse>> getAvailableSeats();

        @GET("/cameras/{id}")
        Maybe<APIResponse<CameraResponse>> getCamera(@Path("id") String id);

        /**
         * The query map is usually the one built by GetCameraSharedAccountsBuilder.build(), so
         * only the permission filters that were set end up in the URL.
         */
        @GET("/share/{camera_id}")
        Maybe<APIResponseGetShareAccounts> getCameraShared(@Path("camera_id") String cameraID, @QueryMap Map<String, String> queryParams);

        @GET("/countries")
        Maybe<APIResponse<List<CountryResponse>>> getCountries();

        @GET("/country")
        Maybe<APIResponse<CountryResponse>> getCountry(@Query("code") String countryCode);

        @GET("/cameras/{id}/event/{event_id}")
        Maybe<APIResponse<EventResponse>> getEvent(@Path("id") String id, @Path("event_id") String eventId);

        @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}")
        Maybe<APIResponse<IncidentResponse>> getIncident(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Query("num_events") int numEvents);

        @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}/event/{event_id}")
        Maybe<APIResponse<IncidentEventResponse>> getIncidentEvent(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Path("event_id") String eventId, @Query("expand") String expand);

        /**
         * getIncidentEvents, getIncidents, listAlarmEvents and listEvents take their paging and
         * filter options as a free-form string map, and Retrofit rejects null keys or values in
         * it.
         */
        @GET("/services/home-alarm/{alarm_id}/incidents/{incident_id}/events")
        Maybe<APIResponse<List<IncidentEventResponse>>> getIncidentEvents(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @QueryMap Map<String, String> queryParams);

        @GET("/services/home-alarm/{alarm_id}/incidents")
        Maybe<APIResponse<List<IncidentResponse>>> getIncidents(@Path("alarm_id") String alarmId, @QueryMap Map<String, String> queryParams);

        @GET("/services/home-alarm/{id}/notifications")
        Maybe<APIResponse<GetNotificationResponse>> getNotification(@Path("id") String alarmId);

        @GET("/account/subscription/url")
        Maybe<APIResponse<SubscriptionUrlResponse>> getPaymentUrl();

        @GET("/services/home-alarm/{alarm_id}/schedule")
        Maybe<APIResponse<ScheduleResponse>> getSchedule(@Path("alarm_id") String alarmId);

        @GET("/services/home-alarm/{alarm_id}/schedule_enabled")
        Maybe<APIResponse<ScheduleEnabledResponse>> getScheduleEnabled(@Path("alarm_id") String alarmId);

        @GET("/services/home-alarm/{alarm_id}/sensitivity")
        Maybe<APIResponse<SensitivityResponse>> getSensitivity(@Path("alarm_id") String alarmId);

        @GET("/winhubs/{installation_id}")
        Maybe<APIResponse<WinHubResponse>> getWinHub(@Path("installation_id") String installationId);

        @GET("/winhubs")
        Maybe<APIResponse<WinHubsResponse>> getWinHubs();

        @GET("/services/home-alarm/{id}/events")
        Maybe<APIResponse<List<EventResponse>>> listAlarmEvents(@Path("id") String alarmId, @QueryMap Map<String, String> queryParams);

        @GET("/services/home-alarm")
        Maybe<APIResponse<List<AlarmResponse>>> listAlarmSettings(@Query("num_events") String numRecentEvents);

        /**
         * The values in this map are Objects, so Retrofit turns each one into a query value
         * through its string converter, which by default calls toString().
         */
        @GET("/cameras")
        Maybe<APIResponse<List<CameraResponse>>> listCameras(@QueryMap Map<String, Object> queryParams);

        @GET("/cameras/{id}/events")
        Maybe<APIResponse<List<EventResponse>>> listEvents(@Path("id") String id, @QueryMap Map<String, String> queryParams);

        @POST("/account/login")
        Maybe<APIResponse<LoginResponse>> login(@Body LoginRequest loginRequest);

        @POST("/account/logout")
        Maybe<APIResponse<LogoutAccountResponse>> logoutAccount(@Body LogoutAccountRequest logoutRequest);

        @PUT("/services/home-alarm/{alarm_id}/address")
        Maybe<APIResponse<AddressResponse>> modifyAlarmAddress(@Path("alarm_id") String alarmId, @Body ModifyAddressRequest modifyAddressRequest);

        @PUT("/services/home-alarm/{id}/notifications")
        Maybe<APIResponse<ModifyNotificationResponse>> modifyNotification(@Path("id") String alarmId, @Body ModifyNotificationRequest modifyNotificationRequest);

        @PUT("/services/home-alarm/{alarm_id}/event/{event_id}/read")
        Maybe<APIResponse<ReadAlarmResponse>> readAlarmEvent(@Path("alarm_id") String alarmId, @Path("event_id") String eventId, @Body ReadAlarmRequest readAlarmRequest);

        /**
         * The single email value is sent as a form field; if email is null, Retrofit leaves the
         * field out instead of sending an empty one.
         */
        @FormUrlEncoded
        @POST("/account/refer")
        Maybe<APIResponse<BooleanResponse>> referFriend(@Field("email") String email);

        @POST("/devices/register")
        Maybe<APIResponse<RegisterDeviceResponse>> registerDeviceOnGcm(@Body RegisterDeviceRequest registerDeviceRequest);

        @POST("/services/home-alarm/{id}/accounts/remove")
        Maybe<APIResponse<RemoveAlarmAccountsResponse>> removeAlarmAccounts(@Path("id") String alarmId, @Body RemoveAlarmAccountsRequest removeAlarmAccountsRequest);

        @POST("/services/home-alarm/{id}/cameras/remove")
        Maybe<APIResponse<RemoveAlarmCamerasResponse>> removeAlarmCameras(@Path("id") String alarmId, @Body RemoveAlarmCamerasRequest removeAlarmCamerasRequest);

        /**
         * Removing shared access posts to /share/{camera_id}/remove with a body, instead of using
         * DELETE, and returns the same type as addCameraShared.
         */
        @POST("/share/{camera_id}/remove")
        Maybe<APIResponseSetShareAccounts> removeCameraShared(@Path("camera_id") String id, @Body RemoveShareAccountsRequest removeShareAccountsRequest);

        @PUT("/cameras/{id}")
        Maybe<APIResponse<CameraResponse>> renameCamera(@Path("id") String camera, @Body RenameCameraRequest renameCameraRequest);

        @PUT("/cameras/{cameraid}/event/{eventid}")
        Maybe<APIResponse<Void>> renameEvent(@Path("cameraid") String cameraId, @Path("eventid") String eventId, @Body RenameEventRequest renameEventRequest);

        /**
         * The incident ID goes into the /feedback/ segment, not under /incidents/, and the request
         * body carries the report itself.
         */
        @POST("/services/home-alarm/{alarm_id}/feedback/{incident_id}")
        Maybe<APIResponse<ReportFalseAlarmResponse>> reportFalseAlarm(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId, @Body ReportFalseAlarmRequest reportFalseAlarmRequest);

        @POST("/account/forgot")
        Maybe<APIResponse<ResetPwRequest>> resetPassword(@Body ResetPwRequest resetPwRequest);

        /**
         * The body is normally built with SearchEventsRequestBuilder.create(); any criteria left
         * null are passed to the converter as null.
         */
        @POST("/search")
        Maybe<APIResponse<SearchEventResponse>> searchEvents(@Body SearchEventsRequest searchEventsRequest);

        @PUT("/services/home-alarm/{alarm_id}/name")
        Maybe<APIResponse<AlarmNameResponse>> setAlarmName(@Path("alarm_id") String alarmId, @Body ModifyAlarmNameRequest modifyAlarmNameRequest);

        @PUT("/services/home-alarm/{alarm_id}/privacy")
        Maybe<APIResponse<SetHAPrivacyResponse>> setHAPrivacy(@Path("alarm_id") String alarmId, @Body SetHAPrivacyRequest setHAPrivacyRequest);

        @PUT("/services/home-alarm/{alarm_id}/schedule")
        Maybe<APIResponse<ScheduleResponse>> setSchedule(@Path("alarm_id") String alarmId, @Body ScheduleRequest scheduleRequest);

        @PUT("/services/home-alarm/{alarm_id}/schedule_enabled")
        Maybe<APIResponse<ScheduleEnabledResponse>> setScheduleEnabled(@Path("alarm_id") String alarmId, @Body ScheduleEnabledRequest scheduleEnabledRequest);

        @PUT("/services/home-alarm/{alarm_id}/sensitivity")
        Maybe<APIResponse<SensitivityResponse>> setSensitivity(@Path("alarm_id") String alarmId, @Body SensitivityRequest sensitivityRequest);

        @PUT("/services/home-alarm/{id}/presence")
        Maybe<APIResponse<SignalAlarmPresenceResponse>> signalAlarmPresence(@Path("id") String alarmId, @Body SignalAlarmPresenceRequest signalAlarmPresenceRequest);

        @PUT("/services/home-alarm/{id}/snooze")
        Maybe<APIResponse<SnoozeAlarmResponse>> snoozeAlarm(@Path("id") String alarmId, @Body SnoozeAlarmRequest snoozeAlarmRequest);

        /**
         * This overload sends the transfer details as a body through the converter, while the next
         * one sends the same POST as a form with a single email field.
         */
        @POST("/cameras/{id}/transfer")
        Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id, @Body TransferCameraRequest transferCameraRequest);

        @FormUrlEncoded
        @POST("/cameras/{id}/transfer")
        Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id, @Field("email") String email);

        /**
         * Sends a POST with no body; the alarm ID in the path is the only input.
         */
        @POST("/devices/trigger/{alarmId}")
        Maybe<APIResponse<Object>> triggerDeviceCheckin(@Path("alarmId") String alarmId);

        @POST("/services/home-alarm/{alarm_id}/unsubscribe")
        Maybe<APIResponse<UnsubscribeAlarmResponse>> unsubscribeAlarm(@Path("alarm_id") String alarmId, @Body UnsubscribeAlarmRequest unsubscribeAlarmRequest);

        @POST("/share/{camera_id}/unsubscribe")
        Maybe<APIResponseSetShareAccounts> unsubscribeSharedCamera(@Path("camera_id") String cameraID, @Body UnsubscribeCameraRequest unsubscribeCameraRequest);

        /**
         * The /ii_enabled, /local and /motion sub-paths each update one camera setting with their
         * own body type, and they do not touch the PUT /cameras/{id} endpoint.
         */
        @PUT("/cameras/{id}/ii_enabled")
        Maybe<APIResponse<BooleanResponse>> updateCameraIIEnabled(@Path("id") String id, @Body UpdateCameraIIEnabledRequest updateCameraIIEnabledRequest);

        @PUT("/cameras/{id}/local")
        Maybe<APIResponse<CameraResponse>> updateCameraLocal(@Path("id") String id, @Body UpdateCameraLocalRequest updateCameraLocalRequest);

        /**
         * Each map entry becomes one form field, with values converted to text by Retrofit; a null
         * key or value makes Retrofit throw instead of sending the request.
         */
        @FormUrlEncoded
        @PUT("/cameras/{id}/meta")
        Maybe<APIResponse<UpdateCameraResponse>> updateCameraMeta(@Path("id") String id, @FieldMap Map<String, Object> payload);

        /**
         * PUT /cameras/{id} is shared by renameCamera, updateCameraSeat, updateCameraTimezone and
         * this method. The first two send a converted body, while this method and
         * updateCameraTimezone send form fields. A null model or stream_url is left out of the
         * form, so only the fields that are given are sent.
         */
        @FormUrlEncoded
        @PUT("/cameras/{id}")
        Maybe<APIResponse<CameraResponse>> updateCameraModelStreamUrl(@Path("id") String id, @Field("model") String model, @Field("stream_url") String streamUrl);

        @PUT("/cameras/{id}/motion")
        Maybe<APIResponse<CameraResponse>> updateCameraMotionEnabled(@Path("id") String id, @Body UpdateCameraMotionRequest updateCameraMotionRequest);

        /**
         * This uses the same path and verb as renameCamera, but sends a seat request body instead.
         */
        @PUT("/cameras/{camera_id}")
        Maybe<APIResponse<CameraResponse>> updateCameraSeat(@Path("camera_id") String id, @Body CameraSeatRequest cameraSeatRequest);

        /**
         * The timezone string is sent as it is, as a single form field; Retrofit omits it if it is
         * null, which sends an empty form to the same path as the other camera updates.
         */
        @FormUrlEncoded
        @PUT("/cameras/{id}")
        Maybe<APIResponse<CameraResponse>> updateCameraTimezone(@Path("id") String id, @Field("timezone") String timezone);
    }
}
