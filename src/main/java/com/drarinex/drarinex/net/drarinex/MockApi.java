/*
 * Implements the DrarinexClient.Drarinex interface without any network I/O. Every method discards
 * its arguments and returns Maybe.empty, which completes with no value; the one exception is
 * setSchedule, which returns Maybe.error carrying a SocketTimeoutException. No method writes a
 * field or calls another method, so the result of each call is independent of call order and of
 * earlier calls. The retrofit annotations on the parameters only mirror the interface, and they
 * have no effect on what these bodies return. Consumers must handle completion without a success
 * value, through an onComplete callback, defaultIfEmpty or switchIfEmpty.
 */
package com.drarinex.drarinex.net.drarinex;

import android.content.Context;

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

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Stands in for the network interface DrarinexClient.Drarinex. Every method ignores its arguments and
 * returns the same kind of result regardless of input, so null, empty or duplicate ids and bodies
 * are all accepted alike and never validated.
 */
public class MockApi implements DrarinexClient.Drarinex {

    /**
     * Package-private and assigned only by the constructor in this class, so other classes in the
     * same package can still read or replace it.
     */
    Context context;

    /**
     * Keeps the given Context reference exactly as passed, with no null check, so constructing
     * with null does not throw here.
     */
    public MockApi(Context context) {
        this.context = context;
    }

    /**
     * The request is ignored, so a null request and a filled-in one behave alike:
     * subscribe(onSuccess, onError) runs neither callback, blockingGet() returns null, and
     * toSingle() fails with NoSuchElementException.
     */
    @Override
    public Maybe<APIResponse<LoginResponse>> login(@Body LoginRequest loginRequest) {
        return Maybe.empty();
    }

    /**
     * Nothing is compared or stored, so a password change here has no bearing on any later login
     * call; both simply complete without a value.
     */
    @Override
    public Maybe<APIResponse<ChangePasswordResponse>> changePassword(@Body ChangePasswordRequest changePasswordRequest) {
        return Maybe.empty();
    }

    /**
     * No account is recorded, so a following getAccount still completes empty instead of yielding
     * the account just created.
     */
    @Override
    public Maybe<APIResponse<CreateAccountResponse>> createAccount(@Body CreateAccountRequest createAccountRequest) {
        return Maybe.empty();
    }

    /**
     * Takes no arguments but behaves like the rest: a chained map(...) never invokes its mapper,
     * because no item reaches it.
     */
    @Override
    public Maybe<APIResponse<GetAccountResponse>> getAccount() {
        return Maybe.empty();
    }

    /**
     * Typed APIResponse<Object>, but since nothing is emitted, no caller-side cast of the payload
     * ever runs.
     */
    @Override
    public Maybe<APIResponse<Object>> getAccountPermission() {
        return Maybe.empty();
    }

    /**
     * A caller expecting a seat count receives none; defaultIfEmpty(x) downstream would emit x
     * exactly once and then complete.
     */
    @Override
    public Maybe<APIResponse<AvailableSeatsResponse>> getAvailableSeats() {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<SubscriptionUrlResponse>> getPaymentUrl() {
        return Maybe.empty();
    }

    /**
     * The email form field is never read, so an empty string, a malformed address and null all
     * give the same empty completion.
     */
    @Override
    public Maybe<APIResponse<BooleanResponse>> referFriend(@Field("email") String email) {
        return Maybe.empty();
    }

    /**
     * The payload type ResetPwRequest is fixed by the interface signature this method overrides;
     * no value of it is produced.
     */
    @Override
    public Maybe<APIResponse<ResetPwRequest>> resetPassword(@Body ResetPwRequest resetPwRequest) {
        return Maybe.empty();
    }

    /**
     * The query map is never iterated, so null or empty maps are accepted. For example, a map
     * {"page": 2} yields no list at all rather than an empty list, and code counting cameras must
     * treat plain completion as zero.
     */
    @Override
    public Maybe<APIResponse<List<CameraResponse>>> listCameras(@QueryMap Map<String, Object> query) {
        return Maybe.empty();
    }

    /**
     * No camera is created, so getCamera called afterwards with any id still completes empty.
     */
    @Override
    public Maybe<APIResponse<CameraResponse>> createCamera(@Body CreateCameraRequest createCameraRequest) {
        return Maybe.empty();
    }

    /**
     * The id is never used as a lookup key; "" and a real camera id get identical results.
     */
    @Override
    public Maybe<APIResponse<CameraResponse>> getCamera(@Path("id") String id) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<CameraResponse>> updateCameraSeat(@Path("camera_id") String camera_id, @Body CameraSeatRequest seatRequest) {
        return Maybe.empty();
    }

    /**
     * APIResponse<Void> could at most carry a null payload; here not even the wrapper is emitted,
     * only completion.
     */
    @Override
    public Maybe<APIResponse<Void>> deleteCamera(@Path("id") String id) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<CameraResponse>> renameCamera(@Path("id") String id,
                                                           @Body RenameCameraRequest renameCameraRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<CameraResponse>> updateCameraMotionEnabled(@Path("id")
                                                                        String id,
                                                                        @Body UpdateCameraMotionRequest MotionRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<BooleanResponse>> updateCameraIIEnabled(@Path("id") String id, @Body UpdateCameraIIEnabledRequest iiEnabledRequest) {
        return Maybe.empty();
    }

    /**
     * Both form fields are dropped unread, so passing null for model or stream_url raises nothing.
     */
    @Override
    public Maybe<APIResponse<CameraResponse>> updateCameraModelStreamUrl(@Path("id") String id,
        @Field("model") String model,
        @Field("stream_url") String stream_url) {
        return Maybe.empty();
    }

    /**
     * The map is not read, so mutating it after this call returns cannot change the outcome.
     */
    @Override
    public Maybe<APIResponse<UpdateCameraResponse>> updateCameraMeta(@Path("id") String id,@QueryMap Map<String, Object> listCamera){
        return Maybe.empty();
    }


    @Override
    public Maybe<APIResponse<CameraResponse>> updateCameraLocal(@Path("id") String id, @Body UpdateCameraLocalRequest cameraLocalRequest) {
        return Maybe.empty();
    }

    /**
     * The timezone string is not parsed, so an invalid zone name does not fail here the way a
     * parse would.
     */
    @Override
    public Maybe<APIResponse<CameraResponse>> updateCameraTimezone(@Path("id") String id, @Field("timezone") String timeZone) {
        return Maybe.empty();
    }

    /**
     * Overloaded with the String-email variant that follows. Java selects one by the static type
     * of the second argument, so a literal null there is ambiguous and does not compile unless it
     * is cast. Both variants complete empty, so the choice changes nothing at runtime.
     */
    @Override
    public Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id,@Body TransferCameraRequest transferCameraRequest) {
        return Maybe.empty();
    }
    @Override
    public Maybe<APIResponse<BooleanResponse>> transferCamera(@Path("id") String id,@Field("email") String email) {
        return Maybe.empty();
    }

    /**
     * Like listCameras, this gives completion without any list, not an empty list; the options map
     * is never consulted.
     */
    @Override
    public Maybe<APIResponse<List<EventResponse>>> listEvents(@Path("id") String id,@QueryMap Map<String, String> options) {
        return Maybe.empty();
    }

    /**
     * The camera id is unused, so listEvents for that camera completes empty both before and after
     * this call.
     */
    @Override
    public Maybe<APIResponse<DeleteAllEventsResponse>> deleteAllEvents(@Path("cameraid") String cameraId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<EventResponse>> getEvent(@Path("id") String id,@Path("event_id") String eventId) {
        return Maybe.empty();
    }

    /**
     * Neither path id nor the rename body is inspected; renaming produces no observable change for
     * getEvent.
     */
    @Override
    public Maybe<APIResponse<Void>> renameEvent(@Path("cameraid") String cameraId,@Path("eventid") String eventId,@Body RenameEventRequest data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<Void>> deleteEvent(@Path("id") String id,@Path("event_id") String eventId) {
        return Maybe.empty();
    }

    /**
     * Unlike most methods, the result type is not wrapped in APIResponse. The event body is typed
     * Object and, like both ids, is never inspected, so any object or null is accepted.
     */
    @Override
    public Maybe<ExportEventResponse> exportEvent(@Path("id") String id,@Path("event_id") String eventId, @Body Object event) {
        return Maybe.empty();
    }

    /**
     * The search body is never evaluated, so no filter can produce matches; every query ends in
     * the same empty completion.
     */
    @Override
    public Maybe<APIResponse<SearchEventResponse>> searchEvents(@Body SearchEventsRequest data) {
        return Maybe.empty();
    }

    /**
     * Returns APIResponseGetShareAccounts directly rather than inside an APIResponse, and still
     * emits no value.
     */
    @Override
    public Maybe<APIResponseGetShareAccounts> getCameraShared(@Path("camera_id") String cameraId,@QueryMap Map<String, String> mapString) {
        return Maybe.empty();
    }

    /**
     * Overloaded by body type with the manifest variant below. A literal null body is a
     * compile-time ambiguity, and either overload completes empty.
     */
    @Override
    public Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String cameraId,@Body SetShareAccountsRequest data
    ) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponseSetShareAccounts> addCameraShared(@Path("camera_id") String cameraId, @Body SetShareAccountsManifestRequest manifestRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<List<CountryResponse>>> getCountries() {
        return Maybe.empty();
    }

    /**
     * The parameter is named id but bound to the code query; it is ignored, so every country code
     * gives the same empty result.
     */
    @Override
    public Maybe<APIResponse<CountryResponse>> getCountry(@Query("code") String id) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponseSetShareAccounts> removeCameraShared(@Path("camera_id") String cameraId,@Body RemoveShareAccountsRequest data
    ) {
        return Maybe.empty();
    }

    /**
     * Shares the APIResponseSetShareAccounts result type with the add and remove sharing calls;
     * none of them ever emits one.
     */
    @Override
    public Maybe<APIResponseSetShareAccounts> unsubscribeSharedCamera(@Path("camera_id") String camera_id, @Body UnsubscribeCameraRequest data) {
        return Maybe.empty();
    }

    /**
     * No alarm is recorded, so listAlarmSettings and getAlarmSettings afterwards still complete
     * empty.
     */
    @Override
    public Maybe<APIResponse<AlarmResponse>> createAlarm(@Body CreateAlarmRequest createAlarmRequest) {
        return Maybe.empty();
    }

    /**
     * num_events arrives as a String and is not parsed, so "abc" or "-1" cause no
     * NumberFormatException. For example, "5" yields neither alarms nor events.
     */
    @Override
    public Maybe<APIResponse<List<AlarmResponse>>> listAlarmSettings(@Query("num_events") String num) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<AlarmResponse>> getAlarmSettings(@Path("alarm_id") String alarmId, @Query("num_events") String num) {
        return Maybe.empty();
    }

    /**
     * Deleting changes nothing observable: getAlarmSettings for the same alarmId was already empty
     * and stays so.
     */
    @Override
    public Maybe<APIResponse<DeleteAlarmResponse>> deleteAlarm(@Path("alarm_id") String alarmId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<UnsubscribeAlarmResponse>> unsubscribeAlarm(@Path("alarm_id") String alarmId,
                                                                         @Body UnsubscribeAlarmRequest unsubscribeAlarmRequest) {
        return Maybe.empty();
    }

    /**
     * The location body is discarded; getAlarmLocation does not reflect it.
     */
    @Override
    public Maybe<APIResponse<ChangeALarmLocationResponse>> changeAlarmLocation(@Path("id") String alarmId, @Body ChangeAlarmLocationRequest request) {
        return Maybe.empty();
    }


    @Override
    public Maybe<APIResponse<GetAlarmLocationResponse>> getAlarmLocation(@Path("id") String id) {
        return Maybe.empty();
    }

    /**
     * Same overload rule as addCameraShared: the body's static type picks this or the manifests
     * variant, and a bare null needs a cast.
     */
    @Override
    public Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String id,@Body AddAlarmCamerasRequest data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<AddAlarmCamerasResponse>> addAlarmCameras(@Path("id") String id, @Body AddAlarmCamerasManifestsRequest manifestsRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<RemoveAlarmCamerasResponse>> removeAlarmCameras(@Path("id") String id,@Body RemoveAlarmCamerasRequest data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<GetAlarmCamerasResponse>> getAlarmCameras(@Path("id") String id) {
        return Maybe.empty();
    }

    /**
     * Overloaded with the manifests variant; both ignore their body and complete without a value.
     */
    @Override
    public Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String id, @Body AddAlarmAccountsRequest data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<AddAlarmAccountsResponse>> addAlarmAccounts(@Path("id") String id, @Body AddAlarmAccountsManifestsRequest manifests) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<RemoveAlarmAccountsResponse>> removeAlarmAccounts(@Path("id") String id, @Body RemoveAlarmAccountsRequest data) {
        return Maybe.empty();
    }

    /**
     * getAlarmAccounts completes empty regardless of prior add or remove calls on the same id.
     */
    @Override
    public Maybe<APIResponse<GetAlarmAccountsResponse>> getAlarmAccounts(@Path("id") String id) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<SignalAlarmPresenceResponse>> signalAlarmPresence(@Path("id") String id,@Body SignalAlarmPresenceRequest data) {
        return Maybe.empty();
    }

    /**
     * No device token is kept. A caller that waits for a success value before marking registration
     * done will never mark it.
     */
    @Override
    public Maybe<APIResponse<RegisterDeviceResponse>> registerDeviceOnGcm(@Body RegisterDeviceRequest data) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<CheckInResponse>> checkIn(@Body CheckInRequest checkInRequest) {
        return Maybe.empty();
    }

    /**
     * Typed APIResponse<Object>; the alarmId path value is dropped and nothing is triggered.
     */
    @Override
    public Maybe<APIResponse<Object>> triggerDeviceCheckin(@Path("alarmId") String alarmId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<LogoutAccountResponse>> logoutAccount(@Body LogoutAccountRequest logoutAccountRequest) {
        return Maybe.empty();
    }

    /**
     * A modification made here is not seen by getNotification, which also completes empty.
     */
    @Override
    public Maybe<APIResponse<ModifyNotificationResponse>> modifyNotification(@Path("id") String id,
            @Body ModifyNotificationRequest modifyNotificationRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<GetNotificationResponse>> getNotification(@Path("id") String id) {
        return Maybe.empty();
    }

    /**
     * The snooze body is ignored, so no duration or state is applied to the alarm.
     */
    @Override
    public Maybe<APIResponse<SnoozeAlarmResponse>> snoozeAlarm(@Path("id") String id, @Body SnoozeAlarmRequest snoozeAlarmRequest) {
        return Maybe.empty();
    }

    /**
     * The query map is not read; paging keys such as an offset have no effect, and each page is
     * equally empty.
     */
    @Override
    public Maybe<APIResponse<List<EventResponse>>> listAlarmEvents(@Path("id") String id, @QueryMap Map<String, String> query) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<Void>> deleteAlarmEvent(@Path("id") String id,@Path("event_id") String event_id) {
        return Maybe.empty();
    }

    /**
     * The read flag in the body is not stored, so no event becomes marked as read.
     */
    @Override
    public Maybe<APIResponse<ReadAlarmResponse>> readAlarmEvent(@Path("alarm_id") String alarmId,
            @Path("event_id") String eventId, @Body ReadAlarmRequest readAlarmRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<SetHAPrivacyResponse>> setHAPrivacy(@Path("alarm_id") String alarmId,
                                                                      @Body SetHAPrivacyRequest setHAPrivacyRequest) {
        return Maybe.empty();
    }

    /**
     * Together with setAlarmName below, this forms a get/set pair where neither side keeps a name;
     * both complete empty.
     */
    @Override
    public Maybe<APIResponse<AlarmNameResponse>> getAlarmName(@Path("alarm_id") String alarmId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<AlarmNameResponse>> setAlarmName(@Path("alarm_id") String alarmId,
                                                                @Body ModifyAlarmNameRequest modifyAlarmNameRequest) {
        return Maybe.empty();
    }

    /**
     * The address getter and modifyAlarmAddress below share no state, so a modified address never
     * comes back from here.
     */
    @Override
    public Maybe<APIResponse<AddressResponse>> getAlarmAddress(@Path("alarm_id") String alarmId) {

        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<AddressResponse>> modifyAlarmAddress(@Path("alarm_id") String alarmId,
                                                                      @Body ModifyAddressRequest modifyAddressRequest) {
        return Maybe.empty();
    }

    /**
     * No contacts are held; createAlarmContact and deleteAlarmContact below leave this result
     * unchanged.
     */
    @Override
    public Maybe<APIResponse<List<ContactResponse>>> getAlarmContacts(@Path("alarm_id") String alarmId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<ContactResponse>> createAlarmContact(@Path("alarm_id") String alarmId,
                                                                      @Body AddContactRequest addContactRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<DeleteContactResponse>> deleteAlarmContact(@Path("alarm_id") String alarmId,@Path("contact_id") String contactId) {
        return Maybe.empty();
    }

    /**
     * Both path ids and the report body are ignored; reporting the same event twice behaves like
     * reporting it once.
     */
    @Override
    public Maybe<APIResponse<ReportFalseAlarmResponse>> reportFalseAlarm(@Path("alarm_id") String alarmId,
                                                                             @Path("event_id") String eventId,
                                                                             @Body ReportFalseAlarmRequest reportFalseAlarmRequest) {
        return Maybe.empty();
    }

    /**
     * The map entries are neither encoded nor checked. Null keys or values, which Retrofit's
     * FieldMap handling would reject when building a real request, pass through here without
     * error.
     */
    @Override
    public Maybe<APIResponse<FeedbackResponse>> feedback(@FieldMap Map<String, String> feedbackData) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<CallOwnerResponse>> changeCallOwner(@Path("alarm_id") String alarmId,
                                                                     @Body CallOwnerRequest callOwnerRequest) {
        return Maybe.empty();
    }

    /**
     * Takes two path ids plus a body; none of the three is read, and acknowledging has no effect
     * on getIncidents.
     */
    @Override
    public Maybe<APIResponse<AcknowledgeIncidentResponse>> acknowledgeIncident(@Path("id") String id,
            @Path("alarm_id") String alarmId, @Body AcknowledgeIncidentRequest acknowledgeIncidentRequest) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<List<IncidentResponse>>> getIncidents(@Path("alarm_id") String alarmId, @QueryMap Map<String, String> query) {
        return Maybe.empty();
    }

    /**
     * numEvents is a primitive int, so a caller passing a null Integer hits a NullPointerException
     * from unboxing at the call site, before this method runs. Any int value, including 0 or a
     * negative number, completes empty.
     */
    @Override
    public Maybe<APIResponse<IncidentResponse>> getIncident(@Path("alarm_id") String alarmId,
                                                            @Path("incident_id") String incidentId,
                                                            @Query("num_events") int numEvents
    ) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<List<IncidentEventResponse>>> getIncidentEvents(@Path("alarm_id") String alarmId,
                                                                             @Path("incident_id") String incidentId,
                                                                             @QueryMap Map<String, String> query) {
        return Maybe.empty();
    }

    /**
     * The expand query value is not interpreted, so no nested data is ever added.
     */
    @Override
    public Maybe<APIResponse<IncidentEventResponse>> getIncidentEvent(@Path("alarm_id") String alarmId,
                                                                      @Path("incident_id") String incidentId,
                                                                      @Path("event_id") String eventId,
                                                                      @Query("expand") String expand) {
        return Maybe.empty();
    }

    /**
     * Both incident deletions return SuccessResponse in their type, but neither emits one, so a
     * success check downstream is never reached.
     */
    @Override
    public Maybe<APIResponse<SuccessResponse>> deleteIncident(@Path("alarm_id") String alarmId, @Path("incident_id") String incidentId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<SuccessResponse>> deleteIncidentEvent(@Path("alarm_id") String alarmId,
                                                                   @Path("incident_id") String incidentId,
                                                                   @Path("event_id") String eventId) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<SensitivityResponse>> getSensitivity(@Path("alarm_id") String alarmId) {
        return Maybe.empty();
    }

    /**
     * The sensitivity body is discarded; getSensitivity above is unaffected.
     */
    @Override
    public Maybe<APIResponse<SensitivityResponse>> setSensitivity(@Path("alarm_id") String alarmId,
                                                      @Body SensitivityRequest request) {
        return Maybe.empty();
    }

    /**
     * Reading the schedule completes empty while setSchedule below fails, so a save-then-reload
     * flow reaches its error handler at the save step.
     */
    @Override
    public Maybe<APIResponse<ScheduleResponse>> getSchedule(@Path("alarm_id") String alarmId) {
        return Maybe.empty();
    }

    /**
     * Each call builds a fresh exception, yet within one returned Maybe every subscription
     * receives that same instance. As a result, retry(3) resubscribes three times and still ends
     * in onError. getMessage() on the exception is null, so handlers that display it must guard
     * for null.
     */
    @Override
    public Maybe<APIResponse<ScheduleResponse>> setSchedule(@Path("alarm_id") String alarmId,
            @Body ScheduleRequest request) {
        // This is the only method here that fails, with Maybe.error and a new
        // SocketTimeoutException; every other method returns Maybe.empty, so this is
        // the one path whose result differs from the rest.
        return Maybe.error(new SocketTimeoutException());
    }

    /**
     * Unaffected by the failing setSchedule or by setScheduleEnabled; it completes empty either
     * way.
     */
    @Override
    public Maybe<APIResponse<ScheduleStateResponse>> getAlarmState(@Path("alarm_id") String alarmId) {

        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<ScheduleEnabledResponse>> getScheduleEnabled(@Path("alarm_id") String alarmId) {

        return Maybe.empty();
    }

    /**
     * Enabling or disabling is not stored, so getScheduleEnabled above keeps completing empty.
     */
    @Override
    public Maybe<APIResponse<ScheduleEnabledResponse>> setScheduleEnabled(@Path("alarm_id") String alarmId,
                                                                          @Body ScheduleEnabledRequest request) {
        return Maybe.empty();
    }

    @Override
    public Maybe<APIResponse<WinHubsResponse>> getWinHubs() {
        return Maybe.empty();
    }

    /**
     * The id parameter carries no Path annotation, unlike the other ids here; this makes no
     * difference to the empty result returned.
     */
    @Override
    public Maybe<APIResponse<WinHubResponse>> getWinHub(String id) {
        return Maybe.empty();
    }

    /**
     * Like getWinHub, the id is unused, so deleting an unknown or repeated id behaves the same as
     * deleting a real one.
     */
    @Override
    public Maybe<APIResponse<DeleteWinhubResponse>> deleteWinHub(String id){
        return Maybe.empty();
    }
}
