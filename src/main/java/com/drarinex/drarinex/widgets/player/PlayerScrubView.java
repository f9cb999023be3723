/*
 * Wraps a timeline and a scroll indicator into one scrubbing control and turns their callbacks
 * into three RxJava streams. One stream carries camera and event pairs for playback and scrolling.
 * Another carries scrub signals with the snapshot and skip flag for each camera at the current
 * time. The third carries time models with the playback range. Callers push state in through the
 * player type, model and duration consumers; the model fills the shared snapshot, highlight and
 * play-section lists, which applySnapshots turns into timeline indicators before thumbnails are
 * prefetched. Each time change reported by the timeline updates the time label and emits a fresh
 * scrub signal.
 */
package com.drarinex.drarinex.widgets.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.fragments.EventPlayerFragment;
import com.drarinex.drarinex.fragments.IncidentPlayerFragment;
import com.drarinex.drarinex.fragments.PlayerFragment;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.data.db.DBAdapter;
import com.drarinex.drarinex.models.IncidentCameraList;
import com.drarinex.drarinex.models.Snapshot;
import com.drarinex.drarinex.utils.DateUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PlayerScrubView<ModelType> extends RelativeLayout implements ScrollIndicatorView.OnScrollIndicatorScrubEventListener, TimelineView.OnPlaybackStateChangeListener,
        TimelineView.OnTimelineScrubEventListener, TimelineView.ScrubChangeListener {

    private static final String logTag = LogUtils.makeLogTag(PlayerScrubView.class);

    /**
     * Scrub state at one moment: the time and the selected camera, plus for each camera the
     * snapshot shown at that time (null when there is none) and whether that time is to be
     * skipped. buildScrubSignal creates a new instance for every emission.
     */
    public static class ScrubSignal {
        public long time;
        public String cameraId;
        public Map<String, Snapshot> snapshotsByCamera = new HashMap<>();
        public Map<String, Boolean> skipByCamera = new HashMap<>();
    }

    /**
     * Start and end of the playback range, as passed to the duration consumer. The field holding
     * it stays null until that consumer has run, so getStartTime and getEndTime need it to be set
     * first.
     */
    public static class Duration {
        long start;
        long end;

        public Duration(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Kinds of event sent on the event stream, each paired with the camera id. Touch input gives
     * SCROLLING, SCROLLING_UP and FLING, the handler timeout gives FLING_STOP, and the timeline
     * playback callbacks give PLAYING, STOP and COMPLETE.
     */
    public enum EVENT {
        PLAYING,
        STOP,
        COMPLETE,
        SCROLLING,
        SCROLLING_UP,
        FLING,
        FLING_STOP
    }

    /**
     * Current time together with the range bounds; it is emitted on the scrub time stream only
     * once a duration is known.
     */
    public class TimeModel {

        public final long time;
        public final long start;
        public final long end;

        public TimeModel(long time, long start, long end) {
            this.time = time;
            this.start = start;
            this.end = end;
        }
    }

    @BindView(R.id.scrollindicator)
    ScrollIndicatorView mScrollIndicator;

    @BindView(R.id.timeline)
    TimelineView mTimelineView;

    @BindView(R.id.snapshot_time_layout)
    RelativeLayout mSnapshotTimeLayout;

    @BindView(R.id.snapshot_time)
    TextView mSnapshotTime;

    private TimelineView.SnapshotFactory snapshotFactory;

    private PublishSubject<ScrubSignal> scrubSignalSubject;
    private PublishSubject<PlayerScrubView<ModelType>.TimeModel> scrubTimeSubject;

    /**
     * BehaviorSubject, so a new subscriber at once receives the latest camera and event pair.
     */
    private BehaviorSubject<Pair<String, EVENT>> eventSubject;

    private Consumer<PlayerType> playerTypeConsumer;
    private Consumer<ModelType> modelConsumer;
    private Consumer<Pair<Long, Long>> durationConsumer;

    private PlayerType playerType;
    private ModelType model;
    private Duration duration;

    /**
     * Formats the time label. Its time zone switches to the camera's zone when a model or camera
     * is applied, and falls back to the device default when the camera has no zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm:ss a");

    /**
     * Set when an event or incident model is applied and cleared by disable. It decides whether
     * the widgets are enabled and whether the time label shows outside full screen.
     */
    private boolean loaded = false;
    /**
     * True while a drag or fling is in progress; onCurrentTimeChanged uses it to push back the
     * fling-stop timeout.
     */
    private boolean scrolling = false;

    private String cameraId = null;
    private long currentTime = 0;
    /**
     * Formatted UTC offset of the event camera's zone at the event start, or null when that zone
     * equals the device default.
     */
    private String timezoneOffset;

    @Inject
    DBAdapter dbAdapter;

    @Inject
    Picasso picasso;

    @Inject
    LruCache thumbnailCache;

    /**
     * Time to jump to on the next applySnapshots call; -1 means none, and the value is reset to -1
     * once used.
     */
    private long pendingTime = -1;

    /**
     * Shared tag on every thumbnail prefetch, so release can cancel all of them with one call.
     */
    private static final Object requestTag = new Object();

    private List<Snapshot> snapshots = new ArrayList<>();
    private List<Snapshot> highlightedSnapshots = new ArrayList<>();
    private List<PlayerFragment.PlaySection> playSections = new ArrayList<>();

    /**
     * Subscription of the current thumbnail prefetch; it is replaced on each loadThumbnails call
     * and disposed by release.
     */
    private Disposable disposable;

    // Message 0 marks the end of a fling once no scroll update arrived for a while
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                onFlingStopped();
            }
        }
    };

    public PlayerScrubView(Context context) {
        this(context, null);
    }

    public PlayerScrubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerScrubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Pauses playback and then emits COMPLETE directly, whether or not the timeline reached its
     * end.
     */
    public void finish() {
        pauseIfPlaying();
        onPlaybackEnded();
    }

    public void pauseIfPlaying() {
        if (mTimelineView.isPlaying()) {
            mTimelineView.pause();
        }
    }

    public void stopTimeline() {
        mTimelineView.stop();
    }

    public void reset() {
        pauseIfPlaying();

        mTimelineView.reset();
    }

    public void playIfPaused() {
        if (!mTimelineView.isPlaying()) {
            mTimelineView.play();
        }
    }

    /**
     * Drag callbacks. These three behave the same as onScrubStarted, onScrubMoved and
     * onScrubEnded, which answer the other scrub listener interface. Each removes any pending
     * fling-stop message, so a new drag is not reported as FLING_STOP.
     */
    @Override
    public void onScrubStart() {
        handler.removeMessages(0);
        scrolling = true;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING));
    }

    @Override
    public void onScrubMove() {
        handler.removeMessages(0);
        scrolling = true;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING));
    }

    /**
     * Ending a drag emits SCROLLING_UP, not a stop; a fling after it is reported through
     * onScrubFlung.
     */
    @Override
    public void onScrubEnd() {
        handler.removeMessages(0);
        scrolling = false;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING_UP));
    }

    /**
     * Switches the selected camera. For incident models it also writes the id back into the
     * bundle, reloads the shared lists from that camera's entries and rebuilds the indicators; for
     * other types only the id changes. A scrub signal is emitted in both cases, so subscribers see
     * the new camera at the current time.
     */
    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;

        if (playerType == PlayerType.INCIDENT && model instanceof IncidentPlayerFragment.IncidentBundle) {
            ((IncidentPlayerFragment.IncidentBundle) model).cameraId = cameraId;
            // The lists are cleared and refilled rather than replaced, because applySnapshots and
            // buildScrubSignal read these same instances.
            snapshots.clear();
            highlightedSnapshots.clear();
            playSections.clear();
            snapshots.addAll(((IncidentPlayerFragment.IncidentBundle) model).snapshotsByCamera.get(this.cameraId));
            highlightedSnapshots.addAll(((IncidentPlayerFragment.IncidentBundle) model).savedSnapshotsByCamera.get(this.cameraId));
            playSections.addAll(((IncidentPlayerFragment.IncidentBundle) model).playSectionsByCamera.get(this.cameraId));

            // The zone falls back to the device default when the camera is not found or has no
            // zone.
            TimeZone timeZone = TimeZone.getDefault();
            String timezone = null;

            Camera camera = dbAdapter.getCamera(((IncidentPlayerFragment.IncidentBundle) model).cameraId);
            dbAdapter.refresh(camera);

            if (camera != null) {
                timezone = camera.getTimezone();
            }

            if (timezone != null) {
                timeZone = TimeZone.getTimeZone(timezone);
            }

            timeFormat.setTimeZone(timeZone);

            applySnapshots();
        }

        scrubSignalSubject.onNext(buildScrubSignal());
    }

    /**
     * Inflates the layout and binds the views. Both widgets start disabled until a model loads.
     * The timeline and the scroll indicator are linked to each other and to this view's listeners.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_scrub_view, this);
        ButterKnife.bind(this);

        mTimelineView.setEnabled(false);
        mScrollIndicator.setEnabled(false);

        snapshotFactory = new TimelineView.SnapshotFactory(getContext());
        snapshots = new ArrayList<>();

        scrubSignalSubject = PublishSubject.create();
        eventSubject = BehaviorSubject.create();
        scrubTimeSubject = PublishSubject.create();

        mTimelineView.setScrollIndicator(mScrollIndicator);
        mScrollIndicator.setTimeline(mTimelineView);
        mTimelineView.setOnPlaybackStateChangeListener(this);
        mTimelineView.setOnCurrentTimeChangeListener(this);
        mTimelineView.setOnScrubEventListener(this);
        mScrollIndicator.setOnScrubEventListener(this);

        // Posted to run after the current message, by which time the view may have layout params.
        // setFullScreen creates params anyway when none are set.
        post(() -> setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    public BehaviorSubject<Pair<String, EVENT>> getEventEmitter() {
        return eventSubject;
    }

    public PublishSubject<TimeModel> getScrubTimeModelEmitter() {
        return scrubTimeSubject;
    }

    public PublishSubject<ScrubSignal> getScrubSignalEmitter() {
        return scrubSignalSubject;
    }

    /**
     * Landscape hides the timeline and the time label and pins this view to the parent bottom.
     * Portrait shows the timeline, shows the label only once loaded, and places this view below
     * the canvas view. Passing 0 to addRule clears that rule, so each mode removes the other's
     * anchor.
     */
    private void setFullScreen(boolean fullScreen) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (fullScreen) {
            mTimelineView.setVisibility(GONE);
            mSnapshotTimeLayout.setVisibility(GONE);
            params.addRule(BELOW, 0);
            params.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            mTimelineView.setVisibility(VISIBLE);
            if (loaded == true) {
                mSnapshotTimeLayout.setVisibility(VISIBLE);
            } else {
                mSnapshotTimeLayout.setVisibility(GONE);
            }
            params.addRule(BELOW, R.id.canvas_view);
            params.addRule(ALIGN_PARENT_BOTTOM, 0);
        }

        setLayoutParams(params);
    }

    @Override
    public void onScrubStarted() {
        handler.removeMessages(0);
        scrolling = true;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING));
    }

    @Override
    public void onScrubMoved() {
        handler.removeMessages(0);
        scrolling = true;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING));
    }

    @Override
    public void onScrubEnded() {
        handler.removeMessages(0);
        scrolling = false;
        eventSubject.onNext(Pair.create(cameraId, EVENT.SCROLLING_UP));
    }

    /**
     * A fling starts a one-second timeout. onCurrentTimeChanged restarts it while the time keeps
     * moving, so FLING_STOP fires about a second after the last time update.
     */
    @Override
    public void onScrubFlung() {
        handler.removeMessages(0);
        scrolling = true;
        eventSubject.onNext(Pair.create(cameraId, EVENT.FLING));
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void onFlingStopped() {
        handler.removeMessages(0);
        scrolling = false;
        eventSubject.onNext(Pair.create(cameraId, EVENT.FLING_STOP));
    }

    /**
     * Disposes the thumbnail prefetch, cancels every Picasso request tagged with requestTag, then
     * pauses playback. It does not clear the lists or complete the subjects.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;

        picasso.cancelTag(requestTag);
        pauseIfPlaying();
    }

    /**
     * Marks the view unloaded, reapplies the layout so the time label hides, then disables and
     * clears both widgets. A later model restores them through applySnapshots.
     */
    public void disable() {
        loaded = false;
        setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        mTimelineView.setEnabled(loaded);
        mScrollIndicator.setEnabled(loaded);

        mScrollIndicator.clear();
        mTimelineView.clear();
    }

    /**
     * Builds one indicator for each snapshot that has a thumbnail URL, with opacity scaled by its
     * motion relative to the largest motion value. Indicators for snapshots in
     * highlightedSnapshots are flagged. It then applies any pending time, hands everything to the
     * timeline and starts prefetching from index 0.
     */
    private void applySnapshots() {

        mTimelineView.setEnabled(loaded);
        mScrollIndicator.setEnabled(loaded);

        List<TimelineView.SnapshotIndicator> indicators = new ArrayList<>();
        List<TimelineView.SnapshotIndicator> highlightedIndicators = new ArrayList<>();

        double maxValue = 0;

        // The first pass finds the largest motion value. Null values are ignored, so maxValue
        // stays 0 when no snapshot has motion.
        for (Snapshot snapshot : snapshots) {
            if (snapshot.getMotionValue() != null) {
                maxValue = Math.max(maxValue, snapshot.getMotionValue());
            }
        }

        for (Snapshot snapshot : snapshots) {
            if (snapshot.getThumbnailUrl() != null) {
                float alpha;

                // With no motion anywhere, every indicator gets 0.5. Otherwise alpha maps 0..max
                // onto 0.2..1.0: motion 5 with max 10 gives 0.5*0.8+0.2 = 0.6, and a null motion
                // gets the floor of 0.2.
                if (maxValue == 0) {
                    alpha = 0.5f;
                } else {
                    double motionValue = snapshot.getMotionValue() != null ? snapshot.getMotionValue() : 0;
                    alpha = (float) ((motionValue / maxValue) * 0.8 + 0.2);
                }

                TimelineView.SnapshotIndicator snapshotIndicator = snapshotFactory.create(snapshot.getTimestamp().getTime(), snapshot.getId(), alpha, false);

                // Matching uses List.contains and so relies on Snapshot equality; a highlighted
                // indicator goes into both lists.
                if (highlightedSnapshots.contains(snapshot)) {
                    snapshotIndicator.highlighted = true;
                    highlightedIndicators.add(snapshotIndicator);
                }

                indicators.add(snapshotIndicator);
            }
        }

        // The pending time is applied before setSnapshots and then cleared, so it is used only
        // once.
        if (pendingTime != -1) {
            mTimelineView.setCurrentTime(pendingTime);
            pendingTime = -1;
        }

        mTimelineView.setSnapshots(indicators, highlightedIndicators, playSections);
        loadThumbnails(0, snapshots);
    }

    // Prefetches thumbnails in a window of snapshots around the given position
    private void loadThumbnails(int position, List<Snapshot> snapshots) {

        // Any earlier prefetch is disposed first, so only the window around the latest position
        // keeps loading.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The window starts 30 before the position and holds at most 60 entries, capped at the
        // list end. Position 100 gives indexes 70 to 129; position 10 gives 0 to 59.
        int offset = 30;

        position -= offset;

        int min = Math.max(0, position);
        int size = Math.min(offset * 2, (snapshots.size() - Math.max(0, position)));

        disposable = Observable.range(min, size)
                .flatMapMaybe(integer -> {

                    // Each index fetches its thumbnail into Picasso's cache under requestTag and
                    // emits the snapshot id; a null entry emits nothing.
                    Snapshot snapshot = snapshots.get(integer);

                    if (snapshot != null) {

                        String url = snapshot.getThumbnailUrl();
                        picasso.load(url)
                                .tag(requestTag)
                                .fetch();
                        return Maybe.just(snapshot.getId());
                    }

                    return Maybe.empty();
                })
                .buffer(500, TimeUnit.MILLISECONDS)
                .subscribe(id -> {
                }, throwable -> {
                }, () -> {
                });
    }

    /**
     * Called by the timeline on each time change. During a fling with a stop message pending, the
     * timeout restarts, so FLING_STOP waits until the time stops moving. A repeated value is
     * ignored. A new value updates the label (lowercased, in the camera's zone) and emits a scrub
     * signal, plus a time model once a duration is set.
     */
    @Override
    public void onCurrentTimeChanged(long timestamp) {
        if (scrolling && this.handler.hasMessages(0)) {
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, 1000);
        }

        if (timestamp != currentTime) {
            currentTime = timestamp;

            // A time of 0 or less clears the label.
            if (currentTime > 0) {
                mSnapshotTime.setText(timeFormat.format(new Date(currentTime)).toLowerCase());
            } else {
                mSnapshotTime.setText(null);
            }

            scrubSignalSubject.onNext(buildScrubSignal());

            if (duration != null) {
                scrubTimeSubject.onNext(new TimeModel(currentTime, duration.start, duration.end));
            }
        }
    }

    // Binary search for the index of the snapshot shown at currentTime, or -1
    private int findSnapshotIndex(List<Snapshot> snapshots) {

        // Expects snapshots sorted by ascending timestamp. Each probe compares currentTime with
        // the timestamps at m-1, m and m+1 and returns the snapshot whose interval [own time, next
        // time) contains it.
        if (snapshots != null && snapshots.size() > 0) {

            int l = 0;
            int r = snapshots.size() - 1;
            while (l <= r) {
                int m = (l + r) / 2;

                long p = -1;
                if (m - 1 >= 0) {
                    p = snapshots.get(m - 1).getTimestamp().getTime();
                }
                long n = -1;
                if (m + 1 < snapshots.size()) {
                    n = snapshots.get(m + 1).getTimestamp().getTime();
                }

                Snapshot snapshot = snapshots.get(m);

                // m is the first element. A time before it still maps to index 0: with times 10,
                // 20, 30 and currentTime 5, the search narrows to m=0 and returns 0.
                if (p == -1 && n != -1) {
                    if (currentTime < snapshot.getTimestamp().getTime()) {
                        return m;
                    }

                    if (currentTime < n) {
                        return m;
                    } else {
                        l = m + 1;
                        continue;
                    }
                }

                // For a single-element list, that element is returned for any time.
                if (p == -1 && n == -1) {
                    return m;
                }

                // m is the last element. With times 10, 20, 30 and currentTime 35, the first probe
                // at m=1 moves l to 2, and then index 2 is returned because 35 is not below 30.
                if (n == -1) {
                    if (currentTime < p) {
                        r = m - 1;
                    } else if (currentTime < snapshot.getTimestamp().getTime()) {
                        return m - 1;
                    } else {
                        return m;
                    }
                } else {
                    // m is a middle element. With times 10, 20, 30 and currentTime 25, the probe
                    // at m=1 finds 25 not below 20 but below 30, and returns 1.
                    if (currentTime < p) {
                        r = m - 1;
                    } else if (currentTime < snapshot.getTimestamp().getTime()) {
                        return m - 1;
                    } else if (currentTime < n) {
                        return m;
                    } else {
                        l = m + 1;
                    }
                }
            }
        }
        // A null or empty list gives -1, which buildScrubSignal turns into a null snapshot.
        return -1;
    }

    /**
     * Moves the prefetch window to the timeline's new snapshot position.
     */
    @Override
    public void onSnapshotIndexChanged(int position) {
        loadThumbnails(position, snapshots);
    }

    // Returns true when currentTime falls into a play section that is not selected
    private boolean isInPlaySection(List<PlayerFragment.PlaySection> playSections) {
        // Binary search over sections sorted by start time; a time outside every section leaves
        // skip false.
        boolean skip = false;
        if (playSections != null && playSections.size() > 0) {
            int l = 0;
            int r = playSections.size() - 1;
            while (l <= r) {
                int m = (l + r) / 2;

                PlayerFragment.PlaySection playSection = playSections.get(m);

                if (currentTime < playSection.startTime) {
                    r = m - 1;
                } else if (currentTime > playSection.endTime) {
                    l = m + 1;
                } else {
                    // Exactly at a section's end, the next section's selection decides, so a
                    // boundary shared with the next section follows that next section. The last
                    // section uses its own flag.
                    if (currentTime == playSection.endTime) {
                        boolean nextSelect = playSection.isSelected;

                        if (playSections.size() > m + 1) {
                            nextSelect = playSections.get(m + 1).isSelected;
                        }

                        skip = !nextSelect;
                    } else {
                        skip = !playSection.isSelected;
                    }

                    break;
                }
            }
        }

        return skip;
    }

    /**
     * An event model gives one entry for the current camera. An incident model gives one entry for
     * each camera in the bundle's camera list, each looked up in that camera's own snapshot and
     * section lists at the shared currentTime. Other types leave both maps empty.
     */
    private ScrubSignal buildScrubSignal() {
        ScrubSignal scrubSignal = new ScrubSignal();
        scrubSignal.cameraId = cameraId;
        scrubSignal.time = currentTime;

        scrubSignal.snapshotsByCamera.clear();
        scrubSignal.skipByCamera.clear();

        if (playerType == PlayerType.EVENT && model instanceof EventPlayerFragment.EventBundle) {
            int index = findSnapshotIndex(snapshots);
            boolean skip = isInPlaySection(playSections);

            Snapshot snapshot = null;

            if (index != -1) {
                snapshot = snapshots.get(index);
            }

            scrubSignal.snapshotsByCamera.put(cameraId, snapshot);
            scrubSignal.skipByCamera.put(cameraId, skip);

        } else if (playerType == PlayerType.INCIDENT && model instanceof IncidentPlayerFragment.IncidentBundle) {

            for (IncidentCameraList.IncidentCamera incidentCamera : ((IncidentPlayerFragment.IncidentBundle) model).cameraList) {
                List<Snapshot> snapshotList = ((IncidentPlayerFragment.IncidentBundle) model).snapshotsByCamera.get(incidentCamera.cameraId);
                List<PlayerFragment.PlaySection> playSectionList = ((IncidentPlayerFragment.IncidentBundle) model).playSectionsByCamera.get(incidentCamera.cameraId);
                int index = findSnapshotIndex(snapshotList);
                boolean skip = isInPlaySection(playSectionList);
                Snapshot snapshot = null;

                if (index != -1) {
                    snapshot = snapshotList.get(index);
                }

                scrubSignal.snapshotsByCamera.put(incidentCamera.cameraId, snapshot);
                scrubSignal.skipByCamera.put(incidentCamera.cameraId, skip);
            }
        }

        return scrubSignal;
    }

    /**
     * Created lazily and reused, so repeated calls return the same consumer. Accepting a type only
     * stores it and does not rebuild anything.
     */
    public Consumer<PlayerType> getPlayerTypeConsumer() {
        if (playerTypeConsumer == null) {
            playerTypeConsumer = new Consumer() {

                @Override
                public void accept(Object object) throws Exception {
                    setPlayerType((PlayerType) object);
                }

                public void setPlayerType(PlayerType playerType) throws Exception {
                    PlayerScrubView.this.playerType = playerType;

                }
            };
        }
        return playerTypeConsumer;
    }

    /**
     * Created lazily and reused. It stores the model. For event or incident bundles it reloads the
     * shared lists, marks the view loaded, sets the label's time zone from the camera and rebuilds
     * the indicators. Any other model only refreshes the layout.
     */
    public Consumer<ModelType> getModelConsumer() {
        if (modelConsumer == null) {
            modelConsumer = new Consumer<ModelType>() {

                @Override
                public void accept(ModelType object) throws Exception {
                    model = object;

                    if (model instanceof EventPlayerFragment.EventBundle) {
                        cameraId = ((EventPlayerFragment.EventBundle) model).event.getCamera().getId();
                        snapshots.clear();
                        highlightedSnapshots.clear();
                        playSections.clear();
                        // Event models take every snapshot of the event plus its sections. They
                        // carry no highlighted snapshots, so that list stays empty.
                        snapshots.addAll(((EventPlayerFragment.EventBundle) model).event.getAllSnapshots());
                        playSections.addAll(((EventPlayerFragment.EventBundle) model).sections);
                        loaded = true;

                        TimeZone timeZone = TimeZone.getDefault();
                        String timezone = null;

                        Camera camera = ((EventPlayerFragment.EventBundle) model).event.getCamera();
                        dbAdapter.refresh(camera);

                        if (camera != null) {
                            timezone = camera.getTimezone();
                        }

                        if (timezone != null) {
                            timeZone = TimeZone.getTimeZone(timezone);
                        }

                        timeFormat.setTimeZone(timeZone);

                        long startTime = ((EventPlayerFragment.EventBundle) model).event.getStartTimestamp().getTime();

                        // The offset is taken at the event start, so the daylight saving rule in
                        // force then applies.
                        if (TimeZone.getDefault().equals(timeZone)) {
                            timezoneOffset = null;
                        } else {
                            int offset = timeZone.getOffset(startTime);
                            timezoneOffset = DateUtils.formatUtcOffset(offset);
                        }

                        applySnapshots();
                    } else if (model instanceof IncidentPlayerFragment.IncidentBundle) {
                        cameraId = ((IncidentPlayerFragment.IncidentBundle) model).cameraId;
                        snapshots.clear();
                        highlightedSnapshots.clear();
                        playSections.clear();
                        // Incident models load the lists of the bundle's current camera, the same
                        // way setCameraId does on a camera switch.
                        snapshots.addAll(((IncidentPlayerFragment.IncidentBundle) model).snapshotsByCamera.get(cameraId));
                        highlightedSnapshots.addAll(((IncidentPlayerFragment.IncidentBundle) model).savedSnapshotsByCamera.get(cameraId));
                        playSections.addAll(((IncidentPlayerFragment.IncidentBundle) model).playSectionsByCamera.get(cameraId));
                        loaded = true;

                        TimeZone timeZone = TimeZone.getDefault();
                        String timezone = null;

                        Camera camera = dbAdapter.getCamera(((IncidentPlayerFragment.IncidentBundle) model).cameraId);
                        dbAdapter.refresh(camera);

                        if (camera != null) {
                            timezone = camera.getTimezone();
                        }

                        if (timezone != null) {
                            timeZone = TimeZone.getTimeZone(timezone);
                        }

                        timeFormat.setTimeZone(timeZone);

                        applySnapshots();

                        // Jumps to the bundle's snapshot time only after the indicators exist; -1
                        // there means no preset time.
                        if (((IncidentPlayerFragment.IncidentBundle) model).snapshotTime != -1) {
                            mTimelineView.setCurrentTime(((IncidentPlayerFragment.IncidentBundle) model).snapshotTime);
                        }
                    }

                    setFullScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                }
            };
        }
        return modelConsumer;
    }

    /**
     * Created lazily and reused. It stores the range and forwards it to both widgets; time models
     * are emitted only after this has run.
     */
    public Consumer<Pair<Long, Long>> getDurationConsumer() {
        if (durationConsumer == null) {
            durationConsumer = new Consumer() {
                @Override
                public void accept(Object duration) throws Exception {
                    setDuration((Pair<Long, Long>) duration);
                }

                public void setDuration(Pair<Long, Long> duration) throws Exception {
                    PlayerScrubView.this.duration = new Duration(duration.first, duration.second);

                    mTimelineView.setTimeRange(duration.first, duration.second);
                    mScrollIndicator.setTimeRange(duration.first, duration.second);
                }
            };
        }

        return durationConsumer;
    }

    /**
     * Timeline playback callbacks map to PLAYING, STOP and COMPLETE on the event stream, tagged
     * with the current camera id.
     */
    @Override
    public void onPlaybackStarted() {
        eventSubject.onNext(Pair.create(cameraId, EVENT.PLAYING));
    }

    @Override
    public void onPlaybackCancelled() {

        eventSubject.onNext(Pair.create(cameraId, EVENT.STOP));
    }

    @Override
    public void onPlaybackEnded() {
        eventSubject.onNext(Pair.create(cameraId, EVENT.COMPLETE));
    }

    /**
     * Only moves the timeline. This view's currentTime changes only in onCurrentTimeChanged.
     */
    @UiThread
    public void setCurrentTime(long timestamp) {
        mTimelineView.setCurrentTime(timestamp);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return duration.end;
    }

    public long getStartTime() {
        return duration.start;
    }

    /**
     * Takes effect on the next applySnapshots call, which happens when a model is applied or an
     * incident camera is switched.
     */
    public void setPendingTime(long pendingTime) {
        this.pendingTime = pendingTime;
    }
}
