/*
 * Runs the camera test step of the add-camera flow. It records the step in the host activity,
 * listens for connection state changes and keeps a 5-second reconnect check running on a Handler
 * while the fragment is resumed. The first CONNECTED state seen while stopped calls
 * startStreaming. That method re-initializes the native SDK, reconnects, may start the audio loop,
 * then subscribes to the video Maybe. streamState, resumed and reconnectQueued are shared by the
 * lifecycle callbacks and the stream methods, and they gate which of them act. Audio frames are
 * pulled on a new thread and written to one AudioTrack, created in onActivityCreated and released
 * in onDestroy.
 */
package com.drarinex.drarinex.ui.camera.add;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.DrarinexViewModelFactory;
import com.drarinex.drarinex.injection.InjectedFragment;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.Connection;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.ui.widgets.LoadingButton;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.RxSubscribeUtils;
import com.drarinex.domain.DrarinexPreferences;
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

import java.util.TimeZone;

/**
 * Implements ConnectionStateListener so the connection it registers with in onResume can call
 * onStateChanged; it unregisters in onPause.
 */
public class TestFoscamCameraFragment extends InjectedFragment implements Connection.ConnectionStateListener {
    public static String TAG = TestFoscamCameraFragment.class.getSimpleName();
    @BindView(R.id.title_test_camera)
    TextView mTitleTestCamera;
    @BindView(R.id.sub_title_test_camera)
    TextView mSubTitleTestCamera;
    @BindView(R.id.continue_btn)
    LoadingButton mContinueBtn;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.testing_texture)
    TextureView mTextureView;
    TextPaint textPaint;


    /**
     * True between onResume and onPause; the check loop and onStateChanged do nothing while it is
     * false.
     */
    private boolean resumed = false;
    /**
     * Set when onPause stops a live stream or when startStreaming is called during STREAMING_STOP;
     * onResume skips finishing the activity while it is set.
     */
    private volatile boolean reconnectQueued;

    boolean connectedOnce = false;

    /**
     * Holds one of the STREAMING_* constants, starting at STREAMING_STOPPED.
     */
    private int streamState = 0;
    /**
     * Sample rate in Hz for the AudioTrack, which plays mono 16-bit PCM.
     */
    public int sampleRate = 8000;
    /**
     * One buffer, refilled by the native call on each pass of the audio read loop and reused for
     * every frame.
     */
    FrameData frameData = new FrameData();
    public AudioTrack audioTrack = null;

    /**
     * Same scheme as audioOpenResult: isVideoOpen reports true only for 0, and -1 means not open.
     */
    int videoOpenResult = -1;
    /**
     * 0 means the audio stream is open and -1 means not open; any other value is a failure code,
     * with 1 used when the native library can't be linked.
     */
    private int audioOpenResult = -1;
    /**
     * Recomputed by sendFrame as 800 divided by the chosen frame rate; at 15 fps that gives about
     * 53.3.
     */
    float frameDelay = 60.0F;

    @Inject
    DrarinexPreferences preferences;

    @Inject
    FoscamAPIManager apiManager;
    boolean preferenceEnabled = false;

    @Inject
    DrarinexViewModelFactory viewModelFactory;

    @Inject
    FileAccessManager fileAccessManager;

    volatile boolean running = true;
    int frameCount = 0;
    int retryCount = 0;
    /**
     * Offset from UTC in milliseconds for the default time zone at the moment onActivityCreated
     * runs, daylight saving included.
     */
    long timeZoneOffset;
    /**
     * Built with the looper of the thread that constructs the fragment, so every runnable posted
     * here runs on that thread.
     */
    Handler handler = new Handler();
    SetupCameraViewModel viewModel;
    /**
     * Non-null while the matching subscription is live; startVideoStream and startAudio subscribe
     * only when their field is null, so each stream runs at most once at a time.
     */
    private Disposable streamDisposable = null, audioDisposable = null;

    // Re-checks the camera connection every 5 seconds while the fragment is resumed.
    Runnable stateCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                // Success, error and empty completion each schedule the next check 5000 ms later,
                // but only while still resumed and added, so the loop stops by itself after
                // onPause.
                apiManager.reconnect(viewModel.getCameraIdentifier()).subscribe(new Consumer<ConnectionFoscam>() {
                    @Override
                    public void accept(ConnectionFoscam foscam) {
                        LogUtils.logDebug(TAG, "completed checking handler states");
                        // Removing before re-posting leaves a single pending copy, even if the
                        // runnable was posted again meanwhile.
                        handler.removeCallbacks(stateCheckRunnable);
                        if (resumed && isAdded()) {
                            handler.postDelayed(stateCheckRunnable, 5000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.logDebug(TAG, "error checking handler states");
                        LogUtils.logErrorWithCause(TAG, throwable.getMessage(), throwable);
                        handler.removeCallbacks(stateCheckRunnable);
                        if (resumed && isAdded()) {
                            handler.postDelayed(stateCheckRunnable, 5000);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        LogUtils.logDebug(TAG, "completed checking handler states");
                        handler.removeCallbacks(stateCheckRunnable);
                        if (resumed && isAdded()) {
                            handler.postDelayed(stateCheckRunnable, 5000);
                        }
                    }
                });
            }
        }
    };

    final static String[] cameraModels = {"CI-320"};
    ;

    /**
     * Values for streamState; STREAMING_USER_INPUT and STREAMING_STOP make stopStreaming return
     * without stopping anything.
     */
    final static int STREAMING_STOPPED = 0;
    final static int STREAMING_START = 1;
    final static int STREAMING_PLAYING = 2;
    final static int STREAMING_STOP = 3;
    final static int STREAMING_USER_INPUT = 4;

    @Override
    public LifecycleOwner getViewLifecycleOwner() {
        return super.getViewLifecycleOwner();
    }

    @Override
    protected void onFragmentReady() {
        // Injection needs the activity's application, so it can only run while the fragment is
        // attached.
        DrarinexApplication camApplication = (DrarinexApplication) getActivity().getApplication();
        camApplication.getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the same view model instance is shared with other fragments
        // of that activity.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SetupCameraViewModel.class);
        TimeZone tz = TimeZone.getDefault();
        timeZoneOffset = tz.getOffset(System.currentTimeMillis());

        if (getActivity() instanceof AddCameraActivity) {
            // Only moves the furthest step forward: it becomes TEST_CAMERA when unset or not yet
            // past it, so a later step already reached is kept.
            if (((AddCameraActivity) getActivity()).getFurthestStep() == null ||
                    ((AddCameraActivity) getActivity()).getFurthestStep().compareTo(AddCameraActivity.FurthestStep.TEST_CAMERA) <= 0) {
                ((AddCameraActivity) getActivity()).setFurthestStep(AddCameraActivity.FurthestStep.TEST_CAMERA);
            }
            ((AddCameraActivity) getActivity()).getResultMap().put("result", "Setup is complete but no events");
        }
        // The track gets four times the platform's minimum buffer for 8000 Hz mono 16-bit audio,
        // in stream mode so the audio loop can write chunks as they arrive.
        int minBufSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufSize * 4, AudioTrack.MODE_STREAM);
        // Needs viewModel and the bound views, so it runs after both are set.
        updateTitles();
    }

    private void updateTitles() {
        // The title ends with one character built from a code point above the 16-bit range, for
        // which Character.toChars returns a surrogate pair.
        mTitleTestCamera.setText(getString(R.string.test_setup) + "  " + new String(Character.toChars(0X1F389)));
        String wifiName = viewModel.getWifiName();
        // A null Wi-Fi name shows the connecting text; any other value shows the waiting-for-event
        // text.
        if (wifiName == null) {
            mSubTitleTestCamera.setText(R.string.camera_is_connecting);
        } else {
            mSubTitleTestCamera.setText(R.string.camera_waiting_event);
        }
        // The two PoE camera types override whichever sub-title was just set.
        if (viewModel.getCameraType() == SetupCameraViewModel.CameraType.NIGHTHAWK_POE || viewModel.getCameraType() == SetupCameraViewModel.CameraType.SPIDER_POE) {
            mSubTitleTestCamera.setText(R.string.camera_waiting_event_poe);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testing_camera, container, false);
        // Binds the @BindView fields and the click handler to this view; they stay null until this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    private boolean isAudioOpen() {
        return audioOpenResult == 0;
    }

    final boolean isVideoOpen() {
        return videoOpenResult == 0;
    }

    /**
     * Reconnects, then on a new thread opens the audio stream and reads audio until disposed. The
     * inner emitter never signals success, completion or error, so the Maybe ends only by disposal
     * or a thrown exception.
     */
    Maybe<Void> openAudioStream() {
        return apiManager.reconnect(viewModel.getCameraIdentifier())
                .flatMap(new Function<ConnectionFoscam, Maybe<Void>>() {
                    @Override
                    public Maybe<Void> apply(final ConnectionFoscam connectionFoscam) {
                        return Maybe.create(new MaybeOnSubscribe<Void>() {
                            @Override
                            public void subscribe(final MaybeEmitter<Void> emitter) throws Exception {
                                LogUtils.logDebug(TAG, "Opening audio stream for camera:" + connectionFoscam.getCamera().getName() + " on thread: " + Thread.currentThread().getId());
                                // When the connection is already flagged as logged in, the native
                                // open is skipped and treated as success (0).
                                if (!connectionFoscam.isLoggedIn()) {
                                    try {
                                        audioOpenResult = FosSdkJNI.OpenAudio(connectionFoscam.getStatus(), 1, 3000);
                                    } catch (UnsatisfiedLinkError e) {
                                        // A missing native library becomes failure code 1 instead
                                        // of an error escaping the worker thread.
                                        audioOpenResult = 1;
                                    }
                                } else {
                                    audioOpenResult = 0;
                                }
                                if (audioOpenResult == 0) {
                                    // Marks the connection as logged in so a later open skips
                                    // OpenAudio; a failed open clears the flag.
                                    connectionFoscam.setLoggedIn(true);
                                    LogUtils.logDebug(TAG, "Opened audio stream for camera:" + connectionFoscam.getCamera().getName() + " on thread:" + Thread.currentThread().getId());
                                    // Plays only an initialized track; the writes below also
                                    // require it to be playing, so an uninitialized track just
                                    // drops frames.
                                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                                        audioTrack.play();
                                    }

                                    // Polls about every 15 ms plus read and write time; the loop
                                    // ends when the emitter is disposed, as stopAudio does, or
                                    // when the thread is seen as interrupted.
                                    while (!emitter.isDisposed() && !Thread.interrupted()) {
                                        FosSdkJNI.GetAudioData(connectionFoscam.getStatus(), frameData);
                                        if (frameData != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                            // Writes frameData.len bytes from the shared buffer
                                            // and flushes after each write.
                                            audioTrack.write(frameData.data, 0, frameData.len);
                                            audioTrack.flush();
                                        }
                                        try {
                                            Thread.sleep(15);
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                    // Stops and flushes only while still playing, so the next open
                                    // can call play on the same track.
                                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                                        audioTrack.stop();
                                        audioTrack.flush();
                                    }
                                } else {
                                    connectionFoscam.setLoggedIn(false);
                                    LogUtils.logDebug(TAG, "Error opening audio stream for camera:" + connectionFoscam.getCamera().getName() + " error code:" + audioOpenResult);
                                }
                                // Resets the code to -1 after a successful session, so isAudioOpen
                                // reports false once the loop has ended.
                                if (isAudioOpen()) {
                                    LogUtils.logDebug(TAG, "Closing audio stream on thread: " + Thread.currentThread().getId());
                                    audioOpenResult = -1;
                                }
                            }
                        });

                    }
                }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Same reconnect-then-flatMap shape as openAudioStream, with the connection handed to a
     * TestFoscamCameraFragmentClosure8 built with this fragment and subscribed on a new thread.
     */
    Maybe<Void> openVideoStream() {
        return apiManager.reconnect(viewModel.getCameraIdentifier())
                .flatMap(new TestFoscamCameraFragmentClosure8(this))
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Does nothing while a video subscription exists. On error it calls stopVideo, which clears
     * streamDisposable so a later call can subscribe again; success and completion leave the field
     * set.
     */
    public void startVideoStream() {
        if (streamDisposable == null) {
            openVideoStream().compose(this.bindMaybeUntilDestroy()).subscribe(new MaybeObserver<Void>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Stored on subscribe, before any emission, so stopVideo can dispose the
                    // running stream.
                    streamDisposable = d;
                }

                @Override
                public void onSuccess(Void o) {

                }

                @Override
                public void onError(Throwable e) {
                    stopVideo();

                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Also needs the AudioTrack from onActivityCreated; otherwise it has the same
     * single-subscription guard as startVideoStream, and errors are logged before stopAudio clears
     * the field.
     */
    public void startAudio() {
        if (audioDisposable == null && audioTrack != null) {
            openAudioStream().compose(bindMaybeUntilDestroy()).subscribe(new MaybeObserver<Void>() {
                @Override
                public void onSubscribe(Disposable d) {
                    audioDisposable = d;
                }

                @Override
                public void onSuccess(Void o) {

                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
                    stopAudio();
                }

                @Override
                public void onComplete() {

                }
            });

        }
    }

    /**
     * Disposing ends the audio read loop through emitter.isDisposed; the field is nulled even when
     * already disposed, so startAudio can run again.
     */
    public void stopAudio() {
        if (audioDisposable != null && !audioDisposable.isDisposed()) {
            audioDisposable.dispose();
        }
        audioDisposable = null;
    }

    /**
     * Nulls streamDisposable after disposing, so startVideoStream can subscribe again.
     */
    public void stopVideo() {
        if (streamDisposable != null && !streamDisposable.isDisposed()) {
            streamDisposable.dispose();
        }
        streamDisposable = null;
    }

    /**
     * Always returns true. Stopped, stopping and waiting-for-input states return early; starting
     * or playing streams are disposed through stopAll, and the state ends at STREAMING_STOPPED so
     * startStreaming can run again.
     */
    public boolean stopStreaming() {
        LogUtils.logDebug(TAG, "Stop streaming");

        if (streamState == STREAMING_STOPPED) {
            return true;
        }
        if (streamState == STREAMING_USER_INPUT) {
            LogUtils.logDebug(TAG, "Waiting user input");
            return true;
        } else if (streamState == STREAMING_STOP) {
            LogUtils.logDebug(TAG, "Already stopping streaming");
            return true;
        } else {
            stopAll();
            streamState = STREAMING_STOP;
            streamState = STREAMING_STOPPED;
        }
        return true;
    }

    public void stopAll() {
        stopVideo();
        stopAudio();
    }

    @OnClick(R.id.continue_btn)

    void onDoneClicked() {
        // getActivity is null once the fragment is detached, and then the click does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The track is released on destroy, as it is only created in onActivityCreated.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared first, so a state check or state callback already under way does not reschedule
        // or restart streaming.
        resumed = false;

        Connection connection = apiManager.getConnection(viewModel.getCameraIdentifier());
        if (connection != null) {
            connection.removeListener(this);
        }

        // A starting or playing stream queues a reconnect before it is stopped.
        if (streamState == STREAMING_PLAYING || streamState == STREAMING_START) {
            reconnectQueued = true;
            this.stopStreaming();
        }
        // Drops every pending post on this handler: the 5-second check and any queued
        // onStateChanged runnable.
        handler.removeCallbacksAndMessages(null);
        // Closes every connection the API manager holds, not only this camera's; completion is
        // only logged.
        RxSubscribeUtils.subscribe(apiManager.disconnectAll(), new RxSubscribeUtils.DrarinexCompletableObserver() {
            @Override
            public void onComplete() {
                super.onComplete();
                LogUtils.logDebug(TAG, "completed closing all connections");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the first check is posted, since stateCheckRunnable does nothing while
        // resumed is false.
        resumed = true;
        preferenceEnabled = preferences.isFoscamLiveView();
        Connection connection = apiManager.getConnection(viewModel.getCameraIdentifier());
        // Creates the connection when none exists, so the listener always has one to register
        // with.
        if (connection == null) {
            connection = apiManager.getOrCreateConnection(viewModel.getCameraIdentifier());
        }
        connection.addListener(this);
        // Runs the first check right away on the handler; after that it repeats every 5 seconds.
        handler.post(stateCheckRunnable);
        // A stream left in STREAMING_STOP with no queued reconnect ends the activity on return.
        if (streamState == STREAMING_STOP && !reconnectQueued) {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setProgressVisible(boolean visible) {
        // Visibility is changed only when it differs from the current value.
        if (visible) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridge that lets other classes in the package reach the private sendFrame.
     */
    static void callSendFrame(TestFoscamCameraFragment fragment, FrameData data) {
        fragment.sendFrame(data);
    }

    /**
     * Ignores calls while starting or playing, and during STREAMING_STOP only queues a reconnect.
     * Otherwise it reconnects, or restarts the connection when restart is true. A CONNECTED result
     * starts video and sets STREAMING_PLAYING; any other state, an error or an empty result calls
     * stopStreaming. Example: STREAMING_STOPPED with a TIMEOUT result goes to START, logs the
     * timeout, then returns to STOPPED.
     */
    public void startStreaming(boolean restart) {
        LogUtils.logDebug(TAG, "Trying to start streaming");
        if (streamState == STREAMING_STOP) {
            reconnectQueued = true;
            LogUtils.logDebug(TAG, "Streaming is stopping: Queued reconnection");
            return;
        }
        if (streamState == STREAMING_START || streamState == STREAMING_PLAYING) {
            LogUtils.logDebug(TAG, "Already started");
            return;
        }
        streamState = STREAMING_START;
        LogUtils.logDebug(TAG, "Start streaming");
        // Runs on the calling thread before the connection call is built.
        FosSdkJNI.ReInitP2P();
        LogUtils.logDebug(TAG, "Initialized SDK");
        Maybe<ConnectionFoscam> call = restart ? apiManager.restartConnection(viewModel.getCameraIdentifier()) : apiManager.reconnect(viewModel.getCameraIdentifier());
        call = call.map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return logProductInfo((ConnectionFoscam) o);
            }

            // Logs four product info values under the labels shown. When the first,
            // getSleepTimeout, equals 1, the audio loop is started; a null product info is only
            // logged.
            public ConnectionFoscam logProductInfo(ConnectionFoscam connectionFoscam) {
                if (connectionFoscam.getProductInfo() != null) {
                    LogUtils.logDebug(TAG, "audio is : " + connectionFoscam.getProductInfo().getSleepTimeout() +
                            "\n talk is : " + connectionFoscam.getProductInfo().getRecordingLength() +
                            "\n pt is : " + connectionFoscam.getProductInfo().getAudioLevel() +
                            "\n zoom is : " + connectionFoscam.getProductInfo().getMotionSensitivity());
                    if (connectionFoscam.getProductInfo().getSleepTimeout() == 1) {
                        startAudio();
                    }
                } else {
                    LogUtils.logDebug(TAG, "failed to get the camera productAllInfo");
                }
                return connectionFoscam;
            }
        });

        call.compose(this.bindMaybeUntilDestroy()).subscribe(new MaybeObserver<ConnectionFoscam>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ConnectionFoscam connectionFoscam) {

                // Only CONNECTED starts video, and STREAMING_PLAYING is set right after
                // subscribing, before any frame arrives.
                if (connectionFoscam.getConnectionState() == Connection.ConnectionState.CONNECTED) {
                    startVideoStream();
                    streamState = STREAMING_PLAYING;
                } else {
                    // The switch only logs; every branch then reaches stopStreaming.
                    switch (connectionFoscam.getConnectionState()) {
                        case CONNECTED:
                            break;
                        case CONNECTING:
                        case TIMEOUT:
                            LogUtils.logDebug(TAG, "Error Streaming: Timeout");
                            break;
                        case DISCONNECTED:
                            LogUtils.logDebug(TAG, "Error Streaming: No connection");
                            break;
                        case WRONG_CREDENTIALS:
                            LogUtils.logDebug(TAG, "Error Streaming: Wrong credentials");
                            break;
                    }

                    stopStreaming();
                }
            }

            @Override
            public void onError(Throwable e) {
                stopStreaming();

            }

            @Override
            public void onComplete() {
                // An empty reconnect result is treated like a failure.
                stopStreaming();
            }
        });
    }

    /**
     * Static bridge to the private updateProgressForState, used by
     * TestFoscamCameraFragmentClosure8x1x1.
     */
    static void callUpdateProgressForState(TestFoscamCameraFragment fragment, Connection.ConnectionState state) {
        fragment.updateProgressForState(state);
    }

    // Sets the video stream parameters from the connection mode, the camera model and the battery state.
    private void sendFrame(final FrameData frame) {
        // Two slots shared by the stages below: the first stage fills them from
        // getVideoStreamType, and the second reads slot 0 or 1 by P2P mode. An array is used
        // because anonymous classes can capture only final locals.
        final Integer[] streamTypes = new Integer[]{new Integer(0), new Integer(0)};
        RxSubscribeUtils.subscribe(apiManager.reconnect(viewModel.getCameraIdentifier())
                .flatMap(new io.reactivex.functions.Function<ConnectionFoscam, Maybe<ConnectionFoscam>>() {
                    @Override
                    public Maybe<ConnectionFoscam> apply(final ConnectionFoscam connectionFoscam) {
                        return apiManager.getVideoStreamType(connectionFoscam).map(new Function<Integer[], ConnectionFoscam>() {
                            @Override
                            public ConnectionFoscam apply(Integer[] getReply) {
                                streamTypes[0] = getReply[0];
                                streamTypes[1] = getReply[1];
                                return connectionFoscam;
                            }
                        });
                    }
                }).flatMap(new io.reactivex.functions.Function<ConnectionFoscam, Maybe<Integer>>() {
                    @Override
                    public Maybe<Integer> apply(ConnectionFoscam connectionFoscam) {
                        // The model string picks the resolution below; a null model makes the
                        // string switch throw NullPointerException, which flatMap delivers as an
                        // error.
                        String modelNumber = viewModel.getCameraEntity().getModel();
                        int modelId;
                        boolean shouldLowerFrameRate = true;
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        if (getActivity() != null) {
                            // registerReceiver with a null receiver returns the last sticky
                            // battery intent without registering anything.
                            Intent batteryStatus = getActivity().registerReceiver(null, ifilter);

                            // A missing intent counts as unknown status and level 0; a missing
                            // extra reads as -1.
                            int status = batteryStatus == null ? BatteryManager.BATTERY_STATUS_UNKNOWN : batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                                    status == BatteryManager.BATTERY_STATUS_FULL;
                            int level = batteryStatus == null ? 0 : batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                            // Charging, full, or a level of 50 or more keeps the higher cap; for
                            // example level 40 unplugged lowers the rate, and level 60 unplugged
                            // does not.
                            if (isCharging || (level >= 50)) {
                                shouldLowerFrameRate = false;
                            }
                        } else {
                            shouldLowerFrameRate = true;
                        }


                        // Without P2P mode info no parameters are sent, and the chain completes
                        // empty.
                        if (connectionFoscam.getP2pModeInfo() != null) {
                            final VideoStreamParam videoStreamParam = new VideoStreamParam();
                            videoStreamParam.isVBR = 1;
                            // Modes 0 and 2 use stream type slot 0 with resolution 0 and mode 1
                            // uses slot 1; all three set 15 fps and differ in bit rate.
                            switch (connectionFoscam.getP2pModeInfo().mode) {
                                case 0:
                                    videoStreamParam.streamType = streamTypes[0];
                                    videoStreamParam.resolution = 0;
                                    videoStreamParam.bitRate = 262144;
                                    videoStreamParam.frameRate = 15;
                                    switch (modelNumber) {
                                        case "CI-110":
                                            modelId = 6;
                                            break;
                                        case "CI-210":
                                            modelId = 3;
                                            break;
                                        case "CI-310":
                                            modelId = 0;
                                            break;
                                        case "CI-320":
                                            modelId = 1;
                                            break;
                                        case "CI-321":
                                            modelId = 2;
                                            break;
                                        case "CO-410":
                                            modelId = 4;
                                            break;
                                        case "CO-420":
                                            modelId = 5;
                                            break;
                                        default:
                                            modelId = -1;
                                    }
                                    ;
                                    // Models CI-310 and CI-320 (ids 0 and 1) get resolution 6; all
                                    // others keep 0.
                                    if (modelId == 0 || modelId == 1) {
                                        videoStreamParam.resolution = 6;
                                    }
                                    break;
                                case 1:
                                    videoStreamParam.streamType = streamTypes[1];
                                    videoStreamParam.bitRate = 204800;
                                    videoStreamParam.frameRate = 15;
                                    switch (modelNumber) {
                                        case "CI-110":
                                            modelId = 6;
                                            break;
                                        case "CI-210":
                                            modelId = 3;
                                            break;
                                        case "CI-310":
                                            modelId = 0;
                                            break;
                                        case "CI-320":
                                            modelId = 1;
                                            break;
                                        case "CI-321":
                                            modelId = 2;
                                            break;
                                        case "CO-410":
                                            modelId = 4;
                                            break;
                                        case "CO-420":
                                            modelId = 5;
                                            break;
                                        default:
                                            modelId = -1;
                                    }
                                    ;
                                    // In mode 1, CI-310 and CI-320 get resolution 1; CI-321,
                                    // CI-210, CO-410 and CO-420 get 3; CI-110 or an unknown model
                                    // gets 2.
                                    if (modelId == 0 || modelId == 1) {
                                        videoStreamParam.resolution = 1;
                                    } else if (modelId == 2 || modelId == 3 || modelId == 4 || modelId == 5) {
                                        videoStreamParam.resolution = 3;
                                    } else {
                                        videoStreamParam.resolution = 2;
                                    }
                                    break;
                                case 2:
                                    videoStreamParam.streamType = streamTypes[0];
                                    videoStreamParam.bitRate = 1048576;
                                    videoStreamParam.resolution = 0;
                                    videoStreamParam.frameRate = 15;
                                    switch (modelNumber) {
                                        case "CI-110":
                                            modelId = 6;
                                            break;
                                        case "CI-210":
                                            modelId = 3;
                                            break;
                                        case "CI-310":
                                            modelId = 0;
                                            break;
                                        case "CI-320":
                                            modelId = 1;
                                            break;
                                        case "CI-321":
                                            modelId = 2;
                                            break;
                                        case "CO-410":
                                            modelId = 4;
                                            break;
                                        case "CO-420":
                                            modelId = 5;
                                            break;
                                        default:
                                            modelId = -1;
                                    }
                                    ;
                                    // Same override as mode 0: CI-310 and CI-320 get 6, and others
                                    // keep 0.
                                    if (modelId == 0 || modelId == 1) {
                                        videoStreamParam.resolution = 6;
                                    }
                                    break;
                            }
                            // When lowering, rates above 15 are capped at 15; otherwise rates
                            // above 25 are capped at 25. The 15 fps set by each mode passes
                            // through unchanged.
                            if (shouldLowerFrameRate && videoStreamParam.frameRate > 15) {
                                videoStreamParam.frameRate = 15;
                            } else if (videoStreamParam.frameRate > 25) {
                                videoStreamParam.frameRate = 25;
                            }
                            videoStreamParam.GOP = 2 * videoStreamParam.frameRate;// key frame every 2 seconds
                            // At 15 fps this gives GOP 30 and frameDelay 800 / 15, about 53.3.
                            frameDelay = 800.0F / videoStreamParam.frameRate;
                            // The chain's value is whatever setVideoStreamParam emits, and
                            // RxSubscribeUtils.subscribe consumes it.
                            return apiManager.setVideoStreamParam(connectionFoscam, videoStreamParam);
                        }
                        return Maybe.empty();
                    }
                }).compose(this.bindMaybeUntilDestroy()));
    }


    @Override
    public void onStateChanged(final Connection.ConnectionState state) {
        if (resumed) {
            // Starts streaming only when connectedOnce is false, the new state is CONNECTED and
            // the stream is stopping or stopped; every other case only refreshes the spinner.
            if (!connectedOnce && state == Connection.ConnectionState.CONNECTED && (streamState == STREAMING_STOP || streamState == STREAMING_STOPPED)) {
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
     * The spinner shows for wrong credentials, disconnected, timeout and connecting. On CONNECTED
     * it hides only when this camera's connection exists and is streaming, and a null state
     * changes nothing.
     */
    private void updateProgressForState(Connection.ConnectionState state) {
        ConnectionFoscam connection = apiManager.getConnection(viewModel.getCameraIdentifier());
        if (state != null) {
            switch (state) {
                case WRONG_CREDENTIALS:
                    setProgressVisible(true);
                    break;
                case DISCONNECTED:
                case TIMEOUT:
                case CONNECTING:
                    setProgressVisible(true);
                    break;
                case CONNECTED:
                    setProgressVisible(connection != null && !connection.isStreaming());
                    break;

            }
        }
    }

    /**
     * Saves the bitmap through FileAccessManager, and each callback defers to DrarinexObserver's
     * default handling.
     */
    final void saveSnapshot(String filePath, Bitmap snapshot, long createdAt) {
        RxSubscribeUtils.subscribe(fileAccessManager.saveBitmap(filePath, snapshot, createdAt).toObservable(),
                new RxSubscribeUtils.DrarinexObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isWorked) {
                        super.onNext(isWorked);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

}
