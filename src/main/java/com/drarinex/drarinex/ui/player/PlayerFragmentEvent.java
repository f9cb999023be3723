package com.drarinex.drarinex.ui.player;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.common.dto.EventSearchContext;
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment;
import com.drarinex.drarinex.fragments.ProgressDialogFragment;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.receivers.ShareActionReceiver;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.db.model.Event;
import com.drarinex.data.db.model.Snapshot;
import com.drarinex.domain.entities.EventEntity;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Plays one recorded event as a slideshow of its snapshots, steps to the next or previous event
 * of the search it was opened from, opens the hub's recording of it, and shares it as a video.
 */
public class PlayerFragmentEvent extends PlayerFragment<PlayerType.Event, PlayerScrubView.ScrubSignal>
        implements PlayerActionBar.PlayerActionBarListener {
    public static final String TAG = LogUtils.getClassTag(PlayerFragmentEvent.class);
    private static final String ARG_CONTEXT = "eventContext";
    private static final String ARG_INITIAL_IMAGE = "initialImage";
    private static final String ARG_LATEST = "EXTRA_EVENT_LATEST";
    private static final String ARG_SNAPSHOT_COUNT = "EXTRA_EVENT_SNAPSHOT_COUNT";

    String eventHubVideoNotFoundErrMsg;
    String eventHubCommandErrMsg;
    String eventHubCommandTimeoutErrMsg;
    String eventHubConnectionErrMsg;

    ProgressDialogFragment progressDialog;
    List<Snapshot> snapshots = new ArrayList<>();

    private final BehaviorSubject<PlayerType.Event> playerTypeSubject = BehaviorSubject.createDefault(new PlayerType.Event());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EventSearchContext searchContext;
    private String initialImage;
    private boolean latest;
    // The search the event was opened from, newest first, to step through.
    private List<EventEntity> searchEvents = Collections.emptyList();
    private Event event;

    public static PlayerFragmentEvent newInstance(EventSearchContext context, String initialImage, boolean latest, int snapshotCount) {
        PlayerFragmentEvent fragment = new PlayerFragmentEvent();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTEXT, context);
        args.putString(ARG_INITIAL_IMAGE, initialImage);
        args.putBoolean(ARG_LATEST, latest);
        args.putInt(ARG_SNAPSHOT_COUNT, snapshotCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            searchContext = args.getParcelable(ARG_CONTEXT);
            initialImage = args.getString(ARG_INITIAL_IMAGE);
            latest = args.getBoolean(ARG_LATEST, true);
        }
    }

    @Override
    protected void onFragmentReady() {
        ((DrarinexApplication) getActivity().getApplication()).getDrarinexComponent().inject(this);
    }

    @Override
    public void initViews() {
        mActionBarView.setActionListener(this);
        mOptionsButton.setVisibility(View.GONE);
        mPlayBackControl.setHasBack(true);
        mPlayBackControl.setHasNext(!latest);
        loadSearch();
        loadEvent(searchContext.getSelectedEventId());
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void loadSearch() {
        disposables.add(eventRepository.searchEvents(searchContext.getCameraIds(), searchContext.getMinTimestamp(), searchContext.getMaxTimestamp())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(events -> {
                    searchEvents = new ArrayList<>(events);
                    updateNavigation();
                }, e -> LogUtils.logErrorWithCause(TAG, "can't load the event search", e)));
    }

    private void updateNavigation() {
        int index = indexOfCurrent();
        // Newest first: the next event is the one before in the list, the previous one after it.
        mPlayBackControl.setHasNext(index > 0);
        mPlayBackControl.setHasBack(index == -1 || index < searchEvents.size() - 1);
    }

    private int indexOfCurrent() {
        String id = searchContext.getSelectedEventId();
        for (int i = 0; i < searchEvents.size(); i++) {
            if (searchEvents.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void loadEvent(String eventId) {
        if (eventId == null) {
            dismissPlayer();
            return;
        }
        searchContext.setSelectedEventId(eventId);
        PlayerType.Event loading = new PlayerType.Event();
        playerTypeSubject.onNext(loading);
        Event stored = dbAdapter.getEvent(eventId);
        String cameraId = stored != null && stored.getCamera() != null ? stored.getCamera().getId()
                : (searchContext.getCameraIds().size() == 1 ? searchContext.getCameraIds().get(0) : null);
        if (cameraId == null) {
            dismissPlayer();
            return;
        }
        // The event is fetched again for its full list of snapshots, then read back stored.
        disposables.add(eventRepository.fetchEvent(cameraId, eventId, true)
                .onErrorResumeNext(Maybe.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> showEvent(eventId), e -> showEvent(eventId), () -> showEvent(eventId)));
    }

    private void showEvent(String eventId) {
        if (!isAdded()) {
            return;
        }
        event = dbAdapter.getEvent(eventId);
        if (event == null || event.getStartTimestamp() == null) {
            Toast.makeText(getContext(), eventHubVideoNotFoundErrMsg, Toast.LENGTH_SHORT).show();
            dismissPlayer();
            return;
        }
        snapshots = new ArrayList<>(event.getAllSnapshots());
        if (event.getCamera() != null) {
            mCameraName.setText(event.getCamera().getName());
        }
        PlayerType.Event type = new PlayerType.Event();
        type.setState(new PlayerType.Event.State.Success(event, playSections(snapshots)));
        long start = event.getStartTimestamp().getTime();
        long end = event.getEndTimestamp() != null ? event.getEndTimestamp().getTime() : start;
        emitDuration(start, end);
        playerTypeSubject.onNext(type);
        updateNavigation();
        // The slideshow starts by itself, from its start.
        mScrubView.seekToStart();
        setStatus(STATUS.PLAYING_SNAPSHOT);
        mScrubView.play();
    }

    /**
     * One section over the snapshots' span (they are sorted by time), played at its default speed; none without
     * snapshots.
     */
    static List<PlaySection> playSections(List<Snapshot> snapshots) {
        List<PlaySection> sections = new ArrayList<>();
        if (!snapshots.isEmpty()) {
            PlaySection section = new PlaySection();
            section.startTime = snapshots.get(0).getTimestamp().getTime();
            section.endTime = snapshots.get(snapshots.size() - 1).getTimestamp().getTime();
            section.enabled = true;
            sections.add(section);
        }
        return sections;
    }

    @Override
    public Single<Bitmap> loadPreviewBitmap() {
        return loadImage(this, initialImage);
    }

    /**
     * The image at the given address, for the preview shown until the snapshots are loaded.
     */
    static Single<Bitmap> loadImage(PlayerFragment<?, ?> fragment, String url) {
        if (TextUtils.isEmpty(url)) {
            return Single.error(new NoSuchElementException("no initial image"));
        }
        return Single.fromCallable(() -> fragment.picasso.load(url).get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public BehaviorSubject<PlayerType.Event> getPlayerTypeSubject() {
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
        String cameraId = signal.getCameraId();
        if (cameraId != null) {
            mCanvasView.setSnapshot(signal.getSnapshotsByCamera().get(cameraId), false);
        }
    }

    @Override
    protected void onScrubEvent(String earliestDateTime, PlayerScrubView.EVENT scrubEvent) {
        super.onScrubEvent(earliestDateTime, scrubEvent);
        if (scrubEvent == PlayerScrubView.EVENT.COMPLETE) {
            setStatus(STATUS.COMPLETE);
        }
    }

    /**
     * Starts, pauses and replays the slideshow of snapshots; false for the other commands.
     */
    static boolean playSnapshots(PlayerFragment<?, ?> fragment, PlayerPlaybackControl.Command command) {
        switch (command) {
            case START:
                fragment.setStatus(STATUS.PLAYING_SNAPSHOT);
                fragment.mScrubView.play();
                return true;
            case PAUSE:
                fragment.setStatus(STATUS.STOP_SNAPSHOT);
                return true;
            case RESTART:
            case REWIND:
                fragment.mScrubView.seekToStart();
                fragment.setStatus(STATUS.PLAYING_SNAPSHOT);
                fragment.mScrubView.play();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPlaybackCommand(PlayerPlaybackControl.Command command) {
        if (playSnapshots(this, command)) {
            return;
        }
        switch (command) {
            case NEXT: {
                int index = indexOfCurrent();
                if (index > 0) {
                    loadEvent(searchEvents.get(index - 1).getId());
                }
                break;
            }
            case BACK: {
                int index = indexOfCurrent();
                if (index >= 0 && index < searchEvents.size() - 1) {
                    loadEvent(searchEvents.get(index + 1).getId());
                }
                break;
            }
        }
    }

    @Override
    public void onShareClicked() {
        confirmShare();
    }

    @Override
    public void onActionSelected(View view, int id) {
        if (event == null) {
            return;
        }
        if (id == R.id.event_action) {
            confirmShare();
        } else if (id == R.id.event_action_layout && event.getCamera() != null) {
            // The hub's recording of the event.
            openRecordingView(event.getCamera().getId(), event.getStartTimestamp().getTime());
        }
    }

    private void confirmShare() {
        if (event == null || !isAdded()) {
            return;
        }
        AlertChoiceDialogFragment dialog = AlertChoiceDialogFragment.newInstance(0,
                getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_downloading_video),
                getString(R.string.share), getString(R.string.cancel));
        dialog.setClickListener((dialogInterface, which) -> {
            if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                new PlayerFragmentEventClosure3(this).onClick(dialogInterface, which);
            }
        });
        dialog.show(getChildFragmentManager(), "share");
    }

    /**
     * Fetches every snapshot of the event, counting them in a progress dialog, makes a video of
     * them and offers it to share.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void downloadSnapshots() {
        if (videoMaker == null || event == null || snapshots.isEmpty()) {
            Toast.makeText(getContext(), R.string.processing_error, Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> urls = new ArrayList<>();
        for (Snapshot snapshot : snapshots) {
            urls.add(snapshot.getImageUrl() != null ? snapshot.getImageUrl() : snapshot.getThumbnailUrl());
        }
        progressDialog = ProgressDialogFragment.newInstance(0, getString(R.string.dialog_title_stream_video), getString(R.string.dialog_message_downloading_video), snapshots.size(), 0, false);
        progressDialog.show(getChildFragmentManager(), "snapshots");

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Drarinex");
        long start = event.getStartTimestamp().getTime();
        long end = event.getEndTimestamp() != null ? event.getEndTimestamp().getTime() : start;
        File output = new File(folder, buildFileName(event.getId(), start, end, "mp4"));
        int[] counts = {0};
        disposables.add(((Observable<Object>) Observable.fromIterable(urls)
                .concatMapSingle(url -> videoMaker.prefetch(url))
                .map(new PlayerFragmentEventClosure6(this, counts)))
                .toList()
                .flatMap(results -> videoMaker.makeVideo(urls, output, 1000L))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    dismissSnapshotProgress();
                    shareVideo(file, event.getId(), 0);
                }, e -> {
                    dismissSnapshotProgress();
                    LogUtils.logErrorWithCause(TAG, "can't make the event video", e);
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

    /**
     * Offers the video to other apps; the chosen app is reported to ShareActionReceiver.
     *
     * @param from 0 for an event, 1 for an incident
     */
    static void shareVideo(PlayerFragment<?, ?> fragment, File file, String id, int from) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        // The video is indexed first so it can be handed out as content.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"video/mp4"}, (path, uri) -> fragment.mainHandler.post(() -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("video/mp4");
            send.putExtra(Intent.EXTRA_STREAM, uri != null ? uri : Uri.fromFile(file));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent report = new Intent(context, ShareActionReceiver.class)
                    .putExtra("extra_action", 1)
                    .putExtra("extra_from", from)
                    .putExtra("extra_id", id);
            PendingIntent reported = PendingIntent.getBroadcast(context, 0, report, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            context.startActivity(Intent.createChooser(send, context.getString(R.string.share), reported.getIntentSender()));
        }));
    }

    private void shareVideo(File file, String id, int from) {
        shareVideo(this, file, id, from);
    }
}
