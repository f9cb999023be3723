/*
 * Plays one camera's live view through the FosSdkJNI native SDK, using a per-camera connection
 * kept by FoscamAPIManager. loadMode gets the connection, copies its product flags into session
 * flags and, once the state is CONNECTED, starts video and, when buffering is set, audio; other
 * states become error view models. Video runs on worker threads, either as a MediaCodec pipeline
 * (createDecodeStream feeding createDecodeOutputLoop under one lock) or as frames from
 * createVideoStream consumed by startDrawing or startDecodeFromBuffer. Audio playback and
 * talk-back each poll the SDK on their own thread. Each loop keeps its Disposable in a field that
 * resetState, stop2 and the cancel methods dispose.
 */
package com.drarinex.drarinex.livestream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindString;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.HardwareDecode.NaluParser;
import com.drarinex.drarinex.livestream.HardwareDecode.NaluSegment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.utils.CircularLiveViewBuff;
import com.drarinex.drarinex.utils.CircularLiveViewBuff.LiveViewBuff;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.utils.OpenGLUtils;
import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.FrameData;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * Session drawing onto a SurfaceView. Connection state is kept by apiManager under the camera id;
 * this object holds only the stream subscriptions, open results and drawing state for one live
 * view.
 */
public class FoscamSession extends Session<SurfaceView> {
    /**
     * Filled by the inject call at the end of the constructor, so it is still null while field
     * initialisers run; the control actions below use Maybe.defer so they only touch it at
     * subscription time.
     */
    FoscamAPIManager apiManager;
    /**
     * Subscription of the connect chain started by loadMode; the next loadMode or resetState
     * disposes it before anything else connects.
     */
    @Nullable
    private Disposable connectDisposable;
    /**
     * Disposed and set to null in stop2.
     */
    @Nullable
    private Disposable sessionDisposable;
    /**
     * Disposed and set to null in stop2, before the delayed disconnect is scheduled.
     */
    @Nullable
    private Disposable reconnectDisposable;
    /**
     * Repeating connection refresh started by disconnect; while it is live, a further disconnect
     * call starts no second poll.
     */
    @Nullable
    private Disposable pollDisposable;
    /**
     * Reusable slot for startDecodeFromBuffer; take fills it with the next buffered frame, and a 1
     * MB data array is given to it once per decode run.
     */
    private CircularLiveViewBuff.LiveViewBuff decodeFrame;
    /**
     * The drawing or buffer-decoding loop. A non-null value makes startDrawing and
     * startDecodeFromBuffer return early, so only one such loop runs; it is cleared when that loop
     * completes or fails and disposed by cancelAll.
     */
    @Nullable
    private Disposable drawDisposable;
    /**
     * Set by the video thread on the first valid frame and cleared by start2;
     * startDecodeFromBuffer only resets its decoder while this is still false.
     */
    private boolean hasFrame;
    /**
     * Talk, video and audio each keep their running subscription here; null means no stream, which
     * is the precondition every start method checks before subscribing.
     */
    @Nullable
    private Disposable talkDisposable = null;
    @Nullable
    private Disposable videoDisposable = null;
    @Nullable
    private Disposable audioDisposable = null;
    /**
     * -1 means no audio stream is open and 0 that the last open succeeded; a successful stream
     * resets it to -1 when it ends, while a failed open leaves its error code.
     */
    private int audioOpenResult = -1;
    /**
     * Same convention for video: 0 while a stream is open, another value after a failed open, and
     * back to -1 when a successful stream closes.
     */
    private int videoOpenResult = -1;
    @BindString(R.string.alert_dialog_cancel)
    String mLableAlertDialogCancel;
    @BindString(R.string.title_manage_locations)
    String mTitleManageLocations;
    @BindString(R.string.tracker_category_live_view)
    String mTrackerCategoryLiveView;
    @BindString(R.string.tracker_empty_text)
    String mTrackerEmptyText;
    @BindString(R.string.tracker_error)
    String mTrackerError;
    @BindString(R.string.request_credentials)
    String mTrackerRequestCredentials;
    @BindString(R.string.tracker_success)
    String mTrackerSuccess;
    /**
     * Message passed to host.showError when opening talk-back does not return 0.
     */
    @BindString(R.string.talkback_error)
    String talkBackErrorToast;

    /**
     * Read only by the debug overlay, which shows it divided by 1000 with a k suffix when it is
     * not zero.
     */
    private Integer speed = new Integer(0);

    /**
     * Queue of deferred camera control actions pushed by the boolean overrides near the end and
     * consumed by the subscription made in subscribe2. A PublishSubject keeps no backlog, so an
     * action pushed while no subscription is active is dropped.
     */
    private PublishSubject<Maybe<Boolean>> replySubject  = PublishSubject.create();

    /**
     * Switches on the text overlay in startDrawing showing delay, speed and connection mode.
     */
    private boolean showDebugInfo = false;
    private static final String tag = LogUtils.makeLogTag(FoscamSession.class.getSimpleName());
    private static final String supportedModels[] = new String[]{"CI-320"};

    /**
     * Each of these action fields refreshes the connection and then makes one FoscamAPIManager
     * call. Maybe.defer postpones the apiManager and camera id reads until subscription, so every
     * subscription sees the injected manager and runs a fresh refresh. This one calls ptzStop.
     */
    Maybe<Boolean> audioOnAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.ptzStop(conn);
        }

    }));
    /**
     * Refreshes the connection, then calls ptzLeft.
     */
    Maybe<Boolean> audioOffAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.ptzLeft(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls ptzUp.
     */
    Maybe<Boolean> talkOnAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.ptzUp(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls ptzRight.
     */
    Maybe<Boolean> talkOffAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.ptzRight(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls ptzDown.
     */
    Maybe<Boolean> ptLeftAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.ptzDown(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls zoomIn.
     */
    Maybe<Boolean> ptRightAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.zoomIn(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls zoomOut.
     */
    Maybe<Boolean> zoomAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.zoomOut(conn);
        }
    }));
    /**
     * Refreshes the connection, then calls zoomStop.
     */
    Maybe<Boolean> ptStopAction = Maybe.defer(() -> apiManager.refreshConnection(camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Boolean>>() {
        public MaybeSource<Boolean> apply(FoscamConnection conn) throws Exception {
            return FoscamSession.this.apiManager.zoomStop(conn);
        }
    }));

    /**
     * Runs the base constructor, binds the surface holder, caches the time zone offset, styles the
     * overlay paint and injects dependencies last, so apiManager is usable only after this
     * returns. textPaint already exists here because field initialisers run before the constructor
     * body.
     */
    public FoscamSession(Camera camera, SessionHost host, InjectedFragment fragment, Handler handler, SurfaceView owner) {
        super(camera, host, fragment, handler, owner);
        surfaceHolder = owner.getHolder();
        // Milliseconds the default zone differs from UTC at this instant, taken once per session
        // and subtracted from frame pts by the overlay's delay figure.
        timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        textPaint.setColor(fragment.getResources().getColor(R.color.WHITE));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20.0F);
        textPaint.setStrokeWidth(2.0F);
        ((DrarinexApplication) fragment.getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    /**
     * After the base subscription, subscribes to replySubject: each pushed Maybe is flattened with
     * flatMapMaybe, its result logged, and the subscription is tied to the fragment's PAUSE event
     * through the fragment binding.
     */
    @Override
    public void subscribe2() {
        super.subscribe2();
        replySubject.hide().flatMapMaybe(Maybe::f).compose(fragment.bindToFragment(FragmentEvent.PAUSE)).subscribe((b) -> Log.d(tag, "mReplySubject onNext " + b), (e) -> {
        });

    }

    /**
     * Holder of the owning SurfaceView; both video paths draw or decode onto its surface.
     */
    private SurfaceHolder surfaceHolder;
    private long timeZoneOffset;
    private TextPaint textPaint = new TextPaint();

    /**
     * Returns the same object as getOrCreateConnection, typed as the base Connection.
     */
    @Override
    public Connection getConnection() {
        return this.getOrCreateConnection();
    }

    /**
     * Asks apiManager to create a connection only when none is registered for this camera id, then
     * returns the result of a second lookup rather than the value of the creation call, so callers
     * get the registered instance or null.
     */
    public FoscamConnection getOrCreateConnection() {
        if(apiManager.findConnection(camera.getId()) == null){
            this.apiManager.getOrCreateConnection(camera.getId());
        }

        return apiManager.findConnection(camera.getId());
    }

    /**
     * Null when apiManager has no connection for this camera; createError, getIcon, isOnline and
     * isActive each handle that case before switching on the state.
     */
    @Nullable
    public Connection.CONNECTION_STATE getConnectionState() {
        FoscamConnection con = this.apiManager.findConnection(camera.getId());
        return con == null ? null : con.getState();
    }


    /**
     * After the base disconnect, keeps the connection refreshed: refreshConnection is resubscribed
     * 1.5 s after each completion until the fragment pauses. The early return keeps a single poll
     * across repeated calls.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        if(pollDisposable != null && !pollDisposable.isDisposed()){
            return;
        }

        // The delay counts from each completion, so a refresh that takes 200 ms gives a cycle of
        // about 1.7 s. An error ends the poll; the empty error consumer only absorbs it.
        this.pollDisposable = this.apiManager.refreshConnection(this.camera.getId()).repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
            @Override
            public Publisher<?> apply(@NonNull Flowable<Object> delay) throws Exception {
                return delayFlowable(delay);
            }

            public Publisher<?> delayFlowable(@NonNull Flowable<Object> delay) throws Exception {
                return delay.delay(1500L, TimeUnit.MILLISECONDS);
            }
        }).compose(this.fragment.bindFlowableToFragment(FragmentEvent.PAUSE)).subscribe(new Consumer<FoscamConnection>() {
            @Override
            public void accept(FoscamConnection connection) throws Exception {

            }
        }, (e) -> {});

    }

    /**
     * Preparing begins from the disconnected base state, which also starts the refresh poll in
     * disconnect.
     */
    @Override
    protected void prepare() {
        this.disconnect();
    }

    /**
     * Cancels a delayed disconnect left by an earlier stop2 so a quick restart reuses the
     * connection, and clears hasFrame before the base class loads the mode.
     */
    @Override
    public void start2(AudioTrack audioTrack, @NonNull SESSION_MODE mode, @NonNull Bundle payload) {
        this.apiManager.cancelDelayedDisconnect(this.camera.getId());
        this.hasFrame = false;
        super.start2(audioTrack, mode, payload);
    }

    /**
     * Ends the reconnect and session subscriptions, then asks apiManager for a delayed rather than
     * immediate disconnect, which a following start2 can still cancel.
     */
    @Override
    public void stop2() {
        if(reconnectDisposable !=null && !reconnectDisposable.isDisposed()){
            reconnectDisposable.dispose();
        }
        reconnectDisposable = null;

        if(sessionDisposable != null && !sessionDisposable.isDisposed()){
            sessionDisposable.dispose();
        }
        sessionDisposable = null;

        this.apiManager.scheduleDelayedDisconnect(this.camera.getId());
        super.stop2();
    }

    /**
     * Entry point for streaming. Without live-view permission it only publishes an error view
     * model. Otherwise it disposes any earlier connect attempt, publishes CONNECTING and runs the
     * connect chain whose observer starts the streams.
     */
    @Override
    protected void loadMode(@NonNull SESSION_MODE mode, @NonNull Bundle payload) {
        LogUtils.logDebug(tag, "Trying to start streaming camera " + this.camera.getName());
        if (!this.camera.isPermissionLiveview()) {
            this.publishViewModel(this.createViewModel(SESSION_STATUS.STATUS_ERROR, noPermissionStatus, new SessionError(noLiveViewPermissionErrMsg, false)));
        } else {
            // Disposing first keeps two connect chains from both starting streams for the same
            // view.
            if (connectDisposable !=null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
            }

            connectDisposable = null;

            this.publishViewModel(this.createViewModel(SESSION_STATUS.STATUS_CONNECTING, loadingStatus, (SessionError) null));

            // Maybe.just evaluates getOrCreateConnection right away on the calling thread; only
            // the product-flag mapping and the observer run inside the chain, which is bound to
            // the fragment until destroy.
            Maybe.just(this.getOrCreateConnection()).map(new Function<FoscamConnection, FoscamConnection>() {
                @Override
                public FoscamConnection apply(FoscamConnection connection) throws Exception {
                    return applyProductFlags(connection);
                }

                // Copies the four product flags into session flags, each true only when its flag
                // equals 1, with the pairing exactly as written; audioFlag sets buffering, which
                // onConnected reads to decide whether audio starts. Without product info all four
                // are cleared.
                public FoscamConnection applyProductFlags(FoscamConnection connection) throws Exception {
                    if (connection.productInfo != null) {
                        LogUtils.logDebug(tag, "audio is : " + connection.productInfo.audioFlag + "\n talk is : " + connection.productInfo.talkFlag + "\n pt is : " + connection.productInfo.ptFlag + "\n zoom is : " + connection.productInfo.zoomFlag);
                        FoscamSession.this.setMuted(connection.productInfo.ptFlag == 1);
                        FoscamSession.this.setFrozen(connection.productInfo.zoomFlag == 1);
                        FoscamSession.this.setRecording(connection.productInfo.talkFlag == 1);
                        FoscamSession.this.setBuffering(connection.productInfo.audioFlag == 1);
                    } else {
                        LogUtils.logDebug(tag, "failed to get the camera productAllInfo");
                        FoscamSession.this.setMuted(false);
                        FoscamSession.this.setFrozen(false);
                        FoscamSession.this.setRecording(false);
                        FoscamSession.this.setBuffering(false);
                    }

                    return connection;
                }
            }).compose(this.fragment.bindMaybeUntilDestroy()).subscribe(new MaybeObserver(){
                // Only a CONNECTED state starts streams. Other states are first logged by cause;
                // DISCONNECTED, CONNECTINGEXTENDED and WRONGCREDENTIALS then publish the error
                // from createError, while CONNECTING, CONNECTINGRECOVER and CONNECTINGRECONNECT
                // publish nothing and leave the CONNECTING view model shown.
                public void onConnected(FoscamConnection connection) {
                    if (connection.getState() == Connection.CONNECTION_STATE.CONNECTED) {
                        FoscamSession.this.startVideoStream();
                        // Audio starts only when product info reported audioFlag equal to 1.
                        if (FoscamSession.this.isBuffering()) {
                            FoscamSession.this.startAudioStream();
                        }
                    } else {

                        switch(connection.getState()) {
                            case WRONGCREDENTIALS:
                                LogUtils.logDebug(tag, "Error Streaming: Wrong credentials");
                                break;
                            case DISCONNECTED:
                                LogUtils.logDebug(tag, "Error Streaming: No connection");
                                break;
                            case CONNECTING:
                            case CONNECTINGRECOVER:
                            case CONNECTINGRECONNECT:
                            case CONNECTINGEXTENDED:
                                LogUtils.logDebug(tag, "Error Streaming: Timeout");
                                break;
                            default:
                                break;
                        }

                        switch(connection.getState()) {
                            case DISCONNECTED:
                            case CONNECTINGEXTENDED:
                            case WRONGCREDENTIALS:
                                FoscamSession.this.publishViewModel(FoscamSession.this.createViewModel(SESSION_STATUS.STATUS_ERROR, "", FoscamSession.this.createError()));
                                break;
                            default:
                                break;
                        }
                    }

                }


                // A failure anywhere in the chain tears down every stream through resetState and
                // shows the exception message in an error view model built with flag false.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    FoscamSession.this.resetState();
                    FoscamSession.this.publishViewModel(FoscamSession.this.createViewModel(SESSION_STATUS.STATUS_ERROR, "", new SessionError(e.getMessage(), false, e)));
                }

                @Override
                public void onComplete() {
                }

                // Storing the disposable here is what lets the next loadMode or resetState cancel
                // this attempt.
                @Override
                public void onSubscribe(Disposable d) {
                    connectDisposable = d;
                }

                // The raw MaybeObserver receives Object, so the value is cast back to the
                // connection emitted by the map step.
                @Override
                public void onSuccess(Object value) {
                    this.onConnected((FoscamConnection) value);
                }

            });
        }
    }

    /**
     * Base reset first, then the connect attempt is disposed and cancelAll stops the video, audio,
     * talk and drawing loops.
     */
    @Override
    protected void resetState() {
        super.resetState();
        if(connectDisposable != null && !connectDisposable.isDisposed()){
            connectDisposable.dispose();
        }
        connectDisposable = null;

        this.cancelAll();
    }

    /**
     * Talk-back follows the recorder: starting recording opens a talk stream, stopping it cancels
     * that stream.
     */
    @Override
    public void onAudioRecordStarted(AudioRecord audioRecord) {
        super.onAudioRecordStarted(audioRecord);
        this.startTalkStream(audioRecord);
    }

    @Override
    public void onAudioRecordStopped() {
        super.onAudioRecordStopped();
        this.cancelTalk();
    }

    /**
     * drawDisposable is cleared here as well, because both drawing loops refuse to start while it
     * is non-null.
     */
    private void cancelAll() {
        this.cancelVideo();
        this.cancelAudio();
        this.cancelTalk();
        if(drawDisposable !=null && !drawDisposable.isDisposed()){
            drawDisposable.dispose();
        }
        drawDisposable = null;
    }

    /**
     * Each cancel method disposes its subscription if still live and then nulls the field, so a
     * second call or a call with nothing running changes nothing.
     */
    private void cancelAudio() {
        if (audioDisposable !=null && !audioDisposable.isDisposed()) {
            audioDisposable.dispose();
        }
        audioDisposable = null;
    }

    private void cancelVideo() {
        if(videoDisposable !=null && !videoDisposable.isDisposed()){
            videoDisposable.dispose();
        }
        videoDisposable = null;
    }

    private void cancelTalk() {
        if(talkDisposable !=null && !talkDisposable.isDisposed()){
            talkDisposable.dispose();
        }
        talkDisposable = null;
    }

    /**
     * Requires no running talk stream, a recorder, an attached host and active streaming. Either
     * way audioCapturing ends false and the host hears onPlaybackChanged: at once when a
     * precondition fails, otherwise from doFinally when the stream completes, fails or is
     * disposed.
     */
    private void startTalkStream(AudioRecord audioRecord) {
        if (this.talkDisposable == null && audioRecord != null && this.isHostAttached() && this.isStreaming()) {
            this.createTalkStream(audioRecord).compose(this.fragment.bindMaybeUntilDestroy()).doFinally(() -> {
                this.audioCapturing = false;
                this.host.onPlaybackChanged(this);
            }).subscribe(new MaybeObserver<Object>(){

                // Completion and error both clear talkDisposable so a later onAudioRecordStarted
                // can open a new stream.
                public void onComplete() {
                    talkDisposable = null;
                }

                public void onError(Throwable e) {
                    LogUtils.logErrorWithCause(tag, e.getMessage(), e);
                    talkDisposable = null;
                }

                public void onSubscribe(Disposable d) {
                    talkDisposable = d;
                }

                public void onSuccess(Object value) {

                }

            });
        } else {
            this.audioCapturing = false;
            this.host.onPlaybackChanged(FoscamSession.this);
        }
    }

    /**
     * Starts playback only when no audio stream runs, an AudioTrack exists, the host is attached
     * and streaming is on; otherwise it does nothing.
     */
    private void startAudioStream() {
        if (this.audioDisposable == null && this.audioTrack != null && this.isHostAttached() && this.isStreaming()) {
            this.createAudioStream().compose(this.fragment.bindMaybeUntilDestroy()).subscribe(new MaybeObserver(){
                public void onError(Throwable e) {
                    LogUtils.logErrorWithCause(tag, e.getMessage(), e);
                    audioDisposable = null;

                }

                public void onComplete() {
                    audioDisposable = null;
                }

                public void onStreamDone(Void aVoid) {
                }

                public void onSubscribe(Disposable d) {
                    audioDisposable = d;
                }

                public void onSuccess(Object value) {
                    this.onStreamDone((Void) value);
                }
            });

        }

    }

    /**
     * Refreshes the connection, then on a new thread opens talk-back and pumps microphone data to
     * the SDK until disposed or interrupted. The Maybe completes without emitting a value.
     */
    private Maybe<Void> createTalkStream(AudioRecord audioRecord) {
        return this.apiManager.refreshConnection(this.camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Void>>() {
            public MaybeSource<Void> openTalk(FoscamConnection connection) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Void>() {
                    public void subscribe(MaybeEmitter<Void> emitter) throws Exception {
                        LogUtils.logDebug(tag, "Opening talk for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId());
                        // Each read sends exactly the bytes it got, so a short read of 320 bytes
                        // into this 960-byte buffer sends 320.
                        byte buffer[] = new byte[960];
                        int statusCode =0;
                        // A p2pFailed flag left by an earlier successful open skips OpenTalk and
                        // leaves statusCode at 0, going straight to pumping. Otherwise statusCode
                        // is preset to 1, which remains when the native library is missing and
                        // OpenTalk throws UnsatisfiedLinkError, leading to the failure branch.
                        if (!connection.p2pFailed) {
                            statusCode = 1;
                            try {
                                 statusCode = FosSdkJNI.OpenTalk(connection.retryCount, 3000);
                            } catch (UnsatisfiedLinkError e) {
                            }

                        }

                        if (statusCode == 0) {
                            // Recording starts only on an initialised recorder.
                            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                                audioRecord.startRecording();
                            }

                            // Marks talk as open on this connection, so the next talk stream does
                            // not call OpenTalk again.
                            connection.p2pFailed = true;
                            LogUtils.logDebug(tag, "Opened talk stream for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId());

                            // While audioCapturing is false the loop idles in 15 ms sleeps instead
                            // of reading, keeping the talk channel open without sending.
                            while (!emitter.isDisposed() && !Thread.interrupted()) {
                                if (audioCapturing) {
                                    int length = audioRecord.read(buffer, 0, buffer.length);
                                    if (length > 0) {
                                        FosSdkJNI.SendTalkData(connection.retryCount, buffer, length);
                                    }
                                } else {
                                    try {
                                        Thread.sleep(15L);
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }

                            // The recorder is stopped only if it is initialised and still recording,
                            // so a recorder stopped elsewhere is not stopped twice.
                            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                                audioRecord.stop();
                            }

                            LogUtils.logDebug(tag, "Closing talk stream for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId());
                        } else {
                            // Clearing the flag makes the next attempt call OpenTalk again; the
                            // host shows the talk-back error message.
                            connection.p2pFailed = false;
                            host.showError(FoscamSession.this.talkBackErrorToast);
                            LogUtils.logDebug(tag, "Error opening talk stream for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId() + " error code:" + statusCode);
                        }

                        // Completes only when the subscriber has not already disposed the stream.
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }

                    }
                });
            }

            public MaybeSource<Void> apply(FoscamConnection con) throws Exception {
                return this.openTalk(con);
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Refreshes the connection, then on a new thread opens camera audio and writes received frames
     * into the session's AudioTrack every 15 ms until disposed or interrupted, completing without
     * a value.
     */
    private Maybe<Void> createAudioStream() {
        return this.apiManager.refreshConnection(this.camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Void>>() {
            public MaybeSource<Void> openAudio(FoscamConnection connection) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Void>() {
                    public void subscribe(MaybeEmitter<Void> emitter) throws Exception {
                        LogUtils.logDebug(tag, "Opening audio stream for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId());
                        FrameData audioFrameData = new FrameData();
                        // Open mode defaults to 1 and becomes 0 when p2pModeInfo.mode is 0 or 2;
                        // the overlay labels those modes P2P and LAN, and mode 1 RELAY.
                        int mode = 1;
                        if (connection.p2pModeInfo != null) {
                            if (connection.p2pModeInfo.mode == 0 || connection.p2pModeInfo.mode == 2) {
                                mode = 0;
                            }
                        }

                        // A p2pConnecting flag from an earlier successful open skips OpenAudio and
                        // counts as result 0. A missing native library maps to 1, the failure
                        // branch.
                        if (!connection.p2pConnecting) {
                            try {
                                audioOpenResult = FosSdkJNI.OpenAudio(connection.retryCount, mode, 3000);
                            } catch (UnsatisfiedLinkError e) {
                                audioOpenResult = 1;
                            }
                        } else {
                            audioOpenResult = 0;
                        }

                        if (audioOpenResult == 0) {
                            connection.p2pConnecting = true;
                            LogUtils.logDebug(tag, "Opened audio stream " + mode + " for camera:" + connection.camera.getName() + " on thread:" + Thread.currentThread().getId());
                            // Playback starts only on an initialised track.
                            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                                audioTrack.play();
                            }

                            // Polls the SDK every 15 ms. Received audio is written and flushed
                            // only while not capturing the microphone (so speaker and microphone
                            // are not active together) and only while the track is initialised and
                            // playing.
                            while (!emitter.isDisposed() && !Thread.interrupted()) {
                                // One FrameData is reused for every poll; each write uses its len,
                                // so only the latest frame's bytes reach the track.
                                FosSdkJNI.GetAudioData(connection.retryCount, audioFrameData);
                                if (!audioCapturing && audioFrameData != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                    audioTrack.write(audioFrameData.data, 0, audioFrameData.len);
                                    audioTrack.flush();
                                }

                                try {
                                    Thread.sleep(15L);
                                } catch (InterruptedException e) {
                                }
                            }

                            // The track is stopped and flushed only while still initialised and
                            // playing, so a track already stopped elsewhere is left alone.
                            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                audioTrack.stop();
                                audioTrack.flush();
                            }
                        } else {
                            // Clearing the flag makes the next audio stream call OpenAudio again.
                            connection.p2pConnecting = false;
                            LogUtils.logDebug(tag, "Error opening audio stream for camera:" + connection.camera.getName() + " error code:" + FoscamSession.this.audioOpenResult);
                        }

                        // Only a stream that opened successfully resets audioOpenResult to -1.
                        if (audioOpenResult == 0) {
                            LogUtils.logDebug(FoscamSession.tag, "Closing audio stream on thread: " + Thread.currentThread().getId());
                            audioOpenResult = -1;
                        }

                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }

                    }
                });
            }
            public MaybeSource<Void> apply(FoscamConnection con) throws Exception {
                return this.openAudio(con);
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Starts video once: needs no running video subscription, an attached host and active
     * streaming. After setting the surface opaque it runs either the MediaCodec pipeline from
     * createDecodeStream or createVideoStream plus a consumer loop.
     */
    private void startVideoStream() {
        if (this.videoDisposable == null && this.isHostAttached() && this.isStreaming()) {
            this.surfaceHolder.setFormat(PixelFormat.OPAQUE);

            // decode the H.264 stream with MediaCodec
            if(this.preferences.isHardwareDecodeEnabled()){
                // Completion or error clears videoDisposable so a later loadMode can start video
                // again; the pipeline is bound to the fragment lifecycle.
                createDecodeStream().compose(fragment.bindCompletableToFragment()).subscribe(new CompletableObserver(){
                    public void onSubscribe(Disposable d) {
                        videoDisposable = d;
                    }

                    public void onComplete() {
                        videoDisposable = null;
                    }

                    public void onError(Throwable e) {
                        videoDisposable = null;
                    }
                });

            }else{
                // Shared by two threads: createVideoStream fills it and the drawing loop reads it.
                // The 1 MB array bounds the frame: ARGB_8888 uses 4 bytes per pixel, so 640 x 360
                // needs 921,600 bytes and fits.
                FrameData videoFrameData = new FrameData();
                videoFrameData.data = new byte[1024*1024];
                // Built with 30 and reset for this camera id before use; with hardware decode on,
                // createVideoStream puts frames in and startDecodeFromBuffer takes them out.
                CircularLiveViewBuff circularLiveViewBuff = new CircularLiveViewBuff(30);
                circularLiveViewBuff.reset(false, camera.getId());
                // The stream subscription is stored in onSubscribe, and the consumer loop below is
                // started right away without waiting for the first frame.
                createVideoStream(videoFrameData,circularLiveViewBuff).compose(fragment.bindMaybeUntilDestroy()).subscribe(new MaybeObserver(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        videoDisposable = d;
                    }

                    public void onStreamDone(Void aVoid) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSuccess(Object value) {
                        this.onStreamDone((Void) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logErrorWithCause(tag, e.getMessage(), e);
                        videoDisposable = null;
                    }
                });

                // The consumer follows the same preference as the producer: buffered raw frames go
                // to the MediaCodec loop, pixel frames in videoFrameData to the canvas loop.
                if(preferences.isHardwareDecodeEnabled()){
                    startDecodeFromBuffer(circularLiveViewBuff);
                } else {
                    startDrawing(videoFrameData);
                }
            }
        }

    }

    /**
     * On a new thread, opens video on the refreshed connection and reads frames until playback is
     * no longer requested or the subscription is disposed. The outer do-while opens again after a
     * resolution change or after too many empty reads, and resetState runs once the loop is left.
     */
    private Maybe<Void> createVideoStream(FrameData frameData,CircularLiveViewBuff circularLiveViewBuff) {
        return this.apiManager.refreshConnection(this.camera.getId()).flatMap(new Function<FoscamConnection, MaybeSource<Void>>() {
            public MaybeSource<Void> openVideo(FoscamConnection connection) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Void>() {
                    public void subscribe(MaybeEmitter<Void> emitter) throws Exception {
                        LogUtils.logDebug(tag, "Opening video stream on thread:" + Thread.currentThread().getId());
                        int mode;
                        boolean reconnect;
                        // playbackRequested is the shared stop flag; when it goes false the read
                        // loop ends after the current frame.
                        playbackRequested = true;

                        do {
                            // When p2pReady is already set the open is skipped and treated as
                            // success with mode 1; otherwise mode follows p2pModeInfo as for audio
                            // and a missing native library counts as failure code 1.
                            if (!connection.p2pReady) {
                                mode = 1;

                                try {
                                    if (connection.p2pModeInfo != null) {
                                        if (connection.p2pModeInfo.mode == 0 || connection.p2pModeInfo.mode == 2) {
                                            mode = 0;
                                        }
                                    }
                                    videoOpenResult = FosSdkJNI.OpenVideo(connection.retryCount, mode, 3000);
                                } catch (UnsatisfiedLinkError e) {
                                    videoOpenResult = 1;
                                }
                            } else {
                                videoOpenResult = 0;
                                mode = 1;
                            }

                            // p2pInitialised is cleared on every pass and set again by the first
                            // valid frame; timeouts counts consecutive empty reads within this
                            // pass.
                            connection.p2pInitialised = false;
                            int timeouts = 0;
                            reconnect = false;
                            if (videoOpenResult == 0) {
                                connection.p2pReady = true;
                                LogUtils.logDebug(tag, "Opened video stream " + mode + " for camera " + connection.camera.getName() + " on thread:" + Thread.currentThread().getId());
                                Rect frame = new Rect();
                                Integer frameNo = new Integer(0);
                                Integer frameType = new Integer(0);
                                // running permits exactly one snapshot per successful open; the
                                // first copied bitmap clears it.
                                running = true;
                                Bitmap mBitmapInstant = null;
                                long executionTimeInMillis = 0;

                                while (playbackRequested && !emitter.isDisposed()) {
                                    long millis = System.currentTimeMillis();
                                    // With hardware decode the raw data is read into the 1 MB
                                    // array with that capacity passed; otherwise GetVideoData2
                                    // fills the same FrameData with pixel data that the drawing
                                    // loop copies into an ARGB bitmap.
                                    if (preferences.isHardwareDecodeEnabled()) {
                                        FosSdkJNI.GetRawData3(connection.retryCount, frameData, 1024*1024, frameType, frameNo);
                                    } else {
                                        FosSdkJNI.GetVideoData2(connection.retryCount, frameData, 2, frameNo);
                                    }

                                    // A frame counts only with data, a positive length and
                                    // positive width and height; anything else is an empty read.
                                    if (frameData.data != null && frameData.len > 0 && frameData.picHeight > 0 && frameData.picWidth > 0) {
                                        hasFrame = true;
                                        if (!connection.p2pInitialised) {
                                            connection.p2pInitialised = true;
                                        }

                                        // errorCount and retryCount hold the last seen height and
                                        // width. reconnect is set only when they were not both 0,
                                        // so a first frame just records its size; a later change,
                                        // such as 1280x720 to 640x360, breaks out so the outer
                                        // loop opens again, skipping OpenVideo because p2pReady is
                                        // still true.
                                        if (errorCount != frameData.picHeight || retryCount != frameData.picWidth) {
                                            reconnect = errorCount != 0 || retryCount != 0;
                                            errorCount = frameData.picHeight;
                                            retryCount = frameData.picWidth;
                                            if (reconnect) {
                                                break;
                                            }
                                        }

                                        // Raw frames go to the ring buffer tagged with the camera
                                        // id.
                                        if(preferences.isHardwareDecodeEnabled()){
                                            circularLiveViewBuff.put(new LiveViewBuff(camera.getId(),frameData));
                                        }else{
                                            ByteBuffer byteBuffer = ByteBuffer.wrap(frameData.data);
                                            // The bitmap is created at the first known size of a
                                            // pass; a size change never reaches here because it
                                            // breaks out first, and the next pass starts with a
                                            // null bitmap.
                                            if (mBitmapInstant == null && retryCount > 0 && errorCount > 0) {
                                                mBitmapInstant = Bitmap.createBitmap(retryCount, errorCount, Bitmap.Config.ARGB_8888);
                                            }

                                            if (mBitmapInstant != null) {
                                                try {
                                                    mBitmapInstant.copyPixelsFromBuffer(byteBuffer);
                                                    // Saves a snapshot once per open, stamped with the
                                                    // capture time.
                                                    if (running && playbackRequested) {
                                                        running = false;
                                                        long captureTime = System.currentTimeMillis();
                                                        NetworkUtils.subscribeSilently(fileAccessManager.saveSnapshot(camera.getId(), mBitmapInstant, captureTime));
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                            byteBuffer.rewind();
                                        }
                                        // A valid frame resets the empty-read counter.
                                        timeouts = 0;
                                    } else {
                                        ++timeouts;
                                        // After more than 1000 consecutive empty reads the video
                                        // is closed and both readiness flags cleared; the pass
                                        // ends with reconnect set, so the outer loop calls
                                        // OpenVideo again unless disposed.
                                        if (timeouts > 1000) {
                                            FosSdkJNI.CloseVideo(connection.retryCount, 3000);
                                            connection.p2pReady = false;
                                            connection.p2pInitialised = false;
                                            reconnect = true;
                                            break;
                                        }
                                    }

                                    executionTimeInMillis = System.currentTimeMillis() - millis;
                                    // frameRate becomes the frame period in ms minus 10: at 25
                                    // fps, 1000 / 25 - 10 = 30. Without a length or a rate it
                                    // falls back to 60.
                                    if (frameData.len != 0 && frameData.frameRate != 0) {
                                        frameRate = 1000.0F / (float) frameData.frameRate - 10.0F;
                                    } else {
                                        frameRate = 60.0F;
                                    }

                                    // Zeroing the raw buffer and its length makes the next
                                    // validity check fail unless the SDK writes a new frame.
                                    if(preferences.isHardwareDecodeEnabled()){
                                        Arrays.fill(frameData.data, (byte)0);
                                        frameData.len = 0;
                                    }

                                    if ((float) executionTimeInMillis < frameRate) {
                                        float sleepTime = frameRate - (float) executionTimeInMillis;
                                        sleepTime = Math.max(sleepTime, 0.0F);
                                        SystemClock.sleep(15L);
                                    }
                                }

                                running = false;
                            } else {
                                // A failed open clears p2pReady so the next attempt calls
                                // OpenVideo; reconnect is false here, so the do-while exits.
                                connection.p2pReady = false;
                                LogUtils.logDebug(tag, "Error opening video stream " + connection.camera.getName() + " error code:" + videoOpenResult);
                            }
                        } while (reconnect && !emitter.isDisposed());

                        // Leaving the loop clears p2pInitialised; resetState then cancels every
                        // stream of the session, including this video subscription.
                        connection.p2pInitialised = false;
                        if (videoOpenResult == 0) {
                            LogUtils.logDebug(FoscamSession.tag, "Closing video stream on thread: " + Thread.currentThread().getId());
                            videoOpenResult = -1;
                        }

                        resetState();
                    }
                });
            }
            public MaybeSource<Void> apply(FoscamConnection con) throws Exception {
                return this.openVideo(con);
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Consumes the ring buffer on a new thread and feeds each whole frame to a video/avc
     * MediaCodec that renders onto the surface. Returns at once without a buffer or while a
     * drawing loop is already set.
     */
    private void startDecodeFromBuffer(CircularLiveViewBuff circularBuff){
        if (circularBuff == null) {
            LogUtils.logErrorWithCause(tag, "trying to started P2P HardwareDecode DrawingThread with circularBuff == null", new IllegalStateException("no circularBuff"));
            return;
        }

        if (this.drawDisposable != null) {
            return;
        }

        this.decodeFrame = new LiveViewBuff();
        this.decodeFrame.frameData.data = new byte[1024*1024];
        this.drawDisposable = Completable.create(new CompletableOnSubscribe() {
            public void subscribe(CompletableEmitter emitter) throws Exception {
                MediaCodec codec = null;
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                boolean started = false;

                long startTime = System.currentTimeMillis();
                // The decoder object lives for the whole run; started tracks whether it is
                // configured and running, because the flush and stop below return it to the
                // unconfigured state.
                codec = MediaCodec.createDecoderByType("video/avc");

                ByteBuffer[] inputBuffers = null;
                ByteBuffer[] outputBuffers = null;
                int itemInt = -1;
                boolean refresh = false;
                while(!emitter.isDisposed()) {
                    long taskStartTime = System.currentTimeMillis();
                    // A result of -1 or an empty frame counts as no data; the returned index is
                    // released only after an output buffer has been rendered.
                    itemInt = circularBuff.take(decodeFrame);
                    if(itemInt == -1 || decodeFrame.frameData.len <= 0){
                        // Only while no frame has arrived since start2, and once per gap thanks to
                        // refresh, a started decoder is flushed and stopped so the next frame
                        // configures it again with that frame's size.
                        if(!hasFrame && !refresh){
                            //reset the decoder
                            if (started && codec != null) {
                                codec.flush();
                                codec.stop();
                                started = false;
                            }
                            refresh = true;
                        }
                        SystemClock.sleep(10);
                        continue;
                    }

                    // Configuration uses the width and height of the first frame after each reset;
                    // the surface is passed only when currently valid.
                    if(started == false || codec == null){
                        MediaFormat format = MediaFormat.createVideoFormat("video/avc",decodeFrame.frameData.picWidth,decodeFrame.frameData.picHeight);
                        if(surfaceHolder.getSurface().isValid()){
                            codec.configure(format, surfaceHolder.getSurface(), null, 0);
                        }
                        codec.start();
                        inputBuffers = codec.getInputBuffers();
                        outputBuffers = codec.getOutputBuffers();
                        started = true;
                    }

                    // The whole frame is one input buffer, queued with the frame's len as its size
                    // and a presentation time of elapsed wall time in microseconds, so 2.5 s after
                    // start gives 2,500,000.
                    ByteBuffer videoInputData = ByteBuffer.wrap(decodeFrame.frameData.data);
                    // A timeout of 0 polls without waiting; with no free input buffer the frame is
                    // not queued.
                    int inIndex = codec.dequeueInputBuffer(0);
                    if (inIndex != -1) {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        buffer.clear();
                        buffer.put(videoInputData);

                        int sampleSize = decodeFrame.frameData.len;
                        long presentationTimeUs = (System.currentTimeMillis() - startTime) * 1000;
                        codec.queueInputBuffer(inIndex, 0, sampleSize, presentationTimeUs, 0);
                    }


                    // Waits up to 10 ms for output. Buffers-changed refreshes the array,
                    // format-changed and try-again only log, and a real index is rendered to the
                    // surface by releaseOutputBuffer with render true.
                    int outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                    switch (outIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            LogUtils.logDebug(tag, "INFO_OUTPUT_BUFFERS_CHANGED");
                            outputBuffers = codec.getOutputBuffers();
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            LogUtils.logDebug(tag, "New format " + codec.getOutputFormat());
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            LogUtils.logDebug(tag, "dequeueOutputBuffer timed out!");
                            break;
                        default:
                            ByteBuffer outputBuffer = outputBuffers[outIndex];
                            LogUtils.logError(tag, "We can't use this buffer but render it due to the API limit ");
                            codec.releaseOutputBuffer(outIndex, true);
                            if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                                //This is key frame, we will post status change
                                publishViewModel(createViewModel(SESSION_STATUS.STATUS_PLAYING, liveViewStatus, null));
                            }
                            // The ring slot is released only after a rendered output, not on the
                            // status codes above.
                            circularBuff.release(itemInt);
                            break;
                    }

                    videoInputData.rewind();

                    long taskSpent = System.currentTimeMillis() - taskStartTime;
                    long frameRateDelay = 1000 / decodeFrame.frameData.frameRate;
                    int bufferSize = circularBuff.size();
                    if(bufferSize > decodeFrame.frameData.frameRate){
                        frameRateDelay = 1000/bufferSize;
                    }
                    long remainDelayTime = Math.max(frameRateDelay - taskSpent - 20, 0);
                    SystemClock.sleep(Math.min(20, 0));
                    // Clearing refresh after a pass that reached the decoder allows one more
                    // decoder reset in the next gap.
                    refresh = false;
                }

                // Disposal ends the loop; the decoder is then stopped and released before
                // completing.
                if (codec != null) {
                    codec.stop();
                    codec.release();
                }
                LogUtils.logDebug(tag, "hardware decode end");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).compose(this.fragment.bindCompletableToFragment()).subscribe(new Action() {
            // Completion and failure both clear drawDisposable so a later start can run a new
            // loop.
            public void run() throws Exception {
                drawDisposable = null;
            }
        }, new Consumer<Throwable>() {
            public void onDecodeError(Throwable error) throws Exception {
                drawDisposable = null;
            }
            public void accept(Throwable throwable) throws Exception {
                this.onDecodeError(throwable);
            }
        });
    }
    /**
     * Output half of the createDecodeStream pipeline, on its own thread. Each pass takes the
     * shared lock, exits once decoding[0] is false and dequeues with a 1 ms timeout. Rendered
     * buffers go straight to the surface. The loop sleeps 50 ms outside the lock only after a
     * try-again, giving the input side a chance at the lock.
     */
    Completable createDecodeOutputLoop(final FoscamConnection connection, MediaCodec codec, final boolean[] decoding, final Object lock) {
        return Completable.fromAction(() -> {
            // A missing codec, lock or flag array makes the action return at once and the
            // Completable complete.
            if (codec != null && lock != null && decoding != null && decoding.length >= 1) {
                ByteBuffer[] outputBuffers = codec.getOutputBuffers();

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                while(true) {
                    boolean yieldTime = false;

                    // The flag is checked under the same lock the cleanup paths hold while
                    // stopping the codec.
                    synchronized(lock) {
                        if (!decoding[0]) {
                            LogUtils.logDebug(tag, "exit decoder");
                            return;
                        }

                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
                        switch(outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                LogUtils.logDebug(tag, "INFO_OUTPUT_BUFFERS_CHANGED");
                                outputBuffers = codec.getOutputBuffers();
                                yieldTime = true;
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                LogUtils.logDebug(tag, "New format " + codec.getOutputFormat());
                                yieldTime = true;
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                LogUtils.logDebug(tag, "dequeueOutputBuffer timed out!");
                                break;
                            default:
                                ByteBuffer buffer = outputBuffers[outIndex];
                                LogUtils.logError(tag, "We can't use this buffer but render it due to the API limit ");
                                codec.releaseOutputBuffer(outIndex, true);
                                // The first qualifying frame while p2pInitialised is false marks
                                // the connection initialised and publishes PLAYING: on API 21 and
                                // up it must carry BUFFER_FLAG_KEY_FRAME, below 21 any rendered
                                // frame qualifies.
                                if (!connection.p2pInitialised && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                                    connection.p2pInitialised = true;
                                    publishViewModel(createViewModel(SESSION_STATUS.STATUS_PLAYING, liveViewStatus, null));
                                }
                                yieldTime = true;
                                break;
                        }
                    }

                    if (!yieldTime) {
                        SystemClock.sleep(50L);
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread());
    }
    /**
     * Builds the hardware pipeline: one thread reads frames with GetRawData2 and parses them, then
     * the map step splits each payload into NAL units and queues them into a MediaCodec created
     * once SPS and PPS are known, while the output loop renders on another thread. Single-element
     * arrays let the lambdas replace the codec, its input buffers, SPS, PPS, the started flag and
     * the loop's disposable.
     */
    Completable createDecodeStream() {

        // 512 KB read buffer reused for every GetRawData2 call; parseFrame reads each payload into
        // a new array, so an emitted frame keeps its own data.
        byte[] data = new byte[524288];
        MediaCodec mCodec[] = { null };
        ByteBuffer[][] mCodecInputBuffers = new ByteBuffer[1][];
        // Guards every codec call: input queuing in the map step, the output loop and both cleanup
        // paths.
        final Object mH264CodecLock = new Object();
        final boolean[] mH264DecoderStarted = { false };
        NaluSegment sps[] = new NaluSegment[1];
        NaluSegment pps[] = new NaluSegment[1];
        // Disposable of the output loop, kept so both cleanup paths can stop it.
        Disposable[] mDecoderDisposable = { null };

        Flowable source = apiManager.refreshConnection(camera.getId()).toFlowable();
        // Maps the refreshed connection to a Flowable of parsed frames. The emitter loop runs on a
        // new thread and, with no change of scheduler, the map step runs on that same thread;
        // BUFFER backpressure queues frames the downstream has not requested.
        Function videoFramesTransformer = new Function<FoscamConnection, Publisher<FrameData>>() {
            public Flowable<FrameData> createFrames(FoscamConnection mConnection){
                return Flowable.create((FlowableEmitter<FrameData> emitter) ->{

                    // Runs when the frame Flowable is cancelled: stops the output loop, then under
                    // the lock stops and releases the codec, clears the surface and closes the
                    // video if open, so the next open calls OpenVideo.
                    emitter.setCancellable(() -> {
                        LogUtils.logDebug(tag, "release codec when cancelled");

                        if (mDecoderDisposable[0] != null && !mDecoderDisposable[0].isDisposed()) {
                            mDecoderDisposable[0].dispose();
                        }

                        mDecoderDisposable[0] = null;
                        synchronized(mH264CodecLock) {
                            if (mCodec[0] != null) {
                                // The started flag goes false before stop, so an output loop
                                // waiting on the lock sees it and exits instead of dequeuing from
                                // a stopped codec.
                                if (mH264DecoderStarted[0]) {
                                    mH264DecoderStarted[0] = false;
                                    mCodec[0].stop();
                                }

                                mCodec[0].release();
                                mCodec[0] = null;
                            }
                        }

                        if (surfaceHolder.getSurface().isValid()) {
                            OpenGLUtils.clearSurface(surfaceHolder.getSurface());
                        }
                        if (mConnection.p2pReady) {
                            FosSdkJNI.CloseVideo(mConnection.retryCount, 3000);
                            mConnection.p2pReady = false;
                        }

                        mConnection.p2pInitialised = false;
                    });

                    // Open rules match createVideoStream: an already ready connection counts as
                    // success, mode 0 for p2p modes 0 and 2, and a missing native library is
                    // failure 1.
                    int mode = 1;
                    playbackRequested = true;
                    if (!mConnection.p2pReady) {
                        mode = 1;

                        try {
                            if (mConnection.p2pModeInfo != null) {
                                if (mConnection.p2pModeInfo.mode == 0 || mConnection.p2pModeInfo.mode == 2) {
                                    mode = 0;
                                }
                            }

                            videoOpenResult = FosSdkJNI.OpenVideo(mConnection.retryCount, mode, 3000);
                        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                            videoOpenResult = 1;
                        }
                    } else {
                        videoOpenResult = 0;
                    }

                    mConnection.p2pInitialised = false;
                    if (videoOpenResult == 0) {
                        mConnection.p2pReady = true;
                        LogUtils.logDebug(tag, "Opened video stream " + mode + " for camera " + mConnection.camera.getName() + " on thread:" + Thread.currentThread().getId());
                        Integer frameNo = new Integer(0);
                        Integer frameType = new Integer(0);
                        running = true;
                        int timeouts = 0;
                        // Reads until playbackRequested goes false or until more than 1000
                        // consecutive unusable frames, when video is closed and both flags cleared
                        // before leaving.
                        while (playbackRequested) {
                            long millis = System.currentTimeMillis();
                            FosSdkJNI.GetRawData2(mConnection.retryCount, data, data.length, frameType, frameNo);
                            FrameData videoFrameData = parseFrame(data);
                            if (videoFrameData.len > 0 && videoFrameData.picHeight > 0 && videoFrameData.picWidth > 0) {
                                // Width and height are stored in errorCount and retryCount; in
                                // this path a change only updates them and does not reopen the
                                // video.
                                if (errorCount != videoFrameData.picHeight || retryCount != videoFrameData.picWidth) {
                                    errorCount = videoFrameData.picHeight;
                                    retryCount = videoFrameData.picWidth;
                                }

                                emitter.onNext(videoFrameData);
                                timeouts = 0;
                            } else if (++timeouts > 1000) {
                                LogUtils.logDebug(tag,"tryCound over 1000 stop streaming");
                                FosSdkJNI.CloseVideo(mConnection.retryCount, 3000);
                                mConnection.p2pReady = false;
                                mConnection.p2pInitialised = false;
                                break;
                            }
                            long executionTimeInMillis = System.currentTimeMillis() - millis;
                            if (videoFrameData.len != 0 && videoFrameData.frameRate != 0) {
                                // Here the period gets 5 ms added: at 25 fps the target is 1000 /
                                // 25 + 5 = 45 ms, so a read taking 12 ms is followed by a 33 ms
                                // sleep. A missing length or rate gives 60 ms.
                                frameRate = 1000.0F / (float) videoFrameData.frameRate + 5.0F;
                            } else {
                                frameRate = 60.0F;
                            }

                            if ((float) executionTimeInMillis < frameRate) {
                                float sleepTime = frameRate - (float) executionTimeInMillis;
                                sleepTime = Math.max(sleepTime, 0.0F);
                                SystemClock.sleep((long) sleepTime);
                            }
                        }
                        running = false;
                        textPaint = null;
                    } else {
                        mConnection.p2pReady = false;
                        LogUtils.logDebug(tag, "Error opening video stream " + mConnection.camera.getName() + " error code:" + videoOpenResult);
                    }

                    mConnection.p2pInitialised = false;

                    if (videoOpenResult == 0) {
                        LogUtils.logDebug(tag, "Closing video stream on thread: " + Thread.currentThread().getId());
                        videoOpenResult = -1;
                    }

                    // Clearing playbackRequested also makes the map step pass any frames still
                    // queued straight through without touching the codec.
                    playbackRequested = false;

                    emitter.onComplete();

                }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.newThread()).map((FrameData videoFrameData) -> {
                    synchronized(mH264CodecLock) {
                        if (playbackRequested){
                            byte[] mVideoBuffer = videoFrameData.data;
                            ByteBuffer bbVideo = ByteBuffer.wrap(mVideoBuffer);
                            // Each frame is split into NAL units. Types 7 and 8 (SPS and PPS) are
                            // kept as the latest parameter sets and queued with flag 2,
                            // BUFFER_FLAG_CODEC_CONFIG; type 5 IDR slices get flag 1, the
                            // key-frame flag; other units get 0.
                            NaluSegment[] segments = NaluParser.parseSegments(bbVideo);

                            for (NaluSegment segment : segments) {
                                int bufferType = 0;
                                if (segment.getNalType() == 8) {
                                    pps[0] = segment;
                                    bufferType = 2;
                                } else if (segment.getNalType() ==7) {
                                    sps[0] = segment;
                                    bufferType = 2;
                                } else if (segment.getNalType() == 5) {
                                    bufferType = 1;
                                }

                                // Segments are fed only once a codec exists, or once both SPS and
                                // PPS have been seen so one can be built; earlier segments are
                                // dropped.
                                if (mCodec[0] != null || sps[0] != null && pps[0] != null) {
                                    if (mCodec[0] == null) {
                                        // With no valid surface the codec is not created until a
                                        // later segment.
                                        if (!surfaceHolder.getSurface().isValid()) {
                                            continue;
                                        }
                                        // The codec is built from this frame's size, with the SPS
                                        // and PPS payloads as csd-0 and csd-1 and the header's
                                        // bitrate and frame rate.
                                        mCodec[0] = MediaCodec.createDecoderByType("video/avc");
                                        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", videoFrameData.picWidth, videoFrameData.picHeight);
                                        mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(sps[0].getPayload()));
                                        mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(pps[0].getPayload()));
                                        mediaFormat.setInteger("bitrate", videoFrameData.videobitRate);
                                        mediaFormat.setInteger("frame-rate", videoFrameData.frameRate);
                                        // The output loop starts right after and shares the
                                        // started flag and the lock.
                                        mCodec[0].configure(mediaFormat, surfaceHolder.getSurface(), null, 0);

                                        mCodec[0].start();
                                        mH264DecoderStarted[0] = true;
                                        mCodecInputBuffers[0] = mCodec[0].getInputBuffers();

                                        // The output loop is bound to the fragment's PAUSE event,
                                        // and its disposable kept so cleanup can stop it.
                                        mDecoderDisposable[0] = createDecodeOutputLoop(mConnection, mCodec[0], mH264DecoderStarted, mH264CodecLock).compose(fragment.bindCompletableToFragment(FragmentEvent.PAUSE)).subscribe(() -> {
                                            LogUtils.logDebug(tag, "decoder exits");
                                        }, (error) -> {
                                            LogUtils.logErrorWithCause(tag, "decoder exits with error", error);
                                        });
                                    }

                                    try {
                                        // Waits up to 1 ms for an input slot; with none free the
                                        // segment is dropped. Presentation time is always 0, and
                                        // an exception is printed before the next segment is
                                        // tried.
                                        int inIndex = mCodec[0].dequeueInputBuffer(1000L);
                                        if (inIndex != -1) {
                                            ByteBuffer buffer = mCodecInputBuffers[0][inIndex];
                                            buffer.clear();
                                            buffer.put(segment.getPayload());

                                            mCodec[0].queueInputBuffer(inIndex, 0, segment.getPayloadLength(), 0L, bufferType);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    // The frame is returned unchanged; decoding happens as a side effect of this
                    // step.
                    return videoFrameData;
                });
            }
            public org.reactivestreams.Publisher<FrameData> apply(FoscamConnection fcon) throws Exception {
                return createFrames(fcon);
            }
        };


        return source.b(videoFramesTransformer).c((fData) -> Completable.complete()).b().b(() -> {
            // This cleanup action mirrors the cancel path: it stops the output loop, then stops
            // and releases the codec under the lock and clears the surface, and finally calls
            // resetState, which cancels every stream of the session.
            LogUtils.logDebug(tag, "release codec");
            if (mDecoderDisposable[0] != null && !mDecoderDisposable[0].isDisposed()) {
                mDecoderDisposable[0].dispose();
            }

            mDecoderDisposable[0] = null;
            synchronized(mH264CodecLock) {
                if (mCodec[0] != null) {
                    if (mH264DecoderStarted[0]) {
                        mH264DecoderStarted[0] = false;
                        mCodec[0].stop();
                    }

                    mCodec[0].release();
                    mCodec[0] = null;
                    if (surfaceHolder.getSurface().isValid()) {
                        OpenGLUtils.clearSurface(surfaceHolder.getSurface());
                    }
                }
            }
            resetState();
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Canvas path: needs a connection and the shared FrameData, and returns when a drawing loop is
     * already set. On a new thread it redraws whatever videoFrameData holds every 60 ms until
     * disposed, whether or not the frame changed.
     */
    private void startDrawing(FrameData videoFrameData) {
        if (this.getOrCreateConnection() == null) {
            LogUtils.logErrorWithCause(tag, "trying to started P2PDrawingThread with connection == null", new IllegalStateException("no connection"));
        } else if (videoFrameData == null) {
            LogUtils.logErrorWithCause(tag, "trying to started P2PDrawingThread with videoFrameData == null", new IllegalStateException("no videoFrameData"));
        } else {
            if (this.drawDisposable != null) {
                return;
            }

            this.drawDisposable = Completable.create((CompletableOnSubscribe) (emitter) -> {
                Bitmap mBitmapInstant = null;
                int lastWidth = 0;
                int lastHeight = 0;

                while(!emitter.isDisposed()) {
                    // Each pass with data publishes PLAYING again; a zero length only logs and
                    // waits for the next pass.
                    if (videoFrameData.len > 0) {
                        publishViewModel(this.createViewModel(SESSION_STATUS.STATUS_PLAYING, liveViewStatus, null));
                        Rect rect = new Rect();
                        // The bitmap is rebuilt only when the frame size differs from its own, so
                        // a switch from 1280x720 to 640x360 allocates once per change.
                        if (mBitmapInstant == null || videoFrameData.picWidth != mBitmapInstant.getWidth() || videoFrameData.picHeight != mBitmapInstant.getHeight()) {
                            mBitmapInstant = Bitmap.createBitmap(videoFrameData.picWidth, videoFrameData.picHeight, Bitmap.Config.ARGB_8888);
                        }

                        ByteBuffer byteBuffer = ByteBuffer.wrap(videoFrameData.data);
                        if (lastWidth != videoFrameData.picWidth || lastHeight != videoFrameData.picHeight) {
                            lastWidth = videoFrameData.picWidth;
                            lastHeight = videoFrameData.picHeight;
                        }

                        try {
                            // A buffer smaller than the bitmap's byte count makes
                            // copyPixelsFromBuffer throw; the exception is printed and the bitmap
                            // keeps its earlier contents.
                            mBitmapInstant.copyPixelsFromBuffer(byteBuffer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        byteBuffer.rewind();

                        Canvas canvas = null;
                        // Only mediatype 0 frames are drawn. The bitmap is scaled to the whole
                        // canvas over black.
                        if (videoFrameData.mediatype == 0 && surfaceHolder != null) {
                            canvas = surfaceHolder.lockCanvas();
                            if (canvas != null) {
                                // Width and height are 0 while the surface is invalid, giving an
                                // empty target rect.
                                int width = surfaceHolder.getSurface().isValid() ? canvas.getWidth() : 0;
                                int height = surfaceHolder.getSurface().isValid() ? canvas.getHeight() : 0;
                                rect.set(0, 0, width, height);

                                try {
                                    if (surfaceHolder.getSurface().isValid()) {
                                        canvas.drawColor(Color.BLACK);
                                    }

                                    if (surfaceHolder.getSurface().isValid()) {
                                        canvas.drawBitmap(mBitmapInstant, (Rect) null, rect, null);
                                    }

                                    if (showDebugInfo) {
                                        Rect displayRect = new Rect(0,height-90,width,height);
                                        float startPoint = 10;
                                        float yAxis =height-70;
                                        float divide = 1000;

                                        int flag = canvas.save();
                                        canvas.clipRect(displayRect);
                                        if (this.fragment.isAdded()) {
                                            canvas.drawColor(this.fragment.getResources().getColor(R.color.black_transparent));
                                        }

                                        // Delay in seconds is now minus the pts shifted back by
                                        // the time zone offset; a pts equal to now plus the offset
                                        // shows 0.0 secs.
                                        if(videoFrameData.pts > 0){
                                            canvas.drawText("Video delay : " + ((System.currentTimeMillis() - (videoFrameData.pts - timeZoneOffset)) / divide)+ " secs", startPoint, yAxis, textPaint);
                                        }

                                        // A speed of 2500 is shown as Speed : 2.5k.
                                        if (speed.intValue() != 0) {
                                            float displayspeed = speed.intValue() / 1000.0F;

                                            if (surfaceHolder.getSurface().isValid()) {
                                                canvas.drawText("Speed : "+displayspeed+"k", startPoint, height - 40, textPaint);
                                            }
                                        }

                                        String type;
                                        if(this.getOrCreateConnection() != null && this.getOrCreateConnection().p2pModeInfo != null ){
                                            // Mode codes map to labels: 0 P2P, 1 RELAY, 2 LAN,
                                            // anything else Unknown.
                                            switch(this.getOrCreateConnection().p2pModeInfo.mode) {
                                                case 0:
                                                    type = "P2P";
                                                    break;
                                                case 1:
                                                    type = "RELAY";
                                                    break;
                                                case 2:
                                                    type = "LAN";
                                                    break;
                                                default:
                                                    type = "Unknown";
                                            }
                                            if(surfaceHolder.getSurface().isValid()) {
                                                canvas.drawText("Connecting mode : "+type, startPoint, height - 10, textPaint);
                                            }
                                        }

                                        canvas.restoreToCount(flag);
                                    }
                                } finally {
                                    // The canvas is posted only while the surface is still valid.
                                    if (surfaceHolder.getSurface().isValid()) {
                                        surfaceHolder.unlockCanvasAndPost(canvas);
                                    }

                                }
                            }
                        }
                    } else {
                        LogUtils.logDebug(tag, "frameData.len = " + videoFrameData.len);
                    }

                    boolean hasnewFrame = hasFrame;

                    // The fixed 60 ms pause limits redrawing to about 16 frames per second.
                    try {
                        Thread.sleep(60L);
                    } catch (InterruptedException e) {
                    }
                }
            }).subscribeOn(Schedulers.newThread()).compose(this.fragment.bindCompletableToFragment()).subscribe(new Action() {
                public void run() throws Exception {
                    drawDisposable = null;
                }
            }, new Consumer<Throwable>() {
                public void onDecodeError(Throwable error) throws Exception {
                    drawDisposable = null;
                }
                public void accept(Throwable throwable) throws Exception {
                    this.onDecodeError(throwable);
                }
            });
        }
    }

    /**
     * Each of these eight overrides pushes one deferred control action into replySubject and
     * returns true. This one sends audioOnAction, which calls ptzStop.
     */
    @Override
    public boolean hasPermission() {
        replySubject.onNext(audioOnAction);
        return true;
    }

    /**
     * Sends audioOffAction, which calls ptzLeft, and returns true.
     */
    @Override
    public boolean hasCredentials() {
        replySubject.onNext(audioOffAction);
        return true;
    }

    /**
     * Sends talkOnAction, which calls ptzUp, and returns true.
     */
    @Override
    public boolean isLocalNetwork() {
        replySubject.onNext(talkOnAction);
        return true;
    }

    /**
     * Sends talkOffAction, which calls ptzRight, and returns true.
     */
    @Override
    public boolean isStreamSupported() {
        replySubject.onNext(talkOffAction);
        return true;
    }

    /**
     * Sends ptLeftAction, which calls ptzDown, and returns true.
     */
    @Override
    public boolean isEnabled() {
        replySubject.onNext(ptLeftAction);
        return true;
    }

    /**
     * Sends ptRightAction, which calls zoomIn, and returns true.
     */
    @Override
    public boolean hasAudioPermission() {
        replySubject.onNext(ptRightAction);
        return true;
    }

    /**
     * Sends zoomAction, which calls zoomOut, and returns true.
     */
    @Override
    public boolean isSoundEnabled() {
        replySubject.onNext(zoomAction);
        return true;
    }

    /**
     * Sends ptStopAction, which calls zoomStop, and returns true.
     */
    @Override
    protected boolean isCameraReachable() {
        replySubject.onNext(ptStopAction);
        return true;
    }

    /**
     * No connection gives the unknown-state message with flag false; DISCONNECTED and
     * CONNECTINGEXTENDED give the unavailable message; WRONGCREDENTIALS gives the wrong-credential
     * message to owners and the reshare message to others, all with flag true; any other state
     * gives the unexpected message with flag false.
     */
    @Override
    @NonNull
    public Session.SessionError createError() {
        if (getConnectionState() == null) {
            return new Session.SessionError(liveViewUnknownConnectionStateErrMsg, false);
        } else {
            switch (getConnectionState()) {
                case DISCONNECTED:
                case CONNECTINGEXTENDED:
                    return new Session.SessionError(liveViewUnavailableErrMsg, true);
                case WRONGCREDENTIALS: {
                    if (camera.isOwner()) {
                        return new Session.SessionError(liveViewWrongCredentialErrMsg, true);
                    } else {
                        return new Session.SessionError(liveViewReshareCredentialErrMsg, true);
                    }
                }
                default:
                    return new Session.SessionError(liveViewUnexpectedErrMsg, false);
            }

        }
    }

    /**
     * Ban icon without live-view permission or for DISCONNECTED and CONNECTINGEXTENDED, lock icon
     * for WRONGCREDENTIALS, and no icon for every other state or when there is no connection.
     */
    @Override
    @Nullable
    public Drawable getIcon() {
        if (!camera.isPermissionLiveview()) {
            return iconBan;
        } else if (getConnectionState() == null) {
            return null;
        } else {
            switch (getConnectionState()) {
                case DISCONNECTED:
                case CONNECTINGEXTENDED:
                    return iconBan;
                case WRONGCREDENTIALS:
                    return iconLock;
                default:
                    return null;
            }
        }
    }

    /**
     * False without permission or connection. CONNECTING returns true; CONNECTED,
     * CONNECTINGRECOVER and CONNECTINGRECONNECT return true only before the view reaches PLAYING
     * while the host is attached and streaming; the error states and any other state return false.
     */
    @Override
    public boolean isOnline() {
        if (this.camera.isPermissionLiveview() && this.getConnectionState() != null) {
            switch (this.getConnectionState()) {
                case WRONGCREDENTIALS:
                    return false;
                case DISCONNECTED:
                case CONNECTINGEXTENDED:
                    return false;
                case CONNECTING:
                    return true;
                case CONNECTINGRECOVER:
                case CONNECTINGRECONNECT:
                case CONNECTED:
                    return this.getStatus() != SESSION_STATUS.STATUS_PLAYING && this.isHostAttached() && this.isStreaming();
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * False without permission or connection; otherwise false only for CONNECTED,
     * CONNECTINGRECOVER and CONNECTINGRECONNECT, true for every other state.
     */
    @Override
    public boolean isActive() {
        if (this.camera.isPermissionLiveview() && this.getConnectionState() != null) {
            switch (this.getConnectionState()) {
                case WRONGCREDENTIALS:
                    return true;
                case DISCONNECTED:
                case CONNECTINGEXTENDED:
                    return true;
                case CONNECTING:
                    return true;
                case CONNECTINGRECOVER:
                case CONNECTINGRECONNECT:
                case CONNECTED:
                    return false;
                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Parses one frame from GetRawData2: a 44-byte little-endian header (mediatype 4, decfmt 4,
     * isKey 2, 2 skipped, frameTag 4, width 4, height 4, frame rate 4, bitrate 4, pts 8, payload
     * length 4) and then the payload. Any failure is logged and the partly filled FrameData
     * returned, with data left as an empty array.
     */
    private FrameData parseFrame(byte[] data) throws IOException, ClassNotFoundException {
        FrameData video = new FrameData();
        video.data = new byte[0];
        ByteArrayInputStream bis = null;
        DataInputStream in = null;

        try {
            bis = new ByteArrayInputStream(data);
            in = new DataInputStream(bis);
            video.mediatype = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.decfmt = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.isKey = bytesToInt(true, in.readByte(), in.readByte());
            // two bytes that are skipped
            in.readByte();
            in.readByte();
            video.frameTag = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.picWidth = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.picHeight = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.frameRate = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.videobitRate = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            video.pts = bytesToLong(true, in.readByte(), in.readByte(), in.readByte(), in.readByte(), in.readByte(), in.readByte(), in.readByte(), in.readByte());
            int len = bytesToInt(true, in.readByte(), in.readByte(), in.readByte(), in.readByte());
            // The length must fit in the bytes left after the header, at most 524,244 with the 512
            // KB buffer; a length field with its top bit set decodes negative and is rejected too.
            // len is assigned only after this check passes.
            if (len < 0 || len > in.available()) {
                throw new IOException("invalid frame length " + len);
            }
            video.len = len;
            video.data = new byte[video.len];
            in.readFully(video.data);
        } catch (Exception ex) {
            LogUtils.logErrorWithCause(tag, "toFrameData failed", ex);
        } finally {
            if(bis != null)
                bis.close();
            if(in != null)
                in.close();
        }

        return video;
    }

    /**
     * Combines bytes into an int. Each value first becomes 0..255 through (i + 256) % 256, so a
     * signed -1 gives 255. Little-endian weights the first byte 1, the next 256 and so on: 0x10,
     * 0x27, 0x00, 0x00 gives 16 + 39 * 256 = 10000. The other branch weights the first byte
     * highest. A top byte of 128 or more wraps the int sum to its negative two's-complement value.
     */
    private int bytesToInt(boolean bLittle, int ... data) {
        int ret = 0;
        if (bLittle) {
            int times = 0;
            for (int i: data) {
                ret += (i + 256) % 256 * (int)Math.pow(256, times);
                ++times;

            }
        }
        else
        {
            int times = data.length - 1;
            for (int i: data) {
                ret += (i + 256) % 256 * (int)Math.pow(256, times);
                --times;
            }
        }

        return ret;
    }

    /**
     * Same scheme over eight bytes in long arithmetic, used for pts; the cast of Math.pow stays
     * exact because every power of 256 up to 256^7 is a power of two that a double holds exactly.
     */
    private long bytesToLong(boolean bLittle, int ... data) {
        long ret = 0;
        if (bLittle) {
            int times = 0;
            for (int i: data) {
                ret += (((long)(i + 256)) % 256) * (long)Math.pow(256, times);
                ++times;
            }
        }
        else
        {
            int times = data.length - 1;
            for (int i: data) {
                ret += (((long)(i + 256)) % 256) * (long)Math.pow(256, times);
                --times;
            }
        }

        return ret;
    }

}
