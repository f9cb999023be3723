/*
 * Registers a camera with the backend and then pushes a fixed series of settings to the camera
 * over its local client, all as one RxJava Maybe chain. Callers first fill the task's state
 * through loadCamera, setNetworkDevice, setWifiConfig and setStatusListener, then subscribe to
 * getSetupCamera. prepareCamera creates the backend camera when no real id is loaded, mutating the
 * cameraId, camera and networkDevice fields as it goes. configureSettings then reads those same
 * fields to configure FTP, motion, sound, date/time, resolution, OSD and optionally Wi-Fi, with a
 * blocking pause between steps. The chain's result is the final cameraId.
 */
package com.drarinex.drarinex.tasks;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.drarinex.drarinex.adapter.WifiListAdapter;
import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.autosetup.CameraUtils;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.data.net.requests.CreateCameraRequest;
import com.drarinex.drarinex.data.repository.AlarmRepository;
import com.drarinex.drarinex.livestream.LiveStreamConfig;
import com.drarinex.drarinex.livestream.LiveStreamConfigFactory;
import com.drarinex.drarinex.models.Alarm;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.NetworkDevice;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.net.drarinex.ManifestSyncClient;
import com.drarinex.drarinex.scanners.OnvifScanClient;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupCameraTask {
    public static final String TAG = LogUtils.makeLogTag(SetupCameraTask.class);
    /**
     * Maps a model id, as returned by getFatId, to a PIR flag that overrides the camera's own PIR
     * check during creation.
     */
    public static final Map<String, Boolean> pirByModel = new HashMap<>();

    static {
        pirByModel.put("CO-410", false);
        pirByModel.put("CI-320", true);
    }

    private Context context;
    private DrarinexPreferences preferences;
    private DBAdapter dbAdapter;
    private ManifestSyncClient manifestSyncClient;
    private CameraAPIClient cameraApiClient;
    private DrarinexAPIClient drarinexApiClient;
    private AlarmRepository alarmRepository;
    private OnvifScanClient onvifScanClient;

    /**
     * May hold the placeholder "to_be_create_camera_id" until prepareCamera replaces it with the
     * id the backend returns.
     */
    private String cameraId;
    private Camera camera;
    private NetworkDevice networkDevice;
    /**
     * The Wi-Fi step runs only when this is true, the SSID is non-null and an encryption type has
     * been set; the defaults here skip it.
     */
    private boolean wifiEnabled = false;
    private String wifiSsid = "";
    private String wifiPassword = "";
    private WifiListAdapter.ENCRYPTION_TYPE wifiEncryption = null;
    /**
     * Optional; called from inside the Rx chain, on whatever thread runs that step, just before
     * each configuration call starts.
     */
    private StatusListener statusListener = null;

    // Short wait between the individual camera configuration steps
    private Maybe<Boolean> pause = Maybe.create(new MaybeOnSubscribe<Boolean>() {
        @Override
        public void subscribe(final MaybeEmitter<Boolean> emitter) throws Exception {
            // Blocks the subscribing thread for 500 ms, then emits true unless the subscriber has
            // already disposed. Because Maybe.create runs this body on every subscription, the
            // single field can be reused between each pair of steps and sleeps anew each time.
            SystemClock.sleep(500L);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(true);
            }
        }
    });

    public interface StatusListener {
        void onConfigure(CONFIGURE_TYPE status);
    }

    /**
     * configureSettings reports FTP, MOTION_DETECTION, DISABLE_SOUND_DETECTION, DATE_TIME,
     * IMAGE_RES, OSDSETTINGS and then WIFI, in that order, to the status listener.
     */
    public enum CONFIGURE_TYPE {
        CREATE_CAMERA,
        FTP,
        MOTION_DETECTION,
        DISABLE_SOUND_DETECTION,
        DATE_TIME,
        WIFI,
        IMAGE_RES,
        P2PUID,
        OSDSETTINGS,
        IDLE

    }

    public SetupCameraTask(
            final Context context,
            final DrarinexPreferences preferences,
            final DBAdapter dbAdapter,
            final ManifestSyncClient manifestSyncClient,
            final CameraAPIClient cameraApiClient,
            final DrarinexAPIClient drarinexApiClient,
            final AlarmRepository alarmRepository,
            final OnvifScanClient onvifScanClient) {
        this.context = context;
        this.preferences = preferences;
        this.dbAdapter = dbAdapter;
        this.manifestSyncClient = manifestSyncClient;
        this.cameraApiClient = cameraApiClient;
        this.drarinexApiClient = drarinexApiClient;
        this.alarmRepository = alarmRepository;
        this.onvifScanClient = onvifScanClient;
    }

    /**
     * The row may be missing from the database, leaving camera null; prepareCamera treats that as
     * a camera still to be created.
     */
    public void loadCamera(final String cameraId) {
        this.cameraId = cameraId;
        camera = dbAdapter.getCamera(cameraId);
    }

    public void setNetworkDevice(final NetworkDevice networkDevice) {
        this.networkDevice = networkDevice;
    }

    /**
     * Values are stored as given and only read later, when configureSettings reaches its Wi-Fi
     * step.
     */
    public void setWifiConfig(final boolean enabled,
                              final String ssid,
                              final String password,
                              final WifiListAdapter.ENCRYPTION_TYPE encryption) {
        this.wifiEnabled = enabled;
        this.wifiSsid = ssid;
        this.wifiPassword = password;
        this.wifiEncryption = encryption;
    }

    public void setStatusListener(final StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Uses whatever cameraId currently holds, which after a successful prepareCamera is the
     * backend id rather than the one passed to loadCamera.
     */
    public void reloadCamera() {
        camera = dbAdapter.getCamera(cameraId);
    }

    /**
     * Without a network device there is nothing to register, so this fails at once with
     * NotSupportException. Otherwise prepareCamera and configureSettings run in sequence, and the
     * result is the cameraId field read at emission time, after prepareCamera has set it. If
     * prepareCamera completes empty, configureSettings never runs and this completes empty too.
     */
    public Maybe<String> getSetupCamera() {
        LogUtils.logDebug(TAG, "getSetupCameraMaybe get called");
        if (networkDevice != null) {
            return prepareCamera()
                    .flatMap(new Function<String, MaybeSource<Boolean>>() {
                        @Override
                        public Maybe<Boolean> apply(String id) throws Exception {
                            return configureSettings();
                        }
                    })
                    .map(new Function<Boolean, String>() {
                        @Override
                        public String apply(Boolean success) throws Exception {
                            return cameraId;
                        }
                    });
        } else {
            return Maybe.error(new NotSupportException());
        }
    }

    /**
     * Runs the camera-side configuration steps strictly in order, each waiting on the previous one
     * and separated by pause. Every step fails with NotSupportException when hasFatClient is
     * false. retry(3L) resubscribes the whole chain on any error, so a failure at, say, the OSD
     * step restarts from FTP; up to four attempts run in total, and the listener sees the earlier
     * statuses again on each retry.
     */
    private Maybe<Boolean> configureSettings() {
        return Maybe.just(cameraId)
            .flatMap(new Function<String, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(String cameraId) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.FTP);
                        LogUtils.logDebug(TAG, "start ftp setting");
                        // Reads FTP settings from the camera field, so loadCamera or prepareCamera
                        // must have set camera before this runs.
                        return cameraApiClient.configureFatFtp(
                                camera.getFtp().getHost(), camera.getFtp().getPort(),
                                camera.getFtp().getUsername(), camera.getFtp().getPassword()
                        );
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.MOTION_DETECTION);
                        LogUtils.logDebug(TAG, "start motion detection setting");
                        return cameraApiClient.configureFatMotionDetection();
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.DISABLE_SOUND_DETECTION);
                        LogUtils.logDebug(TAG, "start sound disable setting");
                        return cameraApiClient.disableFatSoundDetection();
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.DATE_TIME);
                        LogUtils.logDebug(TAG, "start date time setting");
                        return cameraApiClient.configureFatDateTime();
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.IMAGE_RES);
                        LogUtils.logDebug(TAG, "start img resolution setting");
                        return cameraApiClient.configureFatImageResolution();
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.OSDSETTINGS);
                        LogUtils.logDebug(TAG, "start osd setting");
                        return cameraApiClient.configureFatOsd();
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    return pause;
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                @Override
                public Maybe<Boolean> apply(Boolean result) throws Exception {
                    if (cameraApiClient.hasFatClient()) {
                        if (wifiEnabled && wifiSsid != null && wifiEncryption != null) {
                            // The password is written to preferences and committed before the
                            // camera call, so it is stored even if the Wi-Fi setup call then
                            // fails.
                            preferences.setWifiPassword(wifiPassword);
                            preferences.commitWifiSetup();
                            if (statusListener != null) statusListener.onConfigure(CONFIGURE_TYPE.WIFI);
                            LogUtils.logDebug(TAG, "start wifi setting");
                            return cameraApiClient.setupFatWifi(wifiEncryption, wifiSsid, wifiPassword);
                        } else {
                            // With Wi-Fi setup not requested, the chain continues with true
                            // instead of calling the camera.
                            return Maybe.just(true);
                        }
                    } else {
                        return Maybe.error(new NotSupportException());
                    }
                }
            })
            .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                // started is the Wi-Fi step's result. Any error from the manifest sync is printed
                // and replaced with that same value, so a sync failure never reaches retry or the
                // subscriber.
                @Override
                public Maybe<Boolean> apply(final Boolean started) throws Exception {
                    return manifestSyncClient
                            .syncManifest(dbAdapter.getSharedCameraIds())
                            .map(new Function<ManifestSyncClient.ManifestSyncResult, Boolean>() {
                                @Override
                                public Boolean apply(ManifestSyncClient.ManifestSyncResult result) throws Exception {
                                    return started;
                                }
                            })
                            .onErrorResumeNext(new Function<Throwable, MaybeSource<Boolean>>() {
                                @Override
                                public Maybe<Boolean> apply(Throwable ex) throws Exception {
                                    ex.printStackTrace();
                                    return Maybe.just(started);
                                }
                            });
                }
            })
                .retry(3L);
    }

    /**
     * Creates the backend camera only when there is no usable id: cameraId is null, no camera row
     * was loaded, or cameraId is still the placeholder. For example, after
     * loadCamera("to_be_create_camera_id") the creation branch runs even though the placeholder
     * row exists. Otherwise the current id is returned unchanged.
     */
    Maybe<String> prepareCamera() {
        if (cameraId == null || camera == null || TextUtils.equals("to_be_create_camera_id", cameraId)) {
            // When no device is set, the chain completes empty and none of the creation steps run.
            return (networkDevice == null ? Maybe.empty() : Maybe.just(networkDevice))
                    .map(new Function<NetworkDevice, NetworkDevice>() {
                        @Override
                        public NetworkDevice apply(NetworkDevice networkDevice) throws Exception {
                            if (networkDevice.macAddress != null) {
                                String linkUri;
                                if (networkDevice.type == NetworkDevice.Type.IP) {
                                    linkUri = networkDevice.link;
                                } else {
                                    linkUri = Uri.parse(networkDevice.link).getScheme() + "://" + networkDevice.ip;
                                    if (networkDevice.port != 80) {
                                        linkUri = linkUri + ":" + networkDevice.port;
                                    }
                                }
                                cameraApiClient.setupFatClient(linkUri, CameraUtils.detectDeviceType(networkDevice.manufacturer, networkDevice.macAddress));
                            }
                            // The device is passed on whether or not a client was set up; the next
                            // step runs the ONVIF lookup for its IP using the Wi-Fi system
                            // service.
                            return networkDevice;
                        }
                    })
                    .flatMap(networkDevice -> OnvifScanClient
                            .getNetworkDeviceFromOnvif(
                                    networkDevice.ip,
                                    (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE),
                                    onvifScanClient)
                            .h()
                            .c(30L, TimeUnit.SECONDS)
                            .c(Maybe.just(networkDevice))
                    )
                    .flatMap(new Function<NetworkDevice, MaybeSource<String>>() {
                        @Override
                        public Maybe<String> apply(final NetworkDevice networkDevice) throws Exception {
                            LogUtils.logDebug(TAG, "start getting pir enabled");
                            // The camera client's PIR check runs before the create request is
                            // built, and its boolean result feeds the nested function below.
                            return cameraApiClient
                                    .checkFatPirEnabled()
                                    .flatMap(new Function<Boolean, MaybeSource<String>>() {
                                        @Override
                                        public Maybe<String> apply(Boolean pirEnabled) throws Exception {
                                            // The PIR check's result is used as the first value
                                            // for isPir. It is written to the task's own device
                                            // field, not to the ONVIF result passed into this
                                            // lambda.
                                            SetupCameraTask.this.networkDevice.isPir = pirEnabled;

                                            if (cameraApiClient.hasFatClient()) {
                                                // A model listed in pirByModel overrides the value
                                                // above. For example, a camera reporting "CI-320" is
                                                // marked PIR even if the PIR check returned
                                                // false.
                                                for (String model : pirByModel.keySet()) {
                                                    if (model.equals(cameraApiClient.getFatId())) {
                                                        SetupCameraTask.this.networkDevice.isPir = pirByModel.get(model);
                                                    }
                                                }
                                            }

                                            // The device's default time zone ID, such as
                                            // "America/New_York", is sent as the camera's
                                            // timezone.
                                            TimeZone tz = TimeZone.getDefault();
                                            CreateCameraRequest request = new CreateCameraRequest();
                                            request.macAddress = SetupCameraTask.this.networkDevice.macAddress;
                                            request.name = "Camera";
                                            request.wifiMacAddress = SetupCameraTask.this.networkDevice.macWifiAddress;
                                            request.timezone = tz.getID();
                                            request.manufacturer = SetupCameraTask.this.networkDevice.manufacturer;
                                            request.model = cameraApiClient.getFatId();
                                            request.cc = false;
                                            request.localIp = SetupCameraTask.this.networkDevice.ip;
                                            // The port is sent as text, so 8080 becomes "8080".
                                            request.localPort = String.valueOf(SetupCameraTask.this.networkDevice.port);
                                            request.isPir = SetupCameraTask.this.networkDevice.isPir;
                                            // iiEnabled is always the inverse of the final PIR
                                            // flag; a PIR camera such as "CI-320" is sent with
                                            // iiEnabled false.
                                            request.iiEnabled = !request.isPir;
                                            request.meta = new HashMap<>();
                                            // The same p2p_uid and wifi_mac_address values are
                                            // sent again through updateCameraMeta once the camera
                                            // exists.
                                            request.meta.put("p2p_uid", SetupCameraTask.this.networkDevice.p2pUid);
                                            request.meta.put("wifi_mac_address", SetupCameraTask.this.networkDevice.macWifiAddress);

                                            // The ONVIF fields come from this lambda's parameter,
                                            // the value emitted by the ONVIF step, while the other
                                            // fields above come from the task's own networkDevice
                                            // field.
                                            request.onvifUrn = networkDevice.onvifUrn;
                                            request.onvifName = networkDevice.onvifScopeName;
                                            request.onvifHardware = networkDevice.onvifScopeModel;

                                            LogUtils.logDebug(TAG, "start creating camera");
                                            // The backend's create call emits the new camera id,
                                            // which the next step stores in cameraId.
                                            return drarinexApiClient.createCamera(request);
                                        }
                                    });
                        }
                    })
                    .flatMap(new Function<String, MaybeSource<Boolean>>() {
                        @Override
                        public Maybe<Boolean> apply(String cameraId) throws Exception {
                            // From here on, cameraId holds the backend id. getSetupCamera,
                            // configureSettings and reloadCamera all read this value.
                            SetupCameraTask.this.cameraId = cameraId;

                            // Copies the credentials from the placeholder camera onto the newly
                            // synced row. The copy is skipped when no placeholder camera was
                            // loaded.
                            Camera cameraToBeUpdated = dbAdapter.getCamera(cameraId);
                            if (camera != null) {
                                cameraToBeUpdated.setCameraUser(camera.getCameraUser());
                                cameraToBeUpdated.setCameraPass(camera.getCameraPass());
                            }
                            camera = cameraToBeUpdated;
                            dbAdapter.upsertCamera(camera);

                            HashMap<String, Object> meta = new HashMap<>();
                            // Here networkDevice is the task's field, since this function has no
                            // parameter of that name.
                            meta.put("p2p_uid", networkDevice.p2pUid);
                            meta.put("wifi_mac_address", networkDevice.macWifiAddress);

                            LogUtils.logDebug(TAG, "start updating p2p uid and wifi mac address");
                            return drarinexApiClient.updateCameraMeta(cameraId, meta);
                        }
                    })
                    .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                        @Override
                        public Maybe<Boolean> apply(Boolean shouldUpdateP2pUid) throws Exception {

                            // The local row gets the p2p uid and Wi-Fi MAC only when the backend
                            // reports true for the meta update.
                            if (shouldUpdateP2pUid) {
                                camera.setP2pUid(networkDevice.p2pUid);
                                camera.setWifiMacAddress(networkDevice.macWifiAddress);
                                dbAdapter.upsertCamera(camera);
                            }

                            // The factory may return null, in which case the stream value sent to
                            // the backend is null.
                            LiveStreamConfig liveStreamConfig = LiveStreamConfigFactory.create(
                                    SetupCameraTask.this.networkDevice.manufacturer,
                                    SetupCameraTask.this.cameraApiClient.getFatId(), SetupCameraTask.this.networkDevice.macAddress);
                            if (cameraApiClient.hasFatClient()) {
                                LogUtils.logDebug(TAG, "start updating stream url");
                                final String modelId = cameraApiClient.getFatId();
                                final String _stream = (liveStreamConfig != null ? context.getString(liveStreamConfig.getStreamType()) : null);
                                return drarinexApiClient.updateCameraModelStreamUrl(cameraId, modelId, _stream)
                                        .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                                            @Override
                                            public Maybe<Boolean> apply(final Boolean shouldUpdateModel) throws Exception {
                                                if (shouldUpdateModel) {
                                                    camera.setModel(modelId);
                                                    dbAdapter.upsertCamera(camera);
                                                }
                                                return Maybe.just(shouldUpdateModel);
                                            }
                                        });
                            } else {
                                // Without a camera client this completes empty, so alarm linking
                                // and the final getCamera are skipped and prepareCamera emits
                                // nothing.
                                return Maybe.empty();
                            }
                        }
                    })
                    .flatMap(new Function<Boolean, MaybeSource<Boolean>>() {
                        @Override
                        public Maybe<Boolean> apply(final Boolean cameraCreated) throws Exception {
                            LogUtils.logDebug(TAG, "start adding camera to alarms");
                            // An alarm that was linked to the placeholder id gets the new camera
                            // added under its backend id. With no such alarm, or one whose id is
                            // empty, the step passes true through.
                            Alarm alarm = dbAdapter.getAlarmRelatedToCamera("to_be_create_camera_id");
                            if (alarm != null && !TextUtils.isEmpty(alarm.getId())) {
                                return alarmRepository.addCameraToAlarm(alarm.getId(), cameraId);
                            } else {
                                return Maybe.just(true);
                            }
                        }
                    })
                    .map(new Function<Boolean, String>() {
                        @Override
                        public String apply(final Boolean cameraAppended) throws Exception {
                            if (networkDevice != null) {
                                JSONObject blob = new JSONObject();
                                try {
                                    blob.put("MAC", networkDevice.macAddress);
                                    blob.put("name", networkDevice.name);
                                    blob.put("id", cameraId);
                                    blob.put("manufacturer", networkDevice.manufacturer);
                                    blob.put("model", cameraApiClient.hasFatClient() ? cameraApiClient.getFatId() : "");
                                    blob.put("hostname", networkDevice.hostname);
                                    blob.put("IP", networkDevice.ip);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returns the cameraId field, which by now holds the backend id set
                            // after creation.
                            return cameraId;
                        }
                    })
                    .flatMap(new Function<String, MaybeSource<String>>() {
                        @Override
                        public Maybe<String> apply(final String created) throws Exception {
                            // The chain ends by fetching the created camera from the backend; the
                            // string it emits becomes prepareCamera's result.
                            return drarinexApiClient.getCamera(created);
                        }
                    });
        }
        // An already registered camera skips creation entirely, and its current id is emitted as
        // is.
        return Maybe.just(cameraId);
    }

    /**
     * Signals a setup that cannot proceed: either no network device was set, or a configuration
     * step found no camera client.
     */
    public class NotSupportException extends Exception {
    }

}
