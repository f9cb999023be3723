/*
 * Exposes hub (NVR) REST endpoints as RxJava Maybe and Completable calls, and writes some
 * successful changes into the local database through DBAdapter. The constructor stores the shared
 * collaborators and builds the Retrofit service through setApiBaseUrl, which can be called again
 * to point later calls at another base URL. Most methods fill in a request object, call one
 * NvrServiceApi endpoint and unwrap the envelope's payload with getResponse(). Endpoints with no
 * body become Completables. requestVideoStream also probes the returned HLS URL and retries while
 * it answers 404. parseError turns failures into HubError.
 */
package com.drarinex.drarinex.net.nvr;

import android.content.Context;
import android.util.Log;

import com.drarinex.drarinex.common.dto.ScannedCamera;
import com.drarinex.drarinex.net.nvr.requests.AddNvrCameraRequest;
import com.drarinex.drarinex.net.nvr.requests.AnswerRequest;
import com.drarinex.drarinex.net.nvr.requests.GetPairingTokenRequest;
import com.drarinex.drarinex.net.nvr.requests.UpdateNvrCameraRequest;
import com.drarinex.drarinex.net.nvr.requests.UpdateNvrRequest;
import com.drarinex.drarinex.net.nvr.requests.VideoRangeRequest;
import com.drarinex.drarinex.net.nvr.responses.CancelJobResponse;
import com.drarinex.drarinex.net.nvr.responses.GetJobQueueResponse;
import com.drarinex.drarinex.net.nvr.responses.GetNvrResponse;
import com.drarinex.drarinex.net.nvr.responses.GetPairingTokenResponse;
import com.drarinex.drarinex.net.nvr.responses.NvrCameraConfig;
import com.drarinex.drarinex.net.nvr.responses.NvrStatus;
import com.drarinex.drarinex.net.nvr.responses.PollCandidatesReponse;
import com.drarinex.drarinex.net.nvr.responses.RequestOfferResponse;
import com.drarinex.drarinex.net.nvr.responses.RequestVideoListResponse;
import com.drarinex.drarinex.net.nvr.responses.RequestVideoStreamResponse;
import com.drarinex.drarinex.net.nvr.responses.RequestVideoUploadResponse;
import com.drarinex.drarinex.net.nvr.syncFunctions.GetNvrSyncFunction;
import com.drarinex.drarinex.net.nvr.syncFunctions.GetNvrsSyncFunction;
import com.drarinex.drarinex.net.nvr.syncFunctions.NvrStatusSyncFunction;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.nvr.Nvr;
import com.drarinex.data.db.nvr.NvrCamera;
import com.drarinex.data.net.cammyapi.APIResponse;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.net.RxErrorHandlingCallAdapterFactory;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;
import org.webrtc.IceCandidate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class HubAPIClient {
  /**
   * Log tag for the retry counter in requestVideoStream.
   */
  static final String TAG = HubAPIClient.class.getSimpleName();
  private static final int READ_TIMEOUT_MILLIS = 20000; // 20s
  private static final int CONNECT_TIMEOUT_MILLIS = 15000; // 15s

  private final Context mContext;
  /**
   * Supplies the email and access token sent when asking for a pairing token.
   */
  private final DrarinexPreferences mPreferences;
  private final Bus mBus;

  /**
   * Local store, updated only after the matching remote call succeeds.
   */
  private final DBAdapter mDBAdapter;
  /**
   * Gson instance handed to Retrofit's converter for request and response bodies.
   */
  private final Gson mGson;

  /**
   * Not final, because setApiBaseUrl replaces it whenever the base URL changes.
   */
  private NvrServiceApi mNvrApi;
  private OkHttpClient mHttpClient;
  private HubErrorResponseAdapter mErrorResponseParser;

  public HubAPIClient(Context context,
                      OkHttpClient httpClient,
                      DrarinexPreferences preferences,
                      String nvrApi,
                      DBAdapter drarinexDB,
                      Gson gson,
                      Bus bus) {
    super();
    // Keeps the application context, so this long-lived client does not hold on to a shorter-lived
    // one.
    mContext = context.getApplicationContext();
    mHttpClient = httpClient;
    mDBAdapter = drarinexDB;
    mPreferences = preferences;
    mBus = bus;
    mGson = gson;
    // Must run after mHttpClient and mGson are assigned, because setApiBaseUrl reads both to build
    // Retrofit.
    setApiBaseUrl(nvrApi);
    mErrorResponseParser = new HubErrorResponseAdapter(mContext);
  }

  /**
   * Endpoint paths are relative, so each one is resolved against this base; for example, a base
   * ending in /api/ turns "devices/{device_id}/status" into .../api/devices/{id}/status.
   */
  public void setApiBaseUrl(String nvrApiBaseUrl) {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(nvrApiBaseUrl)
        .client(mHttpClient)
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
    // Each public method calls mNvrApi when it runs, so only Maybes built after this assignment
    // use the new URL.
    mNvrApi = retrofit.create(NvrServiceApi.class);
  }

  /**
   * Registers a camera on the hub, then stores a matching NvrCamera locally and emits true. If the
   * payload is null, the stored camera has no id, name or record flag, only the status flags set
   * below.
   */
  public Maybe<Boolean> addCamera(String deviceId, String cameraId, String username, String password) {
    AddNvrCameraRequest addCameraRequest = new AddNvrCameraRequest();
    addCameraRequest.cameraId = cameraId;
    addCameraRequest.username = username;
    addCameraRequest.password = password;
    return mNvrApi.addCamera(deviceId, addCameraRequest).map(response -> {
      NvrCamera cam = new NvrCamera();
      if (response.getResponse() != null) {
        cam.setCameraId(response.getResponse().id);
        cam.setName(response.getResponse().name);
        cam.setShouldRecord(response.getResponse().shouldRecord);
      }
      // Assume all cameras are online once configured
      cam.setOnline(true);
      cam.setAuthenticated(true);
      cam.setRecording(true);
      mDBAdapter.addNvrCamera(deviceId, cam);
      return true;
    });
  }

  /**
   * The emitted value is ignored. Because flatMapCompletable also completes on an empty Maybe, a
   * body-less success completes too. The unmodifiable list is a view, not a copy, so changes the
   * caller makes before the body is serialized are sent.
   */
  public Completable addCandidates(String deviceId, String jobId, List<IceCandidate> candidates) {
    return mNvrApi.addCandidates(deviceId, jobId, Collections.unmodifiableList(candidates))
        .flatMapCompletable((VoidResponse) -> Completable.complete());
  }

  /**
   * Unlike addCandidates, this copies the candidates first, so later changes to the caller's list
   * cannot reach the request. Emits the IceCandidate list from the payload. A null payload makes
   * map fail with a NullPointerException, since RxJava 2 forbids null values.
   */
  public Maybe<List<IceCandidate>> answerOffer(String deviceId, String jobId, String answer, List<IceCandidate> candidates) {
    return mNvrApi.answerOffer(deviceId, jobId, new AnswerRequest(answer, Collections.unmodifiableList(new ArrayList<>(candidates))))
        .map(response -> response.getResponse());
  }

  public Maybe<CancelJobResponse> cancelJob(String deviceId, String jobId) {
    // The endpoint declares a String body, and the Gson converter sends this empty string as a
    // JSON string literal.
    return mNvrApi.requestJobCancel(deviceId, jobId, "")
        .map(response -> response.getResponse());
  }

  /**
   * Emits one cancel result per job, taken from the payload.
   */
  public Maybe<List<CancelJobResponse>> cancelAllJob(String deviceId) {
    return mNvrApi.requestJobCancelAll(deviceId)
        .map(response -> response.getResponse());
  }

  /**
   * Success means only that the payload is non-null. When the payload is null it emits false
   * instead of failing, and the local name is left as it was.
   */
  public Maybe<Boolean> changeHubName(String deviceId, String name) {
    UpdateNvrRequest updateNvrRequest = new UpdateNvrRequest();
    updateNvrRequest.name = name;
    return mNvrApi.updateDevice(deviceId, updateNvrRequest).map(response -> {
      boolean success = response.getResponse() != null;
      if (success) {
        // Reads, renames and upserts the stored record, so this expects the hub to already be in
        // the local database.
        Nvr nvr = mDBAdapter.getNvr(deviceId);
        nvr.setName(name);
        mDBAdapter.upsertNvr(nvr);
      }
      return success;
    });
  }

  public Completable deleteUploadedVideo(String deviceId, String videoId) {
    return mNvrApi.deleteUploadedVideo(deviceId, videoId)
        .flatMapCompletable((VoidResponse) -> Completable.complete());
  }

  public Maybe<GetJobQueueResponse> getJobs(String deviceId) {
    return mNvrApi.getJobQueue(deviceId).map(response -> response.getResponse());
  }

  /**
   * The local row is removed only after the remote delete completes, so a failed call leaves the
   * local copy in place.
   */
  public Completable deleteDevice(String deviceId) {
    return mNvrApi.deleteDevice(deviceId)
        .flatMapCompletable((VoidResponse) -> Completable.complete())
        .doOnComplete(() -> mDBAdapter.deleteNvr(deviceId));
  }

  public Maybe<String> getNvr(String deviceId) {
    // Both the local sync and the String that is emitted come from GetNvrSyncFunction, built
    // around the DB adapter.
    return mNvrApi.getDevice(deviceId).flatMap(new GetNvrSyncFunction(mDBAdapter));
  }

  public Maybe<List<String>> listNvrs() {
    // The endpoint path carries status=true, and the result list is synced and mapped by
    // GetNvrsSyncFunction.
    return mNvrApi.getDevices().flatMap(new GetNvrsSyncFunction(mDBAdapter));
  }

  public HubError parseError(Throwable e) {
    return mErrorResponseParser.parseError(e);
  }

  public Maybe<PollCandidatesReponse> pollCandidates(String deviceId, String jobId) {
    return mNvrApi.pollCandidates(deviceId, jobId).map(response -> response.getResponse());
  }

  /**
   * As with deleteDevice, the local camera row is deleted only once the remote removal completes.
   */
  public Completable removeCamera(String deviceId, String cameraId) {
    return mNvrApi.removeCamera(deviceId, cameraId)
        .flatMapCompletable((VoidResponse) -> Completable.complete())
        .doOnComplete(() -> mDBAdapter.deleteNvrCamera(deviceId, cameraId));
  }

  public Completable removeCandidates(String deviceId, String jobId, List<IceCandidate> candidates) {
    // Sends a live view of the caller's list, as addCandidates does.
    return mNvrApi.removeCandidates(deviceId, jobId, Collections.unmodifiableList(candidates))
        .flatMapCompletable((VoidResponse) -> Completable.complete());
  }

  public Maybe<RequestOfferResponse> requestOffer(String deviceId) {
    return mNvrApi.requestOffer(deviceId).map(response -> response.getResponse());
  }

  /**
   * The email and token are read when this method runs, not when the Maybe is subscribed.
   */
  public Maybe<GetPairingTokenResponse> requestPairingToken() {
    GetPairingTokenRequest request = new GetPairingTokenRequest();
    request.email = mPreferences.getEmail();
    request.clientAccessToken = mPreferences.getAccessToken();
    return mNvrApi.requestPairingToken(request).map(response -> response.getResponse());
  }

  public Maybe<String> requestStatusUpdate(String deviceId) {
    // NvrStatusSyncFunction receives the device id so it can tie the returned status to the right
    // local record.
    return mNvrApi.requestStatusUpdate(deviceId).flatMap(new NvrStatusSyncFunction(deviceId, mDBAdapter));
  }

  /**
   * Dates become epoch milliseconds query parameters; a Date one second after the epoch is sent as
   * 1000. A null Date throws before any request is made.
   */
  public Maybe<RequestVideoListResponse> requestVideoPresence(String deviceId, String cameraId, Date startTime, Date endTime) {
    return mNvrApi.requestVideoList(deviceId, cameraId, startTime.getTime(), endTime.getTime())
        .map(response -> response.getResponse());
  }

  /**
   * Asks the hub to push the range, then checks that the "hls" URL is reachable before emitting.
   * Retries wrap only the inner probe, so the push_stream request is sent once and only the URL
   * check repeats.
   */
  public Maybe<RequestVideoStreamResponse> requestVideoStream(String deviceId, String cameraId, Date startTime, Date endTime) {
    VideoRangeRequest videoRange = new VideoRangeRequest();
    videoRange.cameraId = cameraId;
    videoRange.startTimestamp = startTime.getTime();
    videoRange.endTimestamp = endTime.getTime();
    return mNvrApi.requestVideoStream(deviceId, videoRange)
        .map(response -> response.getResponse())
        .flatMap(response -> Maybe.create(new MaybeOnSubscribe<RequestVideoStreamResponse>() {
          @Override
          public void subscribe(MaybeEmitter<RequestVideoStreamResponse> emitter) throws Exception {
            // A new OkHttpClient is used, so none of mHttpClient's settings apply to the probe.
            // execute() blocks the subscribing thread until the server answers.
            OkHttpClient httpClient = new OkHttpClient();
            String streamUrl = response.streams.get("hls");
            Response res = httpClient.newCall(new Request.Builder().url(streamUrl).build()).execute();
            if (res.isSuccessful()) {
              emitter.onSuccess(response);
            } else {
              // A 404 is taken to mean the stream is not yet available, and it is the only status
              // that leads to a retry. Any other failure becomes an IOException, which ends the
              // Maybe.
              if (res.code() == 404) {
                emitter.onError(new VideoNotReadyException());
              } else {
                emitter.onError(new IOException("Error " + res));
              }
            }
            // Releases the response after the outcome is signalled. If execute() throws,
            // Maybe.create passes the exception on as an error, which is not retried.
            res.body().close();
          }
        })
            .retryWhen(new Function<Flowable<Throwable>, Publisher<Long>>() {
              @Override
              public Publisher<Long> apply(Flowable<Throwable> flowable) {
                return flowable
                    .flatMap(new Function<Throwable, Publisher<Throwable>>() {
                      @Override
                      public Publisher<Throwable> apply(Throwable throwable) {
                        // Make sure we retry only when the video is not ready
                        if (throwable instanceof VideoNotReadyException) {
                          return Flowable.just(throwable);
                        }
                        // Re-signalling any other error makes retryWhen fail the Maybe with that
                        // error straight away.
                        return Flowable.error(throwable);
                      }
                    })
                    .zipWith(Flowable.range(1, 10), (throwable, retryCount) -> retryCount)
                    .flatMap(new Function<Integer, Publisher<Long>>() {
                      @Override
                      public Publisher<Long> apply(Integer integer) {
                        Log.d(TAG, "retryCount: " + integer);
                        // Each retry waits one second, so all ten retries add about ten seconds of
                        // waiting in total.
                        return Flowable.timer(1, TimeUnit.SECONDS);
                      }
                    });
              }
            }));
  }

  /**
   * Uses the same millisecond conversion as requestVideoStream, but does not check whether the
   * upload is ready.
   */
  public Maybe<RequestVideoUploadResponse> requestVideoUpload(String deviceId, String cameraId, Date startTime, Date endTime) {
    VideoRangeRequest videoRange = new VideoRangeRequest();
    videoRange.cameraId = cameraId;
    videoRange.startTimestamp = startTime.getTime();
    videoRange.endTimestamp = endTime.getTime();
    return mNvrApi.requestVideoUpload(deviceId, videoRange)
        .map(response -> response.getResponse());
  }

  public Maybe<List<ScannedCamera>> scanCameras(String deviceId) {
    return mNvrApi.requestCameraScan(deviceId)
        .map(response -> response.getResponse());
  }

  /**
   * The camera id goes in both the path and the body. shouldRecord is boxed, so the caller may
   * pass null.
   */
  public Completable updateCamera(String deviceId, String cameraId, String username, String password, Boolean shouldRecord) {
    UpdateNvrCameraRequest request = new UpdateNvrCameraRequest();
    request.cameraId = cameraId;
    request.username = username;
    request.password = password;
    request.shouldRecord = shouldRecord;
    return mNvrApi.updateCamera(deviceId, cameraId, request).flatMapCompletable((VoidResponse) -> Completable.complete());
  }

  public interface NvrServiceApi {
    @GET("devices?status=true")
    Maybe<APIResponse<List<GetNvrResponse>>> getDevices();

    @GET("devices/{device_id}/jobs/queue")
    Maybe<APIResponse<GetJobQueueResponse>> getJobQueue(@Path("device_id") String nvrId);

    @GET("devices/{device_id}?status=true")
    Maybe<APIResponse<GetNvrResponse>> getDevice(@Path("device_id") String nvrId);

    @PUT("devices/{device_id}")
    Maybe<APIResponse<GetNvrResponse>> updateDevice(@Path("device_id") String nvrId, @Body UpdateNvrRequest updateNvrRequest);

    @DELETE("devices/{device_id}")
    Maybe<Void> deleteDevice(@Path("device_id") String nvrId);

    @GET("devices/{device_id}/videos")
    Maybe<APIResponse<String>> getUploadedVideos(@Path("device_id") String nvrId, @Path("job_id") String jobId);

    @DELETE("devices/{device_id}/videos/{video_id}")
    Maybe<Void> deleteUploadedVideo(@Path("device_id") String nvrId, @Path("video_id") String videoId);

    @GET("devices/{device_id}/status")
    Maybe<APIResponse<NvrStatus>> requestStatusUpdate(@Path("device_id") String nvrId);

    @POST("pairing")
    Maybe<APIResponse<GetPairingTokenResponse>> requestPairingToken(@Body GetPairingTokenRequest requestPairingTokenRequest);

    @GET("devices/{device_id}/scan")
    Maybe<APIResponse<List<ScannedCamera>>> requestCameraScan(@Path("device_id") String nvrId);

    @POST("devices/{device_id}/webrtc/request")
    Maybe<APIResponse<RequestOfferResponse>> requestOffer(@Path("device_id") String nvrId);

    @POST("devices/{device_id}/webrtc/{job_id}/answer")
    Maybe<APIResponse<List<IceCandidate>>> answerOffer(@Path("device_id") String nvrId, @Path("job_id") String jobId, @Body AnswerRequest answer);

    @POST("devices/{device_id}/push_stream")
    Maybe<APIResponse<RequestVideoStreamResponse>> requestVideoStream(@Path("device_id") String nvrId, @Body VideoRangeRequest videoRangeRequest);

    @POST("devices/{device_id}/upload")
    Maybe<APIResponse<RequestVideoUploadResponse>> requestVideoUpload(@Path("device_id") String nvrId, @Body VideoRangeRequest videoRangeRequest);

    /**
     * The timestamps are epoch milliseconds, as produced by requestVideoPresence.
     */
    @GET("devices/{device_id}/presence")
    Maybe<APIResponse<RequestVideoListResponse>> requestVideoList(
        @Path("device_id") String nvrId,
        @Query("camera_id") String cameraId,
        @Query("start_timestamp") long startTimestamp,
        @Query("end_timestamp") long endTimestamp);

    @POST("devices/{device_id}/speedTest")
    Maybe<APIResponse<String>> requestSpeedTest(@Path("device_id") String nvrId);

    @POST("devices/{device_id}/configuration/cameras")
    Maybe<APIResponse<NvrCameraConfig>> addCamera(@Path("device_id") String nvrId, @Body AddNvrCameraRequest configCameraRequest);

    @DELETE("devices/{device_id}/configuration/cameras/{camera_id}")
    Maybe<Void> removeCamera(@Path("device_id") String nvrId, @Path("camera_id") String cameraId);

    @PUT("devices/{device_id}/configuration/cameras/{camera_id}")
    Maybe<Void> updateCamera(@Path("device_id") String nvrId, @Path("camera_id") String cameraId, @Body UpdateNvrCameraRequest updateNvrCameraRequest);

    @POST("devices/{device_id}/webrtc/{job_id}/add-candidates")
    Maybe<Void> addCandidates(@Path("device_id") String nvrId, @Path("job_id") String jobId, @Body List<IceCandidate> candidates);

    @POST("devices/{device_id}/webrtc/{job_id}/remove-candidates")
    Maybe<Void> removeCandidates(@Path("device_id") String nvrId, @Path("job_id") String jobId, @Body List<IceCandidate> candidates);

    @POST("devices/{device_id}/webrtc/{job_id}/poll-candidates")
    Maybe<APIResponse<PollCandidatesReponse>> pollCandidates(@Path("device_id") String nvrId, @Path("job_id") String jobId);

    @POST("devices/{device_id}/jobs/{job_id}/cancel")
    Maybe<APIResponse<CancelJobResponse>> requestJobCancel(@Path("device_id") String nvrId, @Path("job_id") String jobId, @Body String body);

    @POST("devices/{device_id}/jobs/cancelall")
    Maybe<APIResponse<List<CancelJobResponse>>> requestJobCancelAll(@Path("device_id") String nvrId);
  }

  /**
   * Raised only by the stream probe on HTTP 404, and the only error that requestVideoStream's
   * retry handler lets through for another attempt.
   */
  class VideoNotReadyException extends Exception {
  }
}
