package com.drarinex.drarinex.ui.player;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.activities.FoscamP2PActivity;
import com.drarinex.drarinex.fragments.AlertDialogFragment;
import com.drarinex.drarinex.fragments.AlertListChoiceDialogFragment;
import com.drarinex.drarinex.nvrwebrtc.SurfaceViewRenderWrapper;
import com.drarinex.drarinex.tool.FileAccessManager;
import com.drarinex.drarinex.tool.livestream.ConnectionFoscam;
import com.drarinex.drarinex.tool.livestream.Foscam.FoscamAPIManager;
import com.drarinex.drarinex.tool.livestream.LocalLiveViewManager;
import com.drarinex.drarinex.tool.livestream.WinHubLiveViewConnectionService;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.model.Camera;
import com.drarinex.data.net.cammyapi.DrarinexAPIClient;
import com.drarinex.domain.AppSettings;
import com.drarinex.domain.entities.CameraEntity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.otto.Bus;
import com.wheelpicker.widgets.WheelPicker;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Live view of one camera, with the other cameras below it to switch to, two-way audio, pan and
 * tilt with preset locations, zoom, and playback of the hub's recording at a chosen time. The
 * connection is chosen and driven by a {@link LiveViewPresenterImpl}.
 */
public class PlayerFragmentLiveView extends PlayerFragment<PlayerType.LiveView, Session.StreamingMode>
        implements LiveViewPresenter.LiveViewPresenterView, PlayerActivity.FragmentOnBackPressedInterface,
        PlayerActionBar.PlayerActionBarListener, PlayerCanvasView.DrawerVisibilityInterface,
        PlayerClickWheel.Callback, WheelPicker.OnWheelChangeListener {
    public static final String TAG = LogUtils.getClassTag(PlayerFragmentLiveView.class);
    private static final String ARG_CAMERA_ID = "cameraId";
    private static final String ARG_PLAYBACK_TIMESTAMP = "EXTRA_PLAYBACK_TIMESTAMP";
    private static final int AUDIO_PERMISSION_REQUEST = 4;
    private static final int SAMPLE_RATE = 8000;

    FoscamAPIManager foscamApiManager;
    Bus bus;
    AppSettings appSettings;
    FileAccessManager fileAccessManager;
    LocalLiveViewManager localLiveViewManager;
    DrarinexAPIClient drarinexApiClient;

    int mColorWhite;
    String mTitleManageLocations;
    String mLiveViewLocationsTitle;
    String mLableAlertDialogCancel;

    private final BehaviorSubject<PlayerType.LiveView> playerTypeSubject = BehaviorSubject.createDefault(PlayerType.LiveView.INSTANCE);
    private final CompositeDisposable ptzDisposables = new CompositeDisposable();
    private String cameraId;
    private long playbackTimestamp;
    private LiveViewPresenter presenter;
    private WinHubLiveViewConnectionService winHubService;
    private AudioTrack audioTrack;
    private AudioRecord audioRecord;
    private boolean ptzSupported = false;

    public static PlayerFragmentLiveView newLiveInstance(String cameraId) {
        PlayerFragmentLiveView fragment = new PlayerFragmentLiveView();
        Bundle args = new Bundle();
        args.putString(ARG_CAMERA_ID, cameraId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the hub's recording of the camera from the given time on.
     */
    public static PlayerFragmentLiveView newRecordingInstance(String cameraId, long startTime) {
        PlayerFragmentLiveView fragment = newLiveInstance(cameraId);
        fragment.getArguments().putLong(ARG_PLAYBACK_TIMESTAMP, startTime);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cameraId = getArguments().getString(ARG_CAMERA_ID);
            playbackTimestamp = getArguments().getLong(ARG_PLAYBACK_TIMESTAMP, 0);
        }
    }

    @Override
    protected void onFragmentReady() {
        ((com.drarinex.drarinex.injection.DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void initViews() {
        // The live view has no clip to scrub, share or export.
        mPlayBackControl.setVisibility(View.GONE);
        mScrubView.setVisibility(View.GONE);
        mOptionsButton.setVisibility(View.GONE);
        mShareButton.setVisibility(View.GONE);

        mActionBarView.setActionListener(this);
        mCanvasView.setDrawerVisibilityInterface(this);
        mClickWheelView.setCallback(this);
        mDateAndTimePicker.getWheeliOSDayPicker().setOnWheelChangeListener(this);
        mDateAndTimePicker.getWheelHourPicker().setOnWheelChangeListener(this);
        mDateAndTimePicker.getWheelMinutePicker().setOnWheelChangeListener(this);

        winHubService = new WinHubLiveViewConnectionService(drarinexApiClient);
        initAudioTrack();
        loadCameras();
    }

    private void loadCameras() {
        Camera camera = dbAdapter.getCamera(cameraId);
        if (camera == null) {
            dismissPlayer();
            return;
        }
        mCameraName.setText(camera.getName());

        List<PlayerCameraListView.ItemModel> items = new ArrayList<>();
        for (CameraEntity entity : cameraRepository.getCameras2()) {
            items.add(new PlayerCameraListView.ItemModel(entity.getId(), entity.getName()));
        }
        mCameraListContainer.addOrUpdateItems(items);
        mCameraListContainer.setActiveCameraId(cameraId);
    }

    private void initAudioTrack() {
        // 8 kHz mono 16-bit PCM, with four times the minimum buffer to ride out network jitter.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 4, AudioTrack.MODE_STREAM);
        } catch (Exception e) {
            audioTrack = null;
            LogUtils.logErrorWithCause(TAG, "no audio output", e);
        }
    }

    private AudioRecord createAudioRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            return new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 15);
        } catch (Exception e) {
            LogUtils.logErrorWithCause(TAG, "no microphone", e);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void startPresenter() {
        Camera camera = dbAdapter.getCamera(cameraId);
        if (camera == null) {
            return;
        }
        presenter = new LiveViewPresenterImpl(camera, this, this, audioTrack, winHubService);
        presenter.activate();
        presenter.prepare();
        if (playbackTimestamp > 0) {
            // A recording is asked for once; coming back later shows the live picture.
            playRecording(playbackTimestamp);
            playbackTimestamp = 0;
        } else {
            presenter.play(Session.StreamingMode.LIVE, new Bundle());
        }
    }

    private void stopPresenter() {
        ptzDisposables.clear();
        mActionBarView.setSelectedAction(-1, false);
        if (presenter != null) {
            presenter.deactivate();
            presenter.release();
            presenter = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void playRecording(long startTime) {
        Bundle extras = new Bundle();
        extras.putLong("PLAYBACK_START_TIME", startTime);
        extras.putLong("PLAYBACK_END_TIME", 0L);
        presenter.play(Session.StreamingMode.PLAYBACK, extras);
    }

    /**
     * Shows another camera in place of the current one.
     */
    public void switchCamera(String newCameraId) {
        if (newCameraId == null || newCameraId.equals(cameraId)) {
            return;
        }
        stopPresenter();
        cameraId = newCameraId;
        loadInitialPreview();
        loadCameras();
        if (isResumed()) {
            startPresenter();
        }
    }

    @Override
    protected void onCameraSelected(String id) {
        switchCamera(id);
    }

    @Override
    protected void onCameraInfoRequested(String drarinexId) {
        switchCamera(drarinexId);
    }

    @Override
    public Single<Bitmap> loadPreviewBitmap() {
        // An empty result (no snapshot saved yet) becomes NoSuchElementException, which clears
        // the preview.
        return fileAccessManager.loadBitmap(cameraId).toSingle();
    }

    @Override
    public BehaviorSubject<PlayerType.LiveView> getPlayerTypeSubject() {
        return playerTypeSubject;
    }

    @Override
    public boolean hasExtraPanel() {
        return ptzSupported;
    }

    @Override
    protected void applyStatus(STATUS status) {
    }

    @Override
    protected void onDragUpdated() {
    }

    // Zoom runs while a zoom button is held, over the camera's Foscam connection as pan and tilt do.
    boolean onZoomTouched(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ptz(view.getId() == R.id.view_zoom6 ? foscamApiManager::zoomIn : foscamApiManager::zoomOut);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ptz(foscamApiManager::zoomStop);
        }
        return true;
    }

    // Back closes an open drawer first.
    @Override
    public boolean handleBackPress() {
        boolean handled = false;
        if (ptzDrawerOpen) {
            mActionBarView.setSelectedAction(R.id.ptz, false);
            showPtzDrawer();
            handled = true;
        }
        if (playbackDrawerOpen) {
            mActionBarView.setSelectedAction(R.id.play_back_options, false);
            showPlaybackDrawer();
            if (presenter != null) {
                presenter.play(Session.StreamingMode.LIVE, new Bundle());
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean isLeftDrawerOpen() {
        return ptzDrawerOpen;
    }

    @Override
    public boolean isRightDrawerOpen() {
        return playbackDrawerOpen;
    }

    @Override
    public void onActionSelected(View view, int id) {
        if (id == R.id.mic) {
            if (view.isSelected()) {
                mActionBarView.setSelectedAction(R.id.mic, false);
                if (presenter != null) {
                    presenter.mute();
                }
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startTalking();
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, AUDIO_PERMISSION_REQUEST);
            }
        } else if (id == R.id.ptz) {
            // The "show" and "hide" of the drawer helpers name what happens to the camera list.
            if (view.isSelected()) {
                mActionBarView.setSelectedAction(R.id.ptz, false);
                showPtzDrawer();
            } else {
                mActionBarView.setSelectedAction(R.id.ptz, true);
                hidePtzDrawer();
            }
        } else if (id == R.id.play_back_options) {
            if (view.isSelected()) {
                mActionBarView.setSelectedAction(R.id.play_back_options, false);
                showPlaybackDrawer();
                if (presenter != null) {
                    presenter.play(Session.StreamingMode.LIVE, new Bundle());
                }
            } else {
                mActionBarView.setSelectedAction(R.id.play_back_options, true);
                hidePlaybackDrawer();
            }
        }
    }

    private void startTalking() {
        if (presenter == null) {
            return;
        }
        if (audioRecord == null) {
            audioRecord = createAudioRecord();
        }
        if (audioRecord == null) {
            return;
        }
        mActionBarView.setSelectedAction(R.id.mic, true);
        presenter.setAudioRecord(audioRecord);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AUDIO_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTalking();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.PERMISSION_DENIED_TOAST_ANDROID, getString(R.string.PERMISSION_RATIONALE_MICROPHONE_ANDROID)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Pan and tilt go to the camera over its Foscam connection.
    private void ptz(Function<ConnectionFoscam, Maybe<Boolean>> command) {
        ptzDisposables.add(foscamApiManager.connect(cameraId)
                .flatMap(command)
                .subscribe(ok -> {
                }, e -> LogUtils.logErrorWithCause(TAG, "ptz failed", e)));
    }

    @Override
    public void onNowhere() {
        ptz(connection -> foscamApiManager.ptzHalt(connection));
    }

    @Override
    public void onUpArea() {
        ptz(connection -> foscamApiManager.ptzUp(connection));
    }

    @Override
    public void onDownArea() {
        ptz(connection -> foscamApiManager.ptzDown(connection));
    }

    @Override
    public void onLeftArea() {
        ptz(connection -> foscamApiManager.ptzLeft(connection));
    }

    @Override
    public void onRightArea() {
        ptz(connection -> foscamApiManager.ptzRight(connection));
    }

    /**
     * Lists the camera's preset locations to go to, with a last entry to manage them.
     */
    @Override
    public void onPresetClick() {
        ptzDisposables.add(foscamApiManager.connect(cameraId)
                .flatMap(connection -> foscamApiManager.getPresetPoints(connection))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPresetDialog, e -> LogUtils.logErrorWithCause(TAG, "no preset points", e)));
    }

    private void showPresetDialog(List<String> presetPoints) {
        if (!isAdded()) {
            return;
        }
        List<String> items = new ArrayList<>(presetPoints);
        items.add(mTitleManageLocations.toUpperCase());
        AlertListChoiceDialogFragment dialog = AlertListChoiceDialogFragment.newInstance(0, mLiveViewLocationsTitle, items.toArray(new String[0]), mLableAlertDialogCancel);
        dialog.setClickListener((dialogInterface, which) -> {
            if (which >= 0 && which < presetPoints.size()) {
                String presetPoint = presetPoints.get(which);
                ptz(connection -> foscamApiManager.goToPreset(connection, presetPoint));
            } else if (which == presetPoints.size()) {
                Intent intent = new Intent(getActivity(), FoscamP2PActivity.class);
                intent.setAction(FoscamP2PActivity.ACTION_MANAGING_PRESET_POINTS);
                intent.putExtra("cameraId", cameraId);
                startActivity(intent);
            }
        });
        dialog.show(getChildFragmentManager(), "preset points");
    }

    // The date picker picks when the recording starts.
    @Override
    public void onWheelScrolled(int offset) {
    }

    @Override
    public void onWheelSelected(int position) {
        if (presenter != null && playbackDrawerOpen) {
            playRecording(mDateAndTimePicker.getCurrentDate().getTime());
        }
    }

    @Override
    public void onWheelChanged(int state) {
    }

    // LiveViewPresenterView

    @Override
    public void showControls() {
        mCanvasView.showView(mActionBarView);
    }

    @Override
    public void hideControls() {
        mCanvasView.hideView(mActionBarView);
    }

    @Override
    public void showDialog(String title, String msg) {
        if (isAdded()) {
            AlertDialogFragment.newInstance(0, title, msg, getString(android.R.string.ok)).show(getChildFragmentManager(), "message");
        }
    }

    @Override
    public void showAbilities(String cameraId, LiveViewPresenter.CameraAbilities ability) {
        if (cameraId.equals(this.cameraId)) {
            ptzSupported = ability.getPan() instanceof LiveViewPresenter.CameraAbilities.Ability.Ready;
            mActionBarView.setCameraAbilities(ability);
        }
    }

    @Override
    public void showSessionState(String cameraId, Session.SessionState state) {
        PlayerCameraListView.ItemModel item = mCameraListContainer.findItem(cameraId);
        if (item != null) {
            item.updateStatus(state);
            mCameraListContainer.updateItems(Collections.singletonList(item));
        }
    }

    @Override
    public void showToast(String title, String msg) {
        Context context = getContext();
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String msg) {
        mStatusTextView.setText(msg);
        mStatusTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        mStatusTextView.setVisibility(View.GONE);
        mCanvasView.showPreviewAndProgress();
    }

    @Override
    public void hideLoading() {
        mCanvasView.hidePreviewAndProgress();
    }

    @Override
    public void reset() {
        mCanvasView.reset();
    }

    @Override
    public void showPlayer() {
        mStatusTextView.setVisibility(View.GONE);
        mCanvasView.hidePreviewAndProgress();
    }

    @Override
    public void hidePlayer() {
        mCanvasView.showLastSnapshot();
    }

    @Override
    public SurfaceView getSurfaceView2() {
        return mCanvasView.getSurfaceView();
    }

    @Override
    public PlayerView getPlayerView2() {
        return mCanvasView.getPlayerView();
    }

    @Override
    public SurfaceViewRenderWrapper getRenderWrapper() {
        return mCanvasView.getSurfaceViewRenderer();
    }
}
