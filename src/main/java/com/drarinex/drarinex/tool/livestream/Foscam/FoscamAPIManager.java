/*
 * Wraps a native camera SDK in RxJava Maybe and Completable calls, keeping one ConnectionFoscam
 * per camera id in a concurrent map. connect reads the camera row, creates an SDK handle with
 * createHandle, logs in, reads the P2P mode, product info and preset points, and stores the handle
 * as the connection's status. Every other call passes that status to FosSdkJNI as the handle. Most
 * methods return Maybe.empty() unless the connection is non-null and isConnected, run one blocking
 * SDK call on the io scheduler with a 3000 ms timeout, and map nonzero results to
 * FoscamSDKException through toSdkException or toCommandSdkException. disconnect, disconnectAll
 * and restartConnection log out before releasing the handle. scheduleDisconnect arms a
 * DelayDisconnect timer that closes a camera's streams after ten seconds unless it is cancelled
 * first.
 */
package com.drarinex.drarinex.tool.livestream.Foscam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.exception.FoscamSDKException;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.domain.CameraProductAllInfo;
import com.drarinex.domain.DrarinexPreferences;
import com.daltavia.sdk.DevInfo;
import com.daltavia.sdk.DevState;
import com.daltavia.sdk.DevSystemTime;
import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.MotionDetectConfig;
import com.daltavia.sdk.MotionDetectConfig1;
import com.daltavia.sdk.OSDSetting;
import com.daltavia.sdk.P2PModeInfo;
import com.daltavia.sdk.ProductAllInfo;
import com.daltavia.sdk.ResetPointList;
import com.daltavia.sdk.StrData;
import com.daltavia.sdk.VideoStreamParam;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.core.Persister;

/**
 * Holds two pieces of shared state: connections, the per-camera ConnectionFoscam objects, and
 * disconnects, the pending delayed-disconnect timers. The constructor initializes the native SDK,
 * so an instance must exist before any handle is created.
 */
public class FoscamAPIManager {

  public static final String TAG = FoscamAPIManager.class.getSimpleName();

  /**
   * The application context is kept rather than the caller's context, so the manager does not hold
   * on to a short-lived component. It is used only to resolve string resources during login.
   */
  private final Context context;
  private final DBAdapter dbAdapter;
  /**
   * Used only by DelayDisconnect, which runs closeStreams on this executor when its timer fires.
   */
  private final Executor executor;
  /**
   * A ConcurrentHashMap, so lookups, puts and removals from different io threads need no lock.
   * connect and getOrCreateConnection add entries. disconnect and disconnectAll remove them.
   * restartConnection keeps the entry and resets the object in place.
   */
  private final ConcurrentMap<String, ConnectionFoscam> connections = new ConcurrentHashMap<>();
  /**
   * Access-ordered LinkedHashMap (third constructor argument true) with initial capacity 4, keyed
   * by camera id. It is not thread-safe, so every read or write goes through synchronized
   * (disconnects), in scheduleDisconnect and removeDelayDisconnect.
   */
  private LinkedHashMap<String, DelayDisconnect> disconnects
      = new LinkedHashMap<>(4, 0.75f, true);

  public FoscamAPIManager(Context context,
                          DrarinexPreferences preferences,
                          DBAdapter dbAdapter,
                          Executor executor,
                          ConnectivityManager manager,
                          FileAccessManager fileAccessManager) {

    this.context = context.getApplicationContext();
    this.dbAdapter = dbAdapter;
    this.executor = executor;
    // Init runs before any handle exists, and every later FosSdkJNI call in this class relies on
    // it. The log level is set to 0 right after.
    FosSdkJNI.Init();
    FosSdkJNI.SetLogLevel(0);
  }

  /**
   * Zoom codes 0 (in), 1 (out) and 2 (stop) are passed straight to ptzZoom. Each call emits true
   * on success and completes empty when the connection is absent or not connected.
   */
  public Maybe<Boolean> zoomIn(ConnectionFoscam connection) {
    return ptzZoom(connection, 0);
  }

  public Maybe<Boolean> zoomOut(ConnectionFoscam connection) {
    return ptzZoom(connection, 1);
  }

  public Maybe<Boolean> zoomStop(ConnectionFoscam connection) {
    return ptzZoom(connection, 2);
  }

  /**
   * Reboots the device through the stored handle with a 3000 ms timeout and emits 0 on success.
   * Errors are mapped inline with the same table as toCommandSdkException: 10 becomes category 0,
   * 1, 7 and 9 become 1, 267386880 becomes 2, and any other code becomes 3.
   */
  public Maybe<Integer> reboot(ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int result = FosSdkJNI.RebootSystem(connection.getStatus(), 3000);

        // The reboot request has already been sent at this point. A disposed subscriber only loses
        // the result, and no signal is delivered to it.
        if (subscriber.isDisposed()) {
          return;
        }

        if (result == 0) {
          LogUtils.logDebug(TAG, "Change password successfully");
          subscriber.onSuccess(result);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting camera info: " + result);

        if (subscriber.isDisposed()) {
          return;
        }

        switch (result) {
          case 10:
            subscriber.onError(new FoscamSDKException(0, result));
            return;

          case 1:
          case 9:
          case 7:
            subscriber.onError(new FoscamSDKException(1, result));
            return;

          case 267386880:
            subscriber.onError(new FoscamSDKException(2, result));
            return;

          default:
            subscriber.onError(new FoscamSDKException(3, result));
            return;
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Deferred so the camera row is read at subscription time, not when the Maybe is built.
   * Completes empty when the camera is missing, has no P2P uid, or its manufacturer is neither
   * "Drarinex" nor "Foscam".
   */
  public Maybe<ConnectionFoscam> connect(final String cameraId) {
    return Maybe.defer(() -> {
      ConnectionFoscam connection;

      // The row is read on each subscription, so changes to credentials or uid in the database
      // take effect on the next connect.
      final Camera c = dbAdapter.getCamera(cameraId);
      if (c == null || TextUtils.isEmpty(c.getP2pUid()) ||
          (!TextUtils.equals("Drarinex", c.getManufacturer()) &&
              !TextUtils.equals("Foscam", c.getManufacturer()))) {
        return Maybe.empty();
      }

      // Captured from the row before any SDK call. A null value here is what triggers fetching
      // product info from the device after a successful login.
      final CameraProductAllInfo cameraProductAllInfo = c.getCameraProductAllInfo();
      boolean login = false;

      // A new connection goes into the map before its handle exists or login finishes, so
      // getConnection can return it while its status is still unset.
      connection = connections.get(cameraId);

      if (connection == null) {
        connection = new ConnectionFoscam(c);
        connection.setProductInfo(cameraProductAllInfo);
        connections.put(cameraId, connection);
        login = true;
      }

      // A status of 0 or below means no usable handle is stored. createHandle yields -1 on
      // exception and restartConnection sets -1, so a cached connection in either state logs in
      // again.
      if (connection.getStatus() <= 0) {
        login = true;
      }

      String user = c.getCameraUser();
      String pass = c.getCameraPass();

      // Null credentials become empty strings. The SDK then gets non-null strings, and the camera
      // row is saved with "" instead of null.
      if (user == null) {
        user = "";
      }
      if (pass == null) {
        pass = "";
      }

      // The login path chains createHandle, then a map that stores the handle, logs in and reads
      // the P2P mode and product info, then a flatMap that loads preset points. Nothing in this
      // chain sets a scheduler, so Create and Login run on whichever thread subscribes; reconnect
      // adds subscribeOn(io) for its callers.
      if (login) {
        LogUtils.logDebug(TAG, "connect " + c.getName());
        String uid = c.getP2pUid();
        String camName = c.getName();

        if (uid == null) {
          uid = "";
        }

        // Lambdas can only capture effectively final locals, so the reassigned connection, uid and
        // credentials are copied into finals first.
        final ConnectionFoscam finalConnection = connection;
        final String finalUid = uid;
        final String finalUser = user;
        final String finalPass = pass;
        return createHandle(uid, user, pass)
            .map(status -> {
              // The uid and the normalized credentials are written onto the shared connection and
              // the row object. They are persisted later only if the product-info step calls
              // upsertCamera.
              finalConnection.setUid(finalUid);
              finalConnection.setCamera(c);
              c.setName(camName);
              c.setCameraUser(finalUser);
              c.setCameraPass(finalPass);

              // Locking the connection makes the check of status and the store of the new handle
              // one step among concurrent logins for the same camera. The losing call releases its
              // own fresh handle if it is positive and returns without calling Login.
              synchronized (finalConnection) {
                // Another connect for this camera already stored a handle; this one is not needed.
                if (finalConnection.getStatus() > 0) {
                  if (status > 0) {
                    FosSdkJNI.Release(status);
                  }
                  return finalConnection;
                }
                // From here the handle belongs to this connection. It is released only by
                // disconnect, disconnectAll or restartConnection. Login below runs outside the
                // lock.
                finalConnection.setStatus(status);
              }
              // The Login return code is stored as progress. A value of 0 means logged in. Both
              // getPresetPoints and the product-info fetch below require progress 0.
              finalConnection.setProgress(FosSdkJNI.Login(status, new
                  Integer(0), 3000));
              LogUtils.logDebug(TAG, "login camera : " + camName +
                  ", login status = " + finalConnection.getProgress() + " on thread " + Thread
                  .currentThread()
                  .getId());

              // Only a successful login queries the P2P mode. The existing P2PModeInfo object is
              // reused when there is one, so its fields are overwritten in place.
              if (finalConnection.getProgress() == 0) {
                P2PModeInfo p2PModeInfo = null;
                try {
                  p2PModeInfo = finalConnection.getP2pModeInfo();
                  if (p2PModeInfo == null) {
                    p2PModeInfo = new P2PModeInfo();
                  }
                  // A GetP2PMode result of 1 forces mode 2. That is the same value getP2PMode
                  // emits when its query fails.
                  int ret = FosSdkJNI.GetP2PMode(status, p2PModeInfo);
                  if (ret == 1) {
                    p2PModeInfo.mode = 2;
                  }
                } catch (Exception ex) {
                  // keep whatever mode info was obtained so far
                }

                // The info is stored even if GetP2PMode returned another nonzero code.
                // setVideoStreamParam later reads this stored mode to pick the main or sub stream
                // and does not query it again.
                finalConnection.setP2pModeInfo(p2PModeInfo);

                if (finalConnection.getP2pModeInfo() != null) {
                  // Each of modes 0, 1 and 2 selects its own popup string resource, and mode 1
                  // fills in remoteIP. Other modes select none.
                  switch (finalConnection.getP2pModeInfo().mode) {
                    case 0:
                      context.getString(R.string.popup_p2p_online);
                      break;
                    case 1:
                      context.getString(R.string.popup_p2p_online_change, finalConnection
                          .getP2pModeInfo().remoteIP);
                      break;
                    case 2:
                      context.getString(R.string.popup_p2p_offline);
                      break;
                    default:
                      break;
                  }
                }
              } else {
                String res = "error code : " + finalConnection.getProgress();
                // Each known login result code selects its own popup string resource. Unknown
                // codes fall to default and select none.
                switch (finalConnection.getProgress()) {
                  case 12:
                    context.getString(R.string.popup_exceed_timeout);
                    break;
                  case 2:
                    context.getString(R.string.popup_bad_uid);
                    break;
                  case 11:
                    context.getString(R.string.popup_support_timeout);
                    break;
                  case 1:
                    context.getString(R.string.popup_invalid_params);
                    break;
                  case 7:
                    context.getString(R.string.popup_invalid_handle);
                    break;
                  case 9:
                    context.getString(R.string.popup_invalid_packet);
                    break;
                  case 10:
                    context.getString(R.string.popup_too_many_requests);
                    break;
                  case 8:
                    context.getString(R.string.popup_nvr_full_connected);
                    break;
                  case 3:
                    context.getString(R.string.popup_max_login);
                    break;
                  case 5:
                    context.getString(R.string.popup_bad_user_name);
                    break;
                  case 251658240:
                    context.getString(R.string.popup_network_err);
                    break;
                  case 265289728:
                    context.getString(R.string.popup_lock_cam);
                    break;
                  case 266338304:
                    context.getString(R.string.popup_cancel_by_user);
                    break;
                  case 267386880:
                    context.getString(R.string.popup_access_deny);
                    break;
                  case 4:
                    context.getString(R.string.popup_ipc_full_connected);
                    break;
                  case 6:
                    context.getString(R.string.popup_connect_to_ipc_failed);
                    break;
                  default:
                    break;
                }
              }

              // Product info is fetched from the device only after a successful login, and only
              // when the stored row had none. On SDK failure null is stored, so the next connect
              // sees null again and repeats the fetch.
              if (finalConnection.getProgress() == 0) {
                if (cameraProductAllInfo == null) {
                  ProductAllInfo productAllInfo = new ProductAllInfo();
                  int ret = FosSdkJNI.GetProductAllInfo(status, 3000, productAllInfo);
                  if (ret == 0) {
                    finalConnection.setProductInfo(
                        CameraProductAllInfoMapper.toCameraProductAllInfo(productAllInfo));
                  } else {
                    finalConnection.setProductInfo((CameraProductAllInfo) null);
                  }
                  c.setCameraProductAllInfo(finalConnection.getProductInfo());
                  // Persists the product info together with the normalized credentials and name
                  // set above.
                  dbAdapter.upsertCamera(c);
                  // The same object is normally already mapped under this id. This put puts it
                  // back if a disconnect removed the entry while the login was running.
                  connections.put(cameraId, finalConnection);
                }
              }

              // In the flatMap below, an empty getPresetPoints result (progress not 0) makes
              // toSingle fail with NoSuchElementException. onErrorReturnItem turns that, and any
              // SDK error, back into the connection. A failed login still emits the connection,
              // with its nonzero progress for the caller to check.
              return finalConnection;
            }).flatMap(con -> getPresetPoints(con)
                .toSingle()
                .map(presetPoints -> con)
                .onErrorReturnItem(con)
                .toMaybe());
      }

      // An already logged-in connection only takes the fresh row and normalized credentials, which
      // are saved back. No SDK call is made, and the cached handle is emitted as is.
      connection.setCamera(c);
      c.setCameraUser(user);
      c.setCameraPass(pass);
      dbAdapter.upsertCamera(c);

      return Maybe.just(connection);
    });
  }

  /**
   * Returns the cached connection, or registers a new one that has no SDK handle and copies
   * product info from the row. Unlike connect, it does not check for a missing row, so the camera
   * must exist or getCameraProductAllInfo throws a NullPointerException.
   */
  public ConnectionFoscam getOrCreateConnection(final String cameraId) {
    ConnectionFoscam connection = getConnection(cameraId);
    if (connection == null) {
      Camera c = dbAdapter.getCamera(cameraId);
      connection = new ConnectionFoscam(c);
      connection.setProductInfo(c.getCameraProductAllInfo());
      connections.put(cameraId, connection);
    }
    return connection;
  }

  public ConnectionFoscam getConnection(final String cameraId) {
    return connections.get(cameraId);
  }

  /**
   * Runs connect, then checks the handle with CheckHandle and rereads the P2P mode. The
   * CheckHandle result is passed to handleStatus. The final subscribeOn(io) also moves connect's
   * Create and Login onto io. If connect completes empty, the map never runs and reconnect is
   * empty as well.
   */
  public Maybe<ConnectionFoscam> reconnect(final String cameraId) {
    return connect(cameraId)
        .map(connection -> {
          int status = 0;
          P2PModeInfo p2PModeInfo = null;
          try {
            dbAdapter.getCamera(cameraId);
            // status starts at 0 and stays 0 if CheckHandle throws. handleStatus then receives 0,
            // the same value restartConnection passes when it resets a connection.
            status = FosSdkJNI.CheckHandle(connection.getStatus(), new Integer(0));
            p2PModeInfo = connection.getP2pModeInfo();
            if (p2PModeInfo == null) {
              p2PModeInfo = new P2PModeInfo();
            }
            int ret = FosSdkJNI.GetP2PMode(connection.getStatus(), p2PModeInfo);
            // This mirrors connect: a GetP2PMode result of 1 is recorded as mode 2.
            if (ret == 1) {
              p2PModeInfo.mode = 2;
            }
          } catch (Exception ex) {
            // keep whatever status and mode info were obtained so far
          }
          connection.handleStatus(status);
          connection.setP2pModeInfo(p2PModeInfo);
          return connection;
        }).subscribeOn(Schedulers.io());
  }

  /**
   * A nonzero SDK result does not become an error. It emits mode 2, which matches how connect and
   * reconnect treat a GetP2PMode result of 1.
   */
  public Maybe<Integer> getP2PMode(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        P2PModeInfo p2PModeInfo = new P2PModeInfo();
        int res = FosSdkJNI.GetP2PMode(connection.getStatus(), p2PModeInfo);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          subscriber.onSuccess(p2PModeInfo.mode);
        } else {
          subscriber.onSuccess(2);
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Tries the extended MotionDetectConfig1 first and falls back to the basic MotionDetectConfig on
   * any error. When the extended call completes empty because the connection is not connected, no
   * fallback runs, since onErrorResumeNext reacts only to errors.
   */
  public Maybe<Integer> getPirAlarm(final ConnectionFoscam connection) {
    return getMotionDetectConfigExt(connection)
        .map(v -> v.isPirAlarmEnable)
        .onErrorResumeNext((Function<Throwable, Maybe<Integer>>) t -> getMotionDetectConfig(connection).map(v -> v.isPirAlarmEnable));
  }

  /**
   * Gated on login progress 0 rather than isConnected, so connect can call it right after Login
   * has set progress.
   */
  public Maybe<List<String>> getPresetPoints(final ConnectionFoscam connection) {
    if (connection == null || connection.getProgress() != 0) {
      return Maybe.empty();
    }

    return Maybe.<List<String>>create(subscriber -> {
      ResetPointList mPresetPointList = new ResetPointList();
      int ret = FosSdkJNI.PTZGetPresetPointList(connection.getStatus(), 3000, mPresetPointList);

      List<String> presetPoints = new ArrayList<>();
      // Skips the four edge preset names and the "." placeholder, which deletePresetPoint creates
      // when the deleted preset was the self-test point. For example, a list of "TopMost", "door"
      // and "." yields just ["door"].
      if (mPresetPointList.pointName != null) {
        for (String name : mPresetPointList.pointName) {
          if ("TopMost".equals(name) || "BottomMost".equals(name) || "LeftMost".equals(name)
              || "RightMost".equals(name)
              || ".".equals(name)) {
            continue;
          }
          presetPoints.add(name);
        }
      }

      // Pending messages are replaced before the result and the disposed state are checked. A
      // failed call with null pointName leaves them empty.
      connection.getPendingMessages().clear();
      connection.getPendingMessages().addAll(presetPoints);

      if (subscriber.isDisposed()) {
        return;
      }

      if (ret == 0) {
        // Session activity is set only when the list was read successfully.
        connection.setSessionActive(true);
        LogUtils.logDebug(TAG, "get preset point list successfully");

        subscriber.onSuccess(presetPoints);
        return;
      }

      LogUtils.logDebug(TAG, "Error getting preset point mode : " + ret);

      if (subscriber.isDisposed()) {
        return;
      }

      // Uses the same error table as reboot and toCommandSdkException, with code 4 falling into
      // category 3.
      switch (ret) {
        case 10:
          subscriber.onError(new FoscamSDKException(0, ret));
          return;
        case 1:
        case 9:
        case 7:
          subscriber.onError(new FoscamSDKException(1, ret));
          return;
        case 267386880:
          subscriber.onError(new FoscamSDKException(2, ret));
          return;
        default:
          subscriber.onError(new FoscamSDKException(3, ret));
          return;
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Reads the preset name the camera uses for self test from the StrData out argument and emits
   * its str field. Errors map the same way as in reboot.
   */
  public Maybe<String> getSelfTestPoint(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<String>create(subscriber -> {
        StrData point = new StrData();
        int ret = FosSdkJNI.PTZGetPrePointForSelfTest(connection.getStatus(), 3000, point);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          LogUtils.logDebug(TAG, "get self test mode successfully");

          subscriber.onSuccess(point.str);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting self test mode : " + ret);

        if (subscriber.isDisposed()) {
          return;
        }

        switch (ret) {
          case 10:
            subscriber.onError(new FoscamSDKException(0, ret));
            return;
          case 1:
          case 9:
          case 7:
            subscriber.onError(new FoscamSDKException(1, ret));
            return;
          case 267386880:
            subscriber.onError(new FoscamSDKException(2, ret));
            return;
          default:
            subscriber.onError(new FoscamSDKException(3, ret));
            return;
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The Integer starts at -1 and is passed to the SDK as the out argument. That same object is
   * emitted on success.
   */
  public Maybe<Integer> getSelfTestMode(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        Integer mode = new Integer(-1);
        int ret = FosSdkJNI.PTZGetSelfTestMode(connection.getStatus(), 3000, mode);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          LogUtils.logDebug(TAG, "get self test mode successfully");

          subscriber.onSuccess(mode);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting self test mode : " + ret);

        if (subscriber.isDisposed()) {
          return;
        }

        switch (ret) {
          case 10:
            subscriber.onError(new FoscamSDKException(0, ret));
            return;
          case 1:
          case 9:
          case 7:
            subscriber.onError(new FoscamSDKException(1, ret));
            return;
          case 267386880:
            subscriber.onError(new FoscamSDKException(2, ret));
            return;
          default:
            subscriber.onError(new FoscamSDKException(3, ret));
            return;
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Errors go through toSdkException, so code 4 gets category 4 here, unlike in the PTZ and mirror
   * commands.
   */
  public Maybe<DevSystemTime> getSystemTime(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<DevSystemTime>create(subscriber -> {
        DevSystemTime systemTime = new DevSystemTime();
        int res = FosSdkJNI.GetSystemTime(connection.getStatus(), 3000, systemTime);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get getting time successfully");

          subscriber.onSuccess(systemTime);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting time");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Emits a two-element array, main stream type at index 0 and sub stream type at index 1. ret is
   * overwritten by the second call, so only the sub stream query decides between success and
   * error.
   */
  public Maybe<Integer[]> getVideoStreamType(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer[]>create(subscriber -> {
        Integer[] mStreamTypesID = new Integer[]{new Integer(0), new Integer(0)};
        int ret = FosSdkJNI.GetMainVideoStreamType(connection.getStatus(), 3000,
            mStreamTypesID[0]);

        ret = FosSdkJNI.GetSubVideoStreamType(connection.getStatus(), 3000, mStreamTypesID[1]);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          subscriber.onSuccess(mStreamTypesID);
          return;
        }

        if (subscriber.isDisposed()) {
          return;
        }

        switch (ret) {
          case 10:
            subscriber.onError(new FoscamSDKException(0, ret));
            return;
          case 1:
          case 9:
          case 7:
            subscriber.onError(new FoscamSDKException(1, ret));
            return;
          case 267386880:
            subscriber.onError(new FoscamSDKException(2, ret));
            return;
          default:
            subscriber.onError(new FoscamSDKException(3, ret));
            return;
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Not gated on isConnected; it only needs a non-null connection. Exceptions from CancelAllNetCmd
   * or Logout are printed and swallowed, and the finally block emits the connection, so disconnect
   * goes on to Release even after a failed logout.
   */
  public Maybe<ConnectionFoscam> logout(final ConnectionFoscam connection) {
    if (connection == null) {
      return Maybe.empty();
    }

    return Maybe.<ConnectionFoscam>create(subscriber -> {
      try {
        LogUtils.logDebug(TAG, "logout " + connection.getCamera().getName());
        FosSdkJNI.CancelAllNetCmd(connection.getStatus());
        FosSdkJNI.Logout(connection.getStatus(), 3000);
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onSuccess(connection);
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Each direction is a fixed PtzCmd code passed through ptzCommand: halt 9, up 1, down 2, left 3,
   * right 0.
   */
  public Maybe<Boolean> ptzHalt(final ConnectionFoscam connection) {
    return ptzCommand(connection, 9);
  }

  public Maybe<Boolean> ptzUp(final ConnectionFoscam connection) {
    return ptzCommand(connection, 1);
  }

  public Maybe<Boolean> ptzDown(final ConnectionFoscam connection) {
    return ptzCommand(connection, 2);
  }

  public Maybe<Boolean> ptzLeft(final ConnectionFoscam connection) {
    return ptzCommand(connection, 3);
  }

  public Maybe<Boolean> ptzRight(final ConnectionFoscam connection) {
    return ptzCommand(connection, 0);
  }

  /**
   * The emission is delayed 1 s after the SDK call returns. The delay comes after subscribeOn, so
   * it lengthens the caller's wait but not the native call. flipVideo, changePassword and callCgi
   * use the same pattern.
   */
  public Maybe<Integer> setMirror(final ConnectionFoscam connection, final int state) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res = FosSdkJNI.MirrorVideo(connection.getStatus(), state, 3000);
        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set mirror state successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting mirror state: " + res);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      })
          .subscribeOn(Schedulers.io())
          .delay(1, TimeUnit.SECONDS);
    }

    return Maybe.empty();
  }

  /**
   * Moves to the named preset. Errors go through toCommandSdkException, so code 4 lands in
   * category 3.
   */
  public Maybe<Boolean> goToPreset(final ConnectionFoscam connection, final String selectedPreset) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        int ret = FosSdkJNI.PTZGoToPresetPoint(connection.getStatus(), selectedPreset, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          LogUtils.logDebug(TAG, "go to preset point successfully");
          subscriber.onSuccess(true);
          return;
        }

        LogUtils.logDebug(TAG, "Error going to preset point: " + ret);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(ret));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Emits the Integer out value filled by GetMirrorState. Errors use the command mapping.
   */
  public Maybe<Integer> getMirrorState(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        Integer state = new Integer(0);
        int res = FosSdkJNI.GetMirrorState(connection.getStatus(), 3000, state);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get mirror state successfully");
          subscriber.onSuccess(state);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting mirror state: " + state);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Makes the named preset the self-test point. deletePresetPoint calls the same SDK function with
   * "." before deleting the current self-test preset.
   */
  public Maybe<Boolean> setPresetPointSelfTest(final ConnectionFoscam connection, final String
      point) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        int ret = FosSdkJNI.PTZSetPrePointForSelfTest(connection.getStatus(), point, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          LogUtils.logDebug(TAG, "set start up preset point successfully");
          subscriber.onSuccess(true);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting start up preset point: " + ret);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(ret));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Used as the first choice by getPirAlarm and getSensitivity, which fall back to
   * getMotionDetectConfig when this call errors.
   */
  public Maybe<MotionDetectConfig1> getMotionDetectConfigExt(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<MotionDetectConfig1>create(subscriber -> {
        MotionDetectConfig1 config = new MotionDetectConfig1();
        int res = FosSdkJNI.GetMotionDetectConfig1(connection.getStatus(), 3000, config);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get motion detect config successfully");

          subscriber.onSuccess(config);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting motion detect config");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Emits the OSD settings as filled by the SDK. getOsdTimestamp maps the result to
   * isEnableTimeStamp.
   */
  public Maybe<OSDSetting> getOsdSetting(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<OSDSetting>create(subscriber -> {
        OSDSetting osdSetting = new OSDSetting();
        int res = FosSdkJNI.GetOSDSetting(connection.getStatus(), 3000, osdSetting);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get osd settings successfully");

          subscriber.onSuccess(osdSetting);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting osd settings");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Fetches raw XML with CallCGIRaw using the getScheduleDstConfig command and parses result.str
   * with the Simple XML Persister. A parse failure throws inside Maybe.create, and RxJava delivers
   * it as the Maybe's error.
   */
  public Maybe<FoscamRawCGIResults.GetScheduleDstConfigCGIResults> getDstConfig(final
                                                                                ConnectionFoscam
                                                                                    connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<FoscamRawCGIResults.GetScheduleDstConfigCGIResults>create(subscriber -> {
        StrData result = new StrData();
        Integer size = new Integer(0);
        int res = FosSdkJNI.CallCGIRaw(connection.getStatus(), "/cgi-bin/CGIProxy.fcgi?cmd" +
            "=getScheduleDstConfig", result, size, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get getting time successfully");
          Persister persister = new Persister();
          FoscamRawCGIResults.GetScheduleDstConfigCGIResults dstConfig = persister.read
              (FoscamRawCGIResults.GetScheduleDstConfigCGIResults.class, result.str);
          subscriber.onSuccess(dstConfig);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting time");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  public Maybe<Integer> getOsdTimestamp(final ConnectionFoscam connection) {
    return getOsdSetting(connection).map(setting -> setting.isEnableTimeStamp);
  }

  /**
   * Emits the Integer out value filled by GetP2PPort. Errors go through toSdkException.
   */
  public Maybe<Integer> getP2PPort(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        Integer p2pPort = new Integer(0);
        int res = FosSdkJNI.GetP2PPort(connection.getStatus(), 3000, p2pPort);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get p2p port successfully");

          subscriber.onSuccess(p2pPort);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting p2p port: " + p2pPort);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The map entry, the pending delayed disconnect and the listeners are removed when this is
   * called, not when the Completable is subscribed. getConnection returns null from then on even
   * if nothing subscribes. On subscription, logout runs, then Release if status is positive. An
   * unknown id completes at once.
   */
  public Completable disconnect(final String cameraId) {
    ConnectionFoscam connection = connections.remove(cameraId);
    DelayDisconnect delayDisconnectTask = removeDelayDisconnect(cameraId);

    if (delayDisconnectTask != null) {
      delayDisconnectTask.cancelTimer();
    }

    if (connection == null) {
      return Completable.complete();
    }

    connection.getListeners().clear();

    Completable doDisconnect = Completable.create(subscriber -> {
      try {
        if (connection.getStatus() > 0) {
          LogUtils.logDebug(TAG, "Closing connection " + connection.getCamera().getName());
          FosSdkJNI.Release(connection.getStatus());
          LogUtils.logDebug(TAG, "Closed connection " + connection.getCamera().getName());
        }

        subscriber.onComplete();
      } catch (Exception ex) {
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(ex);
      }
    });

    // logout swallows exceptions and emits the connection, so Release runs after it unless the
    // subscriber is disposed.
    return logout(connection)
        .flatMapCompletable(con -> doDisconnect)
        .subscribeOn(Schedulers.io());
  }

  /**
   * The extended config's sensitivity is an array, and only index 0 is emitted. The basic config
   * has a single value. Fallback rules are the same as getPirAlarm: errors fall back, empty does
   * not.
   */
  public Maybe<Integer> getSensitivity(final ConnectionFoscam connection) {
    return getMotionDetectConfigExt(connection)
        .map(v -> Integer.valueOf(v.sensitivity[0]))
        .onErrorResumeNext((Function<Throwable, Maybe<Integer>>) t -> getMotionDetectConfig(connection).map(v -> Integer.valueOf(v.sensitivity)));
  }

  /**
   * Emits the Integer out value filled by GetFlipState. Errors use the command mapping.
   */
  public Maybe<Integer> getFlipState(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        Integer flipState = new Integer(0);
        int res = FosSdkJNI.GetFlipState(connection.getStatus(), 3000, flipState);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get flip state successfully");
          subscriber.onSuccess(flipState);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting flip state: " + flipState);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Cancels any pending delayed disconnect first. With no cached connection it only reconnects.
   * Otherwise it logs out, releases the handle and resets the object in place, so connect reuses
   * the same ConnectionFoscam and its status of -1 forces a fresh login.
   */
  public Maybe<ConnectionFoscam> restartConnection(final String cameraId) {
    ConnectionFoscam foscam = connections.get(cameraId);
    DelayDisconnect delayDisconnect = removeDelayDisconnect(cameraId);
    if (delayDisconnect != null) {
      delayDisconnect.cancelTimer();
    }
    if (foscam == null) {
      return reconnect(cameraId);
    }
    return logout(foscam)
        .flatMap(con -> {
          if (con.getStatus() > 0) {
            LogUtils.logDebug(TAG, "Closing connection " + con.getCamera().getName());
            FosSdkJNI.Release(con.getStatus());
          }

          // handleStatus(0) is called before status is set to -1. Progress -1 keeps
          // getPresetPoints from running until a new Login sets it.
          con.handleStatus(0);
          con.setStatus(-1);
          con.setReconnecting(false);
          con.setStreaming(false);
          con.setLoggedIn(false);
          con.setVideoEnabled(false);
          con.setProgress(-1);
          con.setStateTime(System.currentTimeMillis());
          // P2P is reinitialized after the old handle is released and before reconnect creates a
          // new one.
          FosSdkJNI.ReInitP2P();
          return reconnect(cameraId);
        });
  }

  /**
   * Builds a fresh OSDSetting instead of reading the current one. Only the timestamp comes from
   * the flag; device name, position, mask and temperature-humidity are all sent as 0, so those
   * options are overwritten. A result of 4 counts as success and emits 4.
   */
  public Maybe<Integer> setOsdTimestamp(final ConnectionFoscam connection, boolean timestamp) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        OSDSetting setting = new OSDSetting();
        setting.isEnableTimeStamp = timestamp ? 1 : 0;
        setting.isEnableDevName = 0;
        setting.dispPos = 0;
        setting.isEnableOSDMask = 0;
        setting.isEnableTempAndHumid = 0;
        int res = FosSdkJNI.SetOSDSetting(connection.getStatus(), setting, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set OSD settings successfully");
        } else if (res == 4) {
          LogUtils.logDebug(TAG, "No permission to get device state(?). Enabling everything");
        } else {
          LogUtils.logDebug(TAG, "Error setting osd settings: " + res);
          if (subscriber.isDisposed()) {
            return;
          }
          subscriber.onError(toSdkException(res));
          return;
        }

        subscriber.onSuccess(res);
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Stops and removes the pending DelayDisconnect for the camera, if any. The connection itself is
   * left untouched.
   */
  public void cancelDelayDisconnect(final String cameraId) {
    DelayDisconnect delayDisconnect = removeDelayDisconnect(cameraId);
    if (delayDisconnect != null) {
      delayDisconnect.cancelTimer();
    }
  }

  /**
   * Sends the self-test mode value as given. Errors use the command mapping.
   */
  public Maybe<Boolean> setSelfTestMode(final ConnectionFoscam connection, final int selfTestMode) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        int ret = FosSdkJNI.PTZSetSelfTestMode(connection.getStatus(), selfTestMode, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          LogUtils.logDebug(TAG, "set self test mode successfully");
          subscriber.onSuccess(true);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting self test mode : " + ret);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(ret));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Shared by the five direction methods. Each call sends one PtzCmd and emits true when the
   * result is 0.
   */
  private Maybe<Boolean> ptzCommand(final ConnectionFoscam connection, final int command) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        int res = FosSdkJNI.PtzCmd(connection.getStatus(), command, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          subscriber.onSuccess(true);
          return;
        }

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The SDK takes the timeout before the port here, unlike the setters that pass the timeout last.
   */
  public Maybe<Integer> setP2PPort(final ConnectionFoscam connection, int port) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res = FosSdkJNI.SetP2PPort(connection.getStatus(), 3000, port);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set p2p port successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting p2p port: " + res);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Uses a 30 s timeout instead of 3000 ms. A failed upgrade does not error: it emits true only
   * when both the result and the progress out value are 0, and false for anything else.
   */
  public Maybe<Boolean> firmwareUpgrade(final ConnectionFoscam connection, final String filePath) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        Integer progress = new Integer(0);
        LogUtils.logDebug(TAG, filePath + " before firmware upgrading res with handler " +
            connection.getStatus());
        int res = FosSdkJNI.FwUpgrade(connection.getStatus(), 30 * 1000, filePath, progress);
        LogUtils.logDebug(TAG, filePath + " after firmware upgrading res " + res + " with " +
            "handler " + connection.getStatus());
        if (!subscriber.isDisposed()) {
          if (res != 0 || progress != 0) {
            subscriber.onSuccess(false);
          } else {
            subscriber.onSuccess(true);
          }
        }
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The state out argument starts at -1 and is not emitted. The method emits the SDK result, 0 on
   * success.
   */
  public Maybe<Integer> setInfraLed(final ConnectionFoscam connection, final boolean on) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res;
        Integer state = -1;
        if (on) {
          res = FosSdkJNI.OpenInfraLed(connection.getStatus(), 3000, state);
        } else {
          res = FosSdkJNI.CloseInfraLed(connection.getStatus(), 3000, state);
        }

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "switch infra led successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error switching infra led : " + res);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Serves as the fallback for getPirAlarm and getSensitivity when the extended config call
   * errors.
   */
  public Maybe<MotionDetectConfig> getMotionDetectConfig(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<MotionDetectConfig>create(subscriber -> {
        MotionDetectConfig config = new MotionDetectConfig();
        int res = FosSdkJNI.GetMotionDetectConfig(connection.getStatus(), 3000, config);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get motion detect config successfully");

          subscriber.onSuccess(config);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting motion detect config");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Reads the device time, overwrites the source, NTP server, zone and DST fields from the camera
   * row's timezone id, and writes it back. It then waits 10 s and emits a fresh getSystemTime
   * reading. That reading checks isConnected again, so a connection lost in the meantime makes the
   * whole result empty.
   */
  public Maybe<DevSystemTime> syncSystemTime(final ConnectionFoscam connection, boolean dst) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<DevSystemTime>create(subscriber -> {
        DevSystemTime systemTime = new DevSystemTime();
        int getTimeRes = FosSdkJNI.GetSystemTime(connection.getStatus(), 3000, systemTime);

        if (subscriber.isDisposed()) {
          return;
        }

        if (getTimeRes == 0) {
          LogUtils.logDebug(TAG, "Get getting time successfully");
          subscriber.onSuccess(systemTime);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting time settings");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(getTimeRes));
      })
          .flatMap(systemTime -> {
            // Time source is set to 0 and the server to a fixed NTP host name. The rest of the
            // fetched DevSystemTime is sent back unchanged.
            systemTime.timeSource = 0;
            systemTime.ntpServer = "time.nist.gov";

            // TimeZone.getTimeZone returns GMT for an id it does not recognize, so a bad timezone
            // string syncs the camera to UTC without any error.
            TimeZone timeZone = TimeZone.getTimeZone(connection.getCamera().getTimezone());

            if (dst) {
              // The sign is flipped from Java's offset and converted to seconds. For a raw offset
              // of -18,000,000 ms currently in daylight time with 3,600,000 ms savings:
              // -(-18,000,000 + 3,600,000) / 1000 = 14400.
              systemTime.timeZone =
                  -(timeZone.getRawOffset() + (timeZone.inDaylightTime(new Date()) ? timeZone
                      .getDSTSavings() : 0)) /
                      1000;
            } else {
              // Only the raw offset is used here. For example, -18,000,000 ms gives 18000, and
              // +3,600,000 ms gives -3600.
              systemTime.timeZone = -timeZone.getRawOffset() / 1000;
            }

            // isDst is 0 when the dst flag is set, because the current savings are already folded
            // into timeZone, or when the zone has no DST. Otherwise it is 1.
            systemTime.isDst = dst || !timeZone.useDaylightTime() ? 0 : 1;

            // Savings in minutes, sent only when dst is false. For example, 3,600,000 ms / 60,000
            // = 60.
            systemTime.dst = dst ? 0 : timeZone.getDSTSavings() / (60 * 1000);

            int setTimeRes = FosSdkJNI.SetSystemTime(connection.getStatus(), 3000, systemTime);

            if (setTimeRes == 0) {
              LogUtils.logDebug(TAG, "Get setting time successfully");
              return Maybe.just(systemTime);
            }

            LogUtils.logDebug(TAG, "Error setting time settings");
            return Maybe.error(toSdkException(setTimeRes));
          })
          .delay(10000, TimeUnit.MILLISECONDS)
          .flatMap(systemTime -> getSystemTime(connection))
          .subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * A result of 4 is treated as success and emits the DevState object as it stands after the call.
   * Any other nonzero code errors through toSdkException.
   */
  public Maybe<DevState> getDevState(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<DevState>create((subscriber) -> {
        DevState devState = new DevState();
        int res = FosSdkJNI.GetDevState(connection.getStatus(), 3000, devState);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get device state successfully");
        } else if (res == 4) {
          LogUtils.logDebug(TAG, "No permission to get device state(?). Enabling everything");
        } else {
          LogUtils.logDebug(TAG, "Error getting device state: " + res);
          if (subscriber.isDisposed()) {
            return;
          }
          subscriber.onError(toSdkException(res));
          return;
        }

        subscriber.onSuccess(devState);
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * A result of 4 is treated like success and emits the config Integer. Any other nonzero code
   * errors through toSdkException.
   */
  public Maybe<Integer> getInfraLedConfig(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        Integer config = new Integer(0);
        int res = FosSdkJNI.GetInfraLedConfig(connection.getStatus(), 3000, config);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get infra led config successfully");
        } else if (res == 4) {
          LogUtils.logDebug(TAG, "No permission to get infra led config. Enabling everything");
        } else {
          LogUtils.logDebug(TAG, "Error getting infra led Config : " + config);
          if (subscriber.isDisposed()) {
            return;
          }
          subscriber.onError(toSdkException(res));
          return;
        }

        subscriber.onSuccess(config);
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The response is ignored; a failed CGI call is reported as an error, else the handle value is
   * emitted.
   */
  public Maybe<Integer> callCgi(final ConnectionFoscam connection, final String cgi) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        StrData strData = new StrData();
        Integer size = new Integer(0);
        int res = FosSdkJNI.CallCGIRaw(connection.getStatus(), cgi, strData, size, 3000);
        // Errors go through toSdkException, so code 4 gets its own category 4.
        if (res != 0) {
          subscriber.onError(toSdkException(res));
          return;
        }
        subscriber.onSuccess(connection.getStatus());
      }).subscribeOn(Schedulers.io())
          .delay(1, TimeUnit.SECONDS);
    }

    return Maybe.empty();
  }

  public Maybe<Integer> createHandle(String uid, String user, String pass) {
    return Maybe.create(subscriber -> {
      try {
        int status = FosSdkJNI.Create("0.0.0.0", uid, user, pass, 0, 0, 0, 0);
        LogUtils.logDebug(TAG, "create ipc handler = " + status);
        if (subscriber.isDisposed()) {
          if (status > 0) {
            FosSdkJNI.Release(status);
          }
          return;
        }
        subscriber.onSuccess(status);
      } catch (Exception ex) {
        LogUtils.logDebugWithCause(TAG, ex.getMessage(), ex);
        subscriber.onSuccess(-1);
      }
    });
  }

  /**
   * Shared by zoomIn, zoomOut and zoomStop. Each call sends one PTZZoom command and emits true
   * when the result is 0.
   */
  private Maybe<Boolean> ptzZoom(final ConnectionFoscam connection, final int command) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Boolean>create(subscriber -> {
        int res = FosSdkJNI.PTZZoom(connection.getStatus(), command, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          subscriber.onSuccess(true);
          return;
        }

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Looks the connection up by id when called. Each of three flags gates one close call:
   * isReconnecting gates CloseVideo (and clears streaming), isLoggedIn gates CloseAudio, and
   * isVideoEnabled gates CloseTalk. The handle stays open and there is no logout.
   */
  public Maybe<ConnectionFoscam> closeStreams(final String cameraId) {
    final ConnectionFoscam connection = connections.get(cameraId);

    if (connection != null && connection.isConnected()) {
      return Maybe.<ConnectionFoscam>create(subscriber -> {
        if (connection.isReconnecting()) {

          int ret1 = FosSdkJNI.CloseVideo(connection.getStatus(), 3000);
          LogUtils.logDebug(TAG, "close video status " + connection.getCamera().getName()
              + " : " + ret1);
          // The flag stays true only when CloseVideo returned nonzero, so a later closeStreams
          // retries just the close calls that failed. The audio and talk steps below follow the
          // same rule.
          connection.setReconnecting(ret1 != 0);
          connection.setStreaming(false);
        }

        if (connection.isLoggedIn()) {
          int ret3 = FosSdkJNI.CloseAudio(connection.getStatus(), 3000);
          LogUtils.logDebug(TAG, "close audio status " + connection.getCamera().getName()
              + " : " + ret3);
          connection.setLoggedIn(ret3 != 0);
        }

        if (connection.isVideoEnabled()) {
          int ret3 = FosSdkJNI.CloseTalk(connection.getStatus(), 3000);
          LogUtils.logDebug(TAG, "close talk status " + connection.getCamera().getName()
              + " : " + ret3);
          connection.setVideoEnabled(ret3 != 0);
        }

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onSuccess(connection);
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  public Maybe<ResetPointList> deletePresetPoint(final ConnectionFoscam connection,
                                                 final String currentSelfTest,
                                                 final String selctedPreset) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<ResetPointList>create(subscriber -> {
        ResetPointList mPresetPointList = new ResetPointList();
        // When the preset being deleted is the current self-test point, a "." preset is added,
        // made the self-test point, and self-test mode is set to 1. Their results are ignored. The
        // deleted name is then no longer the self-test point, and getPresetPoints hides ".".
        if (TextUtils.equals(currentSelfTest, selctedPreset)) {
          FosSdkJNI.PTZAddPresetPoint(connection.getStatus(), ".", 3000, mPresetPointList);
          FosSdkJNI.PTZSetPrePointForSelfTest(connection.getStatus(), ".", 3000);
          FosSdkJNI.PTZSetSelfTestMode(connection.getStatus(), 1, 3000);
        }
        // Only the delete result decides success. The emitted list is the one filled by
        // PTZDelPresetPoint.
        int res = FosSdkJNI.PTZDelPresetPoint(connection.getStatus(), selctedPreset, 3000,
            mPresetPointList);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Delete preset point " + selctedPreset + " successfully");

          subscriber.onSuccess(mPresetPointList);
          return;
        }

        LogUtils.logDebug(TAG, "Error deleting preset point : " + res);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Emits the preset list the SDK fills after adding presetName. Errors use the command mapping.
   */
  public Maybe<ResetPointList> addPresetPoint(final ConnectionFoscam connection,
                                              final String presetName) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<ResetPointList>create(subscriber -> {
        ResetPointList mPresetPointList = new ResetPointList();
        int res = FosSdkJNI.PTZAddPresetPoint(connection.getStatus(), presetName, 3000,
            mPresetPointList);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Add preset point successfully");

          subscriber.onSuccess(mPresetPointList);
          return;
        }

        LogUtils.logDebug(TAG, "Error adding preset point : " + res);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The SDK value is inverted from the flag: auto true sends 0, and auto false sends 1.
   */
  public Maybe<Integer> setInfraLedAuto(final ConnectionFoscam connection, boolean auto) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        boolean manual = !auto;
        int res = FosSdkJNI.SetInfraLedConfig(connection.getStatus(), 3000, manual ? 1 : 0);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set infra led auto mode successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting infra led auto mode: " + res);

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Sends the basic config object as given, with nothing merged from the device. Errors go through
   * toSdkException.
   */
  public Maybe<Integer> setMotionDetectConfig(final ConnectionFoscam connection,
                                              final MotionDetectConfig config) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res = FosSdkJNI.SetMotionDetectConfig(connection.getStatus(), 3000, config);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set motion detect config successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting motion detect config");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Extended counterpart of setMotionDetectConfig. It sends the MotionDetectConfig1 object as
   * given.
   */
  public Maybe<Integer> setMotionDetectConfigExt(final ConnectionFoscam connection,
                                                 final MotionDetectConfig1 config) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res = FosSdkJNI.SetMotionDetectConfig1(connection.getStatus(), 3000, config);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set motion detect config successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting motion detect config");
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Emits the filled DevInfo on success. On failure it uses the command mapping, except that code
   * 4 is forced to category 1.
   */
  public Maybe<DevInfo> getDevInfo(final ConnectionFoscam connection) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<DevInfo>create(subscriber -> {
        DevInfo devInfo = new DevInfo();
        int res = FosSdkJNI.GetDevInfo(connection.getStatus(), 3000, devInfo);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Get device info successfully");
          subscriber.onSuccess(devInfo);
          return;
        }

        LogUtils.logDebug(TAG, "Error getting device info: " + res);
        if (subscriber.isDisposed()) {
          return;
        }

        // "not supported" is reported like an invalid parameter here
        subscriber.onError(res == 4
            ? new FoscamSDKException(1, res)
            : toCommandSdkException(res));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * The state value is passed straight to FlipVideo. The emission is delayed 1 s, like setMirror.
   */
  public Maybe<Integer> flipVideo(final ConnectionFoscam connection, final int state) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int res = FosSdkJNI.FlipVideo(connection.getStatus(), state, 3000);

        if (subscriber.isDisposed()) {
          return;
        }

        if (res == 0) {
          LogUtils.logDebug(TAG, "Set flip state successfully");
          subscriber.onSuccess(res);
          return;
        }

        LogUtils.logDebug(TAG, "Error setting flip state: " + res);
        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(res));
      })
          .subscribeOn(Schedulers.io())
          .delay(1, TimeUnit.SECONDS);
    }

    return Maybe.empty();
  }

  /**
   * The choice between main and sub stream comes from the P2P mode stored during connect or
   * reconnect; the mode is not queried again here.
   */
  public Maybe<Integer> setVideoStreamParam(final ConnectionFoscam connection,
                                            final VideoStreamParam param) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int ret;
        // modes 0 and 2 use the main stream, any other mode the sub stream
        boolean mainStreamParam =
            connection.getP2pModeInfo().mode == 0
                || connection.getP2pModeInfo().mode == 2;
        if (mainStreamParam) {
          ret = FosSdkJNI.SetVideoStreamParam(connection.getStatus(), param, 3000);
        } else {
          ret = FosSdkJNI.SetSubVideoStreamParam(connection.getStatus(), param, 3000);
        }

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          subscriber.onSuccess(ret);
          return;
        }

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(ret));
      }).subscribeOn(Schedulers.io());
    }

    return Maybe.empty();
  }

  /**
   * Only sends the change to the device. The password stored in the camera row is not updated, so
   * a later connect still logs in with the stored value.
   */
  public Maybe<Integer> changePassword(final ConnectionFoscam connection,
                                       final String oldPassword,
                                       final String newPassword,
                                       final String confirmPassword) {
    if (connection != null && connection.isConnected()) {
      return Maybe.<Integer>create(subscriber -> {
        int ret = FosSdkJNI.ChangePassword(connection.getStatus(), 3000, oldPassword, newPassword,
            confirmPassword);

        if (subscriber.isDisposed()) {
          return;
        }

        if (ret == 0) {
          subscriber.onSuccess(ret);
          return;
        }

        if (subscriber.isDisposed()) {
          return;
        }

        subscriber.onError(toCommandSdkException(ret));
      })
          .subscribeOn(Schedulers.io())
          .delay(1, TimeUnit.SECONDS);
    }

    return Maybe.empty();
  }

  /**
   * Unlike disconnect, each entry is removed only when the outer Completable is subscribed and
   * emits that key. Per-camera logout and release flows are merged by flatMapCompletable, so they
   * can run at the same time, and the first error ends the whole Completable.
   */
  public Completable disconnectAll() {
    // The ConcurrentHashMap key view is weakly consistent, so removing entries while iterating it
    // throws no ConcurrentModificationException.
    return Observable.fromIterable(connections.keySet()).flatMapCompletable(cameraId -> {
      ConnectionFoscam connection = connections.remove(cameraId);
      DelayDisconnect delayDisconnectTask = removeDelayDisconnect(cameraId);

      if (delayDisconnectTask != null) {
        delayDisconnectTask.cancelTimer();
      }

      if (connection == null) {
        return Completable.complete();
      }

      connection.getListeners().clear();

      Completable doDisconnect = Completable.create(subscriber -> {
        try {
          if (connection.getStatus() > 0) {
            LogUtils.logDebug(TAG, "Closing connection " + connection.getCamera().getName());
            FosSdkJNI.Release(connection.getStatus());
            LogUtils.logDebug(TAG, "Closed connection " + connection.getCamera().getName());
          }

          subscriber.onComplete();
        } catch (Exception ex) {
          ex.printStackTrace();

          if (subscriber.isDisposed()) {
            return;
          }

          subscriber.onError(ex);
        }
      });

      // Same sequence as disconnect: logout swallows its exceptions, then the handle is released
      // if the status is positive.
      return logout(connection)
          .flatMapCompletable(con -> doDisconnect)
          .subscribeOn(Schedulers.io());
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Arms a timer only when at least one of the three stream flags is set. Otherwise nothing is
   * scheduled and an existing task is left alone.
   */
  public void scheduleDisconnect(final String cameraId) {
    ConnectionFoscam connection = connections.get(cameraId);

    if (connection != null
        && (connection.isReconnecting()
        || connection.isLoggedIn()
        || connection.isVideoEnabled())) {
      DelayDisconnect task = new DelayDisconnect(connection);
      DelayDisconnect oldTask;
      // The map is keyed by the camera's own id. A new task replaces any earlier one for that id
      // under the lock.
      synchronized (disconnects) {
        oldTask = disconnects.put(connection.getCamera().getId(), task);
      }

      // The replaced task's timer is cancelled outside the lock, so only the newest task can fire.
      if (oldTask != null) {
        oldTask.cancelTimer();
      }

      // Fires once after 10 s unless cancelDelayDisconnect, disconnect, disconnectAll or
      // restartConnection removes it first.
      task.scheduleTimer();
    }
  }

  /**
   * Maps SDK result codes to exception categories: 10 to 0, 1, 7 and 9 to 1, 267386880 to 2, 4 to
   * 4, and every other code to 3. The raw code is kept as the second argument.
   */
  private FoscamSDKException toSdkException(int res) {
    switch (res) {
      case 4:
        return new FoscamSDKException(4, res);
      case 267386880:
        return new FoscamSDKException(2, res);
      case 10:
        return new FoscamSDKException(0, res);
      case 1:
      case 7:
      case 9:
        return new FoscamSDKException(1, res);
    }
    return new FoscamSDKException(3, res);
  }

  // Same mapping as toSdkException, but "not supported" has no code of its own
  private FoscamSDKException toCommandSdkException(int res) {
    switch (res) {
      case 267386880:
        return new FoscamSDKException(2, res);
      case 10:
        return new FoscamSDKException(0, res);
      case 1:
      case 7:
      case 9:
        return new FoscamSDKException(1, res);
    }
    return new FoscamSDKException(3, res);
  }

  /**
   * Every removal from disconnects goes through here, under the same lock that scheduleDisconnect
   * uses for put.
   */
  private DelayDisconnect removeDelayDisconnect(String cameraId) {
    synchronized (disconnects) {
      return disconnects.remove(cameraId);
    }
  }

  /**
   * One pending ten-second close for one connection. Each java.util.Timer starts its own
   * background thread, named after the camera.
   */
  public class DelayDisconnect {
    ConnectionFoscam foscam;
    Timer timer = null;

    public DelayDisconnect(ConnectionFoscam connection) {
      foscam = connection;
    }

    /**
     * Does nothing before scheduleTimer has run. cancel lets a task that is already running
     * finish, and purge drops the cancelled task from the queue.
     */
    public void cancelTimer() {
      if (timer != null) {
        timer.cancel();
        timer.purge();
      }
    }

    /**
     * Schedules a single run 10000 ms from now, not a repeating one.
     */
    public void scheduleTimer() {
      timer = new Timer("disconnect " + foscam.getCamera().getName());
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // The task removes the map entry for its camera id and stops its own Timer thread.
          // Calling cancel from inside run still lets this run finish.
          removeDelayDisconnect(foscam.getCamera().getId());
          cancelTimer();

          if (foscam == null) {
            return;
          }

          // closeStreams looks the connection up by id again. If a disconnect removed it
          // meanwhile, the Maybe is empty and nothing is closed. The subscription runs on the
          // injected executor, not on the Timer thread.
          RxSubscribeUtils.subscribe(getOuter()
              .closeStreams(foscam.getCamera().getId())
              .subscribeOn(Schedulers.from(executor)));
        }
      }, 10000);
    }

    /**
     * Inside the anonymous TimerTask, this refers to the task, so the enclosing manager is reached
     * through FoscamAPIManager.this.
     */
    final FoscamAPIManager getOuter() {
      return FoscamAPIManager.this;
    }
  }

}
