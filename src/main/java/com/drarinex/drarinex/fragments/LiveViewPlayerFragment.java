/*
 * Shows live video for one camera from a set of accessible cameras, and can switch between them
 * and between live and recorded playback. Each resume builds one session adaptor per accessible
 * camera, picks the adaptor for the current camera id, starts it and plays live; each pause stops
 * and destroys them all. Adaptors report back through the host callbacks, which are posted to the
 * UI handler and act only when the camera id matches the current one. Date and time wheel changes
 * pass through a debounced subject that asks the current adaptor for playback. An optional start
 * timestamp begins playback once capabilities report playback mode 2. Two-way audio shares one
 * output track across adaptors and uses a microphone recorder once permission is granted.
 */
package com.drarinex.drarinex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnTouch;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.FoscamP2PActivity;
import com.drarinex.drarinex.activities.PlayerActivity;
import com.drarinex.drarinex.file.FileAccessManager;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.livestream.BaseCameraSessionAdaptor;
import com.drarinex.drarinex.livestream.CameraSessionAdaptor;
import com.drarinex.drarinex.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.livestream.FoscamConnection;
import com.drarinex.drarinex.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.livestream.Session;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.drarinex.utils.NetworkUtils;
import com.drarinex.drarinex.widgets.player.PlayerActionBar;
import com.drarinex.drarinex.widgets.player.PlayerCanvasView;
import com.drarinex.drarinex.widgets.player.PlayerClickWheel;
import com.drarinex.drarinex.widgets.player.PlayerPlaybackControl;
import com.drarinex.drarinex.widgets.player.PlayerType;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.squareup.otto.Bus;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.wheelpicker.widgets.WheelPicker;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The type arguments give the model bundle this player publishes and the session status type. The
 * interfaces make this fragment the back-press handler, the host for every session adaptor it
 * creates, the action bar listener, the canvas drawer-visibility source and the listener for the
 * date and time wheels.
 */
public class LiveViewPlayerFragment extends PlayerFragment<LiveViewPlayerFragment.LiveViewBundle, Session.SESSION_STATUS> implements PlayerActivity.FragmentOnBackPressedInterface, CameraSessionAdaptor.SessionAdapterHost, PlayerActionBar.PlayerActionBarListener, PlayerCanvasView.DrawerVisibilityInterface, WheelPicker.OnWheelChangeListener {

    public static final String logTag = LogUtils.makeLogTag(LiveViewPlayerFragment.class);

    /**
     * Set only by slideCanvasOff. It is true while the current camera reports any nonzero
     * playback, zoom or PTZ mode, and isLiveStreamFlag returns it.
     */
    private boolean ptzActive = false;

    /**
     * Built fresh on each publishBundle. adaptors holds a reference to adaptorsByCameraId itself,
     * so later clears and rebuilds of that map are visible through any bundle already emitted.
     */
    public class LiveViewBundle extends ModelTypeBundle {
        public String cameraId;
        public Map<String, CameraSessionAdaptor> adaptors;
    }

    /**
     * Filled by loadCameraData. It decides which adaptors createSessionAdaptors builds and, when
     * it holds more than one camera, whether the camera list overlay is used.
     */
    private List<Camera> accessibleCameras;

    private Camera currentCamera;

    /**
     * The adaptor for cameraId, looked up from adaptorsByCameraId in onResume and switchCamera.
     * The click wheel, action bar, playback control and playback request handlers all call it
     * directly, so they rely on one of those two lookups having succeeded.
     */
    private CameraSessionAdaptor currentAdaptor;

    /**
     * Keyed by camera id in the order of accessibleCameras. It is rebuilt on every resume and
     * emptied on every pause, so it only holds adaptors between those two calls.
     */
    private Map<String, CameraSessionAdaptor> adaptorsByCameraId = new LinkedHashMap<>();
    /**
     * The one-shot subscription from onCreate that starts playback at the launch timestamp.
     * switchCamera disposes it so the timestamp is not applied to another camera.
     */
    private Disposable playbackSubscription;

    /**
     * Receives true only when the current camera's capabilities report playback mode 2. Because it
     * is a BehaviorSubject, a subscriber that arrives later still gets the latest value.
     */
    private BehaviorSubject<Boolean> ptzSupportSubject = BehaviorSubject.create();

    /**
     * Created on the first repeated denial and then reused, so repeated mic taps show the same
     * toast instead of stacking new ones.
     */
    private Toast permissionToast;

    /**
     * Read from the arguments and replaced by switchCamera. It is the key into adaptorsByCameraId
     * and the filter that every adaptor callback compares against.
     */
    private String cameraId;

    private PublishSubject<LiveViewBundle> modelSubject = PublishSubject.create();

    /**
     * Emits LIVEVIEW once at the end of onActivityCreated; a PublishSubject does not replay, so
     * only subscribers present at that moment see it.
     */
    private PublishSubject<PlayerType> playerTypeSubject = PublishSubject.create();

    /**
     * Carries pairs of wheel index and playback arguments from onWheelChanged to the debounced
     * subscription made in onResume.
     */
    PublishSubject<Pair<Integer, Bundle>> playbackRequestSubject = PublishSubject.create();

    /**
     * Used for connection refreshes and preset point requests; onPause cancels requests still
     * pending on its client.
     */
    FoscamAPIManager foscamApiManager;

    Bus bus;

    FileAccessManager fileAccessManager;

    /**
     * onPause clears its connections after the adaptors are destroyed.
     */
    LocalLiveViewManager liveViewManager;

    @BindColor(R.color.WHITE)
    int mColorWhite;

    /**
     * Upper-cased and appended after the preset names as the last item of the preset dialog.
     */
    @BindString(R.string.title_manage_locations)
    String mTitleManageLocations;

    @BindString(R.string.LIVE_VIEW_LOCATIONS_TITLE)
    String mLiveViewLocationsTitle;

    @BindString(R.string.alert_dialog_cancel)
    String mLableAlertDialogCancel;

    @BindString(R.string.label_live_credential_cancel)
    String mLabelLiveCredentialsCancel;

    @BindString(R.string.label_live_credential_done)
    String mLabelLiveCredentialsDone;

    /**
     * Creates the fragment without a playback timestamp, so onCreate schedules nothing and the
     * player opens on live video.
     */
    public static LiveViewPlayerFragment newInstance(String cameraId) {
        LiveViewPlayerFragment fragment = new LiveViewPlayerFragment();
        Bundle args = new Bundle();
        args.putString("cameraId", cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The timestamp is in milliseconds, since onCreate passes it to Calendar.setTimeInMillis. Only
     * a value above 0 schedules playback; 0 or a negative value behaves like newInstance.
     */
    public static LiveViewPlayerFragment newInstanceAtTime(String cameraId, long timeStamp) {
        LiveViewPlayerFragment fragment = new LiveViewPlayerFragment();
        Bundle args = new Bundle();
        args.putString("cameraId", cameraId);
        args.putLong("EXTRA_PLAYBACK_TIMESTAMP", timeStamp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True while the PTZ drawer is open.
     */
    @Override
    public boolean snapBackCanvas() {
        return ptzDrawerShown;
    }

    /**
     * True while the playback drawer is open.
     */
    @Override
    public boolean showControls() {
        return playBackDrawerShown;
    }

    /**
     * Clears the action bar selection first, then closes each open drawer; closing the playback
     * drawer also returns the adaptor to live video. It returns true if either drawer was open, so
     * back is consumed only then. For example, with only the PTZ drawer open it hides that drawer
     * and returns true; with neither open it returns false.
     */
    @Override
    public boolean handleBackPress() {
        boolean result = false;

        mActionBarView.setItemSelected(-1, false);

        if (ptzDrawerShown) {
            hidePtzDrawer();
            result = true;
        }

        if (playBackDrawerShown) {
            currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.LIVE, new Bundle());
            hidePlaybackDrawer();
            result = true;
        }

        return result;
    }

    /**
     * Hides the playback control, scrubber, options and share buttons, none of which this player
     * uses.
     */
    @Override
    public void initPlayer() {
        mPlayBackControl.setVisibility(View.GONE);
        mScrubView.setVisibility(View.GONE);
        mOptionsButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);
    }

    /**
     * Turns the snapshot Maybe into a Single, which signals an error instead of completing empty
     * when no snapshot exists.
     */
    @Override
    public Single<Bitmap> loadPreviewImage() {
        return fileAccessManager
                .getCameraSnapshot(cameraId)
                .toSingle();
    }

    /**
     * Calls super first. START then resumes and PAUSE pauses recorded playback on the current
     * adaptor; any other value is handled by super alone.
     */
    @Override
    protected void onPlaybackControl(@NonNull PlayerPlaybackControl.PLAYBACK_CONTROL playBack_control) {
        super.onPlaybackControl(playBack_control);
        switch (playBack_control) {
            case START:
                currentAdaptor.resumePlayback();
                break;
            case PAUSE:
                currentAdaptor.pausePlayback();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the audio objects and adaptor map, across configuration
        // changes.
        setRetainInstance(true);

        if (getArguments() != null) {
            cameraId = getArguments().getString("cameraId");

            // A missing timestamp reads as 0, which leaves the launch on live video.
            long timeStamp = getArguments().getLong("EXTRA_PLAYBACK_TIMESTAMP", 0);
            // A local copy of the launching camera id, used inside the lambda to look up the
            // timezone.
            String id = cameraId;
            if (timeStamp > 0) {
                // The pipeline waits for the first true from ptzSupportSubject, which arrives when
                // the camera reports playback mode 2, before running the block. It is stored so
                // switchCamera can dispose it.
                playbackSubscription = ptzSupportSubject
                        .filter((Predicate<Boolean>) ptz -> ptz)
                        .i()
                        .a()
                        .compose(bindUntilEvent(FragmentEvent.PAUSE))
                        .compose(bindSubscriptionUntil(FragmentEvent.RESUME))
                        .subscribe(() -> {
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(timeStamp);

                            Camera camera = dbAdapter.getCamera(id);

                            // The timezone is set before the date, so the picker shows the
                            // timestamp in the camera's zone, or the device zone when the camera
                            // has none.
                            mDateAndTimePicker.setTimeZone(camera.getTimezone() != null ? TimeZone.getTimeZone(camera.getTimezone()) : TimeZone.getDefault());
                            mDateAndTimePicker.setSelectedDate(cal.getTime(), false);

                            // Selects the playback action and opens its drawer, so the UI matches
                            // what a tap on the playback option would show.
                            mActionBarView.setItemSelected(R.id.playback_options, true);
                            showPlaybackDrawer();

                            // Uses the same keys and zero end time as onWheelChanged, so both
                            // paths give the adaptor the same kind of request.
                            Bundle args = new Bundle();
                            args.putLong("PLAYBACK_START_TIME", timeStamp);
                            args.putLong("PLAYBACK_END_TIME", 0);
                            currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.PLAYBACK, args);
                        }, e -> LogUtils.logError(logTag, "Failed to start playback for incident or event player", new RuntimeException(e)));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // Views exist only after super has inflated and bound them, so the listeners are attached
        // here.
        mCanvasView.setDrawerVisibilityInterface(this);
        // Only the day, hour and minute wheels are wired; each change they report reaches
        // onWheelChanged.
        mDateAndTimePicker.getWheeliOSDayPicker().setOnWheelChangeListener(this);
        mDateAndTimePicker.getWheelMinutePicker().setOnWheelChangeListener(this);
        mDateAndTimePicker.getWheelHourPicker().setOnWheelChangeListener(this);
        // Starts unlimited; slideCanvasOff later applies the host's limit when PTZ activity
        // changes.
        mCanvasView.setHeightLimited(false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Live View").putContentType("Live View").putContentId("live-view"));

        // initAudioTrack must run before onResume, which hands the track to each new adaptor.
        // loadCameraData fills accessibleCameras, which createSessionAdaptors and
        // applyOrientationLayout read.
        mActionBarView.setListener(this);
        initAudioTrack();
        loadCameraData();

        // Each direction and the center action are forwarded unchanged to the current adaptor.
        mClickWheelView.setCallback(new PlayerClickWheel.Callback() {
            @Override
            public void onUp() {
                currentAdaptor.moveUp();
            }

            @Override
            public void onDown() {
                currentAdaptor.moveDown();
            }

            @Override
            public void onLeft() {
                currentAdaptor.moveLeft();
            }

            @Override
            public void onRight() {
                currentAdaptor.moveRight();
            }

            @Override
            public void onCenter() {
                currentAdaptor.moveCenter();
            }

            // Refreshes the camera connection, then gets the preset list from the connection's
            // cache or from a request, and shows it as a choice dialog. Failures are logged and
            // shown as a toast.
            @Override
            public void onPresetClicked() {
                foscamApiManager
                        .refreshConnection(cameraId)
                        .flatMap(new Function<FoscamConnection, Maybe<List<String>>>() {
                            @Override
                            public Maybe<List<String>> apply(FoscamConnection connection) throws Exception {
                                return getPresetPoints(connection);
                            }
                            public Maybe<List<String>> getPresetPoints(FoscamConnection connection) throws Exception {
                                Maybe<List<String>> listMaybe;
                                // The loaded flag on the connection decides between a network
                                // request and the cached list.
                                if (!connection.presetPointsLoaded) {
                                    listMaybe = foscamApiManager.getPresetPointList(connection);
                                } else {
                                    listMaybe = Maybe.just(connection.presetPoints);
                                }
                                return listMaybe;
                            }
                        })
                        .compose(bindMaybeUntilDestroy())
                        .subscribe(new MaybeObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                showPresetDialog((List<String>) o);
                            }

                            // The options are the preset names followed by the manage-locations
                            // label, so the index equal to presetPoints.size() means manage. For
                            // example, with 3 presets the dialog has 4 items: indices 0 to 2 go to
                            // a preset and 3 opens the management screen.
                            public void showPresetDialog(final List<String> presetPoints) {
                                List<String> items = new ArrayList<>(presetPoints);
                                items.add(mTitleManageLocations.toUpperCase());

                                String[] options = new String[items.size()];
                                items.toArray(options);

                                // A one-element array lets the anonymous listeners share a flag
                                // they can change, since captured locals must be effectively
                                // final.
                                final boolean[] dialogDismissed = { false };

                                AlertListChoiceDialogFragment alertDialog = AlertListChoiceDialogFragment.newInstance(0, mLiveViewLocationsTitle, options, mLableAlertDialogCancel);

                                alertDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Any index outside 0 to presetPoints.size() does nothing.
                                        if (which < presetPoints.size() && which >= 0) { // go to preset point

                                            final String presetPoint = presetPoints.get(which);
                                            gotoPresetPoint(presetPoint);
                                        } else if (which == presetPoints.size()) { // manage locations

                                            dialogDismissed[0] = true; // skip updateFullscreen when the dialog closes

                                            // Starts the preset management activity with its
                                            // action and the current camera id.
                                            Intent intent = new Intent(getActivity(), FoscamP2PActivity.class);
                                            intent.setAction("com.drarinex.drarinex.MANAGING_PRESET_POINTS");
                                            intent.putExtra("cameraId", cameraId);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // When the dialog closes by any path other than manage locations,
                                // this schedules a fullscreen refresh one second later on handler.
                                // onPause removes it if it is still pending.
                                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (!dialogDismissed[0]) {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateFullscreen();
                                                }
                                            }, 1_000); // update fullscreen after alertDialog finished.
                                        }
                                    }
                                });

                                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (!dialogDismissed[0]) {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    updateFullscreen();
                                                }
                                            }, 1_000); // update fullscreen after alertDialog finished.
                                        }
                                    }
                                });
                                // The tag "preset_points" names this dialog in the child fragment
                                // manager.
                                alertDialog.show(getChildFragmentManager(), "preset_points", getMStateWillLoss());
                            }
                            // The toast appears only while the fragment is attached, and uses a
                            // fixed text when the error has no message.
                            @Override
                            public void onError(Throwable e) {
                                LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
                                if (isAdded()) {
                                    String message = e.getMessage() != null ? e.getMessage() : "Unknown Error!";
                                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });

        playerTypeSubject
                .onNext(PlayerType.LIVEVIEW);
    }

    /**
     * Refreshes the connection and then sends the camera to the named preset. Success, error and
     * completion are all ignored, so the user gets no feedback from this call.
     */
    private void gotoPresetPoint(final String presetPoint) {
        foscamApiManager
                .refreshConnection(cameraId)
                .flatMap(new Function<FoscamConnection, Maybe<Boolean>>() {
                    @Override
                    public Maybe<Boolean> apply(FoscamConnection connection) throws Exception {
                        return goToPreset(connection);
                    }
                    public Maybe<Boolean> goToPreset(FoscamConnection connection) throws Exception {
                        return foscamApiManager.goToPresetPoint(connection, presetPoint);
                    }
                })
                .compose(bindMaybeUntilDestroy())
                .subscribe(new MaybeObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onSuccess(Object o) {
                        onPresetSelected((Boolean) o);
                    }
                    public void onPresetSelected(Boolean aBoolean) {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Redraws the camera list row for the given camera, whether or not it is the current one.
     */
    private void updateCameraListItem(String cameraIdToBeUpdated) {
        mCameraListContainer.updateCamera(cameraIdToBeUpdated);
    }

    /**
     * Returns the message with its recoverable flag. A detached fragment gives an empty message,
     * since getString needs a context. A missing auth token overrides any session error with the
     * account verification message, marked recoverable. Otherwise the session error is used, and
     * with no error the result is ("Unknown Error!", false). Only the message is shown by
     * onSessionViewModelChanged.
     */
    @NonNull
    private Pair<String, Boolean>  buildErrorStatus(Session.SessionError error) {

        if (!isAdded()) {
            return Pair.create("", false);
        }

        if (TextUtils.isEmpty(getMPreferences().getAuthToken())) {
            return Pair.create(getString(R.string.PLAYER_ERR_ACCOUNT_VERIFICATION), true);
        }
        else if (error != null) {
            return Pair.create(error.message, error.recoverable);
        }
        return Pair.create("Unknown Error!", false);
    }

    // Audio output and microphone input for two-way audio
    public AudioTrack audioTrack;
    /**
     * Created only once RECORD_AUDIO is granted and handed to the adaptor when talking starts.
     */
    public AudioRecord audioRecord;
    /**
     * Bound to the recorder's audio session and released before it.
     */
    public AcousticEchoCanceler echoCanceler;
    /**
     * Shared by the playback track and the recorder, so both use 8000 Hz mono 16-bit PCM.
     */
    public int sampleRate = 8000;

    /**
     * Sets up the recorder first if the microphone permission is already held. It then releases
     * any previous track and creates a streaming track with four times the platform minimum
     * buffer. If construction throws, the track stays null, the error is logged, and that null is
     * what the adaptors receive.
     */
    private void initAudioTrack() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            initAudioRecord();
        }

        int bufsize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (audioTrack != null) {
            audioTrack.release();
        }
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufsize * 4, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            audioTrack = null;
            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
        }
    }

    /**
     * Releases any existing recorder and canceller first, so the call after a permission grant
     * replaces rather than leaks them. The recorder uses the camcorder source with fifteen times
     * the minimum buffer. The echo canceller is attached only when the platform offers one and the
     * recorder was created, and create may still return null.
     */
    private void initAudioRecord() {
        int bufsize =AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
        releaseAudioRecord();
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, bufsize*15);
        } catch (Exception e) {
            audioRecord = null;
            LogUtils.logDebugWithCause(logTag, e.getMessage(), e);
        }
        if (AcousticEchoCanceler.isAvailable() && audioRecord != null) {
            echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }
    }

    /**
     * Releases the canceller before the recorder it is attached to, and nulls both so repeated
     * calls do nothing.
     */
    private void releaseAudioRecord() {
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Loads the current camera and its name from the database. With multi-camera disabled, only
     * the current camera is accessible, which yields a single adaptor and no camera list overlay.
     */
    private void loadCameraData() {

        currentCamera = dbAdapter.getCamera(cameraId);

        mCameraName.setText(currentCamera.getName());

        if (getMPreferences().isMultiCameraEnabled()) {
            accessibleCameras = dbAdapter.getAccessibleCameras();
        } else {
            accessibleCameras = Collections.singletonList(currentCamera);
        }
    }

    /**
     * Clears the map, then builds one adaptor per accessible camera. Each adaptor shares the
     * canvas and UI handler, gets this fragment as both host arguments, is injected, and gets the
     * shared audio track. A repeated camera id would replace the earlier adaptor.
     */
    private void createSessionAdaptors() {
        adaptorsByCameraId.clear();
        for (Camera cam : accessibleCameras) {
            CameraSessionAdaptor adaptor = new BaseCameraSessionAdaptor(cam, mCanvasView, this, this, uiHandler);

            attachToHostActivity(adaptor);

            adaptor.setAudioTrack(audioTrack);

            adaptorsByCameraId.put(cam.getId(), adaptor);
        }
    }

    /**
     * Destroys each adaptor, then empties the map so the next resume starts from an empty map.
     */
    private void destroySessionAdaptors() {
        for (CameraSessionAdaptor adaptor : adaptorsByCameraId.values()) {
            adaptor.destroy();
        }
        adaptorsByCameraId.clear();
    }

    @Override
    public PublishSubject<LiveViewBundle> getModelSubject() {
        return modelSubject;
    }

    @Override
    public PublishSubject<PlayerType> getPlayerTypeSubject() {
        return playerTypeSubject;
    }

    /**
     * The order matters: subscribe to playback requests, rebuild the adaptors, find the one for
     * cameraId, publish the bundle, then start and play live. The fragment quits when the current
     * camera has no adaptor.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getMPreferences().isConnectionModeToggleEnabled()) {

            // Posted to handler rather than run inline, so onPause can remove it if it has not run
            // yet.
            handler.post(this::toggleConnectionMode);
        }
        // Debouncing runs before filtering, so only the last request in a 500 ms quiet window is
        // checked. If (0, t1) and then (3, t2) arrive within 500 ms, only (3, t2) is emitted and
        // then dropped, and nothing plays. Requests whose first value is not 0 never reach the
        // adaptor.
        playbackRequestSubject
                .debounce(500, TimeUnit.MILLISECONDS) // debounce wheel selection

                .filter((Predicate<Pair<Integer, Bundle>>) request -> request.first == 0)

                .compose(bindToFragment(FragmentEvent.PAUSE)) // unsubscribe on pause
                .subscribe((Consumer<Pair<Integer, Bundle>>) request -> currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.PLAYBACK, request.second) // send bundle to adaptor
                        , e -> { // log error
                            e.printStackTrace();
                            LogUtils.logErrorWithCause(logTag, e.getMessage(), e);
                        });

        // Adaptors are rebuilt on every resume because onPause destroys them.
        createSessionAdaptors();

        currentAdaptor = adaptorsByCameraId.get(cameraId);

        // The lookup is null when cameraId is not among the accessible cameras, and the player
        // quits then.
        if (currentAdaptor == null ) {
            quit();
            return;
        }

        publishBundle();
        currentAdaptor.start();
        currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.LIVE, new Bundle());
    }

    /**
     * Emits a new bundle that points at the live adaptor map, so subscribers always see the
     * current set of adaptors.
     */
    private void publishBundle() {
        LiveViewBundle bundle = new LiveViewBundle();
        bundle.cameraId = cameraId;
        bundle.adaptors = adaptorsByCameraId;
        modelSubject.onNext(bundle);
    }

    @Override
    protected void inject() {
        ((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    /**
     * Stops the current adaptor, then destroys every adaptor. It then drops all queued UI
     * callbacks, pending handler work such as the delayed fullscreen refresh, outstanding API
     * requests and live view connections, so nothing from this session runs while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        mActionBarView.setItemSelected(-1, false);

        if (currentAdaptor != null) {
            currentAdaptor.stop();
        }

        destroySessionAdaptors();

        clearHandlerCallbacks();
        handler.removeCallbacksAndMessages(null);

        NetworkUtils.cancelRequests(foscamApiManager.getClient());
        liveViewManager.clearConnections();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The audio objects live as long as the retained instance and are released only here, not on
     * pause.
     */
    @Override
    public void onDestroy() {
        releaseAudioRecord();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        super.onDestroy();
    }

    /**
     * Removes every pending callback and message on uiHandler, including adaptor updates already
     * posted for the previous camera.
     */
    private void clearHandlerCallbacks() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Disposes any pending launch-time playback and stops the old adaptor. It then updates the id,
     * camera, picker timezone, preview and name, and drops queued UI updates. The old adaptor
     * stays in the map, so switching back reuses it. If the new id has no adaptor, it logs the map
     * contents and quits.
     */
    public void switchCamera(String cameraId) {

        if (playbackSubscription != null && !playbackSubscription.isDisposed()) {
            playbackSubscription.dispose();
        }

        currentAdaptor.stop();

        this.cameraId = cameraId;
        currentCamera = dbAdapter.getCamera(cameraId);
        mDateAndTimePicker.setTimeZone(currentCamera.getTimezone() != null ? TimeZone.getTimeZone(currentCamera.getTimezone()) : TimeZone.getDefault());
        loadInitialPreview();

        mCameraName.setText(currentCamera.getName());

        clearHandlerCallbacks();

        publishBundle();

        if (adaptorsByCameraId.get(cameraId) == null) {
            String values = "";
            // Lists each map key next to its adaptor's own camera id, to show how the map and the
            // requested id differ.
            for (Map.Entry<String, CameraSessionAdaptor> entry : adaptorsByCameraId.entrySet()) {
                values += "camera Id key " + entry.getKey() + " CameraSessionAdaptor camera Id value " + entry.getValue().getCamera().getId() + "\n";
            }
            LogUtils.logError(logTag, "CameraSessionAdaptor for cameraId " + cameraId + " is null\n" + "number of accessible cameras is " + accessibleCameras.size() + "\n" + "number of CameraSessionAdaptors is " + adaptorsByCameraId.size() + "\n" + values, new IllegalStateException());
            quit();
            return;
        }
        currentAdaptor = adaptorsByCameraId.get(cameraId);
        currentAdaptor.start();
        currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.LIVE, new Bundle());
    }

    /**
     * If the permission is held, talking starts at once with the existing recorder. Otherwise the
     * first request shows a rationale dialog when the system asks for one, or requests directly.
     * It then records that a request was made. Every later tap without the permission only shows a
     * toast and never prompts again.
     */
    @UiThread
    public void requestAudioPermission() {

        Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            // If this is the first time we're asking for this permission, go ahead and ask for it.
            if (!getMPreferences().hasRequestedMicPermission()) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {

                    AlertDialogFragment alert =
                            AlertDialogFragment.newInstance(0,
                                    getString(R.string.PERMISSION_RATIONALE_TITLE_ANDROID, getString(R.string.PERMISSION_RATIONALE_MICROPHONE_ANDROID)),
                                    getString(R.string.PERMISSION_RATIONALE_DESC_ANDROID, getString(R.string.PERMISSION_RATIONALE_MICROPHONE_ANDROID), getString(R.string.PERMISSION_RATIONALE_MICROPHONE_DESC_ANDROID)),
                                    getString(R.string.PERMISSION_RATIONALE_ACTION));

                    alert.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        }
                    });

                    alert.show(getChildFragmentManager(), "permission", getMStateWillLoss());
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                }
                // Saved as soon as a request path starts, before the user has answered the
                // rationale or the system prompt.
                getMPreferences().setRequestedMicPermission(true);
                getMPreferences().save();
            }
            // Already asked before: only show the denied toast
            else {
                if (permissionToast == null) {
                    permissionToast = Toast.makeText(activity,
                            getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, getString(R.string.PERMISSION_RATIONALE_MICROPHONE_ANDROID)),
                            Toast.LENGTH_SHORT);
                }
                permissionToast.show();
            }
        } else {
            currentAdaptor.startTalking(audioRecord);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 matches the requests made in requestPermissionsResult's caller
            // requestAudioPermission; other codes are ignored.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    initAudioRecord();
                    // The recorder is created here because initAudioTrack skipped it while the
                    // permission was missing.
                    currentAdaptor.startTalking(audioRecord);
                } else {
                    // permission denied
                    Activity activity = getActivity();
                    // An empty result, as when the request is cancelled, also lands in the denied
                    // branch.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    Toast.makeText(activity,
                            getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, getString(R.string.PERMISSION_RATIONALE_MICROPHONE_ANDROID)),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * An unknown camera quits the player, selecting the current camera again does nothing, and any
     * other camera is switched to.
     */
    @Override
    protected void onCameraSelected(String newCameraId) {
        Camera camera = dbAdapter.getCamera(newCameraId);
        if (camera != null) {
            if (newCameraId.equals(cameraId)) {
                return;
            }
            switchCamera(newCameraId);
        } else {
            quit();
        }
    }

    /**
     * The view's selected state is the toggle's current state. A selected mic stops talking, while
     * an unselected one goes through the permission path, which starts talking. Closing the
     * playback drawer also returns the adaptor to live video.
     */
    @Override
    public void onActionClicked(View v, int resId) {
        switch (resId) {
            case R.id.mic:
                if (v.isSelected()) {
                    currentAdaptor.stopTalking();
                } else {
                    requestAudioPermission();
                }
                break;
            case R.id.ptz:
                if (v.isSelected()) {
                    mActionBarView.setItemSelected(resId, false);
                    hidePtzDrawer();
                } else {
                    mActionBarView.setItemSelected(resId, true);
                    showPtzDrawer();
                }
                break;
            case R.id.playback_options:
                if (v.isSelected()) {
                    currentAdaptor.play(CameraSessionAdaptor.PLAY_TYPE.LIVE, new Bundle());
                    mActionBarView.setItemSelected(resId, false);
                    hidePlaybackDrawer();
                } else {
                    mActionBarView.setItemSelected(resId, true);
                    showPlaybackDrawer();
                }
                break;
        }
    }

    @Override
    public void onSessionUpdated(Session session) {

        // Injects dependencies into each session the adaptors report.
        attachToHostActivity(session);
    }

    @Override
    public void onCameraUpdated(@NonNull String cameraId) {
        // Updates from other cameras are ignored; only the shown camera reloads its preview.
        if (cameraId.equals(this.cameraId)) {
            loadInitialPreview();
        }
    }

    /**
     * Picks the inject overload from the runtime type; any other object is ignored. It needs the
     * fragment to be attached, because it reads the application through getActivity.
     */
    private void attachToHostActivity(Object session) {
        if (session instanceof Session) {
            ((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject((Session)session);
        } else if (session instanceof CameraSessionAdaptor) {
            ((DrarinexApplication)getActivity().getApplication()).getDrarinexComponent().inject((CameraSessionAdaptor)session);
        }
    }

    /**
     * Posted to uiHandler, so the camera id and attachment are checked when it runs, and a switch
     * before then discards updates for the old camera. An error shows the message from
     * buildErrorStatus. Other statuses show the view model text, except the "IGNORE_STATUS_LABEL"
     * marker, which keeps the previous text.
     */
    @Override
    public void onSessionViewModelChanged(@NonNull String cameraId, @NonNull Session.SessionViewModel viewModel) {
        uiHandler.post(() -> {
            if (!isAdded()) {
                return;
            }
            if (cameraId.equals(this.cameraId)) {
                switch (viewModel.status) {
                    case STATUS_ERROR:
                        Pair<String, Boolean> errStatus = buildErrorStatus(viewModel.error);
                        mStatusTextView.setText(errStatus.first);
                        break;
                    default:
                        if (!viewModel.text.equals("IGNORE_STATUS_LABEL")) {
                            mStatusTextView.setText(viewModel.text);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionChanged(@NonNull String cameraId, @NonNull Session.ConnectionViewModel connectionViewModel) {
        // Runs for any camera, since each camera has its own row in the list.
        uiHandler.post(() -> {
            updateCameraListItem(cameraId);
        });
    }

    @Override
    public void onStatusMessage(@NonNull String cameraId, @NonNull String status) {
        // Shows the text only if still attached and still on the same camera when the posted block
        // runs.
        uiHandler.post(() -> {
            if (!isAdded()) {
                return;
            }
            if (cameraId.equals(this.cameraId)) {
                mStatusTextView.setText(status);
            }
        });
    }

    /**
     * A nonzero PTZ mode shows the click wheel, and a nonzero zoom mode shows both zoom buttons.
     * Any of the three modes being nonzero marks the canvas as PTZ-active. Playback mode 2 also
     * releases the launch-time playback waiting in onCreate. For example, ptz 0, zoom 0 and
     * playback 2 hide the wheel and zoom buttons, set ptzActive to true, and start any pending
     * timestamp playback.
     */
    @Override
    public void onAbilityCapabilitiesChanged(@NonNull String cameraId, CameraSessionAdaptor.AbilityCapabilities capabilities) {
        uiHandler.post(() -> {
            if (cameraId.equals(this.cameraId)) {
                mActionBarView.setCapabilities(capabilities);

                if (capabilities.ptzMode != 0) {
                    mClickWheelView.setVisibility(View.VISIBLE);
                } else {
                    mClickWheelView.setVisibility(View.GONE);
                }

                if (capabilities.zoomMode != 0) {
                    mZoomIn.setVisibility(View.VISIBLE);
                    mZoomOut.setVisibility(View.VISIBLE);
                } else {
                    mZoomIn.setVisibility(View.GONE);
                    mZoomOut.setVisibility(View.GONE);
                }
                if (capabilities.playbackMode != 0
                        || capabilities.zoomMode != 0
                        || capabilities.ptzMode != 0) {
                    slideCanvasOff(true);
                }
                else {
                    slideCanvasOff(false);
                }

                if (capabilities.playbackMode == 2) {
                    ptzSupportSubject.onNext(true);
                }
            }
        });
    }

    @Override
    public void onAbilityStateChanged(@NonNull String cameraId, CameraSessionAdaptor.AbilityState state) {
        uiHandler.post(() -> {
            if (cameraId.equals(this.cameraId)) {
                // Passes the on/off state of the abilities to the action bar for the current
                // camera only.
                mActionBarView.setAbilityState(state);
            }
        });
    }

    @Override
    public void onToastMessage(@NonNull String cameraId, @NonNull String message) {
        // Checks attachment when the block runs, because getActivity is needed to build the toast.
        uiHandler.post(() -> {
            if (!isAdded()) {
                return;
            }
            if (cameraId.equals(this.cameraId)) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDataRefresh() {

    }

    @Override
    protected void onStatusChanged(@NonNull PlayerFragment.STATUS status) {

    }

    /**
     * A true force shows the overlays and false hides them. The camera list overlay is handled
     * only when more than one camera is accessible, and its intended visibility is stored as a
     * view tag either way. The adaptor is then asked to refresh its layout for the new
     * orientation.
     */
    @Override
    protected void applyOrientationLayout(boolean force) {
        super.applyOrientationLayout(force);
        if (accessibleCameras != null && accessibleCameras.size() > 1) {
            if (force) {
                mCanvasView.showOverlay(mCameraListContainer);
            } else {
                mCanvasView.hideOverlay(mCameraListContainer);
            }
            mCameraListContainer.setTag(R.id.view_visibility, View.VISIBLE);
        } else {
            mCameraListContainer.setTag(R.id.view_visibility, View.GONE);
        }
        if (force) {
            mCanvasView.showOverlay(mInfoCover);
        } else {
            mCanvasView.hideOverlay(mInfoCover);
        }
        if (currentAdaptor != null) {
            currentAdaptor.refreshLayout();
        }
    }

    /**
     * Zoom works as press and hold: pressing a button starts zooming in that direction, and
     * lifting the finger or a cancelled gesture stops it. Returning false lets the view's own
     * touch handling run as well.
     */
    @OnTouch({R.id.zoom_out, R.id.zoom_in})
    boolean onZoomTouched(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (view.getId()) {
                    case R.id.zoom_out:
                        if (currentAdaptor != null) {
                            currentAdaptor.zoomOut();
                        }
                        break;
                    case R.id.zoom_in:
                        if (currentAdaptor != null) {
                            currentAdaptor.zoomIn();
                        }
                        break;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (currentAdaptor != null) {
                    currentAdaptor.stopZoom();
                }
                break;
        }
        return false;
    }

    /**
     * Reads the full date and time now shown on the picker, not only the wheel that moved, and
     * sends it as the playback start with the wheel index. The debounced subscription in onResume
     * decides whether it is played.
     */
    @Override
    public void onWheelChanged(int which) {

        long currentTimeStamp = mDateAndTimePicker.getCurrentDate().getTime();

        Bundle args = new Bundle();
        args.putLong("PLAYBACK_START_TIME", currentTimeStamp);
        args.putLong("PLAYBACK_END_TIME", 0);

        playbackRequestSubject.onNext(Pair.create(which, args));
    }

    @Override
    public void onWheelScrolled(int which) {

    }

    @Override
    public void onWheelSelected(int which) {

    }
    /**
     * Reports whether the current camera has any playback, zoom or PTZ ability, as last set by
     * slideCanvasOff.
     */
    @Override
    public boolean isLiveStreamFlag() {
        return ptzActive;
    }

    /**
     * Reapplies the host's height limit to the canvas only when the flag actually changes and a
     * host interface is present. The flag itself is updated on every call.
     */
    private void slideCanvasOff(boolean off){

        if(ptzActive != off) {
            if (limitedHeightInterface != null){
                mCanvasView.setHeightLimited(limitedHeightInterface.isHeightLimited());
            }
        }
        ptzActive = off;
    }
}
