/*
 * Wraps a Retrofit interface for the app's web API in methods that return RxJava Maybe streams.
 * Each method builds a request, sends it through mDrarinexAPI and maps the parsed APIResponse to a
 * simple result. Many methods also write to local storage, either directly through DBAdapter and
 * ORMLite update builders or by passing the response to a sync function. The account methods save
 * credentials and the access token in preferences and hand the token to the request interceptor.
 * Chains ending in errorFunc turn an HTTP 401 into a ForceLogout event on the bus and an empty
 * result.
 */
package com.drarinex.drarinex.net.drarinex;

import android.content.Context;
import android.text.TextUtils;

import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.APIResponseSetShareAccounts;
import com.drarinex.drarinex.data.net.DrarinexError;
import com.drarinex.drarinex.data.net.DrarinexRequestInterceptor;
import com.drarinex.drarinex.data.net.RetrofitException;
import com.drarinex.drarinex.data.net.requests.CameraSeatRequest;
import com.drarinex.drarinex.data.net.requests.ChangePasswordRequest;
import com.drarinex.drarinex.data.net.requests.CheckInRequest;
import com.drarinex.drarinex.data.net.requests.CreateAccountRequest;
import com.drarinex.drarinex.data.net.requests.CreateCameraRequest;
import com.drarinex.drarinex.data.net.requests.LoginRequest;
import com.drarinex.drarinex.data.net.requests.LogoutAccountRequest;
import com.drarinex.drarinex.data.net.requests.ManifestRequest;
import com.drarinex.drarinex.data.net.requests.RegisterDeviceRequest;
import com.drarinex.drarinex.data.net.requests.RemoveShareAccountsRequest;
import com.drarinex.drarinex.data.net.requests.RenameCameraRequest;
import com.drarinex.drarinex.data.net.requests.RenameEventRequest;
import com.drarinex.drarinex.data.net.requests.ResetPwRequest;
import com.drarinex.drarinex.data.net.requests.SearchEventsRequest;
import com.drarinex.drarinex.data.net.requests.SetShareAccountsManifestRequest;
import com.drarinex.drarinex.data.net.requests.SetShareAccountsRequest;
import com.drarinex.drarinex.data.net.requests.TransferCameraRequest;
import com.drarinex.drarinex.data.net.requests.UnsubscribeCameraRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraIIEnabledRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraLocalRequest;
import com.drarinex.drarinex.data.net.requests.UpdateCameraMotionRequest;
import com.drarinex.drarinex.data.net.responses.BooleanResponse;
import com.drarinex.drarinex.data.net.responses.CameraResponse;
import com.drarinex.drarinex.data.net.responses.CheckInResponse;
import com.drarinex.drarinex.data.net.responses.CreateAccountResponse;
import com.drarinex.drarinex.data.net.responses.DeleteAllEventsResponse;
import com.drarinex.drarinex.data.net.responses.DeleteWinhubResponse;
import com.drarinex.drarinex.data.net.responses.EventResponse;
import com.drarinex.drarinex.data.net.responses.ExportEventResponse;
import com.drarinex.drarinex.data.net.responses.FeedbackResponse;
import com.drarinex.drarinex.data.net.responses.LoginResponse;
import com.drarinex.drarinex.data.net.responses.LogoutAccountResponse;
import com.drarinex.drarinex.data.net.responses.RegisterDeviceResponse;
import com.drarinex.drarinex.data.net.responses.SearchEventResponse;
import com.drarinex.drarinex.data.net.responses.UpdateCameraResponse;
import com.drarinex.drarinex.data.net.syncFunctions.AccountInfoSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.CameraListSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.CameraSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.CountriesSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.CountrySyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.EventListAddFunction;
import com.drarinex.drarinex.data.net.syncFunctions.EventListSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.EventSearchSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.EventSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.GetCameraAccountsSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.WinHubSyncFunction;
import com.drarinex.drarinex.data.net.syncFunctions.WinHubsSyncFunction;
import com.drarinex.drarinex.data.util.DrarinexErrorResponseAdapter;
import com.drarinex.drarinex.device.RegistrationManager;
import com.drarinex.drarinex.injection.InjectedActivity;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.EventSearchResult;
import com.drarinex.drarinex.models.SeatsList;
import com.drarinex.drarinex.models.WinHub;
import com.drarinex.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.drarinex.drarinex.utils.LogUtils;
import com.google.gson.Gson;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.squareup.otto.Bus;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Handles all interaction with drarinex web api.
 */
public class DrarinexAPIClient {
    /**
     * Log tag used when an error body cannot be parsed in errorFunc and updateCameraSeat.
     */
    private static final String TAG = DrarinexAPIClient.class.getSimpleName();
    private final DBAdapter mDBAdapter;
    private final DrarinexPreferences mPreferences;
    private final DrarinexErrorResponseAdapter mErrorResponseParser;
    private final Gson mGson;
    private final RegistrationManager mRegistrationManager;
    private final Context mContext;
    /**
     * Receives the ForceLogout event that errorFunc posts on a 401.
     */
    private Bus mBus;
    private OkHttpClient mHttpClient;
    /**
     * Replaced each time setupDrarinexApi runs. Every request method reads this field when it is
     * called, so after a host change only calls made afterwards use the new host.
     */
    private DrarinexClient.Drarinex mDrarinexAPI;
    /**
     * Holds the access token and API version. changeAccessToken and changeApiVersion only pass
     * their values to it.
     */
    private DrarinexRequestInterceptor mRequestInterceptor;

    /**
     * Shared error handler for onErrorResumeNext. Only a RetrofitException that carries a response
     * with HTTP status 401 is handled here: it posts a ForceLogout and completes the stream empty.
     * Every other throwable is passed on unchanged.
     */
    public Function<Throwable, ? extends Maybe> errorFunc = (Function<Throwable, Maybe>) throwable -> {
        if (throwable instanceof RetrofitException) {
            RetrofitException retrofitException = (RetrofitException) throwable;
            Response response = retrofitException.getResponse();
            // When the failure has no HTTP response, control falls through to the rethrow at the
            // end, so such a failure never forces a logout.
            if (response != null) {
                if (response.code() == 401) {
                    APIResponse error = null;
                    // If the body cannot be read as an APIResponse, the exception is only logged
                    // and error stays null, so the fixed messages below are used instead.
                    try {
                        error = retrofitException.getErrorBodyAs(APIResponse.class);
                    } catch (Throwable error1) {
                        LogUtils.logDebug("Parse error", retrofitException.getResponse().body() + "");
                        LogUtils.logErrorWithCause(TAG, "encounter error when trying to get the body of error", error1);
                    }
                    InjectedActivity.ForceLogout forceLogout =
                            new InjectedActivity.ForceLogout();
                    // Marks the logout as forced by the server rather than requested by the user.
                    forceLogout.setUserInitiated(false);
                    if (error != null && error.getMeta() != null) {
                        forceLogout.setErrorType(error.getMeta().getErrorType());
                        forceLogout.setErrorDetail(error.getMeta().getErrorDetail());
                    } else {
                        // Fallback text for when the body is missing, cannot be parsed or has no
                        // meta block.
                        forceLogout.setErrorType("Authentication error");
                        forceLogout.setErrorDetail("You do not have access");
                    }
                    mBus.post(forceLogout);

                    // An empty Maybe makes the subscriber get onComplete with no value instead of
                    // onError, so callers do not also report the 401 as a failure.
                    return Maybe.empty();
                }
            }

        }
        return Maybe.error(throwable);
    };

    public DrarinexAPIClient(final Context context, OkHttpClient httpClient, DrarinexPreferences preferences, DrarinexRequestInterceptor requestInterceptor, DBAdapter dbAdapter, Gson gson, Bus bus, RegistrationManager registrationManager) {
        // Keeps the application context, not the context passed in, so this long-lived client
        // holds no reference to a shorter-lived component.
        mContext = context.getApplicationContext();
        mRegistrationManager = registrationManager;
        mHttpClient = httpClient;
        mRequestInterceptor = requestInterceptor;
        mDBAdapter = dbAdapter;
        mPreferences = preferences;
        mErrorResponseParser = DrarinexErrorResponseAdapter.INSTANCE;
        mGson = gson;
        mBus = bus;
        // The first host comes from preferences. Any later switch goes through setupDrarinexApi.
        setupDrarinexApi(mPreferences.getApiHost());
    }

    /**
     * Builds a new Retrofit instance on the shared OkHttp client and Gson, and replaces
     * mDrarinexAPI. Call it again whenever the API host changes.
     */
    public void setupDrarinexApi(String drarinexHost) {
        String apiBase = drarinexHost;
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(apiBase)
                .client(mHttpClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()).build();
        mDrarinexAPI = restAdapter.create(DrarinexClient.Drarinex.class);
    }

    public void changeApiVersion(String apiVersion) {
        mRequestInterceptor.setApiVersion(apiVersion);
    }

    public void changeAccessToken(String token) {
        mRequestInterceptor.setAccessToken(token);
    }

    /**
     * Converts any throwable from these streams into a DrarinexError through the singleton
     * adapter, so callers can show a readable error.
     */
    public DrarinexError parseError(Throwable throwable) {
        return mErrorResponseParser.toDrarinexError(throwable);
    }

    /**
     * Registers a new account and emits the access token the server returns. Credentials are saved
     * only when that token is non-empty. Unlike login, this method does not notify the
     * registration manager.
     */
    public Maybe<String> createAccount(final String userName, final String password) {
        CreateAccountRequest request = new CreateAccountRequest(userName, password);
        return mDrarinexAPI.createAccount(request).map(new Function<APIResponse<CreateAccountResponse>, String>() {
            @Override
            public String apply(APIResponse<CreateAccountResponse> response) throws Exception {
                // Both values are read defensively, because the response body may be missing even
                // when the call itself succeeds.
                Boolean isNewPasswordRequired = (response.getResponse() != null) ? response.getResponse().getNewPasswordRequired() : null;
                String accessToken = (response.getResponse() != null) ? response.getResponse().getAccessToken() : null;
                if (!TextUtils.isEmpty(accessToken)) {
                    mPreferences.setPassword(password);
                    mPreferences.setEmail(userName);
                    mPreferences.setAccessToken(accessToken);
                    // Boolean.TRUE.equals treats a null flag as false, so a missing
                    // newPasswordRequired is saved as not required.
                    mPreferences.setNewPasswordRequired(Boolean.TRUE.equals(isNewPasswordRequired));
                    mPreferences.save();

                    // Updates the interceptor along with preferences, so the token is used by
                    // later requests and also restored from storage.
                    changeAccessToken(accessToken);
                    LogUtils.setUserName(userName);
                    LogUtils.setUserIdentifier(userName);

                }
                return accessToken;
            }
        });
    }

    /**
     * Emits true only when the body exists and its success flag is set. A 401 goes through
     * errorFunc and ends empty.
     */
    public Maybe<Boolean> referFriend(String userName) {
        return mDrarinexAPI.referFriend(userName)
                .map(new Function<APIResponse<BooleanResponse>, Boolean>() {
                    @Override
                    public Boolean apply(APIResponse<BooleanResponse> booleanResponse) throws Exception {
                        BooleanResponse response = booleanResponse.getResponse();
                        return (response != null && response.success);
                    }
                }).onErrorResumeNext(errorFunc);
    }

    /**
     * Any successful response maps to true, whatever it contains. A failed call reaches the
     * subscriber as an error, because no errorFunc is attached here.
     */
    public Maybe<Boolean> getAccountPermission() {
        return mDrarinexAPI.getAccountPermission()
                .map(new Function<APIResponse<Object>, Boolean>() {
                    @Override
                    public Boolean apply(APIResponse<Object> objectAPIResponse) throws Exception {
                        return true;
                    }
                });
    }

    /**
     * Emits an empty string instead of null when the body is missing.
     */
    public Maybe<String> getPaymentUrl() {
        return mDrarinexAPI.getPaymentUrl()
                .map(response -> (response.getResponse() != null) ? response.getResponse().url : "");
    }

    /**
     * Logs in and emits the access token. When the token is non-empty it saves email, password,
     * token and the new-password flag, updates the interceptor and logging identity, and then
     * calls mRegistrationManager.onRegistered().
     */
    public Maybe<String> login(final String userName, final String password) {
        LoginRequest request = new LoginRequest(userName, password);
        return mDrarinexAPI.login(request).map(new Function<APIResponse<LoginResponse>, String>() {
            @Override
            public String apply(APIResponse<LoginResponse> response) throws Exception {
                String accessToken = (response.getResponse() != null) ? response.getResponse().getAccessToken() : null;
                Boolean isNewPasswordRequired = (response.getResponse() != null) ? response.getResponse().getNewPasswordRequired() : null;
                if (!TextUtils.isEmpty(accessToken)) {
                    mPreferences.setPassword(password);
                    mPreferences.setEmail(userName);
                    mPreferences.setAccessToken(accessToken);
                    mPreferences.setNewPasswordRequired(Boolean.TRUE.equals(isNewPasswordRequired));
                    mPreferences.save();

                    changeAccessToken(accessToken);
                    LogUtils.setUserName(userName);
                    LogUtils.setUserIdentifier(userName);

                    // Runs only after the token is saved and set on the interceptor, so anything
                    // this call triggers already uses the new credentials.
                    mRegistrationManager.onRegistered();
                }
                return accessToken;
            }
        });
    }


    /**
     * Sends the stored password as the old password along with the new one. On success, the
     * returned token replaces the stored token and the stored password becomes the new one.
     */
    public Maybe<String> changePassword(final String password) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        // Preferences must hold the current password for this request to match it. Both login and
        // createAccount store it.
        request.oldPassword = mPreferences.getPassword();
        request.password = password;
        return mDrarinexAPI.changePassword(request).map(response -> {
            String accessToken = null;
            Boolean isNewPasswordRequired = null;

            if (response.getResponse() != null) {
                accessToken = response.getResponse().accessToken;
                isNewPasswordRequired = response.getResponse().newPasswordRequired;
            }

            if (!TextUtils.isEmpty(accessToken)) {
                mPreferences.setPassword(password);
                mPreferences.setAccessToken(accessToken);
                mPreferences.setNewPasswordRequired(Boolean.TRUE.equals(isNewPasswordRequired));
                mPreferences.save();

                changeAccessToken(accessToken);
                // The email is not part of this request, so the logging identity is taken from the
                // email already in preferences.
                LogUtils.setUserName(mPreferences.getEmail());
                LogUtils.setUserIdentifier(mPreferences.getEmail());

                mRegistrationManager.onRegistered();

            }
            return accessToken;

        });
    }

    /**
     * Any successful response emits the username that was passed in. The body is not inspected.
     */
    public Maybe<String> forgotPassword(final String username) {
        ResetPwRequest request = new ResetPwRequest(username);
        return mDrarinexAPI.resetPassword(request).map(new Function<APIResponse<ResetPwRequest>, String>() {
            @Override
            public String apply(APIResponse<ResetPwRequest> response) throws Exception {
                return username;
            }
        });
    }

    /**
     * Creates the camera on the server, then CameraSyncFunction stores the returned camera locally
     * and decides the emitted string.
     */
    public Maybe<String> createCamera(final CreateCameraRequest requestBody) {
        return mDrarinexAPI.createCamera(requestBody)
                .flatMap(new CameraSyncFunction(mDBAdapter, mPreferences));
    }

    /**
     * The local camera row is deleted only after the server call succeeds, so a failed call leaves
     * local data unchanged.
     */
    public Maybe<String> deleteCamera(final String cameraId) {
        return mDrarinexAPI.deleteCamera(cameraId)
                .map(new Function<APIResponse<Void>, String>() {
                    @Override
                    public String apply(APIResponse<Void> response) throws Exception {
                        mDBAdapter.deleteCamera(cameraId);
                        return cameraId;
                    }
                });
    }

    /**
     * The response is first run through CameraSyncFunction to refresh the local camera. The
     * emitted boolean then comes from the original response, true only when its meta code is 200.
     */
    public Maybe<Boolean> updateCameraTimezone(final String cameraId, final String timzone) {
        return mDrarinexAPI.updateCameraTimezone(cameraId, timzone)
                .flatMap(response -> Maybe.just(response).flatMap(new CameraSyncFunction(mDBAdapter, mPreferences))
                        .map(t1 -> response.getMeta() != null && response.getMeta().getCode() == 200));
    }

    /**
     * Writes whatever model and stream URL the server returns into the local camera row. The
     * stream emits true only when both returned values equal the requested ones.
     */
    public Maybe<Boolean> updateCameraModelStreamUrl(final String cameraId, final String model, final String streamUrl) {
        return mDrarinexAPI.updateCameraModelStreamUrl(cameraId, model, streamUrl).flatMap(new Function<APIResponse<CameraResponse>, Maybe<? extends Boolean>>() {
            @Override
            public Maybe<? extends Boolean> apply(final APIResponse<CameraResponse> response) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> e) throws Exception {
                        // The stream may be disposed before the database work starts. Returning
                        // here skips both the update and the emission.
                        if (e.isDisposed()) {
                            return;
                        }

                        // For example, a request for model "A" and URL "u" that returns model "A"
                        // with a null URL still stores both columns, so stream_url becomes null,
                        // and emits false.
                        if (response.getResponse() != null) {
                            UpdateBuilder update = mDBAdapter.getDBHelper().getCameraDao().updateBuilder();
                            update.where().idEq(cameraId);
                            update.updateColumnValue("model", response.getResponse().model);
                            update.updateColumnValue("stream_url", response.getResponse().streamUrl);
                            update.update();
                            e.onSuccess(response.getResponse().model != null && response.getResponse().model.equals(model) && response.getResponse().streamUrl != null && response.getResponse().streamUrl.equals(streamUrl));
                        } else {
                            e.onSuccess(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the camera from the database and changes its II flag only when the server reports
     * success. The camera is upserted in both cases, and the success flag is emitted.
     */
    public Maybe<Boolean> updateCameraIIEnabled(final String cameraId, final boolean iiEnabled) {
        return mDrarinexAPI.updateCameraIIEnabled(cameraId, new UpdateCameraIIEnabledRequest(cameraId, iiEnabled))
                .map(new Function<APIResponse<BooleanResponse>, Boolean>() {
                    @Override
                    public Boolean apply(APIResponse<BooleanResponse> response) throws Exception {
                        final boolean success = (response != null && response.getResponse() != null && response.getResponse().success);
                        final Camera camera = mDBAdapter.getCamera(cameraId);
                        if (success) {
                            camera.setIiEnabled(iiEnabled);
                        }
                        // Runs even when the call did not succeed, so the row is written back with
                        // its current flag.
                        mDBAdapter.upsertCamera(camera);

                        return success;
                    }
                });
    }

    /**
     * Emits the success flag from the body, or false if the body is missing.
     */
    public Maybe<Boolean> updateCameraMeta(final String cameraId, final HashMap<String, Object> payload) {
        return mDrarinexAPI.updateCameraMeta(cameraId, payload)
                .map(response -> {
                    UpdateCameraResponse r = response.getResponse();
                    return (r != null && r.success);
                }).onErrorResumeNext(new Function<Throwable, Maybe<? extends Boolean>>() {
                    @Override
                    public Maybe<? extends Boolean> apply(Throwable throwable) throws Exception {
                        return Maybe.just(false);
                    }
                });
    }

    /**
     * Emits true whenever CameraSyncFunction emits a value. The string it emits is discarded.
     */
    public Maybe<Boolean> updateCameraLocal(final String cameraId, final UpdateCameraLocalRequest requestBody) {
        return mDrarinexAPI.updateCameraLocal(cameraId, requestBody)
                .flatMap(new CameraSyncFunction(mDBAdapter, mPreferences))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return true;
                    }
                });
    }

    /**
     * Writes the motion flag returned by the server into the local camera row. It emits true only
     * when that value equals the requested one, and false when the body is missing.
     */
    public Maybe<Boolean> updateCameraMotionEnabled(final String cameraId, final Boolean motionEnabled) {
        return mDrarinexAPI.updateCameraMotionEnabled(cameraId, new UpdateCameraMotionRequest(motionEnabled))
                .flatMap(new Function<APIResponse<CameraResponse>, Maybe<? extends Boolean>>() {
                    @Override
                    public Maybe<? extends Boolean> apply(final APIResponse<CameraResponse> response) throws Exception {
                        return Maybe.create(new MaybeOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(MaybeEmitter<Boolean> e) throws Exception {
                                if (e.isDisposed()) {
                                    return;
                                }

                                if (response.getResponse() != null) {
                                    UpdateBuilder update = mDBAdapter.getDBHelper().getCameraDao().updateBuilder();
                                    update.where().idEq(cameraId);
                                    // The server's value is stored, not the requested one, so the
                                    // local row follows what the server reports even when the two
                                    // differ.
                                    update.updateColumnValue("motion_enabled", response.getResponse().motionEnabled);
                                    update.update();
                                    e.onSuccess(response.getResponse().motionEnabled == motionEnabled);
                                } else {
                                    e.onSuccess(false);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Same pattern as updateCameraTimezone: the camera is synced locally, then the stream emits
     * true only for a meta code of 200.
     */
    public Maybe<Boolean> renameCamera(String cameraId, String name) {
        return mDrarinexAPI.renameCamera(cameraId, new RenameCameraRequest(name))
                .flatMap(response -> Maybe.just(response).flatMap(new CameraSyncFunction(mDBAdapter, mPreferences))
                        .map(t1 -> response.getMeta() != null && response.getMeta().getCode() == 200));

    }

    /**
     * Fetches one event and stores it through EventSyncFunction. In single-snapshot mode, the
     * response is trimmed before it is stored.
     */
    public Maybe<String> getEvent(final String cameraId, final String eventId) {
        return mDrarinexAPI.getEvent(cameraId, eventId)
                .map(response -> {
                    // In this mode numSnapshots is set to 1 even when the snapshots map is null or
                    // empty.
                    if (mPreferences.isSingleSnapshotMode()) {
                        EventResponse event = response.getResponse();
                        if (event != null) {
                            event.numSnapshots = 1;
                            // keep only the first snapshot
                            if (event.snapshots != null && !event.snapshots.isEmpty()) {
                                // The first entry is taken in the map's own iteration order. It is
                                // read before clear() because the entry would be lost afterwards,
                                // and the raw Map cast lets the entry be put back without knowing
                                // the map's generic types.
                                Map.Entry e = (Map.Entry) event.snapshots.entrySet().iterator().next();
                                event.snapshots.clear();
                                ((Map) event.snapshots).put(e.getKey(), e.getValue());
                            }
                        }
                    }
                    return response;
                })
                .flatMap(new EventSyncFunction(mDBAdapter));
    }

    /**
     * Emits true when the meta code is 200. Any other code turns the stream into an error with a
     * plain Exception that has no message.
     */
    public Maybe<Boolean> renameEvent(final String cameraId, final String eventId, final String newName) {
        return mDrarinexAPI.renameEvent(cameraId, eventId, new RenameEventRequest(newName))
                .flatMap(new Function<APIResponse<Void>, Maybe<? extends Boolean>>() {
                    @Override
                    public Maybe<? extends Boolean> apply(final APIResponse<Void> response) throws Exception {
                        return Maybe.create(new MaybeOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(MaybeEmitter<Boolean> e) throws Exception {
                                if (e.isDisposed()) {
                                    return;
                                }
                                // A missing meta block counts as failure, the same as a non-200
                                // code.
                                if (response.getMeta() != null && response.getMeta().getCode() == 200) {
                                    e.onSuccess(true);
                                } else {
                                    if (!e.isDisposed()) {
                                        e.onError(new Exception());
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Any successful response emits the event id that was passed in. Nothing is removed from the
     * local database here.
     */
    public Maybe<String> deleteEvent(final String cameraId, final String eventId) {
        return mDrarinexAPI.deleteEvent(cameraId, eventId)
                .map(new Function<APIResponse<Void>, String>() {
                    @Override
                    public String apply(APIResponse<Void> response) throws Exception {
                        return eventId;
                    }
                }).onErrorResumeNext(errorFunc);
    }

    /**
     * Sends an empty Object as the request body. Emits true only when the export response has an
     * id.
     */
    public Maybe<Boolean> exportEvent(final String cameraId, final String eventId) {
        return mDrarinexAPI.exportEvent(cameraId, eventId, new Object())
                .map(new Function<ExportEventResponse, Boolean>() {
                    @Override
                    public Boolean apply(ExportEventResponse apiResponse) throws Exception {
                        return (apiResponse.response != null && apiResponse.response.id != null);
                    }
                }).onErrorResumeNext(errorFunc);
    }

    /**
     * Emits the body's success flag, or false when the body is missing. Errors, including a 401,
     * reach the subscriber, because no errorFunc is attached.
     */
    public Maybe<Boolean> deleteAllEvents(final String cameraId) {
        return mDrarinexAPI.deleteAllEvents(cameraId).map(new Function<APIResponse<DeleteAllEventsResponse>, Boolean>() {
            @Override
            public Boolean apply(APIResponse<DeleteAllEventsResponse> response) throws Exception {
                if (response.getResponse() != null) {
                    return response.getResponse().success;
                }
                return false;
            }
        });
    }

    /**
     * The false argument and the camera id are passed to EventListSyncFunction, which stores the
     * page of events and builds the result.
     */
    public Maybe<EventSearchResult> listEvents(final String cameraId, Map<String, String> payload) {
        return mDrarinexAPI.listEvents(cameraId, payload)
                .flatMap(new EventListSyncFunction(cameraId, mDBAdapter, false)).onErrorResumeNext(errorFunc);
    }

    /**
     * Each returned event gets the same single-snapshot trimming as getEvent before
     * EventSearchSyncFunction stores the results.
     */
    public Maybe<EventSearchResult> searchEvents(SearchEventsRequest body) {
        return mDrarinexAPI.searchEvents(body)
                .map(response -> {
                    if (mPreferences.isSingleSnapshotMode()) {
                        SearchEventResponse result = response.getResponse();
                        if (result != null) {
                            List<EventResponse> list = result.events;
                            if (list != null) {
                                // Events are trimmed one at a time. An event whose snapshots map
                                // is null or empty still gets numSnapshots set to 1.
                                for (EventResponse event : list) {
                                    event.numSnapshots = 1;
                                    // keep only the first snapshot
                                    if (event.snapshots != null && !event.snapshots.isEmpty()) {
                                        Map.Entry e = (Map.Entry) event.snapshots.entrySet().iterator().next();
                                        event.snapshots.clear();
                                        ((Map) event.snapshots).put(e.getKey(), e.getValue());
                                    }
                                }
                            }
                        }
                    }
                    return response;
                })
                .flatMap(new EventSearchSyncFunction(mDBAdapter, false)).onErrorResumeNext(errorFunc);
    }

    /**
     * Uses the same endpoint as listEvents, but hands the page to EventListAddFunction and emits
     * its list of strings. No errorFunc is attached.
     */
    public Maybe<List<String>> listMoreEvents(final String cameraId, Map<String, String> payload) {
        return mDrarinexAPI.listEvents(cameraId, payload)
                .flatMap(new EventListAddFunction(mDBAdapter));
    }

    /**
     * Country data is stored through CountriesSyncFunction, which also decides the list that is
     * emitted.
     */
    public Maybe<List<String>> getCountries() {
        return mDrarinexAPI.getCountries()
                .flatMap(new CountriesSyncFunction(mDBAdapter));
    }

    /**
     * Fetches a single country by code and stores it through CountrySyncFunction.
     */
    public Maybe<String> getCountry(String countryCode) {
        return mDrarinexAPI.getCountry(countryCode)
                .flatMap(new CountrySyncFunction(mDBAdapter));
    }

    /**
     * The shared-account list goes through GetCameraAccountsSyncFunction, which is given
     * preferences as well as the database.
     */
    public Maybe<List<String>> getCameraSharedAccounts(final String cameraId, Map<String, String> payload) {
        return mDrarinexAPI.getCameraShared(cameraId, payload)
                .flatMap(new GetCameraAccountsSyncFunction(mDBAdapter, mPreferences));
    }

    /**
     * The camera is read from the database as soon as this method is called, before anyone
     * subscribes. Its password decides which kind of request body is sent.
     */
    public Maybe<Boolean> setCameraSharedAccounts(final String cameraId, Set<String> emails) {
        final Camera camera = mDBAdapter.getCamera(cameraId);
        // When a camera password exists, a manifest built from the camera goes along with the
        // email set. Otherwise only the emails are sent.
        if (camera.getCameraPass() != null) {
            final ManifestRequest manifest = new ManifestRequest(camera);
            final SetShareAccountsManifestRequest requestBody = new SetShareAccountsManifestRequest(emails, cameraId, manifest);
            return mDrarinexAPI.addCameraShared(cameraId, requestBody)
                    .map(response -> {
                        APIResponseSetShareAccounts.InnerSetShareAccountsResponse ir = response.getResponse();
                        return ir.getSuccess();
                    });
        } else {
            final SetShareAccountsRequest requestBody = new SetShareAccountsRequest(emails);
            return mDrarinexAPI.addCameraShared(cameraId, requestBody)
                    .map(response -> {
                        APIResponseSetShareAccounts.InnerSetShareAccountsResponse ir = response.getResponse();
                        return ir.getSuccess();
                    });

        }
    }

    /**
     * Emits the success flag from the body of the remove response.
     */
    public Maybe<Boolean> removeCameraSharedAccounts(final String cameraId, final RemoveShareAccountsRequest requestBody) {
        return mDrarinexAPI.removeCameraShared(cameraId, requestBody)
                .map(response -> {
                    APIResponseSetShareAccounts.InnerSetShareAccountsResponse ir = response.getResponse();
                    return ir.getSuccess();
                });
    }

    /**
     * Emits the camera id that was passed in on any successful response.
     */
    public Maybe<String> unsubscribeSharedCamera(final String cameraId) {
        final UnsubscribeCameraRequest requestBody = new UnsubscribeCameraRequest();
        return mDrarinexAPI.unsubscribeSharedCamera(cameraId, requestBody)
                .map(new Function<APIResponseSetShareAccounts, String>() {
                    @Override
                    public String apply(APIResponseSetShareAccounts accounts) throws Exception {
                        return cameraId;
                    }
                });
    }

    /**
     * Emits true only when the feedback body exists and reports success.
     */
    public Maybe<Boolean> feedback(Map<String, String> payload) {
        return mDrarinexAPI.feedback(payload)
                .map(response -> {
                    FeedbackResponse r = response.getResponse();
                    return (r != null && r.success);
                });
    }

    /**
     * As in setCameraSharedAccounts, the camera is read at call time, and its password decides
     * between a manifest request body and sending only the email.
     */
    public Maybe<Boolean> transferCamera(String cameraId, String email) {
        final Camera camera = mDBAdapter.getCamera(cameraId);
        if (camera.getCameraPass() != null) {
            final ManifestRequest manifest = new ManifestRequest(camera);
            final TransferCameraRequest requestBody = new TransferCameraRequest(email, manifest);
            return mDrarinexAPI.transferCamera(cameraId, requestBody)
                    .map(response -> {
                        BooleanResponse r = response.getResponse();
                        return (r != null && r.success);
                    });

        } else {
            // This branch uses the transferCamera overload that takes the email itself rather than
            // a request object.
            return mDrarinexAPI.transferCamera(cameraId, email)
                    .map(response -> {
                        BooleanResponse r = response.getResponse();
                        return (r != null && r.success);
                    });
        }
    }

    /**
     * Blocks the calling thread until the registration call finishes, so it must not run on
     * Android's main thread. The raw casts reach the typed body inside the generic response.
     */
    public boolean registerDeviceOnGcmBlocking(final RegisterDeviceRequest requestBody) {
        final RegisterDeviceResponse r = (RegisterDeviceResponse) ((APIResponse) mDrarinexAPI.registerDeviceOnGcm(requestBody)
                .blockingGet()).getResponse();

        return (r != null && r.success);
    }

    /**
     * Emits true only when the check-in body exists and reports success.
     */
    public Maybe<Boolean> checkIn(final CheckInRequest body) {
        return mDrarinexAPI.checkIn(body)
                .map(response -> {
                    CheckInResponse r = response.getResponse();
                    return (r != null && r.success);
                });
    }

    /**
     * Sends the logout request and emits its success flag. Preferences and the interceptor are
     * left unchanged here.
     */
    public Maybe<Boolean> unRegisterDevice(LogoutAccountRequest requestBody) {
        return mDrarinexAPI.logoutAccount(requestBody)
                .map(response -> {
                    LogoutAccountResponse r = response.getResponse();
                    return (r != null && r.success);
                });
    }

    /**
     * AccountInfoSyncFunction stores the account and emits a string. That string is saved as the
     * account id in preferences before it is passed on.
     */
    public Maybe<String> getAccountInfo() {
        return mDrarinexAPI.getAccount()
                .flatMap(new AccountInfoSyncFunction(mDBAdapter))
                .map((accounts) -> {
                    mPreferences.setAccountId(accounts);
                    mPreferences.save();
                    return accounts;
                }).onErrorResumeNext(errorFunc);
    }

    /**
     * Refreshes one camera through CameraSyncFunction. updateCameraSeat also uses it, so a 401
     * here ends that stream empty as well.
     */
    public Maybe<String> getCamera(String cameraId) {
        return mDrarinexAPI.getCamera(cameraId)
                .flatMap(new CameraSyncFunction(mDBAdapter, mPreferences))
                .onErrorResumeNext(errorFunc);
    }

    /**
     * Asks the server for the extra camera fields listed below, then stores the list through
     * CameraListSyncFunction.
     */
    public Maybe<CameraListSyncFunction.CameraListSyncResult> listCameras() {
        // The map holds 18 keys, each set to 1 to request that field.
        final Map<String, Object> query = new HashMap<String, Object>(19);
        query.put("latest_event", 1);
        query.put("shared", 1);
        query.put("owner", 1);
        query.put("creator", 1);
        query.put("mac_address", 1);
        query.put("manufacturer", 1);
        query.put("model", 1);
        query.put("ftp", 1);
        query.put("cc", 1);
        query.put("local_ip", 1);
        query.put("local_port", 1);
        query.put("stream_url", 1);
        query.put("motion_enabled", 1);
        query.put("meta", 1);
        query.put("disabled", 1);
        query.put("timezone", 1);
        query.put("is_pir", 1);
        query.put("ii_enabled", 1);

        return mDrarinexAPI.listCameras(query).flatMap(new CameraListSyncFunction(mDBAdapter, mPreferences)).onErrorResumeNext(errorFunc);
    }

    /**
     * Changes the camera seat, then re-fetches the camera, and emits SUCCESS once that fetch
     * emits. Known error bodies are mapped to the other enum values.
     */
    public Maybe<UPDATE_SEAT_RESPONSE> updateCameraSeat(String cameraId, boolean isOn) {
        // The seat type in the request comes from parsing the CAMERA constant.
        final CameraSeatRequest body = new CameraSeatRequest(SeatsList.SEAT_TYPE.parse(SeatsList.SEAT_TYPE.CAMERA), isOn);
        return mDrarinexAPI.updateCameraSeat(cameraId, body)
                .flatMap(response -> getCamera(cameraId))
                .map(new Function<String, UPDATE_SEAT_RESPONSE>() {
                    @Override
                    public UPDATE_SEAT_RESPONSE apply(String cameraResult) throws Exception {
                        return UPDATE_SEAT_RESPONSE.SUCCESS;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Maybe<? extends UPDATE_SEAT_RESPONSE>>() {
                    @Override
                    public Maybe<? extends UPDATE_SEAT_RESPONSE> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof RetrofitException) {
                            RetrofitException retrofitException = (RetrofitException) throwable;
                            if (retrofitException.getResponse() != null) {
                                APIResponse error = null;
                                try {
                                    error = retrofitException.getErrorBodyAs(APIResponse.class);
                                } catch (Throwable error1) {
                                    LogUtils.logDebug("Parse error", retrofitException.getResponse().body() + "");
                                    LogUtils.logErrorWithCause(TAG, "encounter error when trying to get the body of error", error1);
                                }
                                // These checks use the meta code in the parsed error body, not the
                                // HTTP status. For example, a body with code 402 maps to
                                // SEAT_REQUIRED, and one with code 400 and error type
                                // VersionNotAllowed maps to VERSION_NOT_SUPPORTED.
                                if (error != null && error.getMeta() != null) {
                                    if (error.getMeta().getCode() == 400 && "VersionNotAllowed".equals(error.getMeta().getErrorType())) {
                                        return Maybe.just(UPDATE_SEAT_RESPONSE.VERSION_NOT_SUPPORTED);
                                    }

                                    if (error.getMeta().getCode() == 402) {
                                        return Maybe.just(UPDATE_SEAT_RESPONSE.SEAT_REQUIRED);
                                    }
                                    if (error.getMeta().getCode() == 403) {
                                        return Maybe.just(UPDATE_SEAT_RESPONSE.FORBIDDEN);
                                    }
                                }
                            }
                        }
                        // Unmatched errors are rethrown so the outer errorFunc can still handle a
                        // 401.
                        return Maybe.error(throwable);
                    }
                }).onErrorResumeNext(errorFunc);
    }

    /**
     * Stores the hub list through WinHubsSyncFunction. A 401 leads to a forced logout.
     */
    public Maybe<List<WinHub>> getWinHubs() {
        return mDrarinexAPI.getWinHubs().flatMap(new WinHubsSyncFunction(mDBAdapter)).onErrorResumeNext(errorFunc);
    }

    /**
     * Fetches one hub, stores it through WinHubSyncFunction and emits the result.
     */
    public Maybe<WinHub> getWinHub(String winHubId) {
        return mDrarinexAPI.getWinHub(winHubId).flatMap(new WinHubSyncFunction(mDBAdapter)).onErrorResumeNext(errorFunc);
    }

    /**
     * Emits true only when the delete body exists and reports success. Nothing is removed from the
     * local database here.
     */
    public Maybe<Boolean> deleteWinHub(String winHubId) {
        return mDrarinexAPI.deleteWinHub(winHubId).map(response -> {
            DeleteWinhubResponse r = response.getResponse();
            return (r != null && r.success);
        }).onErrorResumeNext(errorFunc);
    }

    /**
     * Results of updateCameraSeat: SUCCESS after the camera is re-fetched, and the others taken
     * from the error body codes 402, 403 and 400.
     */
    public enum UPDATE_SEAT_RESPONSE {
        SUCCESS, SEAT_REQUIRED, FORBIDDEN, VERSION_NOT_SUPPORTED
    }

}
