/*
 * Shows a live test stream from a newly added camera during the add-camera flow and lets the user
 * finish that flow. While the fragment is resumed, a handler-driven status poll refreshes the
 * camera's connection, and connection state callbacks start streaming once the connection reports
 * CONNECTED. Streaming refreshes or reconnects the connection, then runs a video loop and, when
 * supported, an audio loop on new threads. These loops pull data from the native SDK, draw frames
 * onto the TextureView and write sound to an AudioTrack. The streamState field, the two stream
 * disposables and the connection's p2p flags are shared by these paths; onPause stops streaming
 * and disconnects all connections, and onDestroy releases the audio track.
 */
package com.drarinex.drarinex.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.AddCameraActivity;
import com.drarinex.drarinex.autosetup.CameraAPIClient;
import com.drarinex.drarinex.autosetup.CameraSetupArg;
import com.drarinex.drarinex.data.DrarinexPreferences;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.livestream.Connection;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.FoscamConnection;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.net.drarinex.DrarinexAPIClient;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.FrameData;
import com.daltavia.sdk.VideoStreamParam;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Registers itself as a state listener on the camera's connection from onResume until onPause, so
 * onStateChanged can start the stream and drive the progress indicator.
 */
public class TestCameraFragment extends InjectedFragment implements Connection.ConnectionStateListener {

    public static String TAG = "TestCameraFragment";
    /**
     * Any camera whose model is in this array always opens video with the decoder flag set to 1 in
     * createVideoStream, whatever its p2p mode.
     */
    private final static String[] LIMITED_MODELS = {"CI-320"};

    /**
     * Views bound by ButterKnife in onCreateView; they stay null until that call.
     */
    @BindView(R.id.title_test_camera)
    TextView mTitleTestCamera;
    @BindView(R.id.subtitle_test_camera)
    TextView mSubTitleTestCamera;
    @BindView(R.id.continue_button)
    LoadingButton mContinueBtn;
    @BindView(R.id.live_surface)
    TextureView mTextureView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Filled by inject() from the application's dependency component.
     */
    @Inject
    DBAdapter dbAdapter;
    @Inject
    FoscamAPIManager foscamAPIManager;
    @Inject
    DrarinexPreferences preferences;
    @Inject
    DrarinexAPIClient drarinexAPIClient;
    @Inject
    FileAccessManager fileAccessManager;
    @Inject
    CameraAPIClient cameraAPIClient;

    /**
     * Identifier of the camera under test, copied from the setup argument in onCreate; it is the
     * key for the database read and for every connection lookup.
     */
    private String cameraId;
    private CameraSetupArg setupArg;
    /**
     * True between onResume and onPause; the status poll and onStateChanged do nothing while it is
     * false.
     */
    private boolean resumed = false;
    /**
     * Set by the video thread when it starts and cleared when it exits. The frame loop runs only
     * while it is true, and onStateChanged will not start a new stream while it is set.
     */
    private boolean videoRunning = false;
    /**
     * Records that a stream should restart after a stop. onPause and startStreaming (while
     * stopping) set it, and onResume reads it to decide whether to finish the activity.
     */
    private volatile boolean reconnectQueued;
    // 0 stopped, 1 connecting, 2 started, 3 stopping, 4 waiting for user input
    private int streamState = 0;
    /**
     * Passed as the sample rate in Hz to both AudioTrack.getMinBufferSize and the AudioTrack
     * constructor in onActivityCreated.
     */
    public int timeout = 8000;
    /**
     * Audio frame holder reused by every GetAudioData call in the audio loop; the video loop
     * allocates its own local FrameData instead.
     */
    FrameData frameData = new FrameData();
    /**
     * Created in onActivityCreated and released in onDestroy; startAudio does nothing while it is
     * null.
     */
    public AudioTrack audioTrack = null;
    /**
     * Result codes from opening the native video and audio streams. 0 means opened, -1 means not
     * opened or already closed, and 1 is set when the native call fails to link.
     */
    private int videoResult = -1;
    private int audioResult = -1;
    /**
     * Target time in ms for each video loop iteration. applyStreamParams sets it to 800 /
     * frameRate, so at 15 fps it becomes about 53.3 ms.
     */
    private float frameDelay = 60;
    /**
     * Read from preferences on each resume; when true, a debug overlay is drawn over the bottom of
     * every video frame.
     */
    private boolean showDebugInfo = false;
    /**
     * Reset to true before each video open, so the first bitmap decoded after an open is saved as
     * a snapshot.
     */
    private volatile boolean firstFrame = true;
    /**
     * Last decoded frame size. It stays zero until the first frame arrives, and any later change
     * in either dimension restarts the video stream.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private TextPaint textPaint;
    /**
     * Bound to the looper of the thread that constructs the fragment. Stream threads post UI work
     * here, and the status poll is scheduled on it.
     */
    private Handler handler = new Handler();
    private Camera camera;
    /**
     * Captured in onSubscribe. A non-null value means a stream is already subscribed, which is how
     * startVideo and startAudio avoid starting a second one.
     */
    private Disposable videoDisposable = null;
    private Disposable audioDisposable = null;
    /**
     * Default time zone offset in ms, taken when the activity is created; the debug overlay
     * subtracts it from frame pts to compute video delay.
     */
    private long timeZoneOffset;

    /**
     * Polls the connection while resumed. Whether the refresh emits, errors or completes empty,
     * each branch removes any pending copy of this runnable and reposts it 5000 ms later, so at
     * most one poll is queued at a time.
     */
    Runnable statusChecker = new Runnable() {
        @Override
        public void run() {
            if (resumed){
                Maybe<FoscamConnection> connectionMaybe = foscamAPIManager.refreshConnection(cameraId);
                connectionMaybe.subscribe(new Consumer<FoscamConnection>() {
                    @Override
                    public void accept(FoscamConnection connection) {
                        LogUtils.logDebug(TAG, "completed checking handler states");
                        // Removing first stops an extra post, such as the one from onResume, from
                        // starting a second poll chain alongside this one.
                        handler.removeCallbacks(statusChecker);
                        if (resumed && isAdded()) {
                            handler.postDelayed(statusChecker, 5000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.logDebug(TAG, "error checking handler states");
                        LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        handler.removeCallbacks(statusChecker);
                        if (resumed && isAdded()) {
                            handler.postDelayed(statusChecker, 5000);
                        }
                    }
                }, new Action(){
                    @Override
                    public void run() {
                        LogUtils.logDebug(TAG, "completed checking handler states");
                        handler.removeCallbacks(statusChecker);
                        if (resumed && isAdded()) {
                            handler.postDelayed(statusChecker, 5000);
                        }
                    }
                });
            }
        }
    };

    /**
     * Stores the setup argument under the key cameraSetupArg, which onCreate reads back.
     */
    public static TestCameraFragment newInstance(CameraSetupArg setupArg) {
        TestCameraFragment fragment = new TestCameraFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("cameraSetupArg", setupArg);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a setup argument, both setupArg and cameraId stay null.
        if (getArguments() != null) {
            setupArg = getArguments().getParcelable("cameraSetupArg");
            if (setupArg != null) {
                cameraId = setupArg.cameraId;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the camera record, whose model is checked in the video path and in
        // applyStreamParams.
        camera = dbAdapter.getCamera(cameraId);
        TimeZone timeZone = TimeZone.getDefault();
        timeZoneOffset = timeZone.getOffset(System.currentTimeMillis());
        // Records TEST_CAMERA as the furthest step reached unless a later step is already stored
        // (compareTo <= 0 means the stored step is at or before it). It then marks the setup
        // result as complete with no events.
        if (getActivity() instanceof AddCameraActivity) {
            if (((AddCameraActivity) getActivity()).furthestStep == null ||
                    ((AddCameraActivity) getActivity()).furthestStep.compareTo(AddCameraActivity.FURTHEST_STEP.TEST_CAMERA) <= 0) {
                ((AddCameraActivity) getActivity()).furthestStep = AddCameraActivity.FURTHEST_STEP.TEST_CAMERA;
            }
            ((AddCameraActivity) getActivity()).setupProperties.put("result", "Setup is complete but no events");
        }
        // The buffer is four times the minimum size for 16-bit mono at the rate given by timeout.
        // Streaming mode lets audio chunks be written as they arrive.
        final int buffer = AudioTrack.getMinBufferSize(timeout, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, timeout, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, buffer * 4, AudioTrack.MODE_STREAM);
        updateDescriptions();
    }

    /**
     * Sets the title and picks the subtitle from the setup argument. No Wi-Fi SSID selects the
     * cable text; otherwise the Wi-Fi text is used, with or without the cable-asked variant. Stage
     * 2 or 4 overrides both with the POE text. setupArg is read without a null check, so onCreate
     * must have set it.
     */
    private void updateDescriptions() {
        // Character.toChars turns the code point into a surrogate pair, which new String joins
        // into one character appended after two spaces.
        mTitleTestCamera.setText(getString(R.string.CAMERA_TEST_HEADER)
                + "  "
                + new String(Character.toChars(0x1F389)));
        if (setupArg.wifiSsid == null) {
            mSubTitleTestCamera.setText(R.string.CAMERA_TEST_DESC_CABLE);
        } else {
            mSubTitleTestCamera.setText(setupArg.ethernetRequired ?
                    R.string.CAMERA_TEST_DESC_WIFI_CABLE_ASKED : R.string.CAMERA_TEST_DESC_WIFI);
        }
        // Checked last so that this subtitle replaces whichever one was set above.
        if (setupArg.getStage() == 4 || setupArg.getStage() == 2) {
            mSubTitleTestCamera.setText(R.string.CAMERA_TEST_DESC_POE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.CAMERA_TEST_TITLE);
    }

    /**
     * Makes sure a connection exists, listens for its state changes and starts the status poll at
     * once. If a stop is in progress and no reconnect is queued, the hosting activity is finished
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        showDebugInfo = preferences.shouldShowDebugInfo();
        FoscamConnection connection = foscamAPIManager.findConnection(cameraId);
        if (connection == null) {
            connection = foscamAPIManager.getOrCreateConnection(cameraId);
        }
        connection.addListener(this);
        // The first refresh is queued on the handler; after that, the poll keeps reposting itself.
        handler.post(statusChecker);
        if (streamState == 3 && !reconnectQueued) {
            getActivity().finish();
        }
    }

    @Override
    protected void inject() {
        DrarinexApplication app = (DrarinexApplication) getActivity().getApplication();
        app.getDrarinexComponent().inject(this);
    }

    /**
     * Stops listening, stops any connecting or started stream while queueing a reconnect, removes
     * all pending handler work, and disconnects every connection in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        FoscamConnection connection = foscamAPIManager.findConnection(cameraId);
        if (connection != null) {
            connection.removeListener(this);
        }
        // Only connecting or started streams are stopped here, and the reconnect flag records that
        // they were interrupted.
        if ((streamState == 2 || streamState == 1)) {
            reconnectQueued = true;
            stopStreaming();
        }
        // Passing null removes all callbacks and messages, including the status poll and posted UI
        // updates, so polling stays stopped until onResume posts it again.
        handler.removeCallbacksAndMessages(null);
        // Closes every connection held by the manager, not only this camera's; completion is only
        // logged.
        NetworkUtils.subscribeCompletable(foscamAPIManager.disconnectAll(), new NetworkUtils.DrarinexCompletableObserver(){
            @Override
            public void onComplete() {
                super.onComplete();
                LogUtils.logDebug(TAG, "completed closing all connections");
            }
        });
    }

    /**
     * Guards on streamState: while stopping it only queues a reconnect, and while connecting or
     * started it returns. Otherwise it marks connecting, reinitialises the SDK's P2P layer, then
     * reconnects or refreshes the connection depending on the flag. Video starts only for a
     * CONNECTED connection; any other state, an error or an empty result calls stopStreaming.
     */
    public void startStreaming(boolean reconnect) {
        LogUtils.logDebug(TAG, "Trying to start streaming");
        if (streamState == 3) {
            reconnectQueued = true;
            LogUtils.logDebug(TAG, "Streaming is stopping: Queued reconnection");
            return;
        } else if (streamState == 1
                || streamState == 2){
            LogUtils.logDebug(TAG, "Already started");
            return;
        }
        // Set before the asynchronous work begins, so repeated calls return early until the result
        // arrives.
        streamState = 1;
        LogUtils.logDebug(TAG, "Start streaming");
        FosSdkJNI.ReInitP2P();
        LogUtils.logDebug(TAG, "Initialized SDK");
        Maybe<FoscamConnection> connectionMaybe;
        if (reconnect){
            connectionMaybe = foscamAPIManager.reconnect(cameraId);
        } else {
            connectionMaybe = foscamAPIManager.refreshConnection(cameraId);
        }
        connectionMaybe.map(new Function<FoscamConnection, FoscamConnection>() {
            @Override
            public FoscamConnection apply(FoscamConnection connection) throws Exception {
                // Missing product info only skips audio; video still starts if the connection is
                // CONNECTED.
                if (connection.productAllInfo != null) {
                    LogUtils.logDebug(TAG, "audio is : " + connection.productAllInfo.audioFlag + "\n"
                            + " talk is : " + connection.productAllInfo.talkFlag + "\n"
                            + " pt is : " + connection.productAllInfo.ptFlag + "\n"
                            + " zoom is : " + connection.productAllInfo.zoomFlag);
                    // Runs inside the map step, so audio can start before onSuccess checks the
                    // connection state.
                    if (connection.productAllInfo.audioFlag == 1) {
                        // Audio is supported, start audio receiving
                        startAudio();
                    }
                } else {
                    LogUtils.logDebug(TAG, "failed to get the camera productAllInfo");
                }
                return connection;
            }
        }).compose(bindMaybeUntilDestroy()).subscribe(new MaybeObserver<FoscamConnection>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(FoscamConnection connection) {
                // startVideo subscribes on a new thread and returns at once, after which
                // streamState becomes 2.
                if (connection.getState() == Connection.CONNECTION_STATE.CONNECTED){
                    startVideo();
                    streamState = 2;
                } else {
                    switch (connection.getState()){
                        case DISCONNECTED:
                            LogUtils.logDebug(TAG, "Error Streaming: No connection");
                            break;
                        case WRONGCREDENTIALS:
                            LogUtils.logDebug(TAG, "Error Streaming: Wrong credentials");
                            break;
                        case CONNECTINGRECOVER:
                        case CONNECTINGRECONNECT:
                        case CONNECTING:
                        case CONNECTINGEXTENDED:
                            LogUtils.logDebug(TAG, "Error Streaming: Timeout");
                            break;
                    }
                    // Runs after the log for every state other than CONNECTED, including states
                    // with no case above.
                    stopStreaming();
                }
            }

            @Override
            public void onError(Throwable e) {
                stopStreaming();
            }

            @Override
            public void onComplete() {
                stopStreaming();
            }
        });
    }

    /**
     * Starts the audio loop only when no audio subscription is held and the track exists. On error
     * it logs and clears the disposable, so a later call can start audio again.
     */
    public void startAudio(){
        if (audioDisposable == null && audioTrack != null) {
            createAudioStream().compose(bindMaybeUntilDestroy())
                    .subscribe(new MaybeObserver<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so that disposeAudio can dispose it, which makes the loop's
                            // isDisposed check end the audio loop.
                            audioDisposable = d;
                        }

                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                            disposeAudio();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Starts the video loop unless a video subscription is held. On error the disposable is
     * cleared so a later call can subscribe again; otherwise it stays held until disposeVideo
     * clears it.
     */
    public void startVideo() {
        if (videoDisposable == null) {
            createVideoStream().compose(bindMaybeUntilDestroy())
                    .subscribe(new MaybeObserver<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            videoDisposable = d;
                        }

                        @Override
                        public void onSuccess(Void aVoid) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            disposeVideo();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Returns true in every case. It does nothing when stopped, waiting for user input or already
     * stopping; otherwise it disposes both streams and finishes with streamState 0.
     */
    public boolean stopStreaming() {
        LogUtils.logDebug(TAG, "Stop streaming");
        if (streamState == 0) {
            return true;
        }
        if (streamState == 4) {
            LogUtils.logDebug(TAG, "Waiting user input");
            return true;
        }
        if (streamState == 3) {
            LogUtils.logDebug(TAG, "Already stopping streaming");
            return true;
        }
        // Disposing the subscriptions makes each stream loop see isDisposed and exit on its next
        // check.
        stopAllStreams();
        streamState = 3;
        streamState = 0;
        return true;
    }

    /**
     * Video is disposed before audio, and both fields are cleared so that startVideo and
     * startAudio can run again.
     */
    public void stopAllStreams() {
        disposeVideo();
        disposeAudio();
    }

    /**
     * Disposes only a live subscription but always nulls the field, so a second call, or a call
     * with nothing held, has no further effect.
     */
    public void disposeAudio(){
        if (audioDisposable != null && !audioDisposable.isDisposed()){
            audioDisposable.dispose();
        }
        audioDisposable = null;
    }

    public void disposeVideo(){
        if (videoDisposable != null && !videoDisposable.isDisposed()){
            videoDisposable.dispose();
        }
        videoDisposable = null;
    }

    /**
     * Returns true when the video data has been opened.
     *
     * @return true if the video data has been opened, false otherwise
     */
    private boolean isVideoOpened() {
        return videoResult == 0;
    }

    /**
     * Returns true when the audio data has been opened.
     *
     * @return true if the audio data has been opened, false otherwise
     */
    private boolean isAudioOpened() {
        // check whether the audio data has been opened
        return audioResult == 0;
    }

    /**
     * Refreshes the connection, then on a new thread opens audio through the native SDK unless the
     * connection's p2pConnecting flag says it is already open. On success it plays the track and,
     * every 15 ms, pulls audio into the shared frameData and writes it while the track is playing.
     * This continues until disposal or interrupt, then the track is stopped. If the refresh emits
     * nothing, the result completes without opening audio.
     */
    Maybe<Void> createAudioStream(){
        return foscamAPIManager.refreshConnection(cameraId).flatMap(new Function<FoscamConnection, Maybe<Void>>() {
            @Override
            public Maybe<Void> apply(final FoscamConnection connection) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Void>() {
                    @Override
                    public void subscribe(MaybeEmitter<Void> emitter) throws Exception {
                        LogUtils.logDebug(TAG, "Opening audio stream for camera:" + connection.camera.getName() + " on thread: " + Thread.currentThread().getId());
                        // When p2pConnecting is already set, the open call is skipped and
                        // audioResult is forced to 0.
                        if (!connection.p2pConnecting){
                            try {
                                // Open audio data
                                audioResult = FosSdkJNI.OpenAudio(connection.retryCount, 1, 3000);
                            } catch (UnsatisfiedLinkError e) {
                                // A native library that fails to link is reported as code 1, which
                                // takes the failure branch below.
                                audioResult = 1;
                            }
                        } else {
                            audioResult = 0;
                        }
                        if (audioResult == 0) {
                            // Set on success so that a later audio stream on the same connection
                            // skips reopening; the failure branch below resets it.
                            connection.p2pConnecting = true;
                            LogUtils.logDebug(TAG, "Opened audio stream for camera:" + connection.camera.getName() + " on thread:" + Thread.currentThread().getId());
                            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
                                // Audio player start
                                audioTrack.play();
                            }
                            // Ends on disposal or on an interrupt seen here. An interrupt caught
                            // by the sleep below is swallowed, which leaves the flag cleared.
                            while (!emitter.isDisposed() && !Thread.interrupted()) {
                                // Get audio data via open audio connection
                                FosSdkJNI.GetAudioData(connection.retryCount, frameData);
                                if (frameData != null) {
                                    // Check whether the audio player started
                                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                                        // Writes len bytes from the start of the frame buffer; the
                                        // play-state check skips writing once the track has
                                        // stopped.
                                        audioTrack.write(frameData.data, 0, frameData.len);
                                        audioTrack.flush();
                                    }
                                }
                                try {
                                    Thread.sleep(15);
                                } catch (InterruptedException e) {}
                            }
                            // stop the audio player once the stream ends
                            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
                                audioTrack.stop();
                                audioTrack.flush();
                            }
                        } else {
                            // fail to open audio stream
                            connection.p2pConnecting = false;
                            LogUtils.logDebug(TAG, "Error opening audio stream for camera:" + connection.camera.getName() +" error code:" + audioResult);
                        }
                        // Resets the result to -1 after a successful run, so isAudioOpened is
                        // false once the loop has ended.
                        if (isAudioOpened()) {
                            LogUtils.logDebug(TAG, "Closing audio stream on thread: " + Thread.currentThread().getId());
                            audioResult = -1;
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Refreshes the connection, then on a new thread opens video through the native SDK and runs a
     * frame loop inside a do-while that reopens when restartVideo is set. Each frame is copied
     * into an ARGB_8888 bitmap and drawn, scaled, onto the TextureView's canvas. When the loop
     * exits, the p2p flag and videoResult are reset and stopStreaming is posted to the handler.
     */
    Maybe<Void> createVideoStream(){
        return foscamAPIManager.refreshConnection(cameraId).flatMap(new Function<FoscamConnection, Maybe<Void>>() {
            @Override
            public Maybe<Void> apply(final FoscamConnection connection) throws Exception {
                return Maybe.create(new MaybeOnSubscribe<Void>() {
                    @Override
                    public void subscribe(MaybeEmitter<Void> emitter) throws Exception {
                        LogUtils.logDebug(TAG, "Opening video stream on thread:" + Thread.currentThread().getId());
                        videoRunning = true;
                        // triedDecoder records that the stream was already reopened once with the
                        // decoder forced because no frames arrived, which limits that fallback to
                        // a single attempt.
                        boolean triedDecoder = false;
                        boolean forceDecoder = false;
                        boolean restartVideo;
                        do{
                            restartVideo = false;
                            // When p2pReady is still set from an earlier open, video counts as
                            // open and the decoder counts as forced, so the no-frame fallback is
                            // not taken.
                            if (!connection.p2pReady){
                                // The decoder flag is forced after a failed attempt, when mode
                                // info is missing, or for any mode other than 0 or 2. For example,
                                // mode 1 opens with flag 1 and mode 2 opens with flag 0.
                                try {
                                    // Open video data
                                    forceDecoder = (triedDecoder || connection.p2pModeInfo == null
                                            || (connection.p2pModeInfo.mode != 0 && connection.p2pModeInfo.mode != 2));
                                    for (String model : LIMITED_MODELS) {
                                        if (model.equals(camera.getModel())) {
                                            forceDecoder = true;
                                        }
                                    }
                                    // retryCount is passed as the first argument here and in every
                                    // other SDK call for this connection.
                                    videoResult = FosSdkJNI.OpenVideo(connection.retryCount, (forceDecoder ? 1 : 0), 3000);
                                } catch (UnsatisfiedLinkError e) {
                                    videoResult = 1;
                                }
                            } else {
                                videoResult = 0;
                                forceDecoder = true;
                            }
                            // Cleared on each pass so that the first frame of the new stream
                            // reapplies stream parameters and updates the progress view.
                            connection.p2pInitialised = false;
                            if (videoResult == 0) {
                                // Marks video as open on the connection, so a restart after a size
                                // change skips reopening.
                                connection.p2pReady = true;
                                LogUtils.logDebug(TAG, "Opened video stream " + connection.camera.getName() + " on thread:" + Thread.currentThread().getId());
                                // allocate space for the frame data
                                FrameData frameData = new FrameData();
                                // The frame buffer starts at 3 MiB, enough for 1024 x 768 ARGB_8888
                                // frames at 4 bytes per pixel, or at the last frame size seen when
                                // that is larger; it grows when a larger frame arrives.
                                frameData.data = new byte[Math.max(3145728, videoWidth * videoHeight * 4)];
                                // Destination rectangle for the bitmap, resized to the canvas on
                                // each frame so the image is scaled to fill the view.
                                Rect myRect = new Rect();
                                textPaint = new TextPaint();
                                textPaint.setColor(getResources().getColor(R.color.WHITE));
                                textPaint.setAntiAlias(true);
                                textPaint.setTextSize(20);
                                textPaint.setStrokeWidth(2);
                                Integer speed = new Integer(0);
                                firstFrame = true;
                                // Counts consecutive empty reads and is reset whenever a frame is
                                // received.
                                int failedAttempts = 0;
                                // Created once per open at the current size; a size change
                                // restarts the stream, which creates a new bitmap.
                                Bitmap bmp = null;
                                // Ends when videoRunning is cleared or the subscription is
                                // disposed, and is also left by break when a restart is needed.
                                while (videoRunning && !emitter.isDisposed()) {
                                    long time = System.currentTimeMillis();
                                    // Get video data via open video connection
                                    FosSdkJNI.GetVideoData2(connection.retryCount, frameData, 2, speed);
                                    // A positive len means a frame arrived; otherwise the read
                                    // counts as a failed attempt.
                                    if (frameData.len > 0) {
                                        // On the first frame after each open, stream parameters
                                        // are applied asynchronously and the progress view is
                                        // updated on the handler. For CONNECTED and the
                                        // reconnecting states, that update shows the spinner only
                                        // while the found connection is not yet initialised.
                                        if (!connection.p2pInitialised){
                                            connection.p2pInitialised = true;
                                            applyStreamParams(frameData);
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateProgressForState(connection.getState());
                                                }
                                            });
                                        }
                                        // Example: going from 0x0 to 1280x720 only stores the new
                                        // size, while a later change from 1280x720 to 640x360 sets
                                        // restartVideo and leaves the frame loop.
                                        if (videoHeight != frameData.picHeight || videoWidth != frameData.picWidth) {
                                            // a size change after the first frame reopens the stream
                                            boolean resetSurfaceParams = ((videoHeight != 0) || (videoWidth != 0));
                                            videoHeight = frameData.picHeight;
                                            videoWidth = frameData.picWidth;
                                            if (resetSurfaceParams) {
                                                restartVideo = true;
                                                break;
                                            }
                                        }
                                        // Example: a 1920x1080 frame needs 1920 * 1080 * 4 =
                                        // 8294400 bytes, more than the initial 3145728. The buffer
                                        // grows and the loop goes straight to the next read,
                                        // skipping the frame-delay sleep.
                                        if (frameData.data.length < videoWidth * videoHeight * 4) {
                                            // grow the buffer to fit this frame size; this frame is skipped
                                            frameData.data = new byte[videoWidth * videoHeight * 4];
                                            continue;
                                        }
                                        // Wrapping shares the frame array without copying it;
                                        // copyPixelsFromBuffer then reads the bitmap's byte count
                                        // from it.
                                        ByteBuffer buf = ByteBuffer.wrap(frameData.data);
                                        if (bmp == null) {
                                            bmp = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                                        }
                                        // Any copy failure is ignored, and the frame is still
                                        // drawn from the bitmap as it stands.
                                        try {
                                            bmp.copyPixelsFromBuffer(buf);
                                            // Only the first decoded frame of each open is saved,
                                            // using the current time in ms as its timestamp.
                                            if (firstFrame) {
                                                firstFrame = false;
                                                long millis = System.currentTimeMillis();
                                                saveSnapshot(cameraId, bmp, millis);
                                            }
                                        } catch (Exception e) {
                                            //ignore
                                        }
                                        buf.rewind();
                                        failedAttempts = 0;
                                        Canvas c = null;
                                        // Only mediatype 0 frames are drawn; other frames still
                                        // reset failedAttempts and go through the frame-delay
                                        // sleep.
                                        if (frameData.mediatype == 0) {
                                            // lockCanvas returns null when the surface is not
                                            // available, in which case nothing is drawn or posted
                                            // for this frame.
                                            c = mTextureView.lockCanvas();
                                            if (c != null) {
                                                try {
                                                    // When the view is unavailable or the fragment is
                                                    // detached, the rectangle is 0x0 and neither the
                                                    // background nor the bitmap is drawn.
                                                    myRect.set(0, 0, (mTextureView.isAvailable()
                                                            && isAdded() ? c.getWidth() : 0),
                                                            (mTextureView.isAvailable()
                                                                    && isAdded() ? c.getHeight() : 0));
                                                    if (mTextureView.isAvailable() && isAdded()) {
                                                        c.drawColor(Color.BLACK);
                                                    }
                                                    if (mTextureView.isAvailable() && isAdded()) {
                                                        c.drawBitmap(bmp, null, myRect, null);
                                                    }
                                                    int saveCount = 0;
                                                    if (showDebugInfo) {
                                                        // The overlay band covers the bottom 90 pixels; its
                                                        // three text lines are drawn 70, 40 and 10 pixels
                                                        // above the bottom edge.
                                                        Rect rect = new Rect(0, myRect.height() - 90, myRect.width(), myRect.height());
                                                        // save and clipRect confine the translucent fill to
                                                        // the band, and restoreToCount below removes the
                                                        // clip before the canvas is posted.
                                                        saveCount = c.save();
                                                        c.clipRect(rect);
                                                        c.drawColor(getResources().getColor(
                                                                R.color.black_transparent));
                                                        if (frameData.pts > 0) {
                                                            // Delay is now minus the pts shifted by the time
                                                            // zone offset, shown in seconds. For example, a
                                                            // shifted pts 2500 ms behind the clock shows 2.5
                                                            // secs.
                                                            c.drawText("Video delay : " + ((System.currentTimeMillis() - (frameData.pts-timeZoneOffset)) / 1000.0f) + " secs", 10, myRect.height() - 70, textPaint);
                                                        }
                                                        if (speed != 0) {
                                                            // Example: a speed of 1536 is shown as 1.536k.
                                                            float speedKFloat = speed.intValue() / 1000.0f;
                                                            if (mTextureView.isAvailable() && isAdded()) {
                                                                c.drawText("Speed : " + speedKFloat + "k", 10, myRect.height() - 40, textPaint);
                                                            }
                                                        }
                                                        if (connection.p2pModeInfo != null){
                                                            String netWorkType = "Unknown";
                                                            // Modes 0, 1 and 2 are labelled P2P, RELAY and LAN;
                                                            // any other value shows Unknown.
                                                            switch (connection.p2pModeInfo.mode) {
                                                                case 0:
                                                                    netWorkType = "P2P";
                                                                    break;
                                                                case 1:
                                                                    netWorkType = "RELAY";
                                                                    break;
                                                                case 2:
                                                                    netWorkType = "LAN";
                                                                    break;
                                                            }
                                                            if (mTextureView.isAvailable() && isAdded()) {
                                                                c.drawText("Connecting mode : " + netWorkType, 10, myRect.height() - 10, textPaint);
                                                            }
                                                        }
                                                        c.restoreToCount(saveCount);
                                                    }
                                                } finally {
                                                    // Runs even if drawing throws, so a locked canvas is
                                                    // always unlocked and posted.
                                                    mTextureView.unlockCanvasAndPost(c);
                                                }
                                            }
                                        }
                                    } else if(++failedAttempts > 1000 && !forceDecoder && !triedDecoder) {
                                        // no frames arrived: reopen the stream with the decoder forced
                                        FosSdkJNI.CloseVideo(connection.retryCount, 3000);
                                        connection.p2pReady = false;
                                        connection.p2pInitialised = false;
                                        triedDecoder = true;
                                        restartVideo = true;
                                        break;
                                    }
                                    // Sleeps at most 10 ms per iteration even when the target gap
                                    // is larger. For example, with frameDelay at 53.3 ms and 20 ms
                                    // spent, it sleeps 10 ms rather than 33 ms.
                                    long diff = System.currentTimeMillis() - time;
                                    try {
                                        if (diff < frameDelay) {
                                            Thread.sleep((long) Math.min(frameDelay - diff, 10f));
                                        }
                                    } catch (InterruptedException e) {
                                    }
                                }
                                firstFrame = false;
                                textPaint = null;
                            } else {
                                // A failed open ends the do-while and goes to the cleanup below
                                // without a restart.
                                connection.p2pReady = false;
                                LogUtils.logDebug(TAG, "Error opening video stream " + connection.camera.getName() +" error code:" + videoResult);
                                break;
                            }
                        }while (restartVideo);
                        connection.p2pInitialised = false;
                        if (isVideoOpened()) {
                            LogUtils.logDebug(TAG, "Closing video stream on thread: " + Thread.currentThread().getId());
                            videoResult = -1;
                        }
                        videoRunning = false;
                        // stopStreaming is posted so it runs on the handler's thread rather than
                        // on this stream thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopStreaming();
                            }
                        });
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Refreshes the connection and reads its two video stream types. It then builds stream
     * parameters from the p2p mode, the camera model and the battery state, sends them to the
     * camera, and sets frameDelay, which paces the video loop. When mode info is missing, nothing
     * is sent.
     */
    private void applyStreamParams(final FrameData frameData) {
        // A final array lets the first anonymous function store the stream types and the second
        // one read them.
        final Integer streamTypes[] = {0, 0};
        NetworkUtils.subscribeMaybe(foscamAPIManager.refreshConnection(cameraId)
                        .flatMap(new Function<FoscamConnection, Maybe<FoscamConnection>>() {
                    @Override
                    public Maybe<FoscamConnection> apply(final FoscamConnection connection) throws Exception {
                        return foscamAPIManager.getVideoStreamTypes(connection).map(new Function<Integer[], FoscamConnection>() {
                            @Override
                            public FoscamConnection apply(Integer[] ints) throws Exception {
                                // Index 0 is used for modes 0 and 2, and index 1 for mode 1, in
                                // the switch below.
                                streamTypes[0] = ints[0];
                                streamTypes[1] = ints[1];
                                return connection;
                            }
                        });
                    }
                }).flatMap(new Function<FoscamConnection, Maybe<Integer>>() {
                    @Override
                    public Maybe<Integer> apply(final FoscamConnection connection) throws Exception {
                        // We have streaming types and can set stream parameters
                        String model = camera.getModel();
                        boolean shouldReduceQuality;
                        IntentFilter filter
                                = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        if (getActivity() != null) {
                            // Registering a null receiver for the sticky battery intent returns
                            // the latest battery status without registering anything.
                            Intent batteryStatus = getActivity().registerReceiver(null, filter);

                            int status = batteryStatus == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                                    : batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                    status == BatteryManager.BATTERY_STATUS_FULL;

                            int level = batteryStatus == null ? 0
                                    : batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                            // Quality is reduced when the device is neither charging nor full and
                            // EXTRA_LEVEL is below 50. A missing intent gives unknown status and
                            // level 0, so it counts as reduced; without an activity, quality is
                            // always reduced.
                            shouldReduceQuality = !isCharging && level < 50;
                        } else {
                            shouldReduceQuality = true;
                        }
                        if (connection.p2pModeInfo != null) {
                            VideoStreamParam param = new VideoStreamParam();
                            param.isVBR = 1;
                            // Example: mode 1 on a model not named below gets the second stream
                            // type, a bit rate of 200 * 1024 = 204800, 15 fps and resolution 2.
                            // Modes 0 and 2 use the first type, with bit rates of 262144 and
                            // 1048576 respectively.
                            switch (connection.p2pModeInfo.mode) {
                                case 0:
                                    param.streamType = streamTypes[0];
                                    param.resolution = 0;
                                    param.bitRate = 256 * 1024;
                                    param.frameRate = 15;
                                    switch (model) {
                                        case "CI-310":
                                        case "CI-320":
                                            param.resolution = 6;
                                            break;
                                    }
                                    break;
                                case 1:
                                    param.streamType = streamTypes[1];
                                    param.bitRate = 200 * 1024;
                                    param.frameRate = 15;
                                    switch (model) {
                                        case "CI-310":
                                        case "CI-320":
                                            param.resolution = 1;
                                            break;
                                        case "CI-321":
                                        case "CI-210":
                                        case "CO-410":
                                        case "CO-420":
                                            param.resolution = 3;
                                            break;
                                        default:
                                            param.resolution = 2;
                                            break;
                                    }
                                    break;
                                case 2:
                                    param.streamType = streamTypes[0];
                                    param.bitRate = 1024 * 1024;
                                    param.resolution = 0;
                                    param.frameRate = 15;
                                    switch (model) {
                                        case "CI-310":
                                        case "CI-320":
                                            param.resolution = 6;
                                            break;
                                    }
                                    break;
                            }
                            // Modes 0, 1 and 2 all set 15 fps, which neither cap changes; the caps
                            // limit a higher rate to 15 when quality is reduced and to 25
                            // otherwise.
                            if (param.frameRate > 15 && shouldReduceQuality) {
                                param.frameRate = 15;
                            } else if (param.frameRate > 25) {
                                param.frameRate = 25;
                            }
                            // GOP is two seconds' worth of frames, and frameDelay is 800 /
                            // frameRate ms; at 15 fps that gives a GOP of 30 and a delay of about
                            // 53.3 ms.
                            param.GOP = param.frameRate * 2;
                            frameDelay = 800f / param.frameRate;
                            return foscamAPIManager.setVideoStreamParam(connection, param);
                        }
                        return Maybe.empty();
                    }
                }).compose(bindMaybeUntilDestroy()));
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The track is released on destroy, as it is only created in onActivityCreated.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
            audioTrack.release();
        }
    }

    /**
     * Finishes the hosting activity only when it is the add-camera activity; otherwise the button
     * does nothing.
     */
    @OnClick(R.id.continue_button)
    void onDoneClicked() {
        if (getActivity() instanceof AddCameraActivity) {
            getActivity().finish();
        }
    }

    /**
     * Ignored unless resumed. A CONNECTED state, with no video thread running and the stream
     * stopped or stopping, posts startStreaming(false) followed by a progress update; every other
     * case posts only the progress update to the handler.
     */
    @Override
    public void onStateChanged(final Connection.CONNECTION_STATE state) {
        if (resumed) {
            if (!videoRunning && state == Connection.CONNECTION_STATE.CONNECTED
                    && (streamState == 0 ||
                    streamState == 3)){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startStreaming(false);
                        updateProgressForState(state);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgressForState(state);
                    }
                });
            }
        }
    }

    /**
     * Shows the spinner for the connecting, disconnected and wrong-credential states. For
     * CONNECTED and the recovering or reconnecting states, it shows it only while a connection is
     * found with p2pInitialised false, and hides it otherwise. A null state leaves the spinner
     * unchanged.
     */
    private void updateProgressForState(final Connection.CONNECTION_STATE state) {
        FoscamConnection connection = foscamAPIManager.findConnection(cameraId);
        if (state != null) {
            switch (state) {
                case CONNECTING:
                    showProgress(true);
                    break;
                case CONNECTINGEXTENDED:
                case DISCONNECTED:
                    showProgress(true);
                    break;
                case WRONGCREDENTIALS:
                    showProgress(true);
                    break;
                case CONNECTINGRECOVER:
                case CONNECTINGRECONNECT:
                case CONNECTED:
                    showProgress(connection != null && !connection.p2pInitialised);
                    break;
            }
        }
    }

    /**
     * Saves the bitmap through the file manager in the background, with a plain base observer
     * handling the result.
     */
    private void saveSnapshot(String cameraId, Bitmap bmp, long millis) {
        NetworkUtils.subscribeObservable(fileAccessManager.saveSnapshot(cameraId, bmp, millis).toObservable(),
                new NetworkUtils.DrarinexObserver<Boolean>() {});
    }

    /**
     * Changes visibility only when it differs from the target, switching between VISIBLE and GONE.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
