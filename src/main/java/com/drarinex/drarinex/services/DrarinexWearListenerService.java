/*
 * Answers request messages from a paired wearable. For each known path it refreshes or reads
 * cameras, alarms or images, writes them as Wearable data items under /cameras/<id>, /alarms/<id>
 * or /images/<encoded url>, and most branches then reply on the same path to the sending node with
 * a DataMap holding a "success" flag. One GoogleApiClient is built and connected in onCreate and
 * shared by every data item and message call, and the volatile connected flag follows its
 * callbacks so sendMessage can reconnect with a blocking call. When a repository call fails with
 * HTTP 401 or 404, the error handlers delete the matching data items and send a failure reply. A
 * separate path receives a serialized Throwable from the wearable and logs it together with device
 * details as crash keys.
 */
package com.drarinex.drarinex.services;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.net.RetrofitException;
import com.drarinex.domain.entities.AlarmEntity;
import com.drarinex.domain.entities.CameraEntity;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.data.repository.CameraRepository;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedWearListenerService;
import com.drarinex.data.db.model.Alarm;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Incident;
import com.drarinex.data.db.model.IncidentEvent;
import com.drarinex.drarinex.net.drarinex.DrarinexImageDownloader;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi.SendMessageResult;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import javax.inject.Inject;

/**
 * Listener service for wearable messages and data events; it also implements the client callbacks
 * so its own GoogleApiClient reports connection state back to it.
 */
public class DrarinexWearListenerService extends InjectedWearListenerService implements GoogleApiClient.ConnectionCallbacks,
      GoogleApiClient.OnConnectionFailedListener {

   private static final String logTag = LogUtils.makeLogTag(DrarinexWearListenerService.class);

   /**
    * Message paths sent by the wearable. Replies go back on the same path, while the data items
    * written in response use the separate /cameras/, /alarms/ and /images/ prefixes.
    */
   private static final String WEAR_CAMERA_PATH = "/camera/update";
   private static final String WEAR_CAMERA_LIST_PATH = "/cameras/update";
   private static final String WEAR_IMAGE_PATH = "/image";
   private static final String WEAR_ALARM_PATH = "/alarm/update";
   private static final String WEAR_ALARM_LIST_PATH = "/alarms/update";
   private static final String WEAR_ALARM_OVERRIDE_PATH = "/alarms/change_mode";

   /**
    * Built and connected in onCreate, disconnected in onDestroy; every Data API and Message API
    * call in this class goes through it.
    */
   private GoogleApiClient googleApiClient;
   /**
    * Volatile because the client callbacks set it, while sendMessage reads and rewrites it on io
    * threads.
    */
   private volatile boolean connected = false;
   /**
    * Holds strong references to pending Picasso targets, because Picasso keeps only a weak
    * reference to a Target and could otherwise drop it before the bitmap arrives; each target
    * removes itself once it loads or fails.
    */
   private final List<Target> imageTargets = new ArrayList<>();

   @Inject AlarmRepository alarmRepository;
   @Inject CameraRepository cameraRepository;
   @Inject Picasso picasso;
   @Inject LruCache lruCache;
   @Inject DrarinexImageDownloader imageDownloader;
   @Inject DBAdapter dbAdapter;
   @Inject DrarinexPreferences preferences;

   @Override
   protected void inject() {
      ((DrarinexApplication) getApplication()).getDrarinexComponent().inject(this);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      LogUtils.logDebug(logTag, "onCreate");

      // Registers this service for both connection callbacks, so onConnected,
      // onConnectionSuspended and onConnectionFailed keep the connected flag current after the
      // asynchronous connect below.
      googleApiClient = new GoogleApiClient.Builder(this)
            .addApi(Wearable.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();

      googleApiClient.connect();

   }

   @Override
   public void onDestroy() {
      // Releases the shared client before the base service tears down; any chain still running
      // after this fails its sends and falls into its error handler.
      googleApiClient.disconnect();
      super.onDestroy();
   }

   /**
    * Marks crash reports from this install as coming from a phone that has had a wearable peer
    * connect.
    */
   @Override public void onPeerConnected(Node node) {
      super.onPeerConnected(node);
      Map<String, Serializable> audienceDiff = new HashMap<>();
      audienceDiff.put("ANDROID_WEAR", true);
      LogUtils.setCrashKey("ANDROID_WEAR", "true");
   }

   @Override
   public void onConnected(Bundle bundle) {
      // Lets sendMessage skip its blocking reconnect while the client is known to be up.
      connected = true;
      LogUtils.logDebug(logTag, "Wearable connected");
   }

   @Override
   public void onConnectionSuspended(int i) {
      // Clearing the flag makes the next sendMessage try a blocking reconnect first.
      connected = false;
      LogUtils.logDebug(logTag, "Wearable disconnected (cause: " + i +")");
   }

   @Override
   public void onConnectionFailed(ConnectionResult connectionResult) {
      // API_UNAVAILABLE, where the Wearable API isn't present on the device, is an expected case
      // and is not logged as an error; every failure still clears the flag.
      if (connectionResult.getErrorCode() != ConnectionResult.API_UNAVAILABLE) {
         LogUtils.logError(logTag, "Failed to connect to the Wearable Google API client");
      }
      connected = false;
   }

   /**
    * Writes the fields the wearable reads for an alarm: id, name, the override mode as its enum
    * name (null when no override is set) and the armed state. A null alarm leaves the map
    * untouched. It is shared by the data item writer and the single-alarm reply messages.
    */
   private static void putAlarmData(DataMap dataMap, Alarm alarm) {
      if (alarm != null) {
         dataMap.putString("id", alarm.getId());
         dataMap.putString("name", alarm.getName());
         dataMap.putString("mode", alarm.getOverrideMode() != null ? alarm.getOverrideMode().name() : null);
         dataMap.putBoolean("armed", alarm.isArmed());
      }
   }

   /**
    * Fills a camera data item; the "imageUrl" entry carries the camera's stand image key, which
    * the wearable can later pass back on the image path.
    */
   private void putCameraData(DataMap dataMap, Camera camera) {
      if (camera != null) {
         dataMap.putString("id", camera.getId());
         dataMap.putString("name", camera.getName());
         dataMap.putString("imageUrl", camera.getStandImgKey());
      }
   }

   /**
    * Yields the Retrofit response only for HTTP-kind failures; network and other kinds give null,
    * which is why every caller checks for null before reading code().
    */
   private static Response<?> responseOf(RetrofitException retrofitException) {
      RetrofitException.Kind kind = retrofitException.getKind();
      return kind instanceof RetrofitException.Kind.HTTP ? ((RetrofitException.Kind.HTTP) kind).getResponse() : null;
   }

   /**
    * Compresses the whole bitmap to JPEG at quality 80 in memory and wraps the bytes as an Asset
    * for a data item.
    */
   private static Asset bitmapToAsset(Bitmap bitmap) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
      return Asset.createFromBytes(bos.toByteArray());
   }


   // Messages from the wearable device
   @Override
   public void onMessageReceived(MessageEvent messageEvent) {
      final String sourceNodeId = messageEvent.getSourceNodeId();
      final String path = messageEvent.getPath();
      // Every request payload is decoded as a DataMap, including those for paths that take no
      // arguments.
      final DataMap requestDataMap = DataMap.fromByteArray(messageEvent.getData());
      LogUtils.logDebug(logTag, "Wear message " + path);
      // A path not listed here matches no case and gets no reply.
      switch (path) {
         /**
          * For when wear device asks for a camera list update. Response will
          * come in the form of /cameras/<id> data items for each camera in
          * the list and then the final message will contain a list of the camera ids.
          */
         case WEAR_CAMERA_LIST_PATH:
         // Refreshes the camera list from the repository, writes each camera as a /cameras/<id>
         // data item, then replies with the ids whose items were written.
         RxSubscribeUtils.subscribe(cameraRepository.fetchCameras(true)
               .flatMap(new Function<List<CameraEntity>, Maybe<List<String>>>() {
                  @Override public Maybe<List<String>> apply(List<CameraEntity> result) throws Exception {
                     return toCameraIds(result);
                  }

                  public Maybe<List<String>> toCameraIds(List<CameraEntity> result) throws Exception {
                     List<String> remoteCameraIds = new ArrayList<>();
                     for (CameraEntity cameraEntity : result) {
                        remoteCameraIds.add(cameraEntity.getId());
                     }
                     // flatMapMaybe subscribes one putCameraItem per id, and each runs on an io
                     // thread, so the collected list is in completion order. A put whose status
                     // fails completes empty and its id is left out. With no cameras, toList still
                     // emits an empty list and the reply reports success with an empty array.
                     return Observable.fromIterable(remoteCameraIds)
                              .flatMapMaybe(new Function<String, MaybeSource<? extends String>>() {
                                 @Override public MaybeSource<? extends String> apply(String id) throws Exception {
                                    return toCameraItem(id);
                                 }

                                 // Reads the stored Camera back from the local database rather
                                 // than using the fetched entity, so the data item carries the
                                 // database fields.
                                 public MaybeSource<? extends String> toCameraItem(String id) throws Exception {
                                    Camera camera = dbAdapter.getCamera(id);
                                    return putCameraItem(camera);
                                 }
                              })
                              .toList()
                              .toMaybe();
                  }
               })
               .flatMap(new Function<List<String>, Maybe<SendMessageResult>>() {
                  @Override public Maybe<SendMessageResult> apply(List<String> cameraIds) throws Exception {
                     return sendCameraList(cameraIds);
                  }

                  public Maybe<SendMessageResult> sendCameraList(List<String> cameraIds) throws Exception {
                     // Success reply; the "cameras" array lists only ids whose data items were
                     // written in this pass.
                     DataMap dataMap = new DataMap();
                     dataMap.putBoolean("success", true);
                     dataMap.putStringArrayList("cameras", new ArrayList<>(cameraIds));
                     return sendMessage(sourceNodeId, path, dataMap.toByteArray());
                  }
               })
               .doOnError(new Consumer<Throwable>() {
                  @Override public void accept(Throwable throwable) throws Exception {
                     handleError(throwable);
                  }

                  // doOnError only observes; the error still reaches the subscriber given to
                  // RxSubscribeUtils. A failure reply is sent no matter which step failed,
                  // including a failed send.
                  public void handleError(Throwable e) {
                     DataMap dataMap = new DataMap();
                     dataMap.putBoolean("success", false);

                     // A 401 from the backend removes every camera data item, so the wearable no
                     // longer shows cameras the user can't reach. For example, a 500 response or a
                     // network failure only sends the failure reply.
                     if (e instanceof RetrofitException) {
                        RetrofitException retrofitException = (RetrofitException) e;
                        if (responseOf(retrofitException) != null &&
                              responseOf(retrofitException).code() == 401) {
                           // Delete camera list
                           RxSubscribeUtils.subscribe(clearCameras());
                        }
                     }

                     RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
                  }
               }));
         break;

         /**
          * For when the wear device requests an image. The image is sent back as a
          * /images/<url> data item.
          */
         case WEAR_IMAGE_PATH:
         // The requested URL is captured once and reused for the cache lookup, the Picasso load,
         // the data item path and the failure reply.
         final String imageUrl = requestDataMap.getString("imageUrl");
         // Subscribed on the main thread because Picasso's into(Target) must be called there. The
         // local caches are tried first, and only a miss starts a network load.
         RxSubscribeUtils.subscribe(Maybe.create(new MaybeOnSubscribe<Bitmap>() {
            @Override public void subscribe(MaybeEmitter<Bitmap> emitter) throws Exception {
               Bitmap cachedBitmap = loadCachedBitmap(imageUrl);
               if (cachedBitmap == null) {
                  Target target = new Target() {
                           @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                              imageTargets.remove(this);
                              emitter.onSuccess(bitmap);
                           }

                           @Override public void onBitmapFailed(Drawable errorDrawable) {
                              imageTargets.remove(this);
                              emitter.onSuccess(null);
                           }

                           @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

                           }
                        };
                  // Added before the load starts so the target stays reachable until one of its
                  // callbacks removes it.
                  imageTargets.add(target);
                  picasso.load(imageUrl).into(target);
               } else {
                  emitter.onSuccess(cachedBitmap);
               }
            }
         })
               .subscribeOn(AndroidSchedulers.mainThread())
               .flatMap(new Function<Bitmap, Maybe<String>>() {
                  @Override public Maybe<String> apply(Bitmap bitmap) throws Exception {
                     return toImageAsset(bitmap);
                  }

                  // A successful image request sends no message; the wearable receives the image
                  // only through the /images/ data item. A put whose status fails completes empty,
                  // which also sends no reply.
                  public Maybe<String> toImageAsset(Bitmap bitmap) throws Exception {
                     return putImageAsset(imageUrl, bitmap);
                  }
               })
               .doOnError(new Consumer<Throwable>() {
                  @Override public void accept(Throwable throwable) throws Exception {
                     handleError(throwable);
                  }

                  // The failure reply echoes imageUrl so the wearable can tell which of its image
                  // requests failed.
                  public void handleError(Throwable e) {
                     DataMap dataMap = new DataMap();
                     dataMap.putBoolean("success", false);
                     dataMap.putString("imageUrl", imageUrl);
                     RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
                  }
               })
         );
         break;

         /**
          * For when the wear device asks for a list of all of the alarms.
          */
         case WEAR_ALARM_LIST_PATH:
         // Sync with the backend
         RxSubscribeUtils.subscribe(alarmRepository.loadAlarms(true)
               .map(new Function<List<AlarmEntity>, Boolean>() {
                  @Override public Boolean apply(List<AlarmEntity> alarmEntities) throws Exception {
                     return true;
                  }
               })
               .flatMap(new Function<Boolean, Maybe<Boolean>>() {
                  @Override public Maybe<Boolean> apply(Boolean syncSuccess) throws Exception {
                     return syncAlarms(syncSuccess);
                  }

                  public Maybe<Boolean> syncAlarms(Boolean syncSuccess) throws Exception {
                     // Alarms are read back from the local database, so the data items reflect
                     // whatever the sync stored there.
                     List<Alarm> alarms = dbAdapter.getAllAlarms();
                     for (Alarm alarm : alarms) {
                        // Each put is subscribed on its own and not awaited. The list reply below
                        // can therefore arrive before every /alarms/<id> item is written, and a
                        // failed put does not fail this chain.
                        RxSubscribeUtils.subscribe(putAlarmItem(alarm));
                     }
                     return Maybe.just(syncSuccess);
                  }
               })
               .flatMap(new Function<Boolean, Maybe<SendMessageResult>>() {
                  @Override public Maybe<SendMessageResult> apply(Boolean syncSuccess) throws Exception {
                     return sendAlarmList(syncSuccess);
                  }

                  public Maybe<SendMessageResult> sendAlarmList(Boolean syncSuccess) throws Exception {
                     DataMap dataMap = new DataMap();
                     dataMap.putBoolean("success", true);
                     // The ids come from the database, not from put results, so the list can name
                     // an alarm whose data item write failed.
                     dataMap.putStringArrayList("alarms", new ArrayList<>(dbAdapter.getAlarmIds()));
                     return sendMessage(sourceNodeId, path, dataMap.toByteArray());
                  }
               })
               .doOnError(new Consumer<Throwable>() {
                  @Override public void accept(Throwable throwable) throws Exception {
                     handleError(throwable);
                  }

                  // As with cameras, a 401 deletes every alarm data item before the failure reply
                  // is sent; other errors only send the reply.
                  public void handleError(Throwable e) {
                     DataMap dataMap = new DataMap();
                     dataMap.putBoolean("success", false);
                     if (e instanceof RetrofitException) {
                        RetrofitException retrofitException = (RetrofitException) e;
                        if (responseOf(retrofitException) != null &&
                              responseOf(retrofitException).code() == 401) {
                           // Delete alarm list
                           RxSubscribeUtils.subscribe(clearAlarms());
                        }
                     }

                     RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));

                  }
               })
         );
         break;

         /**
          * For when you need to request an update for a single camera. The camera is
          * written as a /cameras/<id> data item and the result is sent back as a message.
          */
         case WEAR_CAMERA_PATH:
         // A request without an id skips the backend entirely and gets an immediate failure reply
         // with no id in it.
         final String cameraId = requestDataMap.getString("id");
         if (cameraId != null) {
            // Refreshes one camera from the backend, writes its /cameras/<id> data item, then
            // replies with the requested id.
            RxSubscribeUtils.subscribe(cameraRepository.fetchCamera(cameraId, true)
                  .map(new Function<CameraEntity, String>() {
                     @Override public String apply(CameraEntity cameraEntity) throws Exception {
                        return cameraEntity.getId();
                     }
                  })
                  .flatMap(new Function<String, Maybe<String>>() {
                     @Override public Maybe<String> apply(String id) throws Exception {
                        return toCameraItem(id);
                     }

                     public Maybe<String> toCameraItem(String id) throws Exception {
                        // An empty result here skips the reply step, so no message is sent for
                        // that request.
                        if (id != null) {
                           Camera camera = dbAdapter.getCamera(id);
                           return putCameraItem(camera);
                        } else {
                           return Maybe.empty();
                        }
                     }
                  })
                  .subscribeOn(Schedulers.newThread())
                  .flatMap(new Function<String, Maybe<SendMessageResult>>() {
                     @Override public Maybe<SendMessageResult> apply(String id) throws Exception {
                        return sendCameraResult(id);
                     }

                     public Maybe<SendMessageResult> sendCameraResult(String id) throws Exception {
                        boolean success = id != null;
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", success);
                        // The reply echoes the requested cameraId rather than the id from the
                        // chain, so the wearable can match it to its request.
                        dataMap.putString("id", cameraId);
                        return sendMessage(sourceNodeId, path, dataMap.toByteArray());
                     }
                  })
                  .doOnError(new Consumer<Throwable>() {
                     @Override public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                     }

                     // A 404 means the camera is gone on the backend, so only its own data item is
                     // deleted; the failure reply here carries no id.
                     public void handleError(Throwable e) {
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", false);

                        if (e instanceof RetrofitException) {
                           RetrofitException retrofitException = (RetrofitException) e;
                           if (responseOf(retrofitException) != null &&
                                 responseOf(retrofitException).code() == 404) {
                              // Delete camera
                              RxSubscribeUtils.subscribe(clearCamera(cameraId));
                           }
                        }

                        RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
                     }
                  })
            );

         } else {
            DataMap dataMap = new DataMap();
            dataMap.putBoolean("success", false);
            RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
         }
         break;

         /**
          * For when you need an update for a particular alarm. The alarm is written as an
          * /alarms/<id> data item and the result is sent back as a message.
          */
         case WEAR_ALARM_PATH:
         // The fetched entity is not used directly; the alarm is read from the local database by
         // the requested id and written as /alarms/<id>.
         final String alarmId = requestDataMap.getString("id");

         if (alarmId != null) {
            RxSubscribeUtils.subscribe(alarmRepository.fetchAlarm(alarmId)
                  .flatMap(new Function<AlarmEntity, Maybe<String>>() {
                     @Override public Maybe<String> apply(AlarmEntity alarmEntity) throws Exception {
                        return toAlarmItem(alarmEntity);
                     }

                     public Maybe<String> toAlarmItem(AlarmEntity alarmEntity) throws Exception {
                        Alarm alarm = dbAdapter.getAlarm(alarmId);
                        return putAlarmItem(alarm);
                     }
                  })
                  .flatMap(new Function<String, Maybe<SendMessageResult>>() {
                     @Override public Maybe<SendMessageResult> apply(String id) throws Exception {
                        return sendAlarmResult(id);
                     }

                     // The reply repeats the alarm fields through putAlarmData, so the wearable
                     // gets the current name, mode and armed state without reading the data item.
                     // putAlarmItem errors on a failed write, so that case reaches the error
                     // handler instead of this step.
                     public Maybe<SendMessageResult> sendAlarmResult(String id) throws Exception {
                        boolean success = id != null;
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", success);
                        Alarm alarm = dbAdapter.getAlarm(id);
                        if (alarm != null) {
                           putAlarmData(dataMap, alarm);
                        }
                        return sendMessage(sourceNodeId, path, dataMap.toByteArray());
                     }
                  })
                  .doOnError(new Consumer<Throwable>() {
                     @Override public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                     }

                     // The status code decides the cleanup. For example, a 401 deletes every alarm
                     // data item, while a 404 deletes only /alarms/<alarmId>; other errors just
                     // send the failure reply.
                     public void handleError(Throwable e) {
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", false);
                        if (e instanceof RetrofitException) {
                           RetrofitException retrofitException = (RetrofitException) e;
                           if (responseOf(retrofitException) != null) {
                              int statusCode = responseOf(retrofitException).code();
                              if (statusCode == 401) {
                                 // Delete alarm list
                                 RxSubscribeUtils.subscribe(clearAlarms());
                              } else if (statusCode == 404) {
                                 // Delete alarm
                                 RxSubscribeUtils.subscribe(clearAlarm(alarmId));
                              }
                           }
                        }

                        RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
                     }
                  })
            );
         } else {
            DataMap dataMap = new DataMap();
            dataMap.putBoolean("success", false);
            RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
         }
         break;


         /**
          * For when the wear device needs to change the mode of an alarm. The alarm is
          * written as an /alarms/<id> data item and the result is sent back as a message.
          */
         case WEAR_ALARM_OVERRIDE_PATH:
         // Changes an alarm's override mode on the backend, rewrites its data item and replies
         // with the updated fields.
         final String modeAlarmId = requestDataMap.getString("id");
         if (modeAlarmId != null) {
            // The mode string must exactly match an OverrideMode constant name, the same form
            // putAlarmData writes. Otherwise valueOf throws here, before any chain is built, and
            // no reply is sent.
            final AlarmEntity.OverrideMode mode = AlarmEntity.OverrideMode.valueOf(requestDataMap.getString("mode"));
            RxSubscribeUtils.subscribe(alarmRepository.changeAlarmMode(modeAlarmId, mode)
                  .flatMap(new Function<Boolean, Maybe<String>>() {
                     @Override public Maybe<String> apply(Boolean modeSet) throws Exception {
                        return toAlarmItem(modeSet);
                     }

                     public Maybe<String> toAlarmItem(Boolean modeSet) throws Exception {
                        // When the repository reports that the mode was not set, the chain ends
                        // empty and no reply message is sent.
                        if (modeSet) {
                           Alarm alarm = dbAdapter.getAlarm(modeAlarmId);
                           return putAlarmItem(alarm);
                        } else {
                           return Maybe.empty();
                        }
                     }
                  })
                  .flatMap(new Function<String, Maybe<SendMessageResult>>() {
                     @Override public Maybe<SendMessageResult> apply(String id) throws Exception {
                        return sendAlarmResult(id);
                     }

                     public Maybe<SendMessageResult> sendAlarmResult(String id) throws Exception {
                        boolean success = id != null;
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", success);
                        Alarm alarm = dbAdapter.getAlarm(id);
                        if (alarm != null) {
                           putAlarmData(dataMap, alarm);
                        }
                        return sendMessage(sourceNodeId, path, dataMap.toByteArray());
                     }
                  })
                  .doOnError(new Consumer<Throwable>() {
                     @Override public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                     }

                     // Only a 404 triggers cleanup here, removing this alarm's data item; a 401
                     // just sends the failure reply.
                     public void handleError(Throwable e) {
                        DataMap dataMap = new DataMap();
                        dataMap.putBoolean("success", false);

                        if (e instanceof RetrofitException) {
                           RetrofitException retrofitException = (RetrofitException) e;
                           if (responseOf(retrofitException) != null &&
                                 responseOf(retrofitException).code() == 404) {
                              // Delete alarm
                              RxSubscribeUtils.subscribe(clearAlarm(modeAlarmId));
                           }
                        }

                        RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
                     }
                  })
            );
         } else {
            DataMap dataMap = new DataMap();
            dataMap.putBoolean("success", false);
            RxSubscribeUtils.subscribe(sendMessage(sourceNodeId, path, dataMap.toByteArray()));
         }
         break;

         // Logs a crash reported by the wearable. Nothing happens unless logging is enabled, and
         // this path never sends a reply.
         case "/wear/wear_error":
            if (LogUtils.isLoggingEnabled()) {
               // Decodes the same payload again; the "exception" entry holds a Java-serialized
               // Throwable, and the string entries describe the wearable's hardware and build.
               DataMap errorDataMap = DataMap.fromByteArray(messageEvent.getData());
               ByteArrayInputStream iBytes = new ByteArrayInputStream(errorDataMap.getByteArray("exception"));
               Throwable throwable = null;
               try {
                  // Deserializing needs the exception's class on the phone's classpath; otherwise
                  // ClassNotFoundException is thrown and caught below, and nothing is logged to
                  // the crash reporter.
                  throwable = (Throwable) new ObjectInputStream(iBytes).readObject();
                  LogUtils.setCrashKey("wear_exception", "true");
                  LogUtils.setCrashKey("board", errorDataMap.getString("board"));
                  LogUtils.setCrashKey("fingerprint", errorDataMap.getString("fingerprint"));
                  LogUtils.setCrashKey("model", errorDataMap.getString("model"));
                  LogUtils.setCrashKey("manufacturer", errorDataMap.getString("manufacturer"));
                  LogUtils.setCrashKey("product", errorDataMap.getString("product"));
                  LogUtils.logErrorWithCause(logTag, throwable.getMessage(), throwable);
               } catch (IOException | ClassNotFoundException e) {
                  e.printStackTrace();
               }
            }
            break;
      }
   }

   /**
    * Only makes sure the client is connected, waiting up to 30 seconds; the buffer is used only in
    * the debug log line.
    */
   @Override
   public void onDataChanged(DataEventBuffer dataEventBuffer) {
      // The buffer is only formatted into a string when debug logging is enabled for this tag.
      if (Log.isLoggable(logTag, Log.DEBUG)) {
         Log.d(logTag, "onDataChanged: " + dataEventBuffer + " for " + getPackageName());
      }

      if (!googleApiClient.isConnected()) {
         ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
         if (!connectionResult.isSuccess()) {
            Log.e(logTag, "DataLayerListenerService failed to connect to GoogleApiClient.");
            return;
         }
      }

   }


   /**
    * Checks Picasso's memory cache first, then the image downloader's own cache, and returns null
    * when neither has the bitmap. The key adds a newline to the URL to match the form under which
    * the memory cache stores plain URL loads.
    */
   private Bitmap loadCachedBitmap(String imageUrl) {
      Bitmap cachedBitmap = lruCache.get(imageUrl + "\n");
      if (cachedBitmap == null) {
         cachedBitmap = imageDownloader.getCachedBitmap(imageUrl);
      }
      return cachedBitmap;
   }

   /**
    * Deletes every data item under the cameras path, because FILTER_PREFIX matches all of the
    * per-camera items, and emits how many were removed. await blocks; this Maybe sets no scheduler
    * of its own, so it runs on the thread that subscribes to it.
    */
   private Maybe<Integer> clearCameras() {
      return Maybe.create(new MaybeOnSubscribe<Integer>() {
         @Override public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
            Uri dataItemUri = new Uri.Builder()
                  .scheme("wear")
                  .path("cameras")
                  .build();
            // Delete camera list
            DataApi.DeleteDataItemsResult deleteResult =
                  Wearable.DataApi.deleteDataItems(googleApiClient, dataItemUri, DataApi.FILTER_PREFIX).await();

            emitter.onSuccess(deleteResult.getNumDeleted());
         }
      }).doOnError(new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
         }

         public void handleError(Throwable e) {
            LogUtils.logErrorWithCause(logTag, "Error clearing cameras from wear device", e);
         }
      });
   }

   /**
    * Same prefix delete for alarm data items. Unlike the camera version, it catches exceptions
    * itself and reports them through the emitter unless the subscriber has already disposed.
    */
   private Maybe<Integer> clearAlarms() {
      return Maybe.create(new MaybeOnSubscribe<Integer>() {
         @Override public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
            try {
               Uri dataItemUri = new Uri.Builder()
                     .scheme("wear")
                     .path("alarms")
                     .build();
               // Delete alarm list
               DataApi.DeleteDataItemsResult deleteResult =
                     Wearable.DataApi.deleteDataItems(googleApiClient, dataItemUri, DataApi.FILTER_PREFIX).await();
               emitter.onSuccess(deleteResult.getNumDeleted());
            } catch(Exception e) {
               if (!emitter.isDisposed()) {
                  emitter.onError(e);
               }
            }
         }
      }).doOnError(new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);

         }
         public void handleError(Throwable e) {
            LogUtils.logErrorWithCause(logTag, "Error clearing alarms from wear device", e);
         }
      });
   }

   /**
    * Without a filter, the delete matches only the exact cameras/<id> item, so other cameras stay
    * on the wearable.
    */
   private Maybe<Integer> clearCamera(final String cameraId) {
      return Maybe.create(new MaybeOnSubscribe<Integer>() {
         @Override public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
            Uri dataItemUri = new Uri.Builder()
                  .scheme("wear")
                  .path("cameras/" + cameraId)
                  .build();
            // Delete the camera
            DataApi.DeleteDataItemsResult deleteResult =
                  Wearable.DataApi.deleteDataItems(googleApiClient, dataItemUri).await();
            emitter.onSuccess(deleteResult.getNumDeleted());

         }
      }).doOnError(new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
         }
         public void handleError(Throwable e) {
            LogUtils.logErrorWithCause(logTag, "Error clearing cameras from wear device", e);
         }
      });
   }

   /**
    * Deletes only the exact alarms/<id> item and emits the count removed, 0 when it did not exist.
    */
   private Maybe<Integer> clearAlarm(final String alarmId) {
      return Maybe.create(new MaybeOnSubscribe<Integer>() {
         @Override public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
            Uri dataItemUri = new Uri.Builder()
                  .scheme("wear")
                  .path("alarms/"+alarmId)
                  .build();
            // Delete the alarm
            DataApi.DeleteDataItemsResult deleteResult =
                  Wearable.DataApi.deleteDataItems(googleApiClient, dataItemUri).await();
            emitter.onSuccess(deleteResult.getNumDeleted());
         }
      }).doOnError(new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
         }
         public void handleError(Throwable e) {
            LogUtils.logErrorWithCause(logTag, "Error clearing cameras from wear device", e);
         }
      });
   }

   private Maybe<String> putImageAsset(final String imageUrl, final Bitmap bitmap) {
      return Maybe.create(new MaybeOnSubscribe<String>() {
         @Override public void subscribe(MaybeEmitter<String> emitter) throws Exception {
            Asset asset = bitmapToAsset(bitmap);
            PutDataMapRequest dataMap = PutDataMapRequest.create("/images/" + Uri.encode(imageUrl));
            dataMap.getDataMap().putAsset("imageAsset", asset);
            dataMap.getDataMap().putLong("timestamp", new Date().getTime());
            PutDataRequest request = dataMap.asPutDataRequest();
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient, request).await();

            Status status = dataItemResult.getStatus();
            if (status.isSuccess()) {
               emitter.onSuccess(imageUrl);
            } else {
               emitter.onComplete();
            }
         }
      }).subscribeOn(Schedulers.io());
   }

   /**
    * Writes a camera as /cameras/<id> and emits the id, or completes empty when the write status
    * fails. The camera must be non-null, because its id builds the path.
    */
   private Maybe<String> putCameraItem(final Camera camera) {
      return Maybe.create(new MaybeOnSubscribe<String>() {
         @Override public void subscribe(MaybeEmitter<String> emitter) throws Exception {
            PutDataMapRequest dataMap = PutDataMapRequest.create("/cameras/" + camera.getId());
            putCameraData(dataMap.getDataMap(), camera);
            PutDataRequest request = dataMap.asPutDataRequest();
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient, request).await();
            Status status = dataItemResult.getStatus();
            if (status.isSuccess()) {
               emitter.onSuccess(camera.getId());
            } else {
               emitter.onComplete();
            }
         }
      }).subscribeOn(Schedulers.io());
   }

   /**
    * Writes an alarm as /alarms/<id> with up to five recent incident events under "alerts". A
    * failed write ends in an error rather than completing empty, which lets the single-alarm
    * branches send a failure reply.
    */
   private Maybe<String> putAlarmItem(final Alarm alarm) {
      return Maybe.create(new MaybeOnSubscribe<String>() {
         @Override public void subscribe(MaybeEmitter<String> emitter) throws Exception {
            PutDataMapRequest dataMap = PutDataMapRequest.create("/alarms/" + alarm.getId());
            putAlarmData(dataMap.getDataMap(), alarm);
            ArrayList<DataMap> incidentsDataMaps = new ArrayList<>();
            // Reloads the alarm from its DAO so the incidents collection is current before it is
            // walked.
            dbAdapter.getDBHelper().getAlarmDao().refresh(alarm);
            if (alarm.getIncidents() != null) {
               boolean readyToPutDataItem = false;
               // The limit counts events, not incidents. For example, incidents holding 3 and then
               // 4 events give all 3 from the first and 2 from the second, then the walk stops.
               int maxPastIncidents = 5;
               for (Incident incident : alarm.getIncidents()) {
                  if (readyToPutDataItem) {
                     break;
                  }
                  // Refresh relationships
                  dbAdapter.getDBHelper().getIncidentDao().refresh(incident);
                  if (incident.getIncidentEvents() != null) {
                     for (IncidentEvent incidentEvent : incident.getIncidentEvents()) {
                        DataMap itemDataMap = new DataMap();
                        putIncidentEvent(itemDataMap, incidentEvent);
                        incidentsDataMaps.add(itemDataMap);

                        // The check follows each add, so the list holds at most five events; the
                        // flag also ends the outer loop on its next turn.
                        if (incidentsDataMaps.size() == maxPastIncidents) {
                           // Only add up to maxPastIncidents events
                           readyToPutDataItem = true;
                           break;
                        }
                     } // end for
                  }
               } // end for
            }
            // "alerts" is always written and is an empty list when the alarm has no incidents, so
            // the wearable can read the key without checking it exists.
            dataMap.getDataMap().putDataMapArrayList("alerts", incidentsDataMaps);
            DataApi.DataItemResult dataItemResult = Wearable.DataApi.putDataItem(googleApiClient, dataMap.asPutDataRequest()).await();
            Status status = dataItemResult.getStatus();
            if (status.isSuccess()) {
               emitter.onSuccess(alarm.getId());
            } else if (!emitter.isDisposed()) {
               emitter.onError(new Exception("Failed to put the alarm data item: " + status));
            }
         }
      }).subscribeOn(Schedulers.io());
   }

   /**
    * Converts one incident event into a nested DataMap, storing the timestamp as epoch
    * milliseconds; the event's timestamp must not be null.
    */
   private void putIncidentEvent(DataMap dataMap, IncidentEvent incidentEvent) {
      dataMap.putString("id", incidentEvent.getId());
      dataMap.putString("cameraName", incidentEvent.getCameraName());
      dataMap.putLong("timestamp", incidentEvent.getTimestamp().getTime());
      dataMap.putString("imageUrl", incidentEvent.getImageUrl());

   }

   /**
    * Sends one message to a node and emits the API's SendMessageResult. Callers do not check its
    * status, so a delivery failure reported there still counts as success.
    */
   private Maybe<SendMessageResult> sendMessage(final String targetNodeId, final String
         path, final byte[] message) {
      return Maybe.create(new MaybeOnSubscribe<SendMessageResult>() {
         @Override public void subscribe(MaybeEmitter<SendMessageResult> emitter) throws Exception {
            // When the flag is down, a blocking connect of up to 10 seconds is tried first. Its
            // outcome is saved to the flag, so later sends skip the attempt once connected.
            if(!connected){
               connected = googleApiClient.blockingConnect(10, TimeUnit.SECONDS).isSuccess();
            }

            if (connected) {
               // Checks the live client state as well, since the flag may still read true after
               // the client has dropped without a callback yet.
               if (googleApiClient.isConnected()) {
                  SendMessageResult result = Wearable.MessageApi.sendMessage(googleApiClient,
                        targetNodeId, path,
                        message).await();
                  emitter.onSuccess(result);
               } else {
                  if (!emitter.isDisposed()) {
                     emitter.onError(new Exception("No Google API Client connection"));
                  }
               }
            } else {
               if (!emitter.isDisposed()) {
                  emitter.onError(new Exception("Received an interrupt exception"));
               }
            }
         }
      })
      .doOnError(new Consumer<Throwable>() {
         @Override public void accept(Throwable throwable) throws Exception {
            handleError(throwable);
         }
         public void handleError(Throwable e) {
            LogUtils.logErrorWithCause(logTag, "Error sending message to node", e);
         }
      })
      .subscribeOn(Schedulers.io());
   }


}
