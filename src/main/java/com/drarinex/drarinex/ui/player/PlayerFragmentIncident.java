package com.drarinex.drarinex.ui.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.fragments.AlertListChoiceDialogFragment;
import com.drarinex.drarinex.fragments.DisarmActionDialogFragment;
import com.drarinex.drarinex.fragments.NoPersonDialogFragment;
import com.drarinex.drarinex.fragments.PersonYouKnowDialogFragment;
import com.drarinex.drarinex.fragments.ProgressDialogFragment;
import com.drarinex.drarinex.fragments.ReportFalseAlarmDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.ui.alarm.AlarmSettingActivity;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.model.Event;
import com.drarinex.data.db.model.Incident;
import com.drarinex.data.db.model.IncidentEvent;
import com.drarinex.data.db.model.Snapshot;
import com.drarinex.domain.IncidentCameraList;
import com.drarinex.domain.entities.AlarmEntity;
import com.drarinex.domain.entities.IncidentEntity;
import com.drarinex.domain.entities.IncidentEventEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays an alarm incident: the snapshots of every camera that saw it, one camera at a time, with
 * disarming the alarm, calling the emergency number, reporting a false alarm, deleting the
 * incident and sharing it as a video.
 */
public class PlayerFragmentIncident extends PlayerFragment<PlayerType.Incident, PlayerScrubView.ScrubSignal>
        implements PlayerActionBar.PlayerActionBarListener {
    public static final String TAG = LogUtils.getClassTag(PlayerFragmentIncident.class);
    // Incident events fetched with the incident.
    private static final int INCIDENT_EVENT_LIMIT = 10;

    String hubVideoNotFoundErrMsg;
    String hubCommandErrMsg;
    String hubCommandTimeoutErrMsg;
    String hubConnectionErrMsg;

    ProgressDialogFragment progressDialog;
    // The snapshots being fetched for a shared video.
    List<Snapshot> incidents = new ArrayList<>();

    private final BehaviorSubject<PlayerType.Incident> playerTypeSubject = BehaviorSubject.createDefault(new PlayerType.Incident());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String alarmId;
    private String incidentId;
    private String cameraId;
    private String snapshotId;
    private String incidentEventId;
    private boolean launchDisarm;
    private String initialImage;
    private PlayerType.Incident.State.Success state;

    public static PlayerFragmentIncident newInstance(String alarmId, String incidentId, String cameraId, String snapshotId,
                                                     String incidentEventId, boolean launchDisarm, String initialImage) {
        PlayerFragmentIncident fragment = new PlayerFragmentIncident();
        Bundle args = new Bundle();
        args.putString("alarmId", alarmId);
        args.putString("incidentId", incidentId);
        args.putString("cameraId", cameraId);
        args.putString("snapshotId", snapshotId);
        args.putString("incidentEventId", incidentEventId);
        args.putBoolean("launchDisarm", launchDisarm);
        args.putString("initialImage", initialImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            alarmId = args.getString("alarmId");
            incidentId = args.getString("incidentId");
            cameraId = args.getString("cameraId");
            snapshotId = args.getString("snapshotId");
            incidentEventId = args.getString("incidentEventId");
            launchDisarm = args.getBoolean("launchDisarm", false);
            initialImage = args.getString("initialImage");
        }
    }

    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void initViews() {
        mActionBarView.setActionListener(this);
        mPlayBackControl.setHasBack(false);
        mPlayBackControl.setHasNext(false);
        loadIncident();
        if (launchDisarm) {
            // Only once, not again after the view is recreated.
            launchDisarm = false;
            showDisarmDialog();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void loadIncident() {
        disposables.add(incidentRepository.fetchIncident(alarmId, incidentId, INCIDENT_EVENT_LIMIT)
                .onErrorResumeNext(Maybe.empty())
                .flatMapObservable(fetched -> fetchEvents(fetched))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> showIncident(), e -> showIncident()));
        // Seeing the incident acknowledges it; the timeline stops showing it as active.
        disposables.add(incidentRepository.acknowledgeIncident(alarmId, incidentId)
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> {
                }, e -> LogUtils.logErrorWithCause(TAG, "can't acknowledge the incident", e)));
    }

    // The events of the incident are fetched for their snapshots; one that fails is left out. Their ids come from
    // the incident as fetched: a stored incident event read back has no event until that event is stored.
    private Observable<Object> fetchEvents(IncidentEntity fetched) {
        List<Maybe<Object>> fetches = new ArrayList<>();
        for (IncidentEventEntity incidentEvent : fetched.getIncidentEventEntities()) {
            if (incidentEvent.getEventId() != null && incidentEvent.getCameraId() != null) {
                fetches.add(eventRepository.fetchEvent(incidentEvent.getCameraId(), incidentEvent.getEventId(), true)
                        .map(entity -> (Object) entity)
                        .onErrorResumeNext(Maybe.empty()));
            }
        }
        return Maybe.concat(fetches).toObservable();
    }

    private void showIncident() {
        if (!isAdded()) {
            return;
        }
        Incident incident = dbAdapter.getIncident(incidentId);
        if (incident == null) {
            Toast.makeText(getContext(), hubVideoNotFoundErrMsg, Toast.LENGTH_SHORT).show();
            dismissPlayer();
            return;
        }
        IncidentCameraList cameraList = incident.getIncidentCameraList() != null ? incident.getIncidentCameraList() : new IncidentCameraList();
        Map<String, List<Snapshot>> snapshotListMap = new HashMap<>();
        Map<String, List<Snapshot>> personSnapshotListMap = new HashMap<>();
        Map<String, List<PlayerFragment.PlaySection>> playSectionMap = new HashMap<>();
        long start = Long.MAX_VALUE;
        long end = 0;
        for (IncidentEvent incidentEvent : incident.getIncidentEvents()) {
            String eventCameraId = incidentEvent.getCameraId();
            if (eventCameraId == null) {
                continue;
            }
            List<Snapshot> snapshots = snapshotListMap.get(eventCameraId);
            if (snapshots == null) {
                snapshots = new ArrayList<>();
                snapshotListMap.put(eventCameraId, snapshots);
                personSnapshotListMap.put(eventCameraId, new ArrayList<>());
            }
            Event event = incidentEvent.getEvent() != null ? dbAdapter.getEvent(incidentEvent.getEvent().getId()) : null;
            if (event != null) {
                for (Snapshot snapshot : event.getAllSnapshots()) {
                    snapshots.add(snapshot);
                    // Snapshots with a face in them are marked on the timeline.
                    if (snapshot.getMotionFace() != null && snapshot.getMotionFace() > 0) {
                        personSnapshotListMap.get(eventCameraId).add(snapshot);
                    }
                }
            }
            if (incidentEvent.getStartTimestamp() != null) {
                start = Math.min(start, incidentEvent.getStartTimestamp().getTime());
            }
            if (incidentEvent.getEndTimestamp() != null) {
                end = Math.max(end, incidentEvent.getEndTimestamp().getTime());
            }
        }
        for (Map.Entry<String, List<Snapshot>> snapshots : snapshotListMap.entrySet()) {
            snapshots.getValue().sort((first, second) -> first.getTimestamp() == null || second.getTimestamp() == null ? 0 : first.getTimestamp().compareTo(second.getTimestamp()));
            playSectionMap.put(snapshots.getKey(), PlayerFragmentEvent.playSections(snapshots.getValue()));
        }
        if (start == Long.MAX_VALUE) {
            start = incident.getStartTimeStamp() != null ? incident.getStartTimeStamp().getTime() : 0;
        }
        end = Math.max(end, incident.getLatestEventTimeStamp() != null ? incident.getLatestEventTimeStamp().getTime() : start);

        // The camera asked for, else the first one that saw the incident.
        if (cameraId == null || !snapshotListMap.containsKey(cameraId)) {
            cameraId = !cameraList.isEmpty() ? cameraList.get(0).getCameraId() : cameraId;
        }
        if (cameraId == null) {
            dismissPlayer();
            return;
        }
        long timestamp = timestampOfSnapshot(snapshotListMap.get(cameraId), snapshotId);

        List<PlayerCameraListView.ItemModel> items = new ArrayList<>();
        for (IncidentCameraList.IncidentCamera camera : cameraList) {
            items.add(new PlayerCameraListView.ItemModel(camera.getCameraId(), camera.getCameraName()));
        }
        mCameraListContainer.addOrUpdateItems(items);
        mCameraListContainer.setActiveCameraId(cameraId);
        if (incident.getAlarm() != null) {
            mCameraName.setText(incident.getAlarm().getName());
        }

        state = new PlayerType.Incident.State.Success(incident, cameraList, cameraId, timestamp, snapshotListMap, personSnapshotListMap, playSectionMap);
        PlayerType.Incident type = new PlayerType.Incident();
        type.setState(state);
        emitDuration(start, end);
        playerTypeSubject.onNext(type);
        mScrubView.setCameraId(cameraId);
        setStatus(STATUS.PLAYING_SNAPSHOT);
        mScrubView.play();
    }

    // -1 keeps the timeline where it is.
    private long timestampOfSnapshot(List<Snapshot> snapshots, String id) {
        if (snapshots != null && id != null) {
            for (Snapshot snapshot : snapshots) {
                if (id.equals(snapshot.getId()) && snapshot.getTimestamp() != null) {
                    return snapshot.getTimestamp().getTime();
                }
            }
        }
        return -1L;
    }

    @Override
    protected void onCameraSelected(String id) {
        selectCamera(id);
    }

    @Override
    protected void onCameraInfoRequested(String id) {
        selectCamera(id);
    }

    private void selectCamera(String id) {
        if (state == null || id == null || id.equals(cameraId)) {
            return;
        }
        cameraId = id;
        state.setCameraId(id);
        mCameraListContainer.setActiveCameraId(id);
        mScrubView.setCameraId(id);
        mScrubView.seekToStart();
    }

    @Override
    public Single<Bitmap> loadPreviewBitmap() {
        return PlayerFragmentEvent.loadImage(this, initialImage);
    }

    @Override
    public BehaviorSubject<PlayerType.Incident> getPlayerTypeSubject() {
        return playerTypeSubject;
    }

    @Override
    public boolean hasExtraPanel() {
        return false;
    }

    @Override
    protected void applyStatus(STATUS status) {
        if (status == STATUS.STOP_SNAPSHOT || status == STATUS.COMPLETE) {
            mScrubView.stop();
        }
    }

    @Override
    protected void onDragUpdated() {
    }

    @Override
    protected void onScrubSignal(PlayerScrubView.ScrubSignal signal) {
        mCanvasView.setSnapshot(signal.getSnapshotsByCamera().get(cameraId), false);
    }

    @Override
    protected void onScrubEvent(String earliestDateTime, PlayerScrubView.EVENT scrubEvent) {
        super.onScrubEvent(earliestDateTime, scrubEvent);
        if (scrubEvent == PlayerScrubView.EVENT.COMPLETE) {
            setStatus(STATUS.COMPLETE);
        }
    }

    @Override
    protected void onPlaybackCommand(PlayerPlaybackControl.Command command) {
        PlayerFragmentEvent.playSnapshots(this, command);
    }

    @Override
    public void onActionSelected(View view, int id) {
        if (state == null) {
            return;
        }
        if (id == R.id.disarm) {
            showDisarmDialog();
        } else if (id == R.id.call_police) {
            Object number = view.getTag(R.id.police_number);
            if (number != null) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        } else if (id == R.id.false_alarm) {
            showReportFalseAlarmDialog();
        } else if (id == R.id.incident_action_layout) {
            // The hub's recording of the incident.
            openRecordingView(cameraId, state.getIncident().getStartTimeStamp() != null ? state.getIncident().getStartTimeStamp().getTime() : System.currentTimeMillis());
        } else if (id == R.id.hq_box) {
            confirmShare();
        }
    }

    private void showDisarmDialog() {
        if (!isAdded()) {
            return;
        }
        AlarmEntity alarm = alarmRepository.getAlarm(alarmId);
        DisarmActionDialogFragment dialog = DisarmActionDialogFragment.newInstance(preferences.getAlarmSleepTime(), alarm != null ? alarm.getName() : null);
        dialog.setOnActionSelectedListener(actionId -> {
            Maybe<Boolean> request = actionId == R.id.indefinitely
                    ? alarmRepository.changeAlarmMode(alarmId, AlarmEntity.OverrideMode.DISARMED)
                    : alarmRepository.setSnoozeAlarm(alarmId, dialog.getSleepTime());
            dialog.dismissAllowingStateLoss();
            disposables.add(request
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ok -> {
                    }, e -> {
                        LogUtils.logErrorWithCause(TAG, "can't disarm", e);
                        if (isAdded()) {
                            Toast.makeText(getContext(), R.string.processing_error, Toast.LENGTH_SHORT).show();
                        }
                    }));
        });
        dialog.show(getChildFragmentManager(), "disarm");
    }

    private void showReportFalseAlarmDialog() {
        ReportFalseAlarmDialogFragment dialog = ReportFalseAlarmDialogFragment.newInstance();
        dialog.setOnActionSelectedListener(id -> {
            dialog.dismissAllowingStateLoss();
            boolean personYouKnow = id == R.id.known_person_button;
            reportFalseAlarm(personYouKnow ? "person you know" : "no person");
            if (personYouKnow) {
                PersonYouKnowDialogFragment advice = PersonYouKnowDialogFragment.newInstance();
                advice.setOnActionSelectedListener(this::onFalseAlarmAdvice);
                advice.show(getChildFragmentManager(), "person you know");
            } else {
                NoPersonDialogFragment advice = NoPersonDialogFragment.newInstance(false, true);
                advice.setOnActionSelectedListener(this::onFalseAlarmAdvice);
                advice.show(getChildFragmentManager(), "no person");
            }
        });
        dialog.show(getChildFragmentManager(), "false alarm");
    }

    private void onFalseAlarmAdvice(int id) {
        if (id == R.id.alarm_settings_button) {
            Intent intent = new Intent(getActivity(), AlarmSettingActivity.class);
            intent.putExtra("alarmId", alarmId);
            startActivity(intent);
        }
    }

    private void reportFalseAlarm(String comments) {
        String eventId = null;
        String reportedIncidentEventId = incidentEventId;
        for (IncidentEvent incidentEvent : state.getIncident().getIncidentEvents()) {
            if (reportedIncidentEventId == null || reportedIncidentEventId.equals(incidentEvent.getId())) {
                reportedIncidentEventId = incidentEvent.getId();
                eventId = incidentEvent.getEvent() != null ? incidentEvent.getEvent().getId() : null;
                break;
            }
        }
        if (reportedIncidentEventId == null || eventId == null) {
            return;
        }
        disposables.add(incidentRepository.reportFalseAlarm(alarmId, incidentId, reportedIncidentEventId, eventId, comments)
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> {
                }, e -> LogUtils.logErrorWithCause(TAG, "can't report the false alarm", e)));
    }

    @Override
    public void onShareClicked() {
        confirmShare();
    }

    @Override
    public void onOptionClicked() {
        if (!isAdded()) {
            return;
        }
        String[] options = {getString(R.string.share), getString(R.string.dialog_delete)};
        AlertListChoiceDialogFragment dialog = AlertListChoiceDialogFragment.newInstance(0, null, options, getString(R.string.cancel));
        dialog.setClickListener((dialogInterface, which) -> {
            if (which == 0) {
                confirmShare();
            } else if (which == 1) {
                AlertChoiceDialogFragment confirm = AlertChoiceDialogFragment.newInstance(0, getString(R.string.dialog_delete), null,
                        getString(R.string.dialog_delete), getString(R.string.cancel));
                confirm.setClickListener(new PlayerFragmentIncidentClosure8(this));
                confirm.show(getChildFragmentManager(), "delete");
            }
        });
        dialog.show(getChildFragmentManager(), "options");
    }

    private void confirmShare() {
        if (state == null || !isAdded()) {
            return;
        }
        AlertChoiceDialogFragment dialog = AlertChoiceDialogFragment.newInstance(0,
                getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_downloading_video),
                getString(R.string.share), getString(R.string.cancel));
        dialog.setClickListener((dialogInterface, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                new PlayerFragmentIncidentClosure9(this).onClick(dialogInterface, which);
            }
        });
        dialog.show(getChildFragmentManager(), "share");
    }

    void deleteIncident() {
        disposables.add(incidentRepository.deleteIncident(alarmId, incidentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    if (deleted) {
                        dismissPlayer();
                    }
                }, e -> {
                    LogUtils.logErrorWithCause(TAG, "can't delete the incident", e);
                    if (isAdded()) {
                        Toast.makeText(getContext(), hubCommandErrMsg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Fetches the snapshots of the camera shown, counting them in a progress dialog, makes a video
     * of them and offers it to share.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void downloadSnapshots() {
        List<Snapshot> snapshots = state != null ? state.getSnapshotListMap().get(cameraId) : null;
        if (videoMaker == null || snapshots == null || snapshots.isEmpty()) {
            Toast.makeText(getContext(), R.string.processing_error, Toast.LENGTH_SHORT).show();
            return;
        }
        incidents = new ArrayList<>(snapshots);
        List<String> urls = new ArrayList<>();
        for (Snapshot snapshot : incidents) {
            urls.add(snapshot.getImageUrl() != null ? snapshot.getImageUrl() : snapshot.getThumbnailUrl());
        }
        progressDialog = ProgressDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_downloading_video), incidents.size(), 0, false);
        progressDialog.show(getChildFragmentManager(), "snapshots");

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Drarinex");
        File output = new File(folder, buildFileName(incidentId + cameraId, 0, incidents.size(), "mp4"));
        int[] counts = {0};
        disposables.add(((Observable<Object>) Observable.fromIterable(urls)
                .concatMapSingle(url -> videoMaker.prefetch(url))
                .map(new PlayerFragmentIncidentClosure13(this, counts)))
                .toList()
                .flatMap(results -> videoMaker.makeVideo(urls, output, 1000L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    dismissSnapshotProgress();
                    PlayerFragmentEvent.shareVideo(this, file, incidentId, 1);
                }, e -> {
                    dismissSnapshotProgress();
                    LogUtils.logErrorWithCause(TAG, "can't make the incident video", e);
                    if (isAdded()) {
                        Toast.makeText(getContext(), R.string.processing_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void dismissSnapshotProgress() {
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
        }
        progressDialog = null;
    }
}
