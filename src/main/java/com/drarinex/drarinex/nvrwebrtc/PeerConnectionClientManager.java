/*
 * Keeps at most one WebRTC connection to an NVR hub open at a time, finding the NVR for a camera
 * through its first NvrCamera row and keeping one ConnectionHub per NVR id. connectHub opens a new
 * connection when the requested NVR differs from currentNvrId or no shared observable exists, and
 * otherwise hands back the shared replay(1) observable of that connection. Control messages pass
 * through a queue zipped with a trigger subject and are sent one after another on a new thread;
 * each reply or error fires the trigger again. Listeners stored per NVR id receive state changes,
 * timestamps, the selected ICE candidate pair, busy notices and incoming event messages. release
 * disposes every subscription, closes the client and clears both maps, so the next connectHub
 * starts from nothing.
 */
package com.drarinex.drarinex.nvrwebrtc;

import android.content.Context;

import com.drarinex.drarinex.net.nvr.HubAPIClient;
import com.drarinex.drarinex.net.nvr.HubAPIResponse;
import com.drarinex.drarinex.tool.livestream.Connection;
import com.drarinex.drarinex.tool.livestream.ConnectionHub;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.db.nvr.NvrCamera;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.webrtc.ControlMessage;
import com.drarinex.webrtc.LegacyPlayPayload;
import com.drarinex.webrtc.LivePayload;
import com.drarinex.webrtc.PeerConnectionClient;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.StatsReport;

public class PeerConnectionClientManager {

    private static final String TAG = LogUtils.getClassTag(PeerConnectionClientManager.class);

    /**
     * Wraps the anonymous event handler built in the constructor and is passed to openConnection,
     * so peer events reach the stats handling below and are logged with connection delays.
     */
    final PeerEventWrapper peerEventWrapper;

    final Context context;

    final HubAPIClient hubApiClient;

    /**
     * Shared instance from PeerConnectionClient.getInstance(); release() closes it and clears its
     * timestamp listener.
     */
    final PeerConnectionClient peerConnectionClient;

    final RestSignalClient signalClient;

    private final DBAdapter dbAdapter;

    private final DrarinexPreferences preferences;

    private final Gson gson;

    /**
     * NVR whose connection is open or being opened; connectHub compares it to decide whether to
     * reuse hubObservable, and the stats handler uses it to pick which listeners get candidate
     * pairs.
     */
    private String currentNvrId;

    /**
     * Shared connection attempt for currentNvrId, replaying its last hub; set to null on an
     * unrecovered error so the next connectHub opens a fresh connection.
     */
    private ConnectableObservable<ConnectionHub> hubObservable;

    /**
     * Result of hubObservable.connect(); disposing it abandons the running connection chain before
     * another NVR is opened.
     */
    private Disposable connectDisposable;

    private Disposable sendDisposable;

    private Disposable eventDisposable;

    /**
     * Each value is a one-element list from setUpdateListener, so each NVR has at most one
     * listener at a time.
     */
    ConcurrentMap<String, List<HubConnectionUpdateListener>> listenersByNvrId;

    /**
     * One hub per NVR id, shared by every camera whose first NvrCamera row points at that NVR.
     */
    private ConcurrentMap<String, ConnectionHub> hubsByNvrId;

    /**
     * Bundles waiting to be sent; zipWith in startControlMessageSender pairs each one with a
     * sendTrigger emission before it can go out.
     */
    private PublishSubject<ControlMessageBundle> controlMessageQueue = PublishSubject.create();

    /**
     * True while a message is in flight; when false, sendControlMessage fires sendTrigger itself
     * to start the sender.
     */
    private boolean isSendingControlMessage = false;

    /**
     * Each emission lets the zip release one queued bundle; the sender fires it again after every
     * reply or error.
     */
    private PublishSubject<Object> sendTrigger = PublishSubject.create();

    public PeerConnectionClientManager(Context applicationContext, DBAdapter dbAdapter,
                                       HubAPIClient hubApiClient, DrarinexPreferences preferences,
                                       RestSignalClient signalClient, Gson gson) {
        context = applicationContext;
        this.dbAdapter = dbAdapter;
        this.hubApiClient = hubApiClient;
        this.preferences = preferences;
        peerConnectionClient = PeerConnectionClient.getInstance();
        this.signalClient = signalClient;
        this.gson = gson;
        currentNvrId = null;
        hubObservable = null;

        listenersByNvrId = new ConcurrentHashMap<>();
        hubsByNvrId = new ConcurrentHashMap<>();
        // The delegate handles only stats reports; its other callbacks do nothing, and
        // PeerEventWrapper adds the logging around them.
        peerEventWrapper = new PeerEventWrapper(TAG, context, new PeerConnectionClient.PeerConnectionEvents() {
            // Takes the selectedCandidatePairId value from the component report, keeping the last
            // one if it repeats, and builds a CandidatePair from the candidate-pair report stored
            // under that id; returns null when no such value is present.
            private PeerEventWrapper.CandidatePair findSelectedCandidatePair(StatsReport candidatePairReport,
                                                                             Map<String, StatsReport> detailedCandidates) {
                String selectedCandidatePairId = null;
                for (StatsReport.Value val : candidatePairReport.values) {
                    if ("selectedCandidatePairId".equals(val.name)) {
                        selectedCandidatePairId = val.value;
                    }
                }

                if (selectedCandidatePairId == null) {
                    return null;
                } else {
                    StatsReport report = detailedCandidates.get(selectedCandidatePairId);
                    return new PeerEventWrapper.CandidatePair(report);
                }
            }

            @Override
            public void onPeerConnectionStatsReady(StatsReport[] statsReports) {
                if (statsReports != null) {
                    StatsReport candidatePairReport = null;
                    Map<String, StatsReport> detailedCandidates = new HashMap<>();
                    // Candidate-pair reports are indexed by id, and only the last component report
                    // is kept; reports with a null type are skipped.
                    for (StatsReport goog : statsReports) {
                        if (goog.type == null)
                            continue;
                        switch (goog.type) {
                            case "googCandidatePair":
                                detailedCandidates.put(goog.id, goog);
                                break;
                            case "googComponent":
                                candidatePairReport = goog;
                                break;
                            default:
                        }
                    }
                    // Listeners are told only when both a component report and its selected pair
                    // were found, and only those of currentNvrId, the NVR being connected.
                    if (candidatePairReport != null) {
                        PeerEventWrapper.CandidatePair candidatePair =
                                findSelectedCandidatePair(candidatePairReport, detailedCandidates);
                        if (candidatePair != null) {
                            List<HubConnectionUpdateListener> listeners = listenersByNvrId.get(currentNvrId);
                            if (listeners != null)
                                for (HubConnectionUpdateListener listener : listeners) {
                                    listener.onCandidatePair(candidatePair);
                                }

                        }
                    }
                }
            }

            @Override
            public void onSignalConnectionOpen() {

            }

            @Override
            public void onSignalConnectionError(String description, Throwable error) {

            }

            @Override
            public void onSignalConnectionClosed() {

            }

            @Override
            public void onIceConnected() {

            }

            @Override
            public void onIceDisconnected() {

            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {

            }

            @Override
            public void onIceCandidatesRemoved(IceCandidate[] candidates) {

            }

            @Override
            public void onOfferReceived() {

            }

            @Override
            public void onAnswerSent() {

            }

            @Override
            public void onControlChannelOpen() {

            }
        });

    }

    /**
     * Replaces any earlier sender, so only one consumes the queue. Because zipWith pairs the nth
     * bundle with the nth trigger and concatMapCompletable waits for each send, messages go out
     * one after another: with A then B queued, sendControlMessage triggers A, B waits, and A's
     * reply fires the trigger that releases B.
     */
    private void startControlMessageSender() {
        if (sendDisposable != null && !sendDisposable.isDisposed())
            sendDisposable.dispose();

        // Reset here because any send that was in flight under the disposed sender can no longer
        // clear the flag.
        isSendingControlMessage = false;
        sendDisposable = controlMessageQueue
                .zipWith(sendTrigger, (bundle, trigger) -> bundle)
                .observeOn(Schedulers.newThread())
                .concatMapCompletable(new Function<ControlMessageBundle, CompletableSource>() {
                    @Override
                    public Completable apply(ControlMessageBundle bundle) {
                        // Set on the sender thread while the message is outstanding, so
                        // sendControlMessage does not add its own trigger for messages queued
                        // meanwhile.
                        isSendingControlMessage = true;
                        LogUtils.logDebug(TAG, "start sending control message " + bundle.message.type + " id:" + bundle.message.id);
                        return peerConnectionClient
                                .sendControlMessage(bundle.message, bundle.timeoutMillis)
                                .map(response -> {
                                    LogUtils.logDebug(TAG, "received control message " + response.type + " replyto:" + response.replyTo);

                                    isSendingControlMessage = false;

                                    // When the caller has already disposed its Single, the reply
                                    // is neither stored on the hub nor delivered.
                                    if (bundle.emitter != null && !bundle.emitter.isDisposed()) {
                                        bundle.hub.setReply(response);
                                        bundle.emitter.onSuccess(response);
                                    }

                                    // Fires after every reply so the next queued bundle gets
                                    // paired and sent.
                                    sendTrigger.onNext(new Object());

                                    return response;
                                })
                                .onErrorResumeNext((Throwable e) -> {
                                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                                    LogUtils.logDebug(TAG, "received error with control message " + bundle.message.type + " id:" + bundle.message.id);

                                    isSendingControlMessage = false;

                                    if (bundle.emitter != null && !bundle.emitter.isDisposed())
                                        bundle.emitter.onError(e);

                                    // Fires on failure too, so one failed message does not block
                                    // the ones queued behind it.
                                    sendTrigger.onNext(new Object());

                                    // The error goes back into the chain only to be turned into
                                    // completion by ignoreElement and onErrorComplete, keeping
                                    // concatMapCompletable and the whole sender alive.
                                    return Single.error(e);
                                })
                                .ignoreElement()
                                .onErrorComplete();
                    }
                })
                .subscribe(() -> {
                }, (e) -> LogUtils.logErrorWithCause(TAG, e.getMessage(), e));
    }

    /**
     * Replaces any earlier event subscription and forwards each incoming event message to the
     * listeners of nvrId, looked up per message so a listener set later still receives events.
     */
    private void subscribeToEvents(String nvrId) {
        if (eventDisposable != null && !eventDisposable.isDisposed())
            eventDisposable.dispose();

        eventDisposable = peerConnectionClient.getEventMessageFlowable()
                .subscribe(eventMessage -> {
                    List<HubConnectionUpdateListener> listeners = listenersByNvrId.get(nvrId);
                    if (listeners != null) {
                        for (HubConnectionUpdateListener listener: listeners) {
                            listener.onControlMessage(eventMessage);
                        }
                    }
                }, (e) -> LogUtils.logErrorWithCause(TAG, e.getMessage(), e), () -> {});
    }

    /**
     * Stop carries no payload; the message object comes from the client's obtainMessage.
     */
    public ControlMessage createStopMessage() {
        ControlMessage message = peerConnectionClient.obtainMessage();
        message.type = ControlMessage.Type.Stop;
        return message;
    }

    /**
     * The connection chain is disposed before the client is closed; currentNvrId and hubObservable
     * are cleared so the next connectHub opens a new connection, and clearing hubsByNvrId means
     * later calls create new ConnectionHub objects.
     */
    public void release() {
        if (connectDisposable != null && !connectDisposable.isDisposed())
            connectDisposable.dispose();

        connectDisposable = null;

        if (sendDisposable != null && !sendDisposable.isDisposed())
            sendDisposable.dispose();
        sendDisposable = null;

        isSendingControlMessage = false;

        if (eventDisposable != null && !eventDisposable.isDisposed())
            eventDisposable.dispose();
        eventDisposable = null;

        hubObservable = null;
        currentNvrId = null;

        peerConnectionClient.setTimestampListener(null);
        peerConnectionClient.close();

        hubsByNvrId.clear();
        listenersByNvrId.clear();
    }

    /**
     * The camera id is serialized into a JSON tree with the injected Gson and set as the message
     * payload.
     */
    public ControlMessage createLiveMessage(String cameraId) {
        ControlMessage message = peerConnectionClient.obtainMessage();
        message.type = ControlMessage.Type.Live;
        LivePayload payload = new LivePayload();
        payload.cameraId = cameraId;
        message.payload = gson.toJsonTree(payload);
        return message;
    }

    /**
     * Start and end are copied into the payload unchanged; this method does not define their
     * units.
     */
    public ControlMessage createLegacyPlayMessage(String cameraId, long start, long end) {
        ControlMessage message = peerConnectionClient.obtainMessage();
        message.type = ControlMessage.Type.PlayLegacy;
        LegacyPlayPayload payload = new LegacyPlayPayload();
        payload.cameraId = cameraId;
        payload.startTimestamp = start;
        payload.endTimestamp = end;
        message.payload = gson.toJsonTree(payload);
        return message;
    }

    public ControlMessage createMessage() {
        return peerConnectionClient.obtainMessage();
    }

    public void onStop() {

    }

    public PeerConnectionClient getPeerConnectionClient() {
        return peerConnectionClient;
    }

    /**
     * Resolves the camera's NVR through its first NvrCamera row, replaces any listener for that
     * NVR, and removes it when listener is null; a camera with no NVR row changes nothing.
     */
    public void setUpdateListener(String cameraId, HubConnectionUpdateListener listener) {
        List<NvrCamera> nvrCameras = dbAdapter.getNvrCameras(cameraId);
        if (nvrCameras.size() > 0) {
            String nvrId = nvrCameras.get(0).getNvr().getId();
            if (listener != null) {
                listenersByNvrId.put(nvrId, Collections.singletonList(listener));
            } else {
                listenersByNvrId.remove(nvrId);
            }
        }
    }

    /**
     * Emits nothing when the camera has no NVR row. With live preview disabled it emits the hub
     * marked DISCONNECTED and leaves any open connection as it is. With a different NVR, or no
     * shared observable, it disposes the previous chain and starts a new one; for the same NVR it
     * returns the existing replayed observable, and retryEnabled is then ignored. Example: camera
     * X on n1 connected, then camera Y on n1 receives the same hub, while camera Z on n2 replaces
     * the n1 chain.
     */
    public Observable<ConnectionHub> connectHub(String cameraId, boolean retryEnabled) {
        return Observable.just(cameraId)
                .flatMap(cId -> {
                    // The camera is used only when a hub for this NVR does not exist yet.
                    Camera camera = dbAdapter.getCamera(cId);

                    List<NvrCamera> nvrCameras = dbAdapter.getNvrCameras(cameraId);

                    if (nvrCameras.size() > 0) {
                        String nvrId = nvrCameras.get(0).getNvr().getId();
                        ConnectionHub hub = hubsByNvrId.get(nvrId);
                        if (hub == null) {
                            hub = new ConnectionHub(camera);
                            hubsByNvrId.put(nvrId, hub);
                        }

                        return Observable.just(hub).flatMap((Function<ConnectionHub, ObservableSource<ConnectionHub>>) hub1 -> {
                            if (!preferences.isDrarinexHubLiveEnabled()) {
                                hub1.updateState(Connection.ConnectionState.DISCONNECTED);
                                hub1.setEglBase((EglBase) null);

                                return Observable.just(hub1);
                            } else if (currentNvrId == null
                                    || hubObservable == null
                                    || !currentNvrId.equals(nvrId)) {//Open a new connection
                                if (connectDisposable != null && !connectDisposable.isDisposed())
                                    connectDisposable.dispose();

                                currentNvrId = nvrId;
                                // The first map runs on the io scheduler: it marks the hub
                                // CONNECTING and notifies listeners, routes client timestamps to
                                // this NVR's listeners, records the start time used by
                                // PeerEventWrapper's delay logs and points the signal client at
                                // the NVR, before openConnection is given a 10 * 1000L = 10000 ms
                                // timeout.
                                hubObservable = Observable.just(nvrId)
                                        .map(currentNvrId2 -> { //This is the function that called when a new connection is required.
                                            hub1.updateState(Connection.ConnectionState.CONNECTING);
                                            hub1.setEglBase((EglBase) null);


                                            if (listenersByNvrId.get(nvrId) != null)
                                                for (HubConnectionUpdateListener listener : listenersByNvrId.get(nvrId)) {
                                                    listener.onHubStateChanged(hub1);
                                                }

                                            peerConnectionClient.setTimestampListener(timestamp -> {
                                                List<HubConnectionUpdateListener> listeners = listenersByNvrId.get(nvrId);
                                                if (listeners != null) {
                                                    for (HubConnectionUpdateListener listener: listeners) {
                                                        listener.onTimestamp(timestamp);
                                                    }
                                                }
                                            });

                                            peerEventWrapper.setStartTime(System.currentTimeMillis());
                                            signalClient.setNvrId(currentNvrId2);
                                            return currentNvrId2;
                                        })
                                        .flatMap(currentNvrId2 -> peerConnectionClient.openConnection(context, peerEventWrapper,
                                                signalClient, currentNvrId2, 10 * 1000L))
                                        .map(eglBase -> {
                                            // The sender and event subscription are restarted on
                                            // every successful connection, then the hub is marked
                                            // CONNECTED with the EglBase the connection returned.
                                            startControlMessageSender();
                                            subscribeToEvents(nvrId);
                                            hub1.updateState(Connection.ConnectionState.CONNECTED);
                                            hub1.setEglBase(eglBase);
                                            if (listenersByNvrId.get(nvrId) != null)
                                                for (HubConnectionUpdateListener listener : listenersByNvrId.get(nvrId)) {
                                                    listener.onHubStateChanged(hub1);
                                                }

                                            return hub1;
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        // When retrying is enabled and the hub reports a job in progress,
                                        // cancel its jobs and retry the connection
                                        .retryWhen(thr -> thr.flatMap((Function<Throwable, ObservableSource<?>>) error -> {
                                            // Without retry, every error goes straight to the
                                            // error handler below.
                                            if (!retryEnabled)
                                                return Observable.error(error);

                                            // Only a parsed error code of JobInProgress leads to a
                                            // busy notice and the cancel call; each item that call
                                            // emits resubscribes the whole chain from CONNECTING,
                                            // and a cancel failure ends it through the error
                                            // handler below.
                                            HubAPIResponse.ErrorInfo info = hubApiClient.parseError(error).errorInfo;

                                            if (info != null && info.code != null && info.code.equals("JobInProgress")) {
                                                if (listenersByNvrId.get(nvrId) != null)
                                                    for (HubConnectionUpdateListener listener : listenersByNvrId.get(nvrId)) {
                                                        listener.onHubBusy(hub1);
                                                    }

                                                return hubApiClient.cancelAllJob(nvrId)
                                                        .toObservable()
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .onErrorResumeNext((Throwable cancelError) -> Observable.error(cancelError));
                                            }

                                            return Observable.error(error);
                                        }))
                                        .onErrorResumeNext((Throwable e) -> {
                                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                                            hubObservable = null;
                                            hub1.updateState(Connection.ConnectionState.DISCONNECTED);
                                            hub1.setEglBase((EglBase) null);
                                            if (listenersByNvrId.get(nvrId) != null)
                                                for (HubConnectionUpdateListener listener : listenersByNvrId.get(nvrId)) {
                                                    listener.onHubStateChanged(hub1);
                                                }

                                            return Observable.just(hub1);
                                        })
                                        .replay(1);

                                connectDisposable = hubObservable.connect();
                            }

                            return hubObservable;
                        });
                    }

                    // With no NVR row the stream completes empty, so firstOrError in
                    // sendControlMessage fails with NoSuchElementException.
                    return Observable.empty();
                });
    }

    /**
     * Returns null when the camera has no NVR row; otherwise the hub shared by that NVR, created
     * with this camera when absent.
     */
    public ConnectionHub getOrCreateHub(Camera camera) {
        String cameraId = camera.getId();

        ConnectionHub hub = null;

        List<NvrCamera> nvrCameras = dbAdapter.getNvrCameras(cameraId);
        if (nvrCameras.size() > 0) {
            String nvrId = nvrCameras.get(0).getNvr().getId();
            hub = hubsByNvrId.get(nvrId);
            if (hub == null) {
                hub = new ConnectionHub(camera);
                hubsByNvrId.put(nvrId, hub);
            }
        }

        return hub;
    }

    /**
     * Returns null when the camera id is not in the database.
     */
    public ConnectionHub getHubByCameraId(String cameraId) {
        Camera camera = dbAdapter.getCamera(cameraId);

        if (camera == null)
            return null;

        return getOrCreateHub(camera);
    }

    /**
     * Connects without retry and takes the first hub emitted; when a connection for this NVR is
     * already shared, that is its last replayed state. Only a CONNECTED hub leads to queueing; any
     * other state fails with an IllegalArgumentException naming the state.
     */
    public Single<ControlMessage> sendControlMessage(String cameraId, ControlMessage message,
                                                     long timeout) {
        return connectHub(cameraId, false)
                .firstOrError()
                .flatMap(hub -> {
                    if (hub.getConnectionState() == Connection.ConnectionState.CONNECTED) {
                        // The request is stored on the hub before queueing, and setRequest runs
                        // even if the returned Single is never subscribed.
                        hub.setRequest(message);
                        // Queue the message; the sender handles one message at a time
                        return Single.create((SingleOnSubscribe<ControlMessage>) emitter -> {
                            ControlMessageBundle bundle = new ControlMessageBundle(hub, message,
                                                              timeout, emitter);
                            controlMessageQueue.onNext(bundle);
                            LogUtils.logDebug(TAG, "isSendingControlMessage = " + isSendingControlMessage);
                            // Fires the trigger only when no send is marked in flight; otherwise
                            // the reply of the current send releases this bundle.
                            if (!isSendingControlMessage) {
                                isSendingControlMessage = true;
                                sendTrigger.onNext(new Object());
                            }
                        });
                    }

                    return Single.error(new IllegalArgumentException("Hub status : " + hub.getConnectionState()));
                });
    }

    /**
     * Carries what the sender needs: the message and its timeout, the hub that receives the reply,
     * and the caller's emitter, which is skipped when null or disposed.
     */
    public static class ControlMessageBundle {

        public final ControlMessage message;

        public final long timeoutMillis;

        public final SingleEmitter<ControlMessage> emitter;

        public final ConnectionHub hub;

        public ControlMessageBundle(ConnectionHub hub, ControlMessage message, long timeoutMillis,
                                    SingleEmitter<ControlMessage> emitter) {
            this.message = message;
            this.timeoutMillis = timeoutMillis;
            this.emitter = emitter;
            this.hub = hub;
        }
    }

    /**
     * onHubStateChanged is called on CONNECTING, CONNECTED and DISCONNECTED after an error, but
     * not when live preview is disabled; onHubBusy comes before pending jobs are cancelled; the
     * others relay client timestamps, the selected candidate pair and incoming event messages.
     */
    public interface HubConnectionUpdateListener {

        void onHubStateChanged(ConnectionHub hub);

        void onTimestamp(long timestamp);

        void onCandidatePair(PeerEventWrapper.CandidatePair candidatePair);

        void onHubBusy(ConnectionHub hub);

        void onControlMessage(ControlMessage message);
    }
}
