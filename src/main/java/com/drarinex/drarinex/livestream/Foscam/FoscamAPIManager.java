/*
 * Wraps blocking calls into the FosSdkJNI camera SDK as RxJava Maybe and Completable sources,
 * keyed by camera id. connect reads the Camera from the database, creates an SDK handle, logs in,
 * records both on a FoscamConnection held in the connections map, and persists product info and
 * credentials back to the database. Nearly all per-feature methods take that FoscamConnection,
 * emit nothing when it is null or fails isConnected(), and otherwise pass its retryCount as the
 * SDK handle. They run the SDK call on the io scheduler and turn a non-zero return code into a
 * FoscamSDKException. logout, disconnect, disconnectAll and reconnect tear a session down in the
 * order logout then Release, and DelayDisconnect timers call stopStreams ten seconds after being
 * scheduled. connect or refreshConnection has to succeed before the feature calls can do anything,
 * because they read the handle it stores.
 */
package com.drarinex.drarinex.livestream.Foscam;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.exceptions.FoscamSDKException;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.livestream.FoscamConnection;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.CameraProductAllInfo;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.daltavia.sdk.DevInfo;
import com.daltavia.sdk.DevState;
import com.daltavia.sdk.FosDiscovery_Node;
import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.MotionDetectConfig;
import com.daltavia.sdk.MotionDetectConfig1;
import com.daltavia.sdk.P2PModeInfo;
import com.daltavia.sdk.ProductAllInfo;
import com.daltavia.sdk.ResetPointList;
import com.daltavia.sdk.StrData;
import com.daltavia.sdk.VideoStreamParam;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One instance owns the shared connection table and the pending delayed-disconnect timers. Every
 * public Rx method is cold: the SDK is called only when the returned source is subscribed, except
 * for the map lookups and removals that stopStreams, reconnect, disconnect and disconnectAll do at
 * call time.
 */
public class FoscamAPIManager {

    public static final String TAG = "FoscamAPIManager";

    /**
     * Used only to resolve string resources for the login and P2P-mode branches in connect.
     */
    private final Context context;
    private final DBAdapter dbAdapter;
    /**
     * Used only by DelayDisconnect, to build the scheduler that its timer task hands to the
     * stopStreams subscription.
     */
    private final Executor executor;
    private final FileAccessManager fileAccessManager;
    private final DrarinexPreferences preferences;
    private final ConnectivityManager connectivityManager;

    /**
     * Camera id to live connection. Entries are added by connect and getOrCreateConnection and
     * removed only by disconnect and disconnectAll. reconnect keeps the entry and resets its
     * fields instead. A ConcurrentHashMap is used because Rx callbacks on io threads and callers
     * on other threads read and write it at the same time.
     */
    private final ConcurrentMap<String, FoscamConnection> connections = new ConcurrentHashMap<>();
    /**
     * Camera id to pending delayed disconnect. LinkedHashMap is not thread-safe, so each access
     * here, in removeDelayDisconnect and in scheduleDelayedDisconnect, is wrapped in synchronized
     * on this map. The third constructor argument, true, makes iteration follow access order
     * rather than insertion order.
     */
    private LinkedHashMap<String, DelayDisconnect> delayDisconnects = new LinkedHashMap<>(4, 0.75f, true);

    /**
     * Builds the manager and initialises the native SDK once per instance. The SDK must be
     * initialised before any FosSdkJNI call that the other methods make. Several injected
     * collaborators are only stored here.
     */
    public FoscamAPIManager(Context context, DrarinexPreferences preferences, DBAdapter dbAdapter, Executor executor, ConnectivityManager connectivityManager, FileAccessManager fileAccessManager) {
        // Keeping the application context, and not a possibly shorter-lived caller context, stops
        // this long-lived object from holding on to that caller.
        this.context = context.getApplicationContext();
        this.dbAdapter = dbAdapter;
        this.executor = executor;
        this.preferences = preferences;
        this.connectivityManager = connectivityManager;
        this.fileAccessManager = fileAccessManager;

        // Runs before any handle is created. SetLogLevel(0) is passed straight to the SDK.
        FosSdkJNI.Init();
        FosSdkJNI.SetLogLevel(0);
    }

    /**
     * Creates a native SDK handle for a P2P uid and credentials and emits it as an Integer. This
     * source has no subscribeOn of its own, so the blocking Create runs on whichever thread
     * subscribes; through refreshConnection that is an io thread. The source never errors: any
     * exception becomes the value -1.
     */
    public Maybe<Integer> createHandler(final String uid, final String user, final String pass) {
        return Maybe.create(new MaybeOnSubscribe<Integer>() {

            @Override
            public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                try {
                    int handler = FosSdkJNI.Create("0.0.0.0", uid, user, pass, 0, 0, 0, 0);
                    LogUtils.logDebug(TAG, "create ipc handler = " + handler);
                    // The SDK call blocks. If the subscriber went away meanwhile, the new handle
                    // is not emitted and is released here.
                    if (emitter.isDisposed()) {
                        // Only a positive value is treated as a real handle that needs releasing.
                        // The same greater-than-zero test is used by reconnect, disconnect and
                        // disconnectAll before they call Release.
                        if (handler > 0) {
                            FosSdkJNI.Release(handler);
                        }
                        return;
                    }
                    emitter.onSuccess(handler);
                } catch (Exception e) {
                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    emitter.onSuccess(-1);
                }
            }

        });
    }

    /**
     * Returns the cached connection or builds and registers a new one from the database record.
     * Unlike connect, it neither creates an SDK handle nor logs in, and it does not check the
     * manufacturer or uid.
     */
    public FoscamConnection getOrCreateConnection(String cameraId) {
        FoscamConnection connection = findConnection(cameraId);
        if (connection == null) {
            Camera camera = dbAdapter.getCamera(cameraId);
            connection = new FoscamConnection(camera);
            // Seeds productInfo from the stored camera so callers can read it before any login has
            // happened.
            connection.productInfo = camera.getCameraProductAllInfo();
            connections.put(cameraId, connection);
        }
        return connection;
    }

    /**
     * Plain lookup with no side effects; returns null when the camera has no entry.
     */
    public FoscamConnection findConnection(String cameraId) {
        return connections.get(cameraId);
    }

    /**
     * Runs connect, then probes the handle to set the connection state and refresh the P2P mode.
     * When connect is empty (unknown or unsupported camera), the map step never runs and the
     * result is empty too. reconnect ends with this call.
     */
    public Maybe<FoscamConnection> refreshConnection(String cameraId) {
        return connect(cameraId)
                .map(new Function<FoscamConnection, FoscamConnection>() {
                    @Override
                    public FoscamConnection apply(FoscamConnection connection) throws Exception {
                        // Stays 0 if the SDK throws below, so setStateFromCode is then handed 0.
                        int checkHandlerRes = 0;
                        P2PModeInfo p2PModeInfo = null;
                        try {
                            // The camera read here is not used further in this step.
                            Camera camera = dbAdapter.getCamera(cameraId);
                            // The handle is passed as the first argument. The Integer argument is
                            // a fresh boxed zero whose value is not read back here.
                            checkHandlerRes = FosSdkJNI.CheckHandle(connection.retryCount, new Integer(0));
                            // Reuses the connection's existing P2PModeInfo so the SDK fills the
                            // same object, or allocates one on first use.
                            p2PModeInfo = connection.p2pModeInfo == null ? new P2PModeInfo() : connection.p2pModeInfo;
                            // a result of 1 from the mode query is treated as LAN mode
                            if (FosSdkJNI.GetP2PMode(connection.retryCount, p2PModeInfo) == 1) {
                                p2PModeInfo.mode = 2;
                            }
                        } catch (Exception e) {

                        }
                        // The state is set from the CheckHandle return code. Its meaning is
                        // decided inside FoscamConnection.
                        connection.setStateFromCode(checkHandlerRes);
                        // Can become null only if the exception happened before p2PModeInfo was
                        // assigned.
                        connection.p2pModeInfo = p2PModeInfo;
                        return connection;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns a logged-in FoscamConnection for a camera id, creating the SDK handle when needed,
     * or completes empty for cameras it does not handle. The work is deferred, so the database is
     * read on each subscription and not when connect is called. When an existing connection
     * already has a positive handle, no SDK call is made.
     */
    public Maybe<FoscamConnection> connect(final String cameraId) {
        return Maybe.defer(new Callable<MaybeSource<FoscamConnection>>() {
            @Override
            public MaybeSource<FoscamConnection> call() throws Exception {
                // Read on every subscription so changed credentials or names in the database are
                // picked up by the next connect.
                Camera camera = dbAdapter.getCamera(cameraId);
                // Only cameras with a non-empty P2P uid whose manufacturer is exactly "Drarinex" or
                // "Foscam" are handled. Any other camera short-circuits before the connection map
                // is touched.
                if (camera == null ||
                        TextUtils.isEmpty(camera.getP2pUid()) ||
                        !(TextUtils.equals("Drarinex", camera.getManufacturer()) || TextUtils.equals("Foscam", camera.getManufacturer()))) {
                    return Maybe.empty();
                }

                // Captured before login. A null here is what makes the new-handle path fetch
                // product info after a successful login.
                CameraProductAllInfo productAllInfo = camera.getCameraProductAllInfo();
                boolean isNewHandler = false;

                // An existing entry is reused, so repeated connects for one camera share one
                // FoscamConnection object.
                FoscamConnection connection = connections.get(cameraId);
                if (connection == null) {
                    connection = new FoscamConnection(camera);
                    connection.productInfo = productAllInfo;
                    connections.put(cameraId, connection);
                    isNewHandler = true;
                }

                // a non-positive handle has to be created again
                if (connection.retryCount <= 0) {
                    isNewHandler = true;
                }

                // Credentials come from the database on every connect, not from the cached
                // connection.
                String cameraUser = camera.getCameraUser();
                String cameraPass = camera.getCameraPass();

                // avoid null credentials
                cameraUser = cameraUser == null ? "" : cameraUser;
                cameraPass = cameraPass == null ? "" : cameraPass;

                // Taken when the entry is new or its handle is not positive, for example after
                // reconnect sets retryCount to -1 or after createHandler reported -1.
                if (isNewHandler) {
                    LogUtils.logDebug(TAG, "connect " + camera.getName());
                    // Final copies so the anonymous Function classes below can capture them.
                    final FoscamConnection connection2 = connection;
                    final String uid = camera.getP2pUid() == null ? "" : camera.getP2pUid();
                    final String user = cameraUser;
                    final String pass = cameraPass;
                    final String name = camera.getName();

                    // The steps run in order: create the handle, log in, optionally fetch product
                    // info, then fetch the preset list. The connection is emitted only after all
                    // of these.
                    return createHandler(uid, user, pass)
                            .map(new Function<Integer, FoscamConnection>() {
                                @Override
                                public FoscamConnection apply(Integer handler) throws Exception {
                                    // Writes the normalised uid, camera and credentials onto the
                                    // connection and camera, so a null user or password stored in
                                    // the database becomes "" here.
                                    connection2.uid = uid;
                                    connection2.camera = camera;
                                    camera.setName(name);
                                    camera.setCameraUser(user);
                                    camera.setCameraPass(pass);
                                    // The handle is kept in retryCount. A -1 from a failed
                                    // createHandler is stored as is, and because it is not
                                    // positive the next connect goes through handle creation
                                    // again.
                                    connection2.retryCount = handler;
                                    // Login waits up to 3000 ms. The code treats a sessionId of 0
                                    // as a successful login; getPresetPointList checks for that
                                    // same 0.
                                    connection2.sessionId = FosSdkJNI.Login(handler, new Integer(0), 3000);

                                    LogUtils.logDebug(TAG, "login camera : " + name + ", login status = " + connection2.sessionId + " on thread " + Thread.currentThread().getId());

                                    // Success branch: query the P2P mode so later calls such as
                                    // setVideoStreamParam can branch on it.
                                    if (connection2.sessionId == 0) {
                                        P2PModeInfo p2PModeInfo = null;
                                        try {
                                            // Reuses the connection's previous P2PModeInfo when
                                            // there is one, so the SDK fills the same object on
                                            // each login.
                                            p2PModeInfo = connection2.p2pModeInfo == null ? new P2PModeInfo() : connection2.p2pModeInfo;
                                            // a result of 1 from the mode query is treated as LAN mode
                                            if (FosSdkJNI.GetP2PMode(handler, p2PModeInfo) == 1) {
                                                p2PModeInfo.mode = 2;
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Stays null only when P2PModeInfo construction itself
                                        // failed; a failed mode query keeps the object as the SDK
                                        // left it.
                                        connection2.p2pModeInfo = p2PModeInfo;

                                        if (connection2.p2pModeInfo != null) {
                                            // Mode 0, 1 and 2 are matched to the p2p, relay and
                                            // LAN string resources; the relay string also takes
                                            // remoteIP.
                                            switch (connection2.p2pModeInfo.mode) {
                                                case 0:
                                                    context.getString(R.string.tracker_liveview_foscam_p2p);
                                                    break;
                                                case 1:
                                                    context.getString(R.string.tracker_liveview_foscam_relay, connection2.p2pModeInfo.remoteIP);
                                                    break;
                                                case 2:
                                                    context.getString(R.string.tracker_liveview_foscam_lan);
                                                    break;
                                            }
                                        }
                                    } else {
                                        // Non-zero login results are matched to string resources
                                        // by code: 1 to 12 and four large codes each select one
                                        // resource, and any other code selects none.
                                        String error = "error code : " + connection2.sessionId;
                                        switch (connection2.sessionId) {
                                            case 1:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_FAILD);
                                                break;
                                            case 2:
                                                context.getString(R.string.tracker_liveview_foscam_FOSUSRRET_USRNAMEORPWD_ERR);
                                                break;
                                            case 3:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_EXCEEDMAXUSR);
                                                break;
                                            case 4:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_NO_PERMITTION);
                                                break;
                                            case 5:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_UNSUPPORT);
                                                break;
                                            case 6:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_BUFFULL);
                                                break;
                                            case 7:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_ARGS_ERR);
                                                break;
                                            case 8:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_UNKNOW);
                                                break;
                                            case 9:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_NOLOGIN);
                                                break;
                                            case 10:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_NOONLINE);
                                                break;
                                            case 11:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_ACCESSDENY);
                                                break;
                                            case 12:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_DATAPARSEERR);
                                                break;
                                            case 267386880:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_TIMEOUT);
                                                break;
                                            case 265289728:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_APITIMEERR);
                                                break;
                                            case 251658240:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_HANDLEERR);
                                                break;
                                            case 266338304:
                                                context.getString(R.string.tracker_liveview_foscam_FOSCMDRET_INTERFACE_CANCEL_BYUSR);
                                                break;
                                        }
                                    }

                                    // Product info is fetched only after a successful login and
                                    // only when the database had none. This keeps later connects
                                    // from repeating the 3000 ms query.
                                    if (connection2.sessionId == 0 && productAllInfo == null) {
                                        ProductAllInfo info = new ProductAllInfo();
                                        // A return of 0 means the SDK filled info, which is then
                                        // converted by CameraProductAllInfoMapper.
                                        if (FosSdkJNI.GetProductAllInfo(handler, 3000, info) == 0) {
                                            connection2.productInfo = CameraProductAllInfoMapper.toCameraInfo(info);
                                        } else {
                                            // On failure productInfo is cleared, and that null is
                                            // written to the camera record below.
                                            connection2.productInfo = null;
                                        }
                                        camera.setCameraProductAllInfo(connection2.productInfo);
                                        // Persists the product info and the credentials normalised
                                        // above.
                                        dbAdapter.upsertCamera(camera);
                                        // Puts connection2 back under cameraId. If disconnect
                                        // removed the entry while the login was blocking, this
                                        // re-adds it.
                                        connections.put(cameraId, connection2);
                                    }

                                    return connection2;
                                }
                            })
                            .flatMap(new Function<FoscamConnection, MaybeSource<FoscamConnection>>() {
                                @Override
                                public MaybeSource<FoscamConnection> apply(final FoscamConnection connection2) throws Exception {
                                    // Loads presets as the last step of connect, but connect never
                                    // fails because of it. toSingle turns an empty result into an
                                    // error, and onErrorReturnItem swallows that and any SDK
                                    // error. Example: login returned 2, so sessionId != 0,
                                    // getPresetPointList is empty, toSingle errors, and
                                    // connection2 is emitted anyway.
                                    return getPresetPointList(connection2)
                                            .toSingle()
                                            .map(new Function<List<String>, FoscamConnection>() {
                                                @Override
                                                public FoscamConnection apply(List<String> presets) throws Exception {
                                                    return connection2;
                                                }
                                            })
                                            .onErrorReturnItem(connection2)
                                            .toMaybe();
                                }
                            });
                } else {
                    // Fast path for an existing positive handle. No SDK call is made; only the
                    // camera reference and credentials are refreshed and saved.
                    connection.camera = camera;
                    camera.setCameraUser(cameraUser);
                    camera.setCameraPass(cameraPass);
                    // Saved on every fast-path connect, so a null credential in the database is
                    // replaced by "" after the first connect.
                    dbAdapter.upsertCamera(camera);
                    // Emitted immediately. Note that the fast path does not re-check login or
                    // state.
                    return Maybe.just(connection);
                }
            }
        });
    }

    /**
     * Moves the camera to a named preset and emits true on success. Like every method built on
     * this pattern, it is empty when the connection is null or not connected, and otherwise runs
     * one SDK call with a 3000 ms timeout on an io thread.
     */
    public Maybe<Boolean> goToPresetPoint(final FoscamConnection connection, final String presetName) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        // Blocks until the SDK returns or its 3000 ms timeout ends.
                        int res = FosSdkJNI.PTZGoToPresetPoint(connection.retryCount, presetName, 3000);

                        // A subscriber that disposed during the blocking call gets no signal at
                        // all, neither success nor error.
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "go to preset point successfully");
                            emitter.onSuccess(true);
                        } else {
                            LogUtils.logDebug(TAG, "Error going to preset point: " + res);
                            if (!emitter.isDisposed()) {
                                // Error codes are mapped to the first FoscamSDKException argument
                                // as follows: 1, 7 and 9 give 1, 10 gives 0, 267386880 gives 2,
                                // and any other code gives 3. The second argument always carries
                                // the raw code.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Makes a named preset the camera's startup preset through the self-test preset call;
     * getSelfTestPrePoint reads back what is set here. Emits true on success.
     */
    public Maybe<Boolean> setStartupPresetPoint(final FoscamConnection connection, final String presetName) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        // deletePresetPoint makes the same SDK call with "." when the startup
                        // preset itself is deleted.
                        int res = FosSdkJNI.PTZSetPrePointForSelfTest(connection.retryCount, presetName, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "set start up preset point successfully");
                            emitter.onSuccess(true);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting start up preset point: " + res);
                            if (!emitter.isDisposed()) {
                                // Same code mapping as the other PTZ calls: 1, 7 and 9 give 1, 10
                                // gives 0, 267386880 gives 2, and everything else gives 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends a self-test mode value to the camera unchanged and emits true on success.
     * deletePresetPoint sends 1 through the same SDK call.
     */
    public Maybe<Boolean> setSelfTestMode(final FoscamConnection connection, final int value) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        // value is not range-checked here; whatever the caller passes goes to the
                        // SDK.
                        int res = FosSdkJNI.PTZSetSelfTestMode(connection.retryCount, value, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "set self test mode successfully");
                            emitter.onSuccess(true);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting self test mode : " + res);
                            if (!emitter.isDisposed()) {
                                // Non-zero results become a FoscamSDKException through the shared
                                // mapping, with no special case for code 4.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the name of the startup preset, the counterpart of setStartupPresetPoint, and emits
     * the string the SDK wrote into StrData.
     */
    public Maybe<String> getSelfTestPrePoint(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<String>() {
                    @Override
                    public void subscribe(MaybeEmitter<String> emitter) throws Exception {
                        // The SDK writes its output into this holder; only its str field is
                        // emitted.
                        StrData preset = new StrData();
                        int res = FosSdkJNI.PTZGetPrePointForSelfTest(connection.retryCount, 3000, preset);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "get self test mode successfully");
                            emitter.onSuccess(preset.str);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting self test mode : " + res);
                            if (!emitter.isDisposed()) {
                                // Only a zero return emits the string; every other code becomes an
                                // error through the shared mapping.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Lists preset names, with the four edge presets and "." removed, and stores them on the
     * connection. Unlike the other calls, it is gated on sessionId == 0 and not on isConnected(),
     * so connect can call it right after login.
     */
    public Maybe<List<String>> getPresetPointList(final FoscamConnection connection) {
        return connection == null || connection.sessionId != 0 ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<List<String>>() {
                    @Override
                    public void subscribe(MaybeEmitter<List<String>> emitter) throws Exception {
                        ResetPointList resetPointList = new ResetPointList();
                        // The return code is checked only after the list is built, so a partial
                        // list from a failed call still reaches supportedStreams.
                        int res = FosSdkJNI.PTZGetPresetPointList(connection.retryCount, 3000, resetPointList);

                        List<String> points = new ArrayList<>();
                        // A null name array from the SDK leaves points empty instead of throwing.
                        if (resetPointList.pointName != null) {
                            for (String p : resetPointList.pointName) {
                                // Removes the four edge presets and ".", the placeholder that
                                // deletePresetPoint creates. Example: TopMost, Door, ., Gate gives
                                // Door, Gate.
                                if (!"TopMost".equals(p) && !"BottomMost".equals(p) && !"LeftMost".equals(p) && !"RightMost".equals(p) && !".".equals(p)) {
                                    points.add(p);
                                }
                            }
                        }

                        // Replaces the connection's list wholesale. This happens before the
                        // disposed check and the result check, so a cancelled or failed call still
                        // overwrites it.
                        connection.supportedStreams.clear();
                        connection.supportedStreams.addAll(points);

                        // the connection keeps the list even when the subscriber is gone
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            // Set only when the SDK call succeeded, and only for a subscriber that
                            // is still there.
                            connection.streamingActive = true;
                            LogUtils.logDebug(TAG, "get preset point list successfully");
                            emitter.onSuccess(points);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting preset point mode : " + res);
                            if (!emitter.isDisposed()) {
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the self-test mode as an Integer, the counterpart of setSelfTestMode.
     */
    public Maybe<Integer> getSelfTestMode(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        // Starts at -1 before the call; on success whatever the Integer holds
                        // afterwards is emitted.
                        Integer value = new Integer(-1);
                        int res = FosSdkJNI.PTZGetSelfTestMode(connection.retryCount, 3000, value);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "get self test mode successfully");
                            emitter.onSuccess(value);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting self test mode : " + res);
                            if (!emitter.isDisposed()) {
                                // Failure codes go through the shared mapping; code 4 falls into
                                // the default case and gives 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Asks the camera to reboot and emits 0 on success. The connection and its handle are left as
     * they are, so callers that need a fresh session follow up with reconnect or disconnect.
     */
    public Maybe<Integer> rebootSystem(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = FosSdkJNI.RebootSystem(connection.retryCount, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Change password successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting camera info: " + res);
                            if (!emitter.isDisposed()) {
                                // Error mapping is the same as the PTZ calls: 1, 7 and 9 give 1,
                                // 10 gives 0, 267386880 gives 2, and everything else gives 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    // when the startup preset itself is deleted, a "." preset becomes the startup preset first
    public Maybe<ResetPointList> deletePresetPoint(final FoscamConnection connection, final String originalStartupPreset, final String presetName) {
        // Deletes a preset and emits the ResetPointList the SDK filled. If the preset being
        // deleted is the current startup preset, a "." preset is first added, set as the startup
        // preset and self-test mode 1 is set, so the startup setting does not point at a deleted
        // preset.
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<ResetPointList>() {
                    @Override
                    public void subscribe(MaybeEmitter<ResetPointList> emitter) throws Exception {
                        ResetPointList resetPointList = new ResetPointList();
                        // TextUtils.equals returns true when both are null, so a null
                        // originalStartupPreset with a null presetName also takes this branch.
                        if (TextUtils.equals(originalStartupPreset, presetName)) {
                            // The return codes of these three calls are ignored; the delete below
                            // runs even if they fail.
                            FosSdkJNI.PTZAddPresetPoint(connection.retryCount, ".", 3000, resetPointList);
                            FosSdkJNI.PTZSetPrePointForSelfTest(connection.retryCount, ".", 3000);
                            FosSdkJNI.PTZSetSelfTestMode(connection.retryCount, 1, 3000);
                        }
                        // Only this result decides success or error. It is given the same
                        // resetPointList that the "." add may already have written to.
                        int res = FosSdkJNI.PTZDelPresetPoint(connection.retryCount, presetName, 3000, resetPointList);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Delete preset point " + presetName + " successfully");
                            emitter.onSuccess(resetPointList);
                        } else {
                            LogUtils.logDebug(TAG, "Error deleting preset point : " + res);
                            if (!emitter.isDisposed()) {
                                // Failure codes follow the shared mapping: 1, 7 and 9 give 1, 10
                                // gives 0, 267386880 gives 2, and any other code gives 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Saves the current camera position as a named preset and emits the ResetPointList the SDK
     * filled. The name is not checked here, so adding "." or an edge name would be hidden later by
     * getPresetPointList's filter.
     */
    public Maybe<ResetPointList> addPresetPoint(final FoscamConnection connection, final String presetName) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<ResetPointList>() {
                    @Override
                    public void subscribe(MaybeEmitter<ResetPointList> emitter) throws Exception {
                        ResetPointList resetPointList = new ResetPointList();
                        int res = FosSdkJNI.PTZAddPresetPoint(connection.retryCount, presetName, 3000, resetPointList);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Add preset point successfully");
                            emitter.onSuccess(resetPointList);
                        } else {
                            LogUtils.logDebug(TAG, "Error adding preset point : " + res);
                            if (!emitter.isDisposed()) {
                                // Same error mapping as the other preset calls.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the image flip state and emits the Integer that was handed to the SDK, 0 before the
     * call.
     */
    public Maybe<Integer> getFlipState(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        Integer value = new Integer(0);
                        int res = FosSdkJNI.GetFlipState(connection.retryCount, 3000, value);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get flip state successfully");
                            emitter.onSuccess(value);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting flip state: " + value);
                            if (!emitter.isDisposed()) {
                                // A failed read is reported through the shared mapping, not as a
                                // default flip value.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the mirror state in the same way as getFlipState and emits the Integer handed to the
     * SDK.
     */
    public Maybe<Integer> getMirrorState(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        Integer value = new Integer(0);
                        int res = FosSdkJNI.GetMirrorState(connection.retryCount, 3000, value);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get mirror state successfully");
                            emitter.onSuccess(value);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting mirror state: " + value);
                            if (!emitter.isDisposed()) {
                                // Failures follow the shared mapping: 10 gives 0, 267386880 gives
                                // 2, and so on.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the mirror mode and emits 0 on success. The chained delay shifts the result one second
     * later, so the caller hears back after a pause.
     */
    public Maybe<Integer> setMirrorState(final FoscamConnection connection, final int mode) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        // mode is passed unchanged, and the timeout argument comes last here,
                        // unlike GetMirrorState where it comes second.
                        int res = FosSdkJNI.MirrorVideo(connection.retryCount, mode, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set mirror state successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting mirror state: " + res);

                            if (!emitter.isDisposed()) {
                                // Errors follow the shared mapping before the one-second delay is
                                // applied downstream.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).delay(1L, TimeUnit.SECONDS);
    }

    /**
     * Turns the infrared LED on or off depending on enabled and emits 0 on success. Both SDK calls
     * receive 3000 ms and -1 as their last two arguments.
     */
    public Maybe<Integer> switchInfraLed(final FoscamConnection connection, final boolean enabled) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = enabled ?
                                FosSdkJNI.OpenInfraLed(connection.retryCount, 3000, -1) :
                                FosSdkJNI.CloseInfraLed(connection.retryCount, 3000, -1);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "switch infra led successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error switching infra led : " + res);
                            if (!emitter.isDisposed()) {
                                // The error mapping is the same for both the open and close paths.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }


    // auto mode is sent as 0, manual mode as 1
    public Maybe<Integer> setInfraLedAutoMode(final FoscamConnection connection, final boolean autoMode) {
        // Sets the infrared LED mode: per the comment above, true is sent as 0 and false as 1.
        // Emits 0 on success.
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int v = autoMode ? 0 : 1;
                        // The mode value goes in the third argument after the 3000 ms timeout,
                        // whereas MirrorVideo takes the timeout last.
                        int res = FosSdkJNI.SetInfraLedConfig(connection.retryCount, 3000, v);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set infra led auto mode successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting infra led auto mode: " + res);
                            if (!emitter.isDisposed()) {
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the infrared LED config value. Unlike most getters, a return of 4 also succeeds and
     * emits the Integer as it was handed to the SDK, starting at 0.
     */
    public Maybe<Integer> getInfraLedConfig(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        Integer config = new Integer(0);
                        int res = FosSdkJNI.GetInfraLedConfig(connection.retryCount, 3000, config);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get infra led config successfully");
                            emitter.onSuccess(config);
                        } else if (res == 4) {
                            LogUtils.logDebug(TAG, "No permission to get infra led config. Enabling everything");
                            emitter.onSuccess(config);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting infra led Config : " + config);
                            if (!emitter.isDisposed()) {
                                // Codes other than 0 and 4 go through the shared mapping.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes a MotionDetectConfig and emits 0 on success. Unlike the PTZ calls, code 4 has its own
     * first argument, 4.
     */
    public Maybe<Integer> setMotionDetectConfig(final FoscamConnection connection, final MotionDetectConfig config) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = FosSdkJNI.SetMotionDetectConfig(connection.retryCount, 3000, config);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set motion detect config successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting motion detect config");
                            if (!emitter.isDisposed()) {
                                // Mapping here: 1, 7 and 9 give 1, 10 gives 0, 4 gives 4,
                                // 267386880 gives 2, and everything else gives 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same as setMotionDetectConfig but for the MotionDetectConfig1 structure and its SDK call.
     * Code 4 gives first argument 4.
     */
    public Maybe<Integer> setMotionDetectConfig1(final FoscamConnection connection, final MotionDetectConfig1 config) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = FosSdkJNI.SetMotionDetectConfig1(connection.retryCount, 3000, config);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set motion detect config successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting motion detect config");
                            if (!emitter.isDisposed()) {
                                // Mapping: 1, 7 and 9 give 1, 10 gives 0, 4 gives 4, 267386880
                                // gives 2, and the rest give 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits motion sensitivity, reading MotionDetectConfig1 first and falling back to
     * MotionDetectConfig on any error.
     */
    public Maybe<Integer> getMotionSensitivity(final FoscamConnection connection) {
        return getMotionDetectConfig1(connection)
                .map(new Function<MotionDetectConfig1, Integer>() {
                    @Override
                    public Integer apply(MotionDetectConfig1 motionDetectConfig1) throws Exception {
                        // Takes the first entry of the sensitivity array.
                        return motionDetectConfig1.sensitivity[0];
                    }
                })
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends Integer>>() {
                    @Override
                    public MaybeSource<? extends Integer> apply(Throwable throwable) throws Exception {
                        // If the fallback also fails, its error reaches the subscriber.
                        return getMotionDetectConfig(connection)
                                .map(new Function<MotionDetectConfig, Integer>() {
                                    @Override
                                    public Integer apply(MotionDetectConfig motionDetectConfig) throws Exception {
                                        return motionDetectConfig.sensitivity;
                                    }
                                });
                    }
                });
    }

    /**
     * Emits isPirAlarmEnable from MotionDetectConfig1, falling back to MotionDetectConfig on
     * error, with the same empty-versus-error behaviour as getMotionSensitivity.
     */
    public Maybe<Integer> getPirAlarmEnabled(final FoscamConnection connection) {
        return getMotionDetectConfig1(connection)
                .map(new Function<MotionDetectConfig1, Integer>() {
                    @Override
                    public Integer apply(MotionDetectConfig1 motionDetectConfig1) throws Exception {
                        // Emitted as the raw Integer from the SDK structure, not converted to a
                        // boolean.
                        return motionDetectConfig1.isPirAlarmEnable;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, MaybeSource<? extends Integer>>() {
                    @Override
                    public MaybeSource<? extends Integer> apply(Throwable throwable) throws Exception {
                        return getMotionDetectConfig(connection)
                                .map(new Function<MotionDetectConfig, Integer>() {
                                    @Override
                                    public Integer apply(MotionDetectConfig motionDetectConfig) throws Exception {
                                        return motionDetectConfig.isPirAlarmEnable;
                                    }
                                });
                    }
                });
    }

    /**
     * Reads the MotionDetectConfig structure filled by the SDK. This is the fallback source for
     * getMotionSensitivity and getPirAlarmEnabled.
     */
    public Maybe<MotionDetectConfig> getMotionDetectConfig(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<MotionDetectConfig>() {
                    @Override
                    public void subscribe(MaybeEmitter<MotionDetectConfig> emitter) throws Exception {
                        MotionDetectConfig config = new MotionDetectConfig();
                        int res = FosSdkJNI.GetMotionDetectConfig(connection.retryCount, 3000, config);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get motion detect config successfully");
                            emitter.onSuccess(config);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting motion detect config");
                            if (!emitter.isDisposed()) {
                                // Code 4 gives first argument 4 here, as in the motion setters.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the MotionDetectConfig1 structure. It is tried first by getMotionSensitivity and
     * getPirAlarmEnabled, and any error it raises makes them fall back.
     */
    public Maybe<MotionDetectConfig1> getMotionDetectConfig1(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<MotionDetectConfig1>() {
                    @Override
                    public void subscribe(MaybeEmitter<MotionDetectConfig1> emitter) throws Exception {
                        MotionDetectConfig1 config = new MotionDetectConfig1();
                        int res = FosSdkJNI.GetMotionDetectConfig1(connection.retryCount, 3000, config);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get motion detect config successfully");
                            emitter.onSuccess(config);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting motion detect config");
                            if (!emitter.isDisposed()) {
                                // The same mapping as getMotionDetectConfig, including 4 to 4.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the camera's P2P port and emits 0 on success. The port is not range-checked here.
     */
    public Maybe<Integer> setP2PPort(final FoscamConnection connection, final int port) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = FosSdkJNI.SetP2PPort(connection.retryCount, 3000, port);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set p2p port successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting p2p port: " + res);
                            if (!emitter.isDisposed()) {
                                // Mapping with the code 4 case: 4 gives 4, 10 gives 0, 1, 7 and 9
                                // give 1, 267386880 gives 2, and other codes give 3.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the P2P port and emits the Integer handed to the SDK, which starts at 0.
     */
    public Maybe<Integer> getP2PPort(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        Integer port = new Integer(0);
                        int res = FosSdkJNI.GetP2PPort(connection.retryCount, 3000, port);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get p2p port successfully");
                            emitter.onSuccess(port);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting p2p port: " + port);
                            if (!emitter.isDisposed()) {
                                // Failures follow the mapping that includes code 4.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    case 4: {
                                        emitter.onError(new FoscamSDKException(4, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the current P2P mode. It never errors: any non-zero return emits 2, the same mode
     * value connect uses for LAN.
     */
    public Maybe<Integer> getP2PMode(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        P2PModeInfo p2PModeInfo = new P2PModeInfo();
                        // No timeout argument is passed to this SDK call, unlike most others.
                        int res = FosSdkJNI.GetP2PMode(connection.retryCount, p2PModeInfo);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            emitter.onSuccess(p2PModeInfo.mode);
                        } else {
                            // Example: res 3 emits 2, not an error, so callers cannot tell a
                            // failed query from a LAN result.
                            emitter.onSuccess(2);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the DevInfo structure filled by the SDK and emits it on success.
     */
    public Maybe<DevInfo> getDevInfo(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<DevInfo>() {
                    @Override
                    public void subscribe(MaybeEmitter<DevInfo> emitter) throws Exception {
                        DevInfo devInfo = new DevInfo();
                        int res = FosSdkJNI.GetDevInfo(connection.retryCount, 3000, devInfo);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get device info successfully");
                            emitter.onSuccess(devInfo);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting device info: " + res);
                            if (!emitter.isDisposed()) {
                                switch (res) {
                                    // Here code 4 is grouped with 1 and 7 to give first argument
                                    // 1, unlike the motion calls where 4 gives 4.
                                    case 1:
                                    case 4:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the DevState structure. Like getInfraLedConfig, a return of 4 still emits the
     * structure as it is.
     */
    public Maybe<DevState> getDevState(final FoscamConnection connection) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<DevState>() {
                    @Override
                    public void subscribe(MaybeEmitter<DevState> emitter) throws Exception {
                        DevState devState = new DevState();
                        int res = FosSdkJNI.GetDevState(connection.retryCount, 3000, devState);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Get device state successfully");
                            emitter.onSuccess(devState);
                        } else if (res == 4) {
                            LogUtils.logDebug(TAG, "No permission to get device state(?). Enabling everything");
                            emitter.onSuccess(devState);
                        } else {
                            LogUtils.logDebug(TAG, "Error getting device state: " + res);
                            if (!emitter.isDisposed()) {
                                // Other non-zero codes use the shared mapping.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the flip value and emits 0 on success, with the same one-second delay downstream as
     * setMirrorState.
     */
    public Maybe<Integer> flipVideo(final FoscamConnection connection, final int flip) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        int res = FosSdkJNI.FlipVideo(connection.retryCount, flip, 3000);
                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            LogUtils.logDebug(TAG, "Set flip state successfully");
                            emitter.onSuccess(res);
                        } else {
                            LogUtils.logDebug(TAG, "Error setting flip state: " + res);
                            if (!emitter.isDisposed()) {
                                // Errors are mapped before the delay operator downstream.
                                switch (res) {
                                    case 1:
                                    case 7: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 9: {
                                        emitter.onError(new FoscamSDKException(1, res));
                                        break;
                                    }
                                    case 10: {
                                        emitter.onError(new FoscamSDKException(0, res));
                                        break;
                                    }
                                    default: {
                                        if (res == 267386880) {
                                            emitter.onError(new FoscamSDKException(2, res));
                                        } else {
                                            emitter.onError(new FoscamSDKException(3, res));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).delay(1L, TimeUnit.SECONDS);
    }

    /**
     * Sends a raw CGI command string and emits 0 on success, after a one-second delay. The StrData
     * and Integer outputs are filled by the SDK but never read here.
     */
    public Maybe<Integer> callCgiRaw(final FoscamConnection connection, final String cgi) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        StrData result = new StrData();
                        Integer error = new Integer(0);
                        // The SDK's return code is the CGI outcome: 0 is success.
                        int res = FosSdkJNI.CallCGIRaw(connection.retryCount, cgi, result, error, 3000);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // Every failure gives first argument 3, with no code-specific mapping.
                        if (res == 0) {
                            emitter.onSuccess(res);
                        } else {
                            emitter.onError(new FoscamSDKException(3, res));
                        }
                    }
                }).subscribeOn(Schedulers.io()).delay(1L, TimeUnit.SECONDS);
    }

    // 0: main, 1: sub
    public Maybe<Integer[]> getVideoStreamTypes(final FoscamConnection connection) {
        // Emits a two-element array, main stream type at index 0 and sub stream at index 1, as the
        // comment above states.
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer[]>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer[]> emitter) throws Exception {
                        Integer[] types = new Integer[]{new Integer(0), new Integer(0)};
                        // The main-stream call's return code is discarded; only the sub-stream
                        // result below decides success.
                        FosSdkJNI.GetMainVideoStreamType(connection.retryCount, 3000, types[0]);
                        int res = FosSdkJNI.GetSubVideoStreamType(connection.retryCount, 3000, types[1]);
                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Example: main read fails, sub read returns 0, and the array is still
                        // emitted.
                        if (res == 0) {
                            emitter.onSuccess(types);
                        } else if (!emitter.isDisposed()) {
                            switch (res) {
                                case 1:
                                case 7: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 9: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 10: {
                                    emitter.onError(new FoscamSDKException(0, res));
                                    break;
                                }
                                default: {
                                    if (res == 267386880) {
                                        emitter.onError(new FoscamSDKException(2, res));
                                    } else {
                                        emitter.onError(new FoscamSDKException(3, res));
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes video stream parameters, choosing the main or sub-stream SDK call by the connection's
     * P2P mode, and emits 0 on success.
     */
    public Maybe<Integer> setVideoStreamParam(final FoscamConnection connection, final VideoStreamParam param) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        // Modes 0 and 2, which connect pairs with the p2p and LAN strings, use
                        // SetVideoStreamParam. Any other mode, such as 1 (relay), uses
                        // SetSubVideoStreamParam. p2pModeInfo is read without a null check.
                        int res = connection.p2pModeInfo.mode == 0 || connection.p2pModeInfo.mode == 2 ?
                                FosSdkJNI.SetVideoStreamParam(connection.retryCount, param, 3000) :
                                FosSdkJNI.SetSubVideoStreamParam(connection.retryCount, param, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            emitter.onSuccess(res);
                        } else if (!emitter.isDisposed()) {
                            switch (res) {
                                case 1:
                                case 7: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 9: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 10: {
                                    emitter.onError(new FoscamSDKException(0, res));
                                    break;
                                }
                                default: {
                                    if (res == 267386880) {
                                        emitter.onError(new FoscamSDKException(2, res));
                                    } else {
                                        emitter.onError(new FoscamSDKException(3, res));
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Changes a camera user's password through the SDK and emits 0 on success, after a one-second
     * delay. This method does not write the new password to the Camera record or the connection.
     */
    public Maybe<Integer> changePassword(final FoscamConnection connection, final String user, final String password, final String newPassword) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        // The current password is passed for verification along with the new one.
                        int res = FosSdkJNI.ChangePassword(connection.retryCount, 3000, user, password, newPassword);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            emitter.onSuccess(res);
                        } else if (!emitter.isDisposed()) {
                            switch (res) {
                                case 1:
                                case 7: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 9: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 10: {
                                    emitter.onError(new FoscamSDKException(0, res));
                                    break;
                                }
                                default: {
                                    if (res == 267386880) {
                                        emitter.onError(new FoscamSDKException(2, res));
                                    } else {
                                        emitter.onError(new FoscamSDKException(3, res));
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io()).delay(1L, TimeUnit.SECONDS);
    }

    /**
     * Each direction is one PtzCmd code: up 0, down 1, left 2, right 3, stop 9.
     */
    public Maybe<Boolean> ptzStop(final FoscamConnection connection) {
        return ptzCommand(connection, 9);
    }

    public Maybe<Boolean> ptzLeft(final FoscamConnection connection) {
        return ptzCommand(connection, 2);
    }

    public Maybe<Boolean> ptzRight(final FoscamConnection connection) {
        return ptzCommand(connection, 3);
    }

    public Maybe<Boolean> ptzUp(final FoscamConnection connection) {
        return ptzCommand(connection, 0);
    }

    public Maybe<Boolean> ptzDown(final FoscamConnection connection) {
        return ptzCommand(connection, 1);
    }

    /**
     * Zoom codes passed to PTZZoom: in 0, out 1, stop 2.
     */
    public Maybe<Boolean> zoomStop(final FoscamConnection connection) {
        return ptzZoom(connection, 2);
    }

    public Maybe<Boolean> zoomIn(final FoscamConnection connection) {
        return ptzZoom(connection, 0);
    }

    public Maybe<Boolean> zoomOut(final FoscamConnection connection) {
        return ptzZoom(connection, 1);
    }

    /**
     * Shared body of the zoom methods. It emits true when PTZZoom returns 0, and otherwise errors
     * with the shared mapping.
     */
    private Maybe<Boolean> ptzZoom(final FoscamConnection connection, final int zoom) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        int res = FosSdkJNI.PTZZoom(connection.retryCount, zoom, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            emitter.onSuccess(true);
                        } else if (!emitter.isDisposed()) {
                            // 1, 7 and 9 give 1, 10 gives 0, 267386880 gives 2, and any other code
                            // gives 3.
                            switch (res) {
                                case 1:
                                case 7: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 9: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 10: {
                                    emitter.onError(new FoscamSDKException(0, res));
                                    break;
                                }
                                default: {
                                    if (res == 267386880) {
                                        emitter.onError(new FoscamSDKException(2, res));
                                    } else {
                                        emitter.onError(new FoscamSDKException(3, res));
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Shared body of the pan/tilt methods. It emits true when PtzCmd returns 0, so a move and its
     * stop are two separate calls.
     */
    private Maybe<Boolean> ptzCommand(final FoscamConnection connection, final int cmd) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        int res = FosSdkJNI.PtzCmd(connection.retryCount, cmd, 3000);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        if (res == 0) {
                            emitter.onSuccess(true);
                        } else if (!emitter.isDisposed()) {
                            // Same mapping as ptzZoom.
                            switch (res) {
                                case 1:
                                case 7: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 9: {
                                    emitter.onError(new FoscamSDKException(1, res));
                                    break;
                                }
                                case 10: {
                                    emitter.onError(new FoscamSDKException(0, res));
                                    break;
                                }
                                default: {
                                    if (res == 267386880) {
                                        emitter.onError(new FoscamSDKException(2, res));
                                    } else {
                                        emitter.onError(new FoscamSDKException(3, res));
                                    }
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    // close video, audio and talk
    public Maybe<FoscamConnection> stopStreams(final String cameraId) {
        // The lookup happens when stopStreams is called, not on subscription, so a connection
        // added later is not seen by this source.
        final FoscamConnection connection = connections.get(cameraId);
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<FoscamConnection>() {
                    @Override
                    public void subscribe(MaybeEmitter<FoscamConnection> emitter) throws Exception {
                        // Each flag selects one close call: p2pReady selects CloseVideo,
                        // p2pConnecting selects CloseAudio and p2pFailed selects CloseTalk. A flag
                        // that is false skips its call.
                        if (connection.p2pReady) {
                            int status = FosSdkJNI.CloseVideo(connection.retryCount, 3000);
                            LogUtils.logDebug(TAG, "close video status " + connection.camera.getName() + " : " + status);
                            // The flag stays true when the close returns non-zero, so a later
                            // stopStreams tries again. Example: status 0 clears it, status 5 keeps
                            // it true.
                            connection.p2pReady = status != 0;
                            // Cleared after any CloseVideo attempt, whether it succeeded or not.
                            connection.p2pInitialised = false;
                        }

                        if (connection.p2pConnecting) {
                            int status = FosSdkJNI.CloseAudio(connection.retryCount, 3000);
                            LogUtils.logDebug(TAG, "close audio status " + connection.camera.getName() + " : " + status);
                            connection.p2pConnecting = status != 0;
                        }

                        if (connection.p2pFailed) {
                            int status = FosSdkJNI.CloseTalk(connection.retryCount, 3000);
                            LogUtils.logDebug(TAG, "close talk status " + connection.camera.getName() + " : " + status);
                            connection.p2pFailed = status != 0;
                        }

                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Always succeeds; close failures show up only in the flags left set.
                        emitter.onSuccess(connection);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Starts a firmware upgrade to the given version string and emits true or false. It never
     * errors, and it emits false both for a non-zero return and for a non-zero handleError.
     */
    public Maybe<Boolean> upgradeFirmware(final FoscamConnection connection, final String version) {
        return connection == null || !connection.isConnected() ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                        Integer handleError = new Integer(0);
                        LogUtils.logDebug(TAG, version + " before firmware upgrading res with handler " + connection.retryCount);
                        // The timeout is 3000 * 10, or 30000 ms, ten times the usual wait.
                        int res = FosSdkJNI.FwUpgrade(connection.retryCount, 3000 * 10, version, handleError);
                        LogUtils.logDebug(TAG, version + " after firmware upgrading res " + res + " with handler " + connection.retryCount);

                        if (emitter.isDisposed()) {
                            return;
                        }

                        // Example: res 0 with handleError 3 emits false.
                        if (res == 0 && handleError.intValue() == 0) {
                            emitter.onSuccess(true);
                        } else {
                            emitter.onSuccess(false);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Tears down the camera's current session and connects again. The pending delayed disconnect
     * is cancelled first, at call time. Without an existing entry it is just refreshConnection.
     */
    public Maybe<FoscamConnection> reconnect(final String cameraId) {
        FoscamConnection connection = connections.get(cameraId);

        // Cancelling first keeps an old timer from calling stopStreams on the session being
        // rebuilt.
        DelayDisconnect previous = removeDelayDisconnect(cameraId);
        if (previous != null) {
            previous.cancel();
        }

        if (connection == null) {
            return refreshConnection(cameraId);
        } else {
            // Logout always emits the connection, even if the SDK threw, so the reset below always
            // runs.
            return logout(connection)
                    .flatMap(new Function<FoscamConnection, Maybe<FoscamConnection>>() {
                        @Override
                        public Maybe<FoscamConnection> apply(FoscamConnection connection) throws Exception {
                            // Release is called only for a positive handle, the same test
                            // createHandler uses.
                            if (connection.retryCount > 0) {
                                LogUtils.logDebug(TAG, "Closing connection " + connection.camera.getName());
                                FosSdkJNI.Release(connection.retryCount);
                            }
                            // The flags are reset while the same FoscamConnection object is kept
                            // in the map, so existing holders see the reset.
                            connection.setStateFromCode(0);
                            // -1 makes connect's retryCount <= 0 check create a new handle and log
                            // in again.
                            connection.retryCount = -1;
                            connection.p2pReady = false;
                            connection.p2pInitialised = false;
                            connection.p2pConnecting = false;
                            connection.p2pFailed = false;
                            // Any non-zero sessionId makes getPresetPointList return empty until a
                            // new login.
                            connection.sessionId = -1;
                            connection.stateChangedTime = System.currentTimeMillis();
                            // Reinitialises the SDK's P2P layer for the whole process, not just
                            // this camera, before reconnecting.
                            FosSdkJNI.ReInitP2P();
                            return refreshConnection(cameraId);
                        }
                    });
        }
    }

    // logout but the connection is still open
    public Maybe<FoscamConnection> logout(final FoscamConnection connection) {
        // Cancels pending SDK commands and logs out while keeping the handle. It always emits the
        // same connection unless the subscriber disposed, even when the SDK threw. disconnect,
        // disconnectAll and reconnect each run this first.
        return connection == null ?
                Maybe.empty() :
                Maybe.create(new MaybeOnSubscribe<FoscamConnection>() {
                    @Override
                    public void subscribe(MaybeEmitter<FoscamConnection> emitter) throws Exception {
                        try {
                            LogUtils.logDebug(TAG, "logout " + connection.camera.getName());
                            // Outstanding commands on the handle are cancelled before the Logout
                            // call.
                            FosSdkJNI.CancelAllNetCmd(connection.retryCount);
                            FosSdkJNI.Logout(connection.retryCount, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Emitting from finally is what makes logout never error: an exception
                            // from either SDK call is printed and then the connection is emitted
                            // anyway.
                            if (emitter.isDisposed()) {
                                return;
                            }

                            emitter.onSuccess(connection);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Removes and shuts down every connection: each entry is logged out and then its handle
     * released, with the per-camera steps merged by flatMapCompletable. The result completes when
     * all have finished, or errors if a Release throws.
     */
    public Completable disconnectAll() {
        // Iterating the keySet of a ConcurrentHashMap while removing entries is allowed; the
        // iterator is weakly consistent and does not throw.
        return Observable.fromIterable(connections.keySet())
                .flatMapCompletable(new Function<String, Completable>() {
                    @Override
                    public Completable apply(String s) throws Exception {
                        // The removal happens when this function runs. If another path removed the
                        // key first, the null check below completes this camera at once.
                        final FoscamConnection connection = connections.remove(s);

                        // A pending delayed disconnect for this camera is cancelled so it cannot
                        // fire against the removed connection.
                        DelayDisconnect delayed = removeDelayDisconnect(s);
                        if (delayed != null) {
                            delayed.cancel();
                        }

                        if (connection == null) {
                            return Completable.complete();
                        }

                        // Listeners are dropped before release, so they receive nothing from the
                        // teardown.
                        connection.listeners.clear();

                        // Built lazily; it runs only after logout emits, giving the order Logout
                        // then Release.
                        final Completable releaseAction = Completable.create(new CompletableOnSubscribe() {
                            @Override
                            public void subscribe(CompletableEmitter emitter) throws Exception {
                                try {
                                    // A handle that is not positive, such as -1 after a failed
                                    // create or after reconnect's reset, is skipped.
                                    if (connection.retryCount > 0) {
                                        LogUtils.logDebug(TAG, "Closing connection " + connection.camera.getName());
                                        FosSdkJNI.Release(connection.retryCount);
                                        LogUtils.logDebug(TAG, "Closed connection " + connection.camera.getName());
                                    }
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                        });

                        // Because logout never errors, release is always attempted.
                        return logout(connection)
                                .flatMapCompletable(new Function<FoscamConnection, Completable>() {
                                    @Override
                                    public Completable apply(FoscamConnection connection) throws Exception {
                                        return releaseAction;
                                    }
                                })
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shuts down one camera's connection. Unlike disconnectAll, the map removal and timer cancel
     * happen immediately when disconnect is called, not on subscription, so findConnection returns
     * null even before the returned Completable runs.
     */
    public Completable disconnect(String cameraId) {
        final FoscamConnection connection = connections.remove(cameraId);

        DelayDisconnect delayed = removeDelayDisconnect(cameraId);
        if (delayed != null) {
            delayed.cancel();
        }

        // An unknown camera id completes immediately with no SDK call.
        if (connection == null) {
            return Completable.complete();
        } else {
            // Listeners are detached before the asynchronous logout and release, at call time.
            connection.listeners.clear();

            // Release runs only after logout has emitted, and only for a positive handle.
            final Completable releaseAction = Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    try {
                        if (connection.retryCount > 0) {
                            LogUtils.logDebug(TAG, "Closing connection " + connection.camera.getName());
                            FosSdkJNI.Release(connection.retryCount);
                            LogUtils.logDebug(TAG, "Closed connection " + connection.camera.getName());
                        }
                        emitter.onComplete();
                    } catch (Exception e) {
                        // An SDK exception during Release becomes an error on the Completable
                        // unless the subscriber has already gone.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }
                }
            });

            // The whole sequence runs on an io thread.
            return logout(connection)
                    .flatMapCompletable(new Function<FoscamConnection, Completable>() {
                        @Override
                        public Completable apply(FoscamConnection connection) throws Exception {
                            return releaseAction;
                        }
                    })
                    .subscribeOn(Schedulers.io());
        }

    }

    /**
     * Stops any running EZlink pairing and returns the SDK's raw code, with no mapping.
     */
    public int stopEzlink() {
        return FosSdkJNI.StopEZlink();
    }

    /**
     * Runs an EZlink Wi-Fi setup for a camera uid with a 120 s SDK timeout, emits 0 on success,
     * and stops EZlink afterwards. An Rx timeout of the same 120 s calls StopEZlink and then
     * errors with TimeoutException.
     */
    public Maybe<Integer> startEzlink(final String cameraId, final String ssid, final String password, final int type, final FosDiscovery_Node devInfo) {
        return Maybe.create(new MaybeOnSubscribe<Integer>() {
            @Override
            public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                // A null SSID or password is sent as "".
                final String aSsid = ssid == null ? "" : ssid;
                final String aPass = password == null ? "" : password;
                LogUtils.logDebug(TAG, "start ezlink uid:" + cameraId + ", ssid: " + aSsid);

                // Blocks for up to 120000 ms. The devInfo node and the type are passed through
                // unchanged.
                final int res = FosSdkJNI.StartEZlink2(cameraId, aSsid, aPass, type, devInfo, 120 * 1000, 0);

                LogUtils.logDebug(TAG, "end ezlink");

                if (emitter.isDisposed()) {
                    return;
                }

                // Any non-zero code errors through the shared mapping, and that error path skips
                // the flatMap below, so StopEZlink is not called there.
                if (res == 0) {
                    LogUtils.logDebug(TAG, "start ezlink successfully");
                    emitter.onSuccess(res);
                    LogUtils.logDebug(TAG, "ezlink onComplete!!!!!!");
                } else {
                    LogUtils.logDebug(TAG, "Error starting ezlink: " + res);
                    if (!emitter.isDisposed()) {
                        switch (res) {
                            case 1:
                            case 7: {
                                emitter.onError(new FoscamSDKException(1, res));
                                break;
                            }
                            case 9: {
                                emitter.onError(new FoscamSDKException(1, res));
                                break;
                            }
                            case 10: {
                                emitter.onError(new FoscamSDKException(0, res));
                                break;
                            }
                            default: {
                                if (res == 267386880) {
                                    emitter.onError(new FoscamSDKException(2, res));
                                } else {
                                    emitter.onError(new FoscamSDKException(3, res));
                                }
                            }
                        }
                    }
                }
            }
        })
                .timeout(120 * 1000L, TimeUnit.MILLISECONDS, Maybe.create(new MaybeOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(MaybeEmitter<Integer> emitter) throws Exception {
                        // Fallback for the 120000 ms Rx timeout. It stops EZlink before reporting,
                        // so the SDK is not left pairing after the subscriber has given up.
                        FosSdkJNI.StopEZlink();
                        if (!emitter.isDisposed()) {
                            emitter.onError(new TimeoutException());
                        }
                    }
                }))
                .flatMap(new Function<Integer, Maybe<Integer>>() {
                    @Override
                    public Maybe<Integer> apply(Integer handler) throws Exception {
                        // stop ezlink once it has finished, whatever the outcome
                        LogUtils.logDebug(TAG, "start stopping ezlink !!!!!!");
                        // Reached only on success: the emitted 0 passes through after EZlink is
                        // stopped.
                        FosSdkJNI.StopEZlink();
                        LogUtils.logDebug(TAG, "end stopping ezlink !!!!!!");
                        return Maybe.just(handler);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Removes and returns the pending delayed disconnect for a camera, or null. It does not cancel
     * it; each caller does that.
     */
    private DelayDisconnect removeDelayDisconnect(String cameraId) {
        synchronized (delayDisconnects) {
            return delayDisconnects.remove(cameraId);
        }
    }

    /**
     * Drops any pending delayed disconnect for the camera so its streams stay open. Nothing
     * happens when none is pending.
     */
    public void cancelDelayedDisconnect(String cameraId) {
        DelayDisconnect delayed = removeDelayDisconnect(cameraId);
        if (delayed != null) {
            delayed.cancel();
        }
    }

    /**
     * Schedules stopStreams for the camera ten seconds from now, but only if the connection exists
     * and at least one of the three stream flags that stopStreams checks is set. A later schedule
     * for the same camera replaces and cancels the earlier one.
     */
    public void scheduleDelayedDisconnect(String cameraId) {
        FoscamConnection connection = connections.get(cameraId);
        // With none of the flags set there is nothing for stopStreams to close, so no timer is
        // created.
        if (connection != null && (connection.p2pReady || connection.p2pConnecting || connection.p2pFailed)) {
            DelayDisconnect delayed = new DelayDisconnect(connection);
            synchronized (delayDisconnects) {
                // The key is the connection's camera id. The previous timer is cancelled before
                // the new entry replaces it, so only one can fire per camera.
                DelayDisconnect previous = delayDisconnects.get(connection.camera.getId());
                if (previous != null) {
                    previous.cancel();
                }
                delayDisconnects.put(connection.camera.getId(), delayed);
                // The new timer is started while the lock is held, so a concurrent cancel cannot
                // find the entry before its timer exists.
                delayed.schedule();
            }
        }
    }

    /**
     * One pending disconnect for one connection, backed by its own java.util.Timer thread. It is
     * created and stored by scheduleDelayedDisconnect and cancelled by cancelDelayedDisconnect,
     * reconnect, disconnect, disconnectAll or its own task.
     */
    public class DelayDisconnect {

        /**
         * The connection whose streams the timer task stops; its camera id keys the
         * delayDisconnects entry.
         */
        FoscamConnection connection;
        /**
         * Stays null until schedule runs, which is why cancel checks it.
         */
        Timer timer = null;

        public DelayDisconnect(FoscamConnection connection) {
            this.connection = connection;
        }

        /**
         * Creates a named Timer and queues one task that runs once after 10 * 1000 ms. Calling it
         * twice on one instance would replace the timer reference without cancelling the first.
         */
        public void schedule() {
            timer = new Timer("disconnect " + connection.camera.getName());
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The entry is removed first, so cancelDelayedDisconnect finds nothing once
                    // the task has started.
                    removeDelayDisconnect(connection.camera.getId());
                    // Cancelling the Timer from inside its own task lets this run finish and then
                    // ends the timer's thread.
                    DelayDisconnect.this.cancel();
                    if (connection != null) {
                        // The stopStreams subscription is started with NetworkUtils.subscribe, and
                        // its scheduler comes from the manager's executor.
                        NetworkUtils.subscribe(stopStreams(connection.camera.getId())
                                .subscribeOn(Schedulers.from(executor)));
                    }
                }
            }, 10 * 1000L);
        }

        /**
         * Stops the timer if it was scheduled. A task that has not started yet will never run, and
         * calling cancel a second time does no harm.
         */
        public void cancel() {
            if (timer != null) {
                timer.cancel();
                // purge removes cancelled tasks from the timer's queue.
                timer.purge();
            }
        }

    }

}
