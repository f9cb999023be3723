/*
 * Runs one answering WebRTC session as a process-wide singleton, with every state change funnelled
 * onto the single-thread scheduler mScheduler so the fields need no locking. openConnection resets
 * state, builds the factory and connects the signal client; an incoming offer then drives
 * onOfferSignal through createPeerConnection, createAnswer, setLocalSdp and sendLocalSdp. Remote
 * ICE candidates are buffered in queuedRemoteCandidates until the answer is sent, then applied
 * directly. Data channels are routed by id to signaling, JSON control messages, timestamps and
 * file buffers. The open observable emits the root EglBase once the control channel opens, and
 * fails on disconnect, error, timeout or replacement; close tears everything down in a fixed
 * order.
 */
package com.drarinex.webrtc;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoTrack;

/**
 * Peer connection client implementation.
 * <p>
 * Work is serialized on a single-thread scheduler.
 * This class is a singleton.
 */
public class PeerConnectionClient implements SignalClient.SignalListener {
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String TAG = "PCRTCClient";
    private static final String VIDEO_CODEC_H264 = "H264";
    private static final String AUDIO_CODEC_OPUS = "opus";
    private static final String AUDIO_CODEC_ISAC = "ISAC";
    private static final String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";
    private static final String VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate";
    private static final String AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate";
    /**
     * Process-wide guard so initializeAndroidGlobals runs only once even when the factory is
     * disposed and rebuilt; it is read and written inside synchronized(this), and this is always
     * the single instance.
     */
    private static boolean sAndroidGlobalsInitialized = false;
    /**
     * Eagerly created and the constructor is private, so every caller shares the same connection
     * state through getInstance.
     */
    private static final PeerConnectionClient instance = new PeerConnectionClient();

    /**
     * Native WebRTC callbacks arrive on library threads; most handlers re-post their work to
     * mScheduler so shared fields are only touched by the worker thread, and onErrorComplete turns
     * a failed or rejected handler into a silent no-op instead of an undelivered error.
     */
    private class PCObserver implements PeerConnection.Observer {
        private PCObserver() {
        }

        @Override // org.webrtc.PeerConnection.Observer
        public void onIceCandidate(final IceCandidate candidate) {
            // The candidate goes to the signal client right away on the callback thread; only the
            // listener notification is moved to mScheduler.
            if (mApiSignalClient != null) {
                mApiSignalClient.sendLocalIceCandidate(candidate);
            }

            Completable.fromAction(new Action() {
                @Override // io.reactivex.functions.Action
                public void run() throws Exception {
                    events.onIceCandidate(candidate);
                }
            }).onErrorComplete().subscribeOn(mScheduler).subscribe();
        }

        @Override // org.webrtc.PeerConnection.Observer
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            if (mApiSignalClient != null) {
                mApiSignalClient.sendLocalIceCandidateRemovals(candidates);
            }

            Completable.fromAction(new Action() {
                @Override // io.reactivex.functions.Action
                public void run() throws Exception {
                    events.onIceCandidatesRemoved(candidates);
                }
            }).onErrorComplete().subscribeOn(mScheduler).subscribe();
        }

        @Override // org.webrtc.PeerConnection.Observer
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            Log.d(TAG, "SignalingState: " + newState);
        }

        @Override // org.webrtc.PeerConnection.Observer
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    Log.d(TAG, "IceConnectionState: " + newState);
                    // CONNECTED notifies the signal client before the listener; other states
                    // except DISCONNECTED and FAILED are only logged.
                    if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                        if (mApiSignalClient != null) {
                            mApiSignalClient.onIceConnected();
                        }
                        events.onIceConnected();
                    } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        if (mApiSignalClient != null) {
                            mApiSignalClient.onIceDisconnected();
                        }

                        events.onIceDisconnected();

                        // A still-pending open observable fails first, so its subscriber sees the
                        // IOException before close() queues closeInternal behind this action on
                        // the same scheduler.
                        if (mOpenEmitter != null && !mOpenEmitter.isDisposed()) {
                            mOpenEmitter.onError(new IOException("ICE connection disconnected"));
                        }

                        close();
                    } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                        // FAILED does not tear down; reportError latches isError, which makes
                        // later stream, candidate, SDP and stats work refuse to run until a new
                        // open clears it.
                        reportError("ICE connection failed.");
                    }
                }
            }).onErrorComplete().subscribeOn(mScheduler).subscribe();
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            Log.d(TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            Log.d(TAG, "IceConnectionReceiving changed to " + receiving);
        }

        @Override
        public void onAddStream(final MediaStream stream) {
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(@NonNull CompletableEmitter emitter) {
                    Log.e(PeerConnectionClient.TAG, "New media stream: " + stream.label());
                    // A stream that arrives after a reset or an error is rejected; the error is
                    // swallowed by onErrorComplete, so nothing is attached.
                    if (peerConnection == null || isError) {
                        emitter.onError(new IllegalStateException());
                        return;
                    } else if (stream.audioTracks.size() > 1 || stream.videoTracks.size() > 1) {
                        reportError("Weird-looking stream: " + stream);
                        emitter.onError(new IllegalStateException());
                        return;
                    } else if (stream.videoTracks.size() == 1) {
                        // Every renderer collected by createPeerConnection is attached to the new
                        // track; an audio-only stream falls through and completes without touching
                        // remoteVideoTrack.
                        remoteVideoTrack = stream.videoTracks.get(0);
                        remoteVideoTrack.setEnabled(true);
                        for (VideoRenderer.Callbacks renderer : remoteRenderers) {
                            remoteVideoTrack.addRenderer(new VideoRenderer(renderer));
                        }
                    }

                    emitter.onComplete();
                }
            }).onErrorComplete().subscribeOn(mScheduler).subscribe();
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Only the reference is dropped; renderers attached to the old track are not
                    // detached here, and addVideoSurface stops attaching until a new stream
                    // arrives.
                    remoteVideoTrack = null;
                }
            }).onErrorComplete().subscribeOn(mScheduler).subscribe();
        }

        @Override
        public void onDataChannel(final DataChannel dc) {
            Log.d(TAG, "New Data channel " + dc.id());
            // Channels are recognised purely by numeric id: 0 carries signaling, 1 JSON control
            // messages, 2 timestamps and 3 file data; any other id is only logged.
            if (dc.id() == 0) {
                Completable.fromAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (peerConnection != null) {
                            // The data-channel signal client reports back to this class, but the
                            // onSignal callbacks below ignore DataChannelSignalClient instances,
                            // so only the API signal client drives listener events and errors.
                            mDataChannelSignalClient = new DataChannelSignalClient(peerConnection, PeerConnectionClient.this);
                            mDataChannelSignalClient.connect();
                        }
                    }
                }).onErrorComplete().subscribeOn(mScheduler).subscribe();
            }

            if (dc.id() == 1) {
                // Kept so sendControlMessage can write to it; resetInternal disposes it and clears
                // the field.
                mControlChannel = dc;
                mControlChannel.registerObserver(new DataChannel.Observer() {

                    @Override
                    public void onBufferedAmountChange(long amount) {
                        Log.d(TAG, "Data channel buffered amount changed: " + dc.label() + ": " + dc.state());
                    }

                    @Override
                    public void onStateChange() {
                        Log.d(TAG, "Data channel state changed: " + dc.label() + ": " + dc.state());
                        // This observer runs on the channel's callback thread, not mScheduler,
                        // which is why mControlChannelOpen is volatile: sendControlMessage reads
                        // it on the worker thread.
                        switch (dc.state()) {
                            case OPEN:
                                mControlChannelOpen = true;
                                if (mOpenEmitter != null && !mOpenEmitter.isDisposed()) {
                                    // Emitting the root EglBase is what completes openConnection
                                    // from the caller's view; the replay(1) there hands this value
                                    // to later subscribers too.
                                    mOpenEmitter.onNext(mRootEglBase);
                                }

                                events.onControlChannelOpen();
                                break;

                            // Every non-open state, including CONNECTING, counts as closed: sends
                            // are suppressed and a pending open observable fails with an
                            // IOException.
                            case CLOSED:
                            case CLOSING:
                            case CONNECTING:
                                mControlChannelOpen = false;
                                if (mOpenEmitter != null && !mOpenEmitter.isDisposed()) {
                                    mOpenEmitter.onError(new IOException("control channel closed"));
                                }

                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onMessage(DataChannel.Buffer buffer) {
                        // Only text frames are parsed on the control channel; binary frames are
                        // dropped without logging.
                        if (buffer.binary) {
                            return;
                        }
                        ByteBuffer data = buffer.data;
                        // The bytes are copied out of the buffer and decoded with the platform
                        // default charset before Gson parses them.
                        byte[] bytes = new byte[data.capacity()];
                        data.get(bytes);
                        String json = new String(bytes);
                        Log.d(TAG, "Received control message: " + json);
                        ControlMessage message;
                        try {
                            message = mGson.fromJson(json, ControlMessage.class);
                        } catch (JsonParseException e) {
                            Log.e(TAG, "bad control message received " + e.getMessage(), e);
                            return;
                        }
                        // Gson yields null for empty input, which is skipped. A message with
                        // replyTo set answers an earlier request and goes to the reply subject
                        // that sendControlMessage filters; any other message is an unsolicited
                        // event for getEventMessageFlowable subscribers.
                        if (message != null) {
                            if (message.replyTo != null) {
                                mReplySubject.onNext(message);
                            } else {
                                mMessageSubject.onNext(message);
                            }
                        }
                    }
                });
            }

            if (dc.id() == 2) {
                dc.registerObserver(new DataChannel.Observer() {
                    @Override
                    public void onBufferedAmountChange(long amount) {
                        Log.d(TAG, "Data channel buffered amount changed: " + dc.label() + ": " + dc.state());
                    }

                    @Override
                    public void onStateChange() {
                        Log.d(TAG, "Data channel state changed: " + dc.label() + ": " + dc.state());
                    }

                    @Override
                    public void onMessage(final DataChannel.Buffer buffer) {

                        Completable.fromAction(new Action() {
                            @Override
                            public void run() throws Exception {
                                // A binary frame is read as one 8-byte long in ByteBuffer's
                                // default big-endian order; a text frame is parsed as a decimal
                                // string, so "1500" becomes 1500L. Non-numeric text is logged and
                                // dropped. Either way the listener is called on mScheduler.
                                if (buffer.binary) {
                                    long timestamp = buffer.data.getLong();
                                    if (mTimestampListener != null) {
                                        mTimestampListener.onTimestamp(timestamp);
                                    }
                                } else {
                                    ByteBuffer data = buffer.data;
                                    byte[] bytes = new byte[data.capacity()];
                                    data.get(bytes);
                                    String json = new String(bytes);

                                    try {
                                        Long timestamp = Long.parseLong(json);
                                        if (mTimestampListener != null) {
                                            mTimestampListener.onTimestamp(timestamp);
                                        }
                                    } catch (NumberFormatException e) {
                                        Log.e(TAG, "bad timestamp received " + e.getMessage(), e);
                                    }
                                }
                            }
                        }).onErrorComplete().subscribeOn(mScheduler).subscribe();
                    }
                });
            }

            if (dc.id() == 3) {
                dc.registerObserver(new DataChannel.Observer() {
                    @Override
                    public void onBufferedAmountChange(long amount) {
                        Log.d(TAG, "Data channel " + dc.id() + " buffered amount changed: " + dc.label() + ": " + dc.state());
                    }

                    @Override
                    public void onStateChange() {
                        Log.d(TAG, "Data channel " + dc.id() + "  state changed: " + dc.label() + ": " + dc.state());
                    }

                    @Override
                    public void onMessage(DataChannel.Buffer buff) {
                        final ByteBuffer data = buff.data;
                        Log.d(TAG, "onMessage from bran");
                        // File data is handed to the listener as the original ByteBuffer on the
                        // channel's callback thread, without copying and without moving to
                        // mScheduler; text frames on this channel are ignored.
                        if (buff.binary) {
                            if (mFileBufferListener != null) {
                                mFileBufferListener.onBuffer(data);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onRenegotiationNeeded() {
            // No need to do anything.
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] streams) {
            Log.e(TAG, "onAddTrack: " + streams.length + " streams");
        }

    }

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    /**
     * Passed to the PeerConnectionFactory constructor; null means library defaults. closeInternal
     * resets it to null, so options must be set again before each new factory.
     */
    PeerConnectionFactory.Options options = null;
    private final PCObserver pcObserver = new PCObserver();
    SessionDescription localSdp;
    /**
     * Produces outgoing ControlMessage objects whose id is matched against replyTo in
     * sendControlMessage; resetInternal resets it for each new connection.
     */
    private final ControlMessage.Factory mMessageFactory = new ControlMessage.Factory();
    /**
     * Non-null means remote candidates must be buffered: the list is created just before the peer
     * connection and set back to null by drainCandidates once the answer is sent.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates;
    private Gson mGson = new Gson();
    private PeerConnectionEvents events;
    /**
     * Latched true by reportError and cleared only by openConnection, createPeerConnectionFactory
     * or factory creation; while true, candidate, stream, SDP and stats work is refused.
     */
    private boolean isError;
    private VideoTrack remoteVideoTrack;
    private MediaConstraints pcConstraints;
    private MediaConstraints sdpMediaConstraints;
    private SignalClient.SignalingParameters signalingParameters;
    /**
     * Renderers supplied to createPeerConnection; each one is attached to every remote video track
     * that arrives through onAddStream.
     */
    private List<org.webrtc.VideoRenderer.Callbacks> remoteRenderers = new ArrayList();
    /**
     * Maps each surface callback to the VideoRenderer wrapper created for it, so
     * removeVideoSurface can detach the exact same wrapper object.
     */
    private final Map<VideoRenderer.Callbacks, VideoRenderer> mSurfaceRenderers = new HashMap<>();
    private Disposable statsDisposable = null;
    private TimestampListener mTimestampListener;
    private FileBufferListener mFileBufferListener;
    private DataChannel mControlChannel;
    private volatile boolean mControlChannelOpen;
    /**
     * The replaying observable returned by openConnection, its connection handle and the
     * serialized emitter captured when it starts; the emitter receives the root EglBase on
     * control-channel open and errors on disconnect, failure or replacement.
     */
    private ConnectableObservable<EglBase> mOpenObservable;
    private Disposable mOpenDisposable;
    private ObservableEmitter<EglBase> mOpenEmitter;
    private String mClientId;
    /**
     * Handle of the pending delayed close, cancelled by stopDisconnectionTimer and by every
     * openConnection.
     */
    private Disposable mStopStreamSubscription;
    /**
     * Bridge used by createPeerConnectionInternal to complete the Single that createPeerConnection
     * returned.
     */
    private Consumer<PeerConnection> mPeerConnectionConsumer;
    /**
     * Hot subjects: a message published while nobody is subscribed is lost, so subscribers must be
     * in place before the traffic they expect.
     */
    private final io.reactivex.subjects.PublishSubject<ControlMessage> mMessageSubject = PublishSubject.create();
    private final io.reactivex.subjects.PublishSubject<ControlMessage> mReplySubject = PublishSubject.create();

    private SignalClient mApiSignalClient;
    private SignalClient mDataChannelSignalClient;

    private EglBase mRootEglBase;

    /**
     * One worker thread executes every action posted with subscribeOn(mScheduler), which
     * serialises all access to the connection fields.
     */
    private final Scheduler mScheduler = Schedulers.from(Executors.newSingleThreadScheduledExecutor());
    /**
     * True from createPeerConnectionFactoryInternal until closeInternal; it guards against
     * building the factory twice and against closing twice.
     */
    private boolean mPeerConnectionFactoryInitialized = false;

    public static PeerConnectionClient getInstance() {
        return instance;
    }

    /**
     * No-op SdpObserver base so each caller overrides only the success or failure callbacks it
     * needs.
     */
    class SimpleSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(String error) {
        }
    }

    /**
     * Listener for session events; most calls are made on mScheduler, but onOfferReceived runs on
     * the thread that delivered the offer and onPeerConnectionStatsReady on the stats callback
     * thread.
     */
    public interface PeerConnectionEvents {
        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onIceConnected();

        void onIceDisconnected();

        void onOfferReceived();

        void onAnswerSent();

        void onPeerConnectionStatsReady(StatsReport[] reports);

        void onSignalConnectionError(String message, Throwable e);

        void onSignalConnectionClosed();

        void onSignalConnectionOpen();

        void onControlChannelOpen();
    }

    public interface FileBufferListener {
        void onBuffer(ByteBuffer buff);
    }

    public interface TimestampListener {
        void onTimestamp(long timestamp);
    }

    /**
     * Error delivered to a still-open previous open observable when openConnection starts a
     * different connection.
     */
    public class NewConnectionException extends IOException {
        public NewConnectionException() {
        }
    }

    private PeerConnectionClient() {
    }

    /**
     * Registers this instance as the client's listener; passing null just clears the field without
     * touching the previous client.
     */
    public void setSignalClient(SignalClient client) {
        mApiSignalClient = client;
        if (mApiSignalClient != null) {
            mApiSignalClient.setListener(this);
        }
    }

    public ControlMessage obtainMessage() {
        return mMessageFactory.create();
    }

    public Single<ControlMessage> sendControlMessage(final ControlMessage message) {
        // Uses a 5000 ms reply timeout.
        return sendControlMessage(message, 5000L);
    }

    public Single<ControlMessage> sendControlMessage(final ControlMessage message, final long timeout) {
        // The send step runs on mScheduler. When the control channel is open, the message is
        // serialised to JSON and written as a text buffer; it reports success even when the
        // channel is closed and nothing was written, so an unsent request shows up to the caller
        // only as the reply timeout.
        final Single<ControlMessage> send = Single.create(new SingleOnSubscribe<ControlMessage>() {
            @Override
            public void subscribe(SingleEmitter<ControlMessage> emitter) {
                if (mControlChannelOpen) {
                    if (mControlChannel != null) {
                        String json = mGson.toJson(message);
                        ByteBuffer bb = ByteBuffer.wrap(json.getBytes());
                        Log.d(TAG, "Sending control message");
                        mControlChannel.send(new DataChannel.Buffer(bb, false));
                        Log.d(TAG, "Sent control message: " + json);
                    }
                }
                emitter.onSuccess(message);
            }
        })
                .subscribeOn(mScheduler);
        // The reply stream is a hot subject, so the reply subscription is made first and the
        // request is sent after it; merging keeps that order.
        return getReplyMessageFlowable()
                .mergeWith(send.toFlowable().ignoreElements().<ControlMessage>toFlowable())
                .filter(new Predicate<ControlMessage>() {
                    @Override
                    public boolean test(ControlMessage reply) {
                        // Only a reply whose replyTo equals the request id completes the call.
                        // With request id 7, a reply with replyTo 7 is taken, replyTo 6 is
                        // skipped, and if nothing matches within the timeout the Single fails with
                        // TimeoutException.
                        return reply.replyTo != null && message.id == reply.replyTo;
                    }
                })
                .firstOrError()
                .timeout(timeout, TimeUnit.MILLISECONDS);
    }

    public boolean isPeerConnectionFactoryInitialized() {
        return mPeerConnectionFactoryInitialized;
    }

    /**
     * Returns a replaying, already-connected observable that emits the root EglBase when the
     * control channel opens. The subscribe body runs on mScheduler; clientId must not be null,
     * since it is compared with equals.
     */
    public ConnectableObservable<EglBase> openConnection(final Context context, PeerConnectionEvents events, SignalClient signalClient, final String clientId, long timeout) {
        this.events = events;

        // A new open request cancels any delayed close scheduled for the previous session.
        stopDisconnectionTimer();

        // Same client id and a connection that is not disposed, or has no handle yet, means the
        // existing observable is returned and no reset happens.
        if (mOpenObservable != null && clientId.equals(mClientId)) {
            if (mOpenDisposable == null || !mOpenDisposable.isDisposed()) {
                return mOpenObservable;
            }
        }

        if (mOpenEmitter != null && !mOpenEmitter.isDisposed()) {
            // The previous caller is told its connection was superseded before the new one
            // replaces the shared state.
            mOpenEmitter.onError(new NewConnectionException());
        }

        mOpenObservable = Observable.create(new ObservableOnSubscribe<EglBase>() {
            @Override
            public void subscribe(ObservableEmitter<EglBase> emitter) throws Exception {
                // resetInternal disconnects and clears the old mApiSignalClient, so
                // setSignalClient must come after it; in the reverse order the new client would be
                // disconnected immediately.
                resetInternal();

                mClientId = clientId;
                setSignalClient(signalClient);
                isError = false;
                queuedRemoteCandidates = null;
                localSdp = null;

                if (!mPeerConnectionFactoryInitialized) {
                    // The factory, and with it mRootEglBase, is built only once per open/close
                    // cycle; a factory left over from an earlier open is reused.
                    createPeerConnectionFactoryInternal(context);
                }

                if (mApiSignalClient != null) {
                    mApiSignalClient.connect();
                }

                // Captured only after connect, so failures reported before this point do not reach
                // the new subscriber; serialize is needed because emissions come from both WebRTC
                // callback threads and mScheduler.
                mOpenEmitter = emitter.serialize();
            }
        })
                .timeout(Observable.just(new Object()).delay(timeout, TimeUnit.MILLISECONDS), new Function<Object, Observable<Object>>() {
                    // The first item must arrive within timeout milliseconds; Observable.never for
                    // every later item means no timeout applies once the EglBase has been emitted.
                    @Override
                    public Observable<Object> apply(Object o) {
                        return Observable.never();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a timeout closes the whole session; other errors such as disconnect
                        // or NewConnectionException are passed through without closing here.
                        if (throwable instanceof TimeoutException) {
                            close();
                        }
                    }
                })
                .subscribeOn(mScheduler).replay(1);
        // replay(1) plus an immediate connect starts the setup now, regardless of subscribers, and
        // lets a late subscriber still receive the last emitted EglBase.
        mOpenDisposable = mOpenObservable.connect();
        return mOpenObservable;
    }

    public Completable createPeerConnectionFactory(final Context context,
                                                   final PeerConnectionEvents events) {
        // Runs only when subscribed, on mScheduler; it clears connection fields without disposing
        // them and builds the factory only when none is marked initialized.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) {
                PeerConnectionClient.this.events = events;
                factory = null;
                peerConnection = null;
                isError = false;
                queuedRemoteCandidates = null;
                localSdp = null;
                createPeerConnectionFactoryInternal(context);
                emitter.onComplete();
            }
        }).subscribeOn(mScheduler);
    }

    public void reset() {
        // Fire-and-forget reset on mScheduler, queued behind any pending work; errors are
        // discarded by the empty handler.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) {
                resetInternal();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(mScheduler).subscribe(new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public void close() {
        // Fire-and-forget: closeInternal runs later on mScheduler behind already queued work, so
        // the caller cannot tell when teardown has finished.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) {
                closeInternal();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(mScheduler).subscribe(new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    public boolean isControlChannelOpen() {
        return mControlChannelOpen;
    }

    public Flowable<ControlMessage> getEventMessageFlowable() {
        // Each call wraps the hot subject with an unbounded buffer; only messages published after
        // subscription are seen.
        return mMessageSubject.toFlowable(BackpressureStrategy.BUFFER).share();
    }

    public Flowable<ControlMessage> getReplyMessageFlowable() {
        return mReplySubject.toFlowable(BackpressureStrategy.BUFFER).share();
    }

    public Single<PeerConnection> createPeerConnection(EglBase.Context renderEGLContext,
                                                       VideoRenderer.Callbacks renderer,
                                                       SignalClient.SignalingParameters signalingParameters) {
        // These fields are written on the caller's thread before the Single is subscribed;
        // renderers accumulate across calls rather than replacing each other.
        this.signalingParameters = signalingParameters;

        if (renderer != null) {
            remoteRenderers.add(renderer);
        }

        return Single.create(new SingleOnSubscribe<PeerConnection>() {
            @Override
            public void subscribe(SingleEmitter<PeerConnection> emitter) throws Exception {
                try {
                    // createPeerConnectionInternal finishes the Single through this callback. If
                    // the internal call cannot create the connection, it throws and the Single
                    // fails below.
                    mPeerConnectionConsumer = new Consumer<PeerConnection>() {
                        @Override
                        public void accept(PeerConnection peerConnection) {
                            try {
                                emitter.onSuccess(peerConnection);
                            } catch (Throwable t) {
                                emitter.onError(t);
                            }

                            // Cleared after delivery so each consumer completes only the Single
                            // that installed it.
                            mPeerConnectionConsumer = null;
                        }
                    };

                    // Constraints must exist before createPeerConnectionInternal, which reads
                    // pcConstraints, and before createAnswer, which reads sdpMediaConstraints.
                    createMediaConstraintsInternal();
                    createPeerConnectionInternal(renderEGLContext);
                } catch (Throwable t) {
                    emitter.onError(new Exception("Failed to create peer connection", t));
                }
            }
        }).subscribeOn(mScheduler);
    }

    public void addVideoSurface(final VideoRenderer.Callbacks r) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // A surface is attached only if a remote video track already exists when this runs
                // on mScheduler; a surface added earlier is not remembered and is not attached
                // when the track arrives.
                if (r != null && remoteVideoTrack != null) {
                    VideoRenderer renderer = new VideoRenderer(r);
                    mSurfaceRenderers.put(r, renderer);
                    remoteVideoTrack.addRenderer(renderer);
                }
            }
        }).subscribeOn(mScheduler).subscribe();
    }

    public void removeVideoSurface(final VideoRenderer.Callbacks r) {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Removing an unknown surface is a no-op; the map entry is dropped even if the
                // track is already gone.
                VideoRenderer renderer = mSurfaceRenderers.remove(r);
                if (renderer != null && remoteVideoTrack != null) {
                    remoteVideoTrack.removeRenderer(renderer);
                }
            }
        }).subscribeOn(mScheduler).subscribe();
    }

    private void closeInternal() {
        // Repeated close calls are logged no-ops until a new factory is created.
        if (!mPeerConnectionFactoryInitialized) {
            Log.e(TAG, "Peer connection already closed");
            return;
        }
        Log.d(TAG, "Closing peer connection.");
        if (statsDisposable != null && !statsDisposable.isDisposed()) {
            statsDisposable.dispose();
        }
        // The peer connection and control channel are disposed in resetInternal before the factory
        // that created them is disposed below.
        resetInternal();

        Log.d(TAG, "Closing peer connection factory.");
        if (factory != null) {
            factory.dispose();
            factory = null;
        }

        if (mRootEglBase != null) {
            mRootEglBase.release();
            mRootEglBase = null;
        }

        mOpenObservable = null;

        // Disconnecting the replayed observable after dropping the reference means a later
        // openConnection always builds a fresh one.
        if (mOpenDisposable != null && !mOpenDisposable.isDisposed()) {
            mOpenDisposable.dispose();
        }

        options = null;

        Log.d(TAG, "Closing peer connection done mate.");
        // events must be non-null here; it is set by openConnection or
        // createPeerConnectionFactory.
        events.onSignalConnectionClosed();
        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        mPeerConnectionFactoryInitialized = false;
    }

    public void setFileBufferListener(FileBufferListener listener) {
        this.mFileBufferListener = listener;
    }

    public void setTimestampListener(TimestampListener listener) {
        this.mTimestampListener = listener;
    }


    public void enableStatsEvents(boolean enable, int periodMs) {
        // Any running stats timer is cancelled first, so calling this again replaces the period
        // instead of adding a second timer.
        if (statsDisposable != null && !statsDisposable.isDisposed()) {
            statsDisposable.dispose();
        }
        if (enable) {
            // The interval ticks on mScheduler; with periodMs 1000 the first getStats runs after
            // one second and then once per second until disabled or closeInternal disposes it.
            statsDisposable = Observable.interval(periodMs, TimeUnit.MILLISECONDS, mScheduler)
                    .map(new Function<Long, Object>() {
                        @Override
                        public Object apply(Long aLong) {
                            getStats();
                            return aLong;
                        }
                    })
                    .subscribeOn(mScheduler)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(TAG, "Can not schedule statistics timer", throwable);
                            Log.e(TAG, throwable.getMessage(), throwable);
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    });
        } else {
            statsDisposable = null;
        }
    }

    private void createPeerConnectionFactoryInternal(Context context) {
        // Guard against building a second factory while the current one is still marked
        // initialized.
        if (mPeerConnectionFactoryInitialized) {
            Log.e(TAG, "Peer connection already opened");
            return;
        }
        PeerConnectionFactory.initializeInternalTracer();
        isError = false;
        Log.i(TAG, "native method call PeerConnectionFactory.initializeAndroidGlobals");
        // The lock is the singleton itself, so concurrent first calls cannot both run
        // initializeAndroidGlobals.
        synchronized (this) {
            if (!sAndroidGlobalsInitialized) {
                PeerConnectionFactory.initializeAndroidGlobals(context, true);
                sAndroidGlobalsInitialized = true;
            }
        }
        Log.i(TAG, "native method returned PeerConnectionFactory.initializeAndroidGlobals");
        if (options != null) {
            Log.d(TAG, "Factory networkIgnoreMask option: " + this.options.networkIgnoreMask);
        }
        // A null options value yields a factory with default settings.
        this.factory = new PeerConnectionFactory(this.options);
        Log.d(TAG, "Peer connection factory created.");
        // The root EGL context lives with the factory: it is released in closeInternal and handed
        // to callers through the open observable.
        mRootEglBase = EglBase.create();
        mPeerConnectionFactoryInitialized = true;
    }

    private void createMediaConstraintsInternal() {
        // The connection asks for DTLS-SRTP key agreement, and answers are created with audio and
        // video reception both enabled.
        this.pcConstraints = new MediaConstraints();
        this.pcConstraints.optional.add(
                new MediaConstraints.KeyValuePair(DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT, "true"));
        this.sdpMediaConstraints = new MediaConstraints();
        this.sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        this.sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    private void resetInternal() {
        Log.d(TAG, "Resetting RTC state.");
        // Signal clients are disconnected first so no further signaling is processed, then the
        // peer connection is disposed before its control channel; each field is nulled so a second
        // reset is harmless.
        mMessageFactory.reset();
        if (mApiSignalClient != null) {
            mApiSignalClient.disconnect();
            mApiSignalClient = null;
        }
        if (mDataChannelSignalClient != null) {
            mDataChannelSignalClient.disconnect();
            mDataChannelSignalClient = null;
        }

        if (this.peerConnection != null) {
            this.peerConnection.dispose();
            this.peerConnection = null;
        }

        if (mControlChannel != null) {
            mControlChannel.dispose();
            mControlChannel = null;
        }

        Log.d(TAG, "Reset peer connection done.");
    }

    private void getStats() {
        // Skipped without a peer connection or after an error; a false return only means the
        // request was not accepted and is logged.
        if (this.peerConnection != null && !this.isError) {
            boolean success = this.peerConnection.getStats(new StatsObserver() {
                @Override
                public void onComplete(StatsReport[] reports) {
                    // The report is passed to the listener directly from the stats callback,
                    // without moving to mScheduler.
                    PeerConnectionClient.this.events.onPeerConnectionStatsReady(reports);
                }
            }, null);
            if (!success) {
                Log.e(TAG, "getStats() returns false!");
            }
        }
    }

    public void startDisconnectionTimer(long delay, TimeUnit timeUnit) {
        // Runs on the computation scheduler; onSubscribe overwrites mStopStreamSubscription, so
        // delayClose cancels the previous timer before starting a new one.
        Maybe.timer(delay, timeUnit, Schedulers.computation()).subscribe(new MaybeObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mStopStreamSubscription = d;
            }

            @Override
            public void onSuccess(Long aLong) {
                // When the delay elapses, close() queues the full teardown on mScheduler; for
                // example delayClose(30, SECONDS) closes after 30 seconds unless
                // stopDisconnectionTimer or openConnection runs first.
                Log.d(TAG, "connection timed out");
                close();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void stopDisconnectionTimer() {
        if (mStopStreamSubscription != null && !mStopStreamSubscription.isDisposed()) {
            mStopStreamSubscription.dispose();
            mStopStreamSubscription = null;
        }
    }

    public void delayClose(long delay, TimeUnit timeUnit) {
        stopDisconnectionTimer();
        startDisconnectionTimer(delay, timeUnit);
    }

    @Override
    public void onSignalOpen(SignalClient client) {
        // Open, error and close callbacks from the data-channel signal client are ignored; only
        // the API signal client reaches the listener.
        if (!(client instanceof DataChannelSignalClient)) {
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    events.onSignalConnectionOpen();
                }
            }).subscribeOn(mScheduler).subscribe();
        }
    }

    @Override
    public void onSignalError(SignalClient client, String message, Throwable e) {
        if (!(client instanceof DataChannelSignalClient)) {
            reportError(message, e);
        }
    }

    @Override
    public void onSignalClose(SignalClient client) {
        if (!(client instanceof DataChannelSignalClient)) {
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    events.onSignalConnectionClosed();
                }
            }).subscribeOn(mScheduler).subscribe();
        }
    }

    @Override
    public void onOfferSignal(SignalClient client, SignalClient.SignalingParameters parameters) {
        // Full answer pipeline: build the connection with the received offer, create an answer,
        // set it locally, then send it and flush queued candidates. mRootEglBase must already
        // exist, so the factory has to be built first; any failure becomes a session error and
        // fails the open observable.
        events.onOfferReceived();

        createPeerConnection(mRootEglBase.getEglBaseContext(), null, parameters)
                .flatMap(new Function<PeerConnection, SingleSource<SessionDescription>>() {
                    @Override
                    public SingleSource<SessionDescription> apply(PeerConnection peerConnection) {
                        return createAnswer(peerConnection);
                    }
                })
                .flatMap(new Function<SessionDescription, SingleSource<SessionDescription>>() {
                    @Override
                    public SingleSource<SessionDescription> apply(SessionDescription sessionDescription) {
                        return setLocalSdp(sessionDescription);
                    }
                })
                .flatMap(new Function<SessionDescription, SingleSource<SessionDescription>>() {
                    @Override
                    public SingleSource<SessionDescription> apply(SessionDescription sessionDescription) {
                        return sendLocalSdp(sessionDescription);
                    }
                })
                .subscribe(new Consumer<SessionDescription>() {
                    @Override
                    public void accept(SessionDescription sessionDescription) {
                        Log.i(TAG, "Sent local sdp");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        reportError("Error handling onOffer request response", throwable);
                    }
                });
    }

    @Override
    public void onRequestSignal(SignalClient client, SignalClient.SignalingParameters parameters) {
        //no-op for peer connection client
    }

    @Override
    public void onAnswerSignal(SignalClient client, final SessionDescription answer) {
        //no-op for peer connection client
    }

    @Override
    public void onCandidateSignal(SignalClient client, final IceCandidate candidate) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) {
                // Candidates that arrive before a peer connection exists, or after an error, are
                // dropped silently through onErrorComplete.
                if (PeerConnectionClient.this.peerConnection == null || PeerConnectionClient.this.isError) {
                    emitter.onError(new IllegalStateException());
                    return;
                }
                // Between peer-connection creation and sending the answer, candidates are queued;
                // after drainCandidates clears the queue they are applied immediately. A null
                // candidate is ignored.
                if (PeerConnectionClient.this.queuedRemoteCandidates != null) {
                    PeerConnectionClient.this.queuedRemoteCandidates.add(candidate);
                } else if (candidate != null) {
                    PeerConnectionClient.this.peerConnection.addIceCandidate(candidate);
                }
                emitter.onComplete();
            }
        }).onErrorComplete().subscribeOn(mScheduler).subscribe();
    }

    @Override
    public void onRemoveCandidatesSignal(SignalClient client, final IceCandidate[] candidates) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                if (peerConnection == null || isError) {
                    emitter.onError(new IllegalStateException());
                } else {
                    // Queued candidates are applied first so a removal can refer to candidates
                    // that were still buffered; an empty array skips the native call.
                    drainCandidates();
                    if (candidates.length > 0) {
                        PeerConnectionClient.this.peerConnection.removeIceCandidates(candidates);
                    }
                    emitter.onComplete();
                }
            }
        }).onErrorComplete().subscribeOn(mScheduler).subscribe();
    }

    private void createPeerConnectionInternal(EglBase.Context renderEGLContext) {
        // Both checks throw instead of returning, so the surrounding createPeerConnection catch
        // turns them into a failed Single.
        if (this.factory == null || this.isError) {
            Log.e(TAG, "Peerconnection factory is not created");
            throw new IllegalStateException("Peerconnection factory is not created");
        }
        if (this.signalingParameters.iceServers == null) {
            Log.e(TAG, "iceServers is null");
            throw new IllegalStateException("iceServers is null");
        }
        Log.d(TAG, "Create peer connection.");
        Log.d(TAG, "PCConstraints: " + this.pcConstraints.toString());
        // The queue exists before the connection is created, so candidates signalled during setup
        // are buffered rather than applied early.
        this.queuedRemoteCandidates = new LinkedList<>();
        Log.d(TAG, "EGLContext: " + renderEGLContext);
        this.factory.setVideoHwAccelerationOptions(renderEGLContext, renderEGLContext);
        PeerConnection.RTCConfiguration rtcConfig =
                new PeerConnection.RTCConfiguration(this.signalingParameters.iceServers);
        // TCP candidates are disabled, all media share one transport, RTCP must be multiplexed,
        // and candidate gathering continues after the initial pass.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        // Use ECDSA encryption.
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        this.peerConnection = this.factory.createPeerConnection(rtcConfig, this.pcConstraints, this.pcObserver);
        // The received offer becomes the remote description right away; a failure here is reported
        // as a session error, not through the Single, which has already succeeded by then.
        this.peerConnection.setRemoteDescription(new SimpleSdpObserver() {
            @Override
            public void onSetFailure(final String error) {
                PeerConnectionClient.this.reportError("setSDP error: " + error);
            }

            @Override
            public void onSetSuccess() {
                Log.d(TAG, "Remote SDP set successfully");
            }
        }, this.signalingParameters.offerSdp);
        Logging.enableTracing("logcat:", EnumSet.of(Logging.TraceLevel.TRACE_DEFAULT));
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);
        Log.d(TAG, "Peer connection created.");
        try {
            // Completes the pending createPeerConnection Single with the new connection.
            mPeerConnectionConsumer.accept(PeerConnectionClient.this.peerConnection);
        } catch (Exception e) {

        }
    }

    public Single<SessionDescription> createAnswer(final PeerConnection peerConnection) {
        return Single.create(new SingleOnSubscribe<SessionDescription>() {
            @Override
            public void subscribe(SingleEmitter<SessionDescription> emitter) throws Exception {
                // The Single fails when there is no connection or an error is latched; otherwise
                // it completes from the native answer callback, not from mScheduler.
                if (peerConnection == null || isError) {
                    emitter.onError(new IllegalStateException("PC create ANSWER failed"));
                } else {
                    Log.d(TAG, "PC create ANSWER");
                    peerConnection.createAnswer(new SimpleSdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sdp) {
                            emitter.onSuccess(sdp);
                        }

                        @Override
                        public void onCreateFailure(String error) {
                            emitter.onError(new Throwable(error));
                        }
                    }, sdpMediaConstraints);
                }
            }
        }).subscribeOn(mScheduler);
    }

    private Single<SessionDescription> setLocalSdp(final SessionDescription sdp) {
        return Single.create(new SingleOnSubscribe<SessionDescription>() {
            @Override
            public void subscribe(SingleEmitter<SessionDescription> emitter) throws Exception {
                // Resolves with the same description once the native setLocalDescription reports
                // success; a native failure becomes an IllegalStateException.
                if (peerConnection == null || isError) {
                    emitter.onError(new IllegalStateException("Set local SDP failed"));
                } else {
                    Log.d(TAG, "Set local SDP from " + sdp.type);
                    peerConnection.setLocalDescription(new SimpleSdpObserver() {
                        @Override
                        public void onSetSuccess() {
                            Log.d(TAG, "Local SDP set succesfully: " + Thread.currentThread().getName());
                            emitter.onSuccess(sdp);
                        }

                        @Override
                        public void onSetFailure(String error) {
                            emitter.onError(new IllegalStateException("Local SDP Set failed"));
                        }
                    }, sdp);
                }
            }
        }).subscribeOn(mScheduler);
    }

    private Single<SessionDescription> sendLocalSdp(final SessionDescription sdp) {
        return Single.create(new SingleOnSubscribe<SessionDescription>() {
            @Override
            public void subscribe(SingleEmitter<SessionDescription> emitter) throws Exception {
                Log.d(TAG, "Local SDP set succesfully: " + Thread.currentThread().getName());

                // Without a signal client the Single fails and neither onAnswerSent nor the
                // candidate flush happens.
                if (mApiSignalClient != null) {
                    mApiSignalClient.sendSdp(sdp);
                } else {
                    // If the signal client is missing, the Single fails here and nothing further
                    // runs.
                    emitter.onError(new IllegalStateException("signal client is set to null"));
                    return;
                }
                events.onAnswerSent();
                // After the answer is sent, buffered remote candidates are applied and the queue
                // is cleared, so later candidates go straight to the connection.
                drainCandidates();
                emitter.onSuccess(sdp);

            }
        }).subscribeOn(mScheduler);
    }

    private void reportError(String message) {
        reportError(message, null);
    }

    private void reportError(final String message, final Throwable e) {
        Log.e(TAG, "Peerconnection error: " + message, e);
        // The open observable fails immediately on the calling thread, with the given cause when
        // there is one or a new Exception built from the message otherwise.
        if (mOpenEmitter != null && !mOpenEmitter.isDisposed()) {
            mOpenEmitter.onError(e != null ? e : new Exception(message));
        }
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // The listener hears only the first error of a session; isError is set on
                // mScheduler, so checks that run before this action still see false.
                if (!isError) {
                    events.onSignalConnectionError(message, e);
                    isError = true;
                }
            }
        }).subscribeOn(mScheduler).subscribe();
    }

    private void drainCandidates() {
        // Queued candidates are applied in arrival order; the queue is cleared either way, so
        // without a connection buffered candidates are discarded.
        if (this.queuedRemoteCandidates != null) {
            Log.d(TAG, "Add " + this.queuedRemoteCandidates.size() + " remote candidates");
            if (this.peerConnection != null) {
                Iterator<IceCandidate> it = this.queuedRemoteCandidates.iterator();
                while (it.hasNext()) {
                    IceCandidate candidate = it.next();
                    this.peerConnection.addIceCandidate(candidate);
                }
                this.queuedRemoteCandidates = null;
                return;
            }
            this.queuedRemoteCandidates = null;
        }
    }

    /**
     * Moves the payload type of the named codec to the front of the first audio or video m-line.
     * For "m=video 9 UDP/TLS/RTP/SAVPF 96 97 100" and "a=rtpmap:100 H264/90000" the line becomes
     * "m=video 9 UDP/TLS/RTP/SAVPF 100 96 97". The codec name is inserted into the regex as
     * written.
     */
    static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        String[] lines = sdpDescription.split("\r\n");
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        String mediaDescription = "m=video ";
        if (isAudio) {
            mediaDescription = "m=audio ";
        }
        int mLineIndex = -1;
        String codecPayloadType = null;
        // The scan stops as soon as both an m-line of the requested kind and a matching rtpmap
        // have been found; the first match of each wins.
        for (int i = 0; i < lines.length && (mLineIndex == -1 || codecPayloadType == null); i++) {
            if (lines[i].startsWith(mediaDescription)) {
                mLineIndex = i;
            } else {
                Matcher codecMatcher = codecPattern.matcher(lines[i]);
                if (codecMatcher.matches()) {
                    codecPayloadType = codecMatcher.group(1);
                }
            }
        }
        // With no matching m-line or no rtpmap, the input string is returned unchanged.
        if (mLineIndex == -1) {
            Log.w(TAG, "No " + mediaDescription + " line, so can't prefer " + codec);
            return sdpDescription;
        } else if (codecPayloadType == null) {
            Log.w(TAG, "No rtpmap for " + codec);
            return sdpDescription;
        } else {
            Log.d(TAG, "Found " + codec + " rtpmap " + codecPayloadType + ", prefer at " + lines[mLineIndex]);
            String[] origLineParts = lines[mLineIndex].split(" ");
            // Parts 0 to 2 are media, port and protocol; payload types start at index 3, and every
            // occurrence of the chosen type is dropped from the rest to avoid listing it twice.
            if (origLineParts.length > 3) {
                StringBuilder newMLine = new StringBuilder();
                newMLine.append(origLineParts[0]);
                newMLine.append(" ");
                newMLine.append(origLineParts[1]);
                newMLine.append(" ");
                newMLine.append(origLineParts[2]);
                newMLine.append(" ");
                newMLine.append(codecPayloadType);
                for (int i = 3; i < origLineParts.length; i++) {
                    if (!origLineParts[i].equals(codecPayloadType)) {
                        newMLine.append(" ");
                        newMLine.append(origLineParts[i]);
                    }
                }
                lines[mLineIndex] = newMLine.toString();
                Log.d(TAG, "Change media description: " + lines[mLineIndex]);
            } else {
                Log.e(TAG, "Wrong SDP media description format: " + lines[mLineIndex]);
            }
            // The SDP is rebuilt with CRLF after every line, including the last, even when the
            // m-line could not be rewritten.
            StringBuilder newSdpDescription = new StringBuilder();
            int i = 0;
            while (i < lines.length) {
                newSdpDescription.append(lines[i]);
                newSdpDescription.append("\r\n");
                i++;
            }
            return newSdpDescription.toString();
        }
    }

    /**
     * Adds a bitrate parameter for the first rtpmap entry matching codec: video gets
     * x-google-start-bitrate in kbps, audio gets maxaveragebitrate in bits per second. With
     * payload 111 and bitrateKbps 32, "a=fmtp:111 minptime=10" becomes "a=fmtp:111 minptime=10;
     * maxaveragebitrate=32000".
     */
    private static String setStartBitrate(String codec, boolean isVideoCodec, String sdpDescription, int bitrateKbps) {
        String line;
        String[] lines = sdpDescription.split("\r\n");
        Pattern rtpmapPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        int rtpmapLineIndex = -1;
        String codecPayloadType = null;
        for (int i = 0; i < lines.length; i++) {
            Matcher codecMatcher = rtpmapPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecPayloadType = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
        }
        // No matching rtpmap leaves the SDP exactly as given.
        if (codecPayloadType == null) {
            Log.w(TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }
        Log.d(TAG, "Found " + codec + " rtpmap " + codecPayloadType + " at " + lines[rtpmapLineIndex]);
        // An fmtp line must start with a key made of word characters followed by digits; a line
        // whose first key contains a hyphen does not match, so a second fmtp line is inserted
        // instead.
        Pattern codecPattern = Pattern.compile("^a=fmtp:" + codecPayloadType + " \\w+=\\d+.*[\r]?$");
        boolean codecFound = false;
        for (int i = 0; i < lines.length && !codecFound; i++) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                Log.d(TAG, "Found " + codec + " " + lines[i]);
                if (isVideoCodec) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(lines[i]);
                    sb.append("; x-google-start-bitrate=");
                    sb.append(bitrateKbps);
                    lines[i] = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(lines[i]);
                    sb.append("; maxaveragebitrate=");
                    sb.append(bitrateKbps * 1000);
                    lines[i] = sb.toString();
                }
                Log.d(TAG, "Update remote SDP line: " + lines[i]);
                codecFound = true;
            }
        }
        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            newSdpDescription.append(lines[i]);
            newSdpDescription.append("\r\n");
            // With no matching fmtp line, a new one goes directly after the rtpmap line; for
            // payload 96 at 1000 kbps on video it reads "a=fmtp:96 x-google-start-bitrate=1000".
            if (!codecFound && i == rtpmapLineIndex) {
                if (isVideoCodec) {
                    line = "a=fmtp:" + codecPayloadType + " x-google-start-bitrate=" + bitrateKbps;
                } else {
                    line = "a=fmtp:" + codecPayloadType + " maxaveragebitrate=" + (bitrateKbps * 1000);
                }
                Log.d(TAG, "Add remote SDP line: " + line);
                newSdpDescription.append(line);
                newSdpDescription.append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }
}
