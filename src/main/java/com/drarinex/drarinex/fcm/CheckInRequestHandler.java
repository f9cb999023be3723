package com.drarinex.drarinex.fcm;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.CheckInEvent;
import com.drarinex.data.db.model.GeofenceModel;
import com.drarinex.data.net.cammyapi.requests.CheckInRequest;
import com.drarinex.data.repository.AccountRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;

import javax.inject.Inject;

/**
 * Handles a check-in push: records a local CheckInEvent, optionally gathers geofence ids and a
 * device location, then reports them through AccountRepository and marks the event synced or
 * failed.
 */
public class CheckInRequestHandler implements FcmHandler,
  GoogleApiClient.ConnectionCallbacks,
  GoogleApiClient.OnConnectionFailedListener,
  LocationListener {

  public static final String TAG = CheckInRequestHandler.class.getSimpleName();

  @Inject GoogleApiClient mGoogleApiClient;
  @Inject DrarinexPreferences mPreferences;
  @Inject DBAdapter mDBAdapter;
  @Inject NotificationManager mNotificationManager;
  @Inject NotificationHelper notificationHelper;
  @Inject AccountRepository accountRepository;

  private Context mContext;
  private Map<String, String> mExtras;

  private RequestCheckIn mRequestCheckInData;

  private CheckInRequest mCheckInRequest;
  private long mEventId;

  private Location mBestLocation;
  private Timer mTimer = new Timer();
  private LocationRequest mLocationRequest;

  /**
   * Injection happens in the constructor, so the application context must be a DrarinexApplication or
   * the cast fails.
   */
  public CheckInRequestHandler(Context context, Map<String, String> extras) {
    mContext = context;
    mExtras = extras;
    ((DrarinexApplication) context.getApplicationContext()).getDrarinexComponent().inject(this);
  }

  @Override
  public void extractData() {
    // Gson maps snake_case keys such as home_id and min_accuracy onto the camelCase fields of
    // RequestCheckIn.
    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    try {
      // On a parse failure mRequestCheckInData stays null, and execute() and showNotification()
      // then dereference it.
      mRequestCheckInData = gson.fromJson(mExtras.get("data"), RequestCheckIn.class);
    } catch (JsonSyntaxException e) {
      LogUtils.logErrorWithCause(TAG, "gcm json wrong structure: " + mExtras.get("data"), e);
    } catch (Exception e) {
      LogUtils.logErrorWithCause(TAG, "other exception", e);
    }
  }

  @Override
  public FcmProcessType getType() {
    return FcmProcessType.CHECK_IN;
  }

  @Override
  public void execute() {
    // When check-in is disabled nothing is recorded locally and nothing is sent.
    if (!mPreferences.isMonitorPerimeter()) {
      return;
    }

    mCheckInRequest = new CheckInRequest();
    mCheckInRequest.requestId = mRequestCheckInData.requestId;
    // The event row is created before any location work so that later success or failure updates
    // can find it by mEventId.
    mEventId = createCheckInRequest();

    // The request only asks for geofences as a flag; the reply lists the alarm id of every stored
    // geofence.
    if (mRequestCheckInData.geofences) {
      mCheckInRequest.geofences = new ArrayList<>();
      for (GeofenceModel geofence: mDBAdapter.getAllGeofenceModels()) {
        mCheckInRequest.geofences.add(geofence.getAlarm().getId());
      }
    }
    boolean sendStatusImmediately = true;
    // With a location block the reply is deferred until a location arrives; without one it is sent
    // at once with no location.
    if (mRequestCheckInData.location != null) {
      sendStatusImmediately = false;
      requestLocation(mRequestCheckInData.location);
    }

    if (sendStatusImmediately) {
      checkInToServer(null);
    }
  }

  @Override
  public void showNotification() {
    if (mPreferences.isNotificationEnabled()) {
      NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(mContext, notificationHelper.getDefaultChannelId());

      notificationBuilder.setAutoCancel(true);
      notificationBuilder.setSmallIcon(R.drawable.ic_drarinex_small);
      notificationBuilder.setContentTitle("Check-in request");

      // Tagging by request id keeps one notification per check-in request under the shared
      // CHECK_IN_NOTIFICATION_ID.
      mNotificationManager.notify(mRequestCheckInData.requestId, FcmHandlerFactory.CHECK_IN_NOTIFICATION_ID, notificationBuilder.build());
    }
  }

  /**
   * Payload of the "data" extra; the request id comes from the "device_request_id" key.
   */
  static class RequestCheckIn {
    String homeId;
    @SerializedName("device_request_id")
    String requestId;
    String ts;
    RequestLocation location;
    boolean geofences;
  }

  /**
   * timeout is in seconds and minAccuracy in metres, matching Location.getAccuracy().
   */
  static class RequestLocation {
    public int timeout;
    public String type;
    public int minAccuracy;
  }

  /**
   * A null location means the reply carries no coordinates: it is sent without them.
   */
  private void checkInToServer(final Location location) {
    if (location != null) {
      CheckInRequest.LocationCheckIn locationCheckIn = new CheckInRequest.LocationCheckIn();
      locationCheckIn.latitude = location.getLatitude();
      locationCheckIn.longitude = location.getLongitude();
      locationCheckIn.accuracy = location.getAccuracy();
      // Platform time is in milliseconds; the server gets seconds as floats, e.g. 1500 ms becomes
      // 1.5.
      locationCheckIn.timestamp = location.getTime() / 1000f;
      // Age is how stale the fix is when sent, e.g. a fix taken 4000 ms ago gives 4.0.
      locationCheckIn.age = (System.currentTimeMillis() - location.getTime()) / 1000f;
      mCheckInRequest.location = locationCheckIn;
    }

    LogUtils.logDebug(TAG, "sending back checkin response at " + System.currentTimeMillis());
    CheckInRequest.LocationCheckIn at = mCheckInRequest.location != null ? mCheckInRequest.location : new CheckInRequest.LocationCheckIn();
    accountRepository.setGeofences(mCheckInRequest.requestId, mCheckInRequest.geofences,
        at.latitude, at.longitude, at.accuracy, at.timestamp, at.age).subscribe(new MaybeObserver<Boolean>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onSuccess(Boolean aBoolean) {
        // A server success without a location is still logged as a failure, because there are no
        // coordinates to store.
        if (aBoolean && location != null) {
          logCheckInSuccess(location);
        } else {
          logCheckInFail();
        }
        // Every terminal callback disconnects the client so that the callbacks registered in
        // requestConnection() are released.
        requestDisconnection();
      }

      @Override
      public void onError(Throwable e) {
        requestDisconnection();
        logCheckInFail();
      }

      @Override
      public void onComplete() {
        requestDisconnection();
      }
    });
  }

  /**
   * Persists a new event for the home, snapshotting the main geofence centre and radius if one
   * exists, and returns its id.
   */
  private long createCheckInRequest() {
    Date currentDate = new Date();
    CheckInEvent eventEntity = new CheckInEvent();
    eventEntity.setAlarmId(mRequestCheckInData.homeId);
    eventEntity.setCreatedAt(currentDate);
    GeofenceModel geofenceModel = mDBAdapter.getMainGeofenceModelByAlarmId(mRequestCheckInData.homeId);
    if (geofenceModel != null) {
      eventEntity.setGeofenceLatitude(geofenceModel.getLatitude());
      eventEntity.setGeofenceLongitude(geofenceModel.getLongitude());
      eventEntity.setRadius(geofenceModel.getRadius());
    }
    mDBAdapter.upsertCheckInEvent(eventEntity);
    return eventEntity.getId();
  }

  private void logCheckInFail() {
    CheckInEvent checkInEvent = mDBAdapter.getCheckInEvent(mEventId);
    // Each attempt counts, whether it succeeds or fails.
    checkInEvent.increaseSyncAttempts();
    checkInEvent.setStatus(CheckInEvent.EventStatus.FAILED);
    mDBAdapter.upsertCheckInEvent(checkInEvent);
  }

  private void logCheckInSuccess(Location coordinates) {
    Date currentDate = new Date();
    CheckInEvent checkInEvent = mDBAdapter.getCheckInEvent(mEventId);
    checkInEvent.setLatitude(coordinates.getLatitude());
    checkInEvent.setLongitude(coordinates.getLongitude());
    checkInEvent.setAccuracy(coordinates.getAccuracy());
    checkInEvent.increaseSyncAttempts();
    checkInEvent.setSyncedAt(currentDate);
    GeofenceModel geofenceModel = mDBAdapter.getMainGeofenceModelByAlarmId(mRequestCheckInData.homeId);
    if (geofenceModel != null) {
      float[] distance = new float[1];
      Location.distanceBetween(coordinates.getLatitude(), coordinates.getLongitude(), geofenceModel.getLatitude(), geofenceModel.getLongitude(), distance);
      checkInEvent.setDistance(distance[0]);
      // The event is "in" when the fix lies strictly inside the radius; the radius is truncated to
      // whole metres first.
      checkInEvent.setIn(distance[0] < geofenceModel.getRadius().longValue());
    }
    mDBAdapter.upsertCheckInEvent(checkInEvent);
  }

  private void requestLocation(RequestLocation requestLocation) {
    // With no connection, the request restarts from onConnected() once the client connects.
    if (!mGoogleApiClient.isConnected()) {
      requestConnection();
      return;
    }

    switch (requestLocation.type) {
      case "passive":
        // Without either location permission the handler returns silently and no reply is ever
        // sent.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
          return;
        }

        // The passive mode sends the last known fix as is, even when that fix is null.
        checkInToServer(LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient));
        break;
      default:
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(1000);
        if (requestLocation.timeout > 0) {
          // timeout is in seconds; e.g. 30 gives an expiry of 30000 ms.
          mLocationRequest.setExpirationDuration(requestLocation.timeout * 1000);
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
          PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
          PackageManager.PERMISSION_GRANTED) {
          return;
        }

        mBestLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        long requestTimestamp;
        try {
          // ts may be fractional seconds; a value that cannot be parsed becomes 0, which places
          // the deadline in the past.
          requestTimestamp = Double.valueOf(mRequestCheckInData.ts).longValue();
        } catch (NumberFormatException e) {
          requestTimestamp = 0;
        }
        // Deadline equals request time plus timeout; e.g. ts 1000 with timeout 60 gives 1060 s,
        // and the notify point is 20 s earlier at 1040 s.
        long endRequestTimestamp = requestTimestamp + requestLocation.timeout;
        long endRequestTimestampMillis = (endRequestTimestamp) * 1000;
        endRequestTimestamp -= 20;
        long notifyParentTimestampMillis = (endRequestTimestamp) * 1000;
        long currentMillis = System.currentTimeMillis();
        // Past the deadline nothing is sent.
        if (currentMillis < endRequestTimestampMillis) {
          // Before the notify point, updates are requested; inside the last 20 s, only an accurate
          // enough cached fix is sent.
          if (currentMillis >= endRequestTimestampMillis || currentMillis < notifyParentTimestampMillis) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
          } else {
            if (mBestLocation != null && mBestLocation.getAccuracy() <= requestLocation.minAccuracy) {
              checkInToServer(mBestLocation);
            }
          }
        }
        break;
    }
  }

  private void requestConnection() {
    // This guard avoids registering the callbacks twice while a connection attempt is already
    // under way.
    if (!mGoogleApiClient.isConnected()
      && !mGoogleApiClient.isConnecting()) {
      mGoogleApiClient.registerConnectionCallbacks(this);
      mGoogleApiClient.registerConnectionFailedListener(this);
      mGoogleApiClient.connect();
    }
  }

  private void requestDisconnection() {
    mGoogleApiClient.unregisterConnectionCallbacks(this);
    mGoogleApiClient.unregisterConnectionFailedListener(this);
    mGoogleApiClient.disconnect();
  }

  @Override
  public void onConnected(Bundle bundle) {
    requestLocation(mRequestCheckInData.location);
  }

  @Override
  public void onConnectionSuspended(int i) {
    mGoogleApiClient.unregisterConnectionCallbacks(this);
    mGoogleApiClient.unregisterConnectionFailedListener(this);
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
    if (connectionResult.hasResolution()) {
      try {
        // The cast only succeeds when the handler was built with an Activity context; 9000 is the
        // request code passed to the resolution.
        connectionResult.startResolutionForResult((Activity) mContext,
          9000);
      } catch (IntentSender.SendIntentException e) {
        e.printStackTrace();
      }
    } else {
      // A failure with no resolution is reported to in-process listeners through a local broadcast
      // carrying the error code.
      Intent errorBroadcastIntent = new Intent("com.drarinex.drarinex.tool.geofence.ACTION_CONNECTION_ERROR");
      errorBroadcastIntent.addCategory("com.drarinex.drarinex.tool.geofence.CATEGORY_LOCATION_SERVICES")
        .putExtra("com.drarinex.drarinex.tool.geofence.EXTRA_CONNECTION_ERROR_CODE",
          connectionResult.getErrorCode());
      LocalBroadcastManager.getInstance(mContext).sendBroadcast(errorBroadcastIntent);
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // Keeps the most accurate fix seen so far, where a lower accuracy value is better.
    if (mBestLocation == null || location.getAccuracy() < mBestLocation.getAccuracy()) {
      mBestLocation = location;
    }
    // The first fix within minAccuracy is sent, and then updates are stopped so the reply goes out
    // once.
    if (mBestLocation != null && mBestLocation.getAccuracy() <= mRequestCheckInData.location.minAccuracy) {
      mTimer.cancel();
      checkInToServer(mBestLocation);
      if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) !=
        PackageManager.PERMISSION_GRANTED) {
        return;
      }

      if (mGoogleApiClient.isConnected()) {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
      }
    }
  }
}
