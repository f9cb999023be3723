/*
 * Drives a playback scrub bar built from a TimelineView and a ScrollIndicatorView. It takes the
 * player type through typeConsumer and the time range through durationConsumer, then turns
 * snapshots and play sections into timeline indicators. Each time change from the timeline updates
 * the cached time and the clock label, then emits a ScrubSignal and, once a duration is known, a
 * TimeModel. Scrub and playback callbacks become EVENT values paired with the current camera id,
 * and a Handler message with what 0 acts as a one-second timer that ends a fling. Thumbnails near
 * the current snapshot are prefetched through Picasso under one shared tag, so picasso and
 * dbAdapter must be assigned before a player type arrives or release is called.
 */
package com.drarinex.drarinex.ui.player

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Snapshot
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import com.drarinex.drarinex.widgets.player.TimelineView
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The view registers itself as the listener for both child views in init, so every timeline and
 * indicator callback below arrives here and is turned into an emission on one of the three
 * subjects.
 */
class PlayerScrubView<T : PlayerType> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), TimelineView.ScrubChangeListener, TimelineView.OnTimelineScrubEventListener, TimelineView.OnPlaybackStateChangeListener, ScrollIndicatorView.OnScrollIndicatorScrubEventListener, PlayerFragment.PlayerTypeObserver<T> {

    /**
     * Camera whose data is shown; it is paired with every emitted EVENT and is the key for the
     * Event entry in a ScrubSignal. It stays null until a Success state or setCameraId supplies
     * it.
     */
    private var cameraId: String? = null
    private var playerType: T? = null
    /**
     * True between a scrub or fling start and its end; onCurrentTimeChanged uses it to decide
     * whether to push the pending fling-stop timer back.
     */
    private var isScrolling: Boolean = false
    /**
     * Set only by durationConsumer; while it is null, startTime and endTime read 0 and no
     * TimeModel is emitted.
     */
    private var duration: Duration? = null
    /**
     * Written only in onCurrentTimeChanged, so it follows the timeline's reported time rather than
     * values passed to setCurrentTime.
     */
    private var currentTimeMillis = 0L

    /**
     * Get the current time of the scrub
     *
     * @return Current time in UTC milliseconds.
     */
    val currentTime: Long
        get() = currentTimeMillis

    private val snapshotFactory: TimelineView.SnapshotFactory = TimelineView.SnapshotFactory(context)
    private var utcOffset: String? = null
    private var preloadDisposable: Disposable? = null
    /**
     * A value of -1 means nothing is pending; otherwise the time is applied once by the next
     * updateIndicators and then reset to -1.
     */
    private var pendingTime = -1L

    /**
     * PublishSubject, so subscribers only see signals emitted after they subscribe.
     */
    val scrubSignalEmitter: PublishSubject<ScrubSignal> = PublishSubject.create()

    /**
     * Broadcast PlayerScrubView events
     */
    val eventEmitter: BehaviorSubject<Pair<String, EVENT>> = BehaviorSubject.create()
    /**
     * BehaviorSubject above replays the latest event to new subscribers, while this PublishSubject
     * and scrubSignalEmitter do not replay.
     */
    val scrubTimeModelEmitter: PublishSubject<TimeModel> = PublishSubject.create()
    /**
     * Start time of the current duration
     *
     * @return UTC millis for start time, or 0 when no duration is known
     */
    val startTime: Long
        get() = duration?.startTime2 ?: 0L

    /**
     * End time of the current duration
     *
     * @return UTC millis for end time, or 0 when no duration is known
     */
    val endTime: Long
        get() = duration?.endTime2 ?: 0L

    @BindView(R.id.snapshot_time_layout)
    internal lateinit var snapshotTimeLayout: RelativeLayout

    @BindView(R.id.snapshot_time)
    internal lateinit var snapshotTime: TextView

    @BindView(R.id.event_progress_bar)
    internal lateinit var timelineView: TimelineView

    @BindView(R.id.event_motion_bar)
    internal lateinit var scrollIndicator: ScrollIndicatorView

    internal lateinit var picasso: Picasso
    internal lateinit var memoryCache: LruCache
    internal lateinit var dbAdapter: DBAdapter

    /**
     * Consumer that receives the current player type and updates the scrub view
     */
    val typeConsumer: Consumer<T> = object : Consumer<T> {
        // Handles both player kinds the same way: it picks the camera, loads that camera's time
        // zone into timeFormatter, and rebuilds the indicators. States other than Success only
        // update playerType and the layout.
        override fun accept(pt: T) {
            playerType = pt
            when (pt) {
                is PlayerType.Event -> {
                    val state = pt.state
                    if (state is PlayerType.Event.State.Success) {
                        // For an Event the camera comes from the event itself, so a later
                        // setCameraId call does not reload data for this type.
                        cameraId = state.event.camera?.id

                        val snapshots = ArrayList(state.event.allSnapshots)
                        // Stays empty for Event, so every Event snapshot indicator is unselected
                        // and the timeline receives no motion indicators.
                        val motionEvents = ArrayList<Snapshot>()
                        val playSections = ArrayList(state.playSections)

                        // Falls back to the device zone when the camera has no timezone string.
                        // TimeZone.getTimeZone returns GMT for an ID it does not recognise.
                        var tz: TimeZone = TimeZone.getDefault()
                        val camera = state.event.camera
                        dbAdapter.refresh(camera)
                        val tzString = camera?.timezone
                        if (tzString != null) {
                            tz = TimeZone.getTimeZone(tzString)
                        }

                        timeFormatter.timeZone = tz

                        // The offset is measured at the event start, so a daylight-saving change
                        // during the event does not change the label. The !! throws if the event
                        // has no start timestamp.
                        val eventStartTime = state.event.startTimestamp!!.time
                        // utcOffset is only filled when the camera zone differs from the device
                        // zone, for example a camera offset of +1 hour while the device is on UTC.
                        if (TimeZone.getDefault() == tz) {
                            utcOffset = null
                        } else {
                            utcOffset = DateUtils.formatUtcOffset(tz.getOffset(eventStartTime))
                        }

                        updateIndicators(snapshots, motionEvents, playSections)
                    }
                }

                is PlayerType.Incident -> {
                    val state = pt.state
                    if (state is PlayerType.Incident.State.Success) {
                        cameraId = state.cameraId
                        // Each map lookup may return null, and ArrayList(null) throws, so each map
                        // must hold an entry for the selected camera.
                        val snapshots = ArrayList(state.snapshotListMap[cameraId])
                        val motionEvents = ArrayList(state.personSnapshotListMap[cameraId])
                        val playSections = ArrayList(state.playSectionMap[cameraId])

                        var tz: TimeZone = TimeZone.getDefault()
                        val camera = dbAdapter.getCamera(state.cameraId)
                        dbAdapter.refresh(camera)
                        val tzString = camera?.timezone
                        if (tzString != null) {
                            tz = TimeZone.getTimeZone(tzString)
                        }
                        timeFormatter.timeZone = tz

                        updateIndicators(snapshots, motionEvents, playSections)
                        // A timestamp of -1 means the state carries no start time, and the
                        // timeline keeps its own position.
                        if (state.timestamp != -1L) {
                            timelineView.setCurrentTime(state.timestamp)
                        }
                    }
                }
            }

            val resources = resources
            // Re-applies the layout so the time label's visibility follows the new loading state
            // in portrait.
            setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * Immutable pair of UTC millisecond bounds backing startTime, endTime and TimeModel.
     */
    class Duration(private val _startTime: Long, private val _endTime: Long) {

        val startTime2: Long
            get() = _startTime

        val endTime2: Long
            get() = _endTime
    }

    /**
     * 12-hour clock pattern; its zone is replaced whenever a camera is selected, and
     * onCurrentTimeChanged lowercases the output, giving a label such as 3:04:05 pm.
     */
    private val timeFormatter = SimpleDateFormat("h:mm:ss a")
    /**
     * Stores the range and forwards it to both child views so they scale to the same bounds.
     */
    val durationConsumer = Consumer<Pair<Long, Long>>{
        duration = Duration(it.first, it.second)
        timelineView.setTimeRange(it.first, it.second)
        scrollIndicator.setTimeRange(it.first, it.second)
    }

    /**
     * Simple model class for interested clients
     */
    inner class TimeModel(val currentTime: Long, val startTime: Long, val endTime: Long)

    /**
     * Landscape hides the timeline and time label and docks the view at the parent's bottom.
     * Portrait shows the timeline under the canvas and shows the label only once the player type
     * has finished loading. When the view has no layout params yet, new MATCH_PARENT by
     * WRAP_CONTENT params are created.
     */
    private fun setFullScreen(isFullScreen: Boolean) {
        var lp: RelativeLayout.LayoutParams? = layoutParams as RelativeLayout.LayoutParams?
        if (lp == null) {
            lp = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        if (isFullScreen) {
            timelineView.visibility = View.GONE
            snapshotTimeLayout.visibility = View.GONE
            // Landscape docks the view at the bottom and clears the BELOW rule. Portrait restores
            // it under the canvas. Each branch must clear the other's rule, or both would
            // apply.
            lp.addRule(RelativeLayout.BELOW, 0)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            timelineView.visibility = View.VISIBLE
            val type = playerType
            if (type != null && !type.isLoading) {
                snapshotTimeLayout.setVisibility(View.VISIBLE);
            } else {
                snapshotTimeLayout.visibility = View.GONE
            }
            lp.addRule(RelativeLayout.BELOW, R.id.canvas_view)
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        }
        /**
         * Setting layoutParams again is what makes the parent apply the changed rules.
         */
        layoutParams = lp
    }

    /**
     * Message what 0 is the fling-stop timer: onScrubFlung posts it with a 1000 ms delay,
     * onCurrentTimeChanged pushes it back while time keeps moving, and every scrub callback
     * removes it.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                onFlingStop()
            }
        }
    }

    /**
     * Both controls start disabled until updateIndicators enables them for a loaded player type.
     * Each child view is linked to the other so scrubbing one can move the other.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.event_player_scrub, this)
        ButterKnife.bind(this)

        timelineView.isEnabled = false
        scrollIndicator.isEnabled = false
        timelineView.setScrollIndicator(scrollIndicator)
        scrollIndicator.setTimeline(timelineView)
        timelineView.setOnPlaybackStateChangeListener(this)
        timelineView.setOnCurrentTimeChangeListener(this)
        timelineView.setOnScrubEventListener(this)
        scrollIndicator.setOnScrubEventListener(this)

        // Posted rather than run directly, so the layout change happens on the UI thread after
        // construction has finished.
        post {
            val resources = resources
            setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
    }

    /**
     * Emits FLING and restarts the one-second timer. Because onCurrentTimeChanged keeps pushing
     * the timer back, FLING_STOP arrives about one second after the last time change of the fling.
     */
    override fun onScrubFlung() {
        messageHandler.removeMessages(0)
        isScrolling = true
        eventEmitter.onNext(Pair.create(cameraId, EVENT.FLING))
        messageHandler.sendEmptyMessageDelayed(0, 1000)
    }

    /**
     * Called by the Handler when the timer fires; it also cancels any other queued timer message
     * so FLING_STOP is emitted once per expiry.
     */
    fun onFlingStop() {
        messageHandler.removeMessages(0)
        isScrolling = false
        eventEmitter.onNext(Pair.create(cameraId, EVENT.FLING_STOP))
    }

    override fun onPlaybackStarted() {
        eventEmitter.onNext(Pair.create(cameraId, EVENT.PLAYING))
    }

    override fun onPlaybackEnded() {
        eventEmitter.onNext(Pair.create(cameraId, EVENT.COMPLETE))
    }

    /**
     * The scrub callbacks from the timeline and the indicator share two outcomes: start and move
     * emit SCROLLING with isScrolling set, and end emits SCROLLING_UP with it cleared. Each one
     * also cancels the fling timer, so a touch during a fling suppresses FLING_STOP.
     */
    override fun onScrubMove() {
        messageHandler.removeMessages(0)
        isScrolling = true
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING))
    }

    override fun onScrubEnd() {
        messageHandler.removeMessages(0)
        isScrolling = false
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING_UP))
    }

    override fun onPlaybackCancelled() {
        eventEmitter.onNext(Pair.create(cameraId, EVENT.STOP))
    }

    override fun onScrubStarted() {
        messageHandler.removeMessages(0)
        isScrolling = true
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING))
    }

    override fun onScrubEnded() {
        messageHandler.removeMessages(0)
        isScrolling = false
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING_UP))
    }

    override fun onScrubStart() {
        messageHandler.removeMessages(0)
        isScrolling = true
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING))
    }

    override fun onScrubMoved() {
        messageHandler.removeMessages(0)
        isScrolling = true
        eventEmitter.onNext(Pair.create(cameraId, EVENT.SCROLLING))
    }

    /**
     * For an Incident in Success state this also writes the id back into the state, reloads the
     * camera's time zone, and rebuilds the indicators from that camera's lists. The signal is
     * emitted for every player type, so listeners see the switch right away.
     */
    fun setCameraId(cameraId: String) {
        this.cameraId = cameraId
        val type = playerType
        if (type != null && type is PlayerType.Incident) {
            val state = type.state
            if (state is PlayerType.Incident.State.Success) {
                state.cameraId = cameraId
                var tz: TimeZone = TimeZone.getDefault()
                val camera = dbAdapter.getCamera(state.cameraId)
                dbAdapter.refresh(camera)
                val tzString = camera?.timezone
                if (tzString != null) {
                    tz = TimeZone.getTimeZone(tzString)
                }
                timeFormatter.timeZone = tz

                val snapshots = ArrayList(state.snapshotListMap[cameraId])
                val motionEvents = ArrayList(state.personSnapshotListMap[cameraId])
                val playSections = ArrayList(state.playSectionMap[cameraId])
                updateIndicators(snapshots, motionEvents, playSections)
            }
        }

        scrubSignalEmitter.onNext(buildScrubSignal())
    }

    /**
     * Only moves the timeline; currentTime changes later, when the timeline reports the new time
     * through onCurrentTimeChanged.
     */
    fun setCurrentTime(time: Long) {
        timelineView.setCurrentTime(time)
    }

    /**
     * Snapshot of scrub state at one time. An Event fills one entry keyed by the current camera,
     * while an Incident fills one entry per incident camera.
     */
    class ScrubSignal {
        var cameraId: String? = null

        // Snapshot at the current time, keyed by camera id
        val snapshotsByCamera: MutableMap<String, Snapshot?> = HashMap()
        // Whether the current time lies in a play section, keyed by camera id
        val sectionFlagsByCamera: MutableMap<String, Boolean> = HashMap()

        fun setTime(time: Long) {

        }
    }

    /**
     * Builds a fresh signal for currentTime. A camera with no snapshot at that time maps to null,
     * and one with no sections maps to false.
     */
    private fun buildScrubSignal(): ScrubSignal {
        val signal = ScrubSignal()
        signal.cameraId = cameraId
        signal.setTime(currentTime)
        signal.snapshotsByCamera.clear()
        signal.sectionFlagsByCamera.clear()
        val state = playerType
        when (state) {
            is PlayerType.Event -> {
                val s = state.state
                if (s is PlayerType.Event.State.Success) {
                    val snapshots = ArrayList(s.event.allSnapshots)
                    val playSections = ArrayList(s.playSections)
                    val index = findSnapshotIndex(snapshots)
                    val isInPlaySection = isInPlaySection(playSections)
                    var snapshot: Snapshot? = null
                    if (index != -1) {
                        snapshot = snapshots[index]
                    }
                    // When cameraId is still null the Event entries are skipped and the signal
                    // carries empty maps.
                    cameraId?.let {
                        signal.snapshotsByCamera[it] = snapshot
                        signal.sectionFlagsByCamera[it] = isInPlaySection
                    }
                }
            }
            is PlayerType.Incident -> {
                val s = state.state
                if (s is PlayerType.Incident.State.Success) {
                    for (c in s.incidentCameraList) {
                        val snapshots = s.snapshotListMap[c.cameraId]
                        val playSections = s.playSectionMap[c.cameraId]
                        val index = findSnapshotIndex(snapshots)
                        val isInPlaySection = isInPlaySection(playSections)

                        val snapshot = if (index != -1 && snapshots != null) {
                            snapshots[index]
                        } else {
                            null
                        }
                        signal.snapshotsByCamera[c.cameraId] = snapshot
                        signal.sectionFlagsByCamera[c.cameraId] = isInPlaySection
                    }
                }
            }
        }

        return signal
    }

    /**
     * Returns the index of the snapshot that covers currentTime, meaning the last one whose
     * timestamp is at or before it, or -1 for a null or empty list. It compares neighbours at each
     * probe, using -1 to stand for no neighbour. With snapshots at 100, 200 and 300, a time of 250
     * returns 1 and 350 returns 2, while 50 ends on the first element and returns 0. A
     * single-element list returns 0 for any time.
     */
    private fun findSnapshotIndex(snapshots: List<Snapshot>?): Int {
        if (snapshots == null || snapshots.isEmpty()) {
            return -1
        }

        //quick and dirty binary search
        var left = 0
        var right = snapshots.size - 1
        while (left <= right) {
            // Uses timestamps of elements -1 and +1 around middle, so the list must be sorted by
            // time and every timestamp non-null.
            val middle = (left + right) / 2
            val prevTs = if (middle - 1 >= 0) snapshots[middle - 1].timestamp!!.time else -1L
            val nextTs = if (middle + 1 < snapshots.size) snapshots[middle + 1].timestamp!!.time else -1L
            val snapshot = snapshots[middle]

            if (prevTs == -1L && nextTs != -1L) {
                if (currentTime < snapshot.timestamp!!.time || currentTime < nextTs) {
                    return middle
                }
                left = middle + 1
            } else if (prevTs != -1L && nextTs == -1L) {
                if (currentTime >= prevTs) {
                    return if (currentTime < snapshot.timestamp!!.time) middle - 1 else middle
                }
                right = middle - 1
            } else if (prevTs != -1L && nextTs != -1L) {
                if (currentTime < prevTs) {
                    right = middle - 1
                } else if (currentTime < snapshot.timestamp!!.time) {
                    return middle - 1
                } else if (currentTime < nextTs) {
                    return middle
                } else {
                    left = middle + 1
                }
            } else {
                return middle
            }
        }
        return -1
    }

    /**
     * Sections must be sorted by start time; the result is the enabled flag of the section holding
     * currentTime, or false when none holds it.
     */
    private fun isInPlaySection(sections: List<PlayerFragment.PlaySection>?): Boolean {
        if (sections == null || sections.isEmpty()) {
            return false
        }

        // binary search for the section containing the current time
        var left = 0
        var right = sections.size - 1
        while (left <= right) {
            val middle = (left + right) / 2
            val section = sections[middle]
            if (currentTime < section.startTime) {
                right = middle - 1
                continue
            }
            if (currentTime <= section.endTime) {
                // on the end boundary the following section decides
                return if (currentTime == section.endTime) {
                    (if (sections.size > middle + 1) sections[middle + 1].enabled else section.enabled)
                } else {
                    section.enabled
                }
            }
            left = middle + 1
        }
        return false
    }

    /**
     * Enables the controls once the type has loaded, scales each thumbnail's alpha by its motion
     * relative to the highest motion, and hands all indicators to the timeline. Snapshots without
     * a thumbnail URL get no indicator.
     */
    private fun updateIndicators(snapshots: List<Snapshot>, motionEvents: List<Snapshot>, playSections: List<PlayerFragment.PlaySection>) {
        val type = playerType
        timelineView.isEnabled = type != null && !type.isLoading
        scrollIndicator.isEnabled = type != null && !type.isLoading

        val snapshotIndicators = ArrayList<TimelineView.SnapshotIndicator>()
        val motionIndicators = ArrayList<TimelineView.SnapshotIndicator>()

        // Highest motion value in the list; it stays 0 when every value is null or zero, which
        // switches every alpha to a flat 0.5.
        var highVal = 0.0
        for (snap in snapshots) {
            if (snap.motionValue != null) {
                highVal = Math.max(highVal, snap.motionValue?.toDouble() ?: 0.0)
            }
        }
        for (snap in snapshots) {
            if (snap.thumbnailUrl != null) {
                val alpha: Float
                if (highVal == 0.0) {
                    alpha = 0.5f
                } else {
                    // Maps motion onto 0.2 to 1.0: with a highest value of 10, motion 5 gives 5 /
                    // 10 * 0.8 + 0.2 = 0.6, and a null value gives 0.2.
                    alpha = ((snap.motionValue?.toDouble() ?: 0.0) / highVal * 0.8 + 0.2).toFloat()
                }
                val indicator = snapshotFactory.createSnapshotIndicator(snap.timestamp!!.time, snap.id!!, alpha, false)
                // Snapshots also listed as motion events are marked selected and added to both
                // lists, so they show up in both layers.
                if (motionEvents.contains(snap)) {
                    indicator.selected = true
                    motionIndicators.add(indicator)
                }
                snapshotIndicators.add(indicator)
            }
        }

        // The pending time is applied before setSnapshots, while the new indicators are being
        // loaded, and is then consumed so it runs only once.
        if (pendingTime != -1L) {
            timelineView.setCurrentTime(pendingTime)
            pendingTime = -1
        }
        timelineView.setSnapshots(snapshotIndicators, motionIndicators, playSections)
        // Prefetches around the start of the list; later moves of the snapshot index re-centre it
        // through onSnapshotIndexChanged.
        preloadThumbnails(0, snapshots)
    }

    /**
     * Stored only; it takes effect the next time updateIndicators runs, which happens when a
     * Success state arrives or the camera changes.
     */
    fun setPendingTime(time: Long) {
        pendingTime = time
    }

    fun play() {
        if (!timelineView.isPlaying) {
            timelineView.startPlayback()
        }
    }

    fun stop() {
        if (timelineView.isPlaying) {
            timelineView.stopAnimations()
        }
    }

    /**
     * Emits COMPLETE even when nothing was playing, because onPlaybackEnded is called directly
     * rather than through the timeline.
     */
    fun stopAndComplete() {
        stop()
        onPlaybackEnded()
    }

    fun seekToStart() {
        stop()
        timelineView.seekToStart()
    }

    /**
     * Cancels thumbnail preloading and stops any running animation.
     */
    fun release() {
        // Disposes the pending prefetch chain and then cancels Picasso requests made under the
        // shared tag, which covers fetches already started.
        val disposable = preloadDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        preloadDisposable = null
        picasso.cancelTag(picassoTag)
        stop()
    }

    fun reset() {
        timelineView.reset()
    }

    /**
     * Disables the scrub controls and resets them
     */
    fun clear() {
        // Re-applies the orientation layout before resetting both child views, so they end up
        // disabled and cleared.
        val resources = resources
        setFullScreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        timelineView.isEnabled = false
        scrollIndicator.isEnabled = false
        scrollIndicator.reset()
        timelineView.reset()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Preload the thumbnails in the next 60 images, offset back 30
     *
     * @param centerSnapshotPosition current snapshot
     */
    private fun preloadThumbnails(centerSnapshotPosition: Int, snapshots: List<Snapshot>) {
        // Disposing the previous chain first means only the latest centre is prefetched; with the
        // 500 ms delay, quick index changes only start their fetches after the index has stayed
        // put for that long.
        val disposable = preloadDisposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
        // The range starts 30 before the centre, clamped at 0, and runs at most 60 items, clamped
        // to the list end. For 100 snapshots: centre 0 gives 0 to 59, centre 50 gives 20 to 79,
        // and centre 90 gives 60 to 99. An empty list gives a count of 0 and fetches nothing.
        preloadDisposable = Observable.range(Math.max(0, centerSnapshotPosition - 30), Math.min(60, snapshots.size - Math.max(0, centerSnapshotPosition - 30)))
                .flatMapMaybe { it ->
                    if (snapshots[it]?.id != null) {
                        val url = snapshots[it]?.thumbnailUrl
                        // fetch only warms Picasso's cache without a target; the emitted id is
                        // ignored by the empty subscriber.
                        picasso.load(url).tag(picassoTag).fetch()
                        return@flatMapMaybe Maybe.just(snapshots[it].id)
                    } else {
                        return@flatMapMaybe Maybe.empty<String>()
                    }
                }
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer { }, Consumer { }, Action {})
    }

    /**
     * The timer is pushed back only while scrolling and only if it is already pending, so this
     * extends a running fling but never starts one. Nothing is emitted when the reported time
     * equals the cached one, which stops repeated signals for the same time.
     */
    override fun onCurrentTimeChanged(time: Long) {
        if (isScrolling && messageHandler.hasMessages(0)) {
            messageHandler.removeMessages(0)
            messageHandler.sendEmptyMessageDelayed(0, 1000)
        }
        if (time != currentTime) {
            currentTimeMillis = time

            // A time of 0 or less clears the label instead of formatting the epoch.
            if (currentTime > 0) {
                snapshotTime.text = timeFormatter.format(Date(currentTime)).toLowerCase()
            } else {
                snapshotTime.text = null
            }
            scrubSignalEmitter.onNext(buildScrubSignal())

            duration?.let {
                scrubTimeModelEmitter.onNext(TimeModel(currentTime, it.startTime2, it.endTime2))
            }
        }
    }

    /**
     * Re-centres the thumbnail prefetch on the new snapshot index, using the same list the
     * indicators were built from for the current camera.
     */
    override fun onSnapshotIndexChanged(i: Int) {
        val state = playerType
        when (state) {
            is PlayerType.Event -> {
                val s = state.state
                if (s is PlayerType.Event.State.Success) {
                    preloadThumbnails(i, ArrayList(s.event.allSnapshots))
                }
            }
            is PlayerType.Incident -> {
                val s = state.state
                if (s is PlayerType.Incident.State.Success) {
                    preloadThumbnails(i, ArrayList(s.snapshotListMap[cameraId]))
                }
            }
        }
    }

    /**
     * Events sent through eventEmitter together with the camera id; FLING_STOP is produced only by
     * the fling timer.
     */
    enum class EVENT {
        PLAYING,
        STOP,
        COMPLETE,
        SCROLLING,
        SCROLLING_UP,
        FLING,
        FLING_STOP
    }

    companion object {
        /**
         * One shared tag object for all prefetch requests from every instance, so release in one
         * instance also cancels Picasso requests started by others.
         */
        private val picassoTag = Any()
    }
}
