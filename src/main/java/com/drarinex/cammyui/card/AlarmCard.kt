/*
 * A card view that renders an alarm item: an optional timezone line, a static map showing a
 * location circle, a title and subtitle, a schedule view, and the auto, arm and disarm controls.
 * Assigning item redraws the whole card. While the item's snooze end time is still in the future,
 * the disarm label becomes a countdown that an Rx timer refreshes about once a second, and
 * applyStaticState takes over when it ends. The map arrives asynchronously through onMapReady,
 * which redraws the location because showLocation does nothing until the map is set. Clicks go to
 * listener with the current item, and reset stops the countdown and blanks the map.
 */
package com.drarinex.cammyui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drarinex.cammyui.R
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.interfaces.TextStyle
import com.drarinex.ui_component.widgets.components.ScheduleView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Implements OnMapReadyCallback so that the getMapAsync call in init reports back to this card
 * through onMapReady.
 */
class AlarmCard(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), OnMapReadyCallback {
    /**
     * Every assignment redraws the card. A null item blanks the texts and shows noCameraView, but
     * leaves the map container as it was.
     */
    var item: CardItem.Alarm? = null
        set(value) {
            field = value

            timezoneText.text = value?.timezone
            // The timezone row collapses entirely when the item has no timezone.
            timezoneText.visibility = if (value?.timezone != null) View.VISIBLE else View.GONE

            val mapData = value?.mapData
            // Empty uses INVISIBLE, so the container keeps its space and shows noMapLabel. Gone
            // uses GONE, which collapses the container.
            when (mapData) {
                is CardItem.Alarm.MapData.Location -> {
                    mapContainer.visibility = View.VISIBLE
                    // pointX is passed as latitude and pointY as longitude. If the map is not
                    // ready yet, showLocation returns early and onMapReady draws the location
                    // later.
                    showLocation(LatLng(mapData.pointX, mapData.pointY), mapData.radius)
                }
                is CardItem.Alarm.MapData.Empty -> {
                    mapContainer.visibility = View.INVISIBLE
                    noMapLabel.text = mapData.label
                }
                is CardItem.Alarm.MapData.Gone -> {
                    mapContainer.visibility = View.GONE
                }
                // A null mapData leaves the map container's visibility and content unchanged.
                null -> {}
            }
            titleText.text = value?.title
            subtitleText.text = value?.subtitle

            val hasCameraState = value?.hasCamera
            // Only HasCameraState.True shows the alarm controls. Any other value, including a null
            // item, shows noCameraView instead.
            if (hasCameraState is CardItem.Alarm.HasCameraState.True) {
                scheduleView.dataList = hasCameraState.schedules
                scheduleView.setTimezone(hasCameraState.schedulesTimezone)

                // Disposing the previous countdown first stops an old timer from writing to
                // disarmLabel. It also stops that timer's completion from calling applyStaticState
                // after the item has changed.
                countdownDisposable?.takeIf { !it.isDisposed }?.dispose()

                val snoozeEndTime = hasCameraState.snoozeEndTime
                // snoozeEndTime is compared with wall-clock epoch milliseconds. If it is already
                // in the past, the card skips straight to the static state.
                if (snoozeEndTime > System.currentTimeMillis()) {
                    // While snoozed, the auto and arm controls are forced to their unselected look
                    // with default labels, and disarm is forced to selected. The real states only
                    // matter here when they are Loading.
                    scheduleView.negativeBarOpacity = 0.7f
                    scheduleView.axisText = hasCameraState.scheduleLabelWhenSnoozed

                    val autoState = hasCameraState.autoState
                    autoButton.visibility = View.VISIBLE
                    autoButton.setImageResource(R.drawable.alarm_icon_auto_off)
                    autoProgress.alpha = 0f
                    autoLabel.isSelected = false
                    autoLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                    autoLabel.text = autoState.defaultLabel

                    // Loading keeps the button's space (INVISIBLE) and reveals the spinner through
                    // its alpha rather than its visibility.
                    if (autoState is CardItem.Alarm.AutoState.Loading) {
                        autoButton.visibility = View.INVISIBLE
                        autoProgress.alpha = 1f
                    }

                    val armState = hasCameraState.armState
                    armButton.visibility = View.VISIBLE
                    armButton.isSelected = false
                    armProgress.alpha = 0f
                    armLabel.isSelected = false
                    armLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                    armLabel.text = armState.defaultLabel

                    if (armState is CardItem.Alarm.ArmState.Loading) {
                        armButton.visibility = View.INVISIBLE
                        armProgress.alpha = 1f
                    }

                    val disarmState = hasCameraState.disarmState
                    disarmButton.visibility = View.VISIBLE
                    disarmButton.isSelected = true
                    disarmProgress.alpha = 0f
                    disarmLabel.isSelected = true
                    disarmLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                    // This initial text covers the first second, because the timer's first tick
                    // only arrives after the 1000 ms delay. For example, 333 s left shows "05:33".
                    disarmLabel.text = formatRemaining(snoozeEndTime)

                    if (disarmState is CardItem.Alarm.DisarmState.Loading) {
                        disarmButton.visibility = View.INVISIBLE
                        disarmProgress.alpha = 1f
                    }

                    // Updates the countdown every second until the snooze ends, then shows the static state
                    val disarmLabelRef = WeakReference(disarmLabel)
                    // The lambdas hold only weak references, so the running subscription does not
                    // itself keep the card or the label reachable. If either has been collected,
                    // ticks and completion do nothing.
                    val selfRef = WeakReference(this)
                    // just + delay emits once after 1 s, and repeat resubscribes, which gives
                    // roughly one tick per second on the main thread. takeWhile checks the end
                    // time on each tick and completes the stream once it has passed, which
                    // triggers applyStaticState. Errors are swallowed by the empty handler.
                    countdownDisposable = Observable.just(Any()).delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).repeat()
                        .takeWhile { snoozeEndTime > System.currentTimeMillis() }.subscribe({
                            disarmLabelRef.get()?.text =
                                formatRemaining(snoozeEndTime)
                        }, {}, {
                            selfRef.get()?.also { it.applyStaticState() }
                        })
                } else {
                    // Not snoozed, so the controls are drawn directly from the item's auto, arm
                    // and disarm states.
                    applyStaticState()
                }

                alarmStateLayout.visibility = View.VISIBLE
                noCameraView.visibility = View.INVISIBLE
            } else {
                alarmStateLayout.visibility = View.INVISIBLE
                noCameraView.visibility = View.VISIBLE
            }
        }

    /**
     * Receives the clicks wired up in init. While it is null, clicks are ignored.
     */
    var listener: Listener? = null

    /**
     * The active countdown subscription. It is disposed by the item setter and by reset.
     */
    private var countdownDisposable: Disposable? = null

    private val timezoneText: TextView = findViewById(R.id.timezone)
    private val settingsButton: View = findViewById(R.id.settings_button)

    private val titleText: TextView = findViewById(R.id.title)
    private val subtitleText: TextView = findViewById(R.id.subtitle)

    private val alarmStateLayout: View = findViewById(R.id.alarm_state_layout)
    private val noCameraView: View = findViewById(R.id.no_camera)

    private val autoButton: ImageView = findViewById(R.id.alarm_auto_button)
    private val armButton: View = findViewById(R.id.alarm_arm_button)
    private val disarmButton: View = findViewById(R.id.alarm_disarm_button)

    private val autoProgress: View = findViewById(R.id.alarm_auto_progress)
    private val armProgress: View = findViewById(R.id.alarm_arm_progress)
    private val disarmProgress: View = findViewById(R.id.alarm_disarm_progress)

    private val autoLabel: TextView = findViewById(R.id.alarm_auto_label)
    private val armLabel: TextView = findViewById(R.id.alarm_arm_label)
    private val disarmLabel: TextView = findViewById(R.id.alarm_disarm_label)

    private val scheduleView: ScheduleView = findViewById(R.id.schedule)
    private val scheduleOverviewLayout: View = findViewById(R.id.schedule_small_overview_layout)

    private val mapContainer: View = findViewById(R.id.map_container)
    private val mapView: MapView = findViewById(R.id.map_view)
    private val noMapLabel: TextView = findViewById(R.id.no_map_label)

    /**
     * Stays null until onMapReady runs. mapCircle holds the single radius circle so that
     * showLocation can replace it.
     */
    private var map: GoogleMap? = null
    private var mapCircle: Circle? = null

    override val layoutId: Int
        get() = R.layout.card_alarm

    override val borderWidth: Int
        get() = 0

    init {
        setBackgroundResource(R.color.WHITE)

        // The MapView is created without saved state. getMapAsync delivers the map later through
        // onMapReady.
        mapView.onCreate(null)
        mapView.getMapAsync(this)

        autoButton.setOnClickListener {
            // Each click forwards the item current at click time. Nothing happens when item is
            // null.
            item?.also { item -> listener?.onAutoClick(this, item) }
        }
        armButton.setOnClickListener {
            item?.also { item -> listener?.onArmClick(this, item) }
        }
        disarmButton.setOnClickListener {
            item?.also { item -> listener?.onDisarmClick(this, item) }
        }
        scheduleOverviewLayout.setOnClickListener {
            item?.also { item -> listener?.onScheduleClick(this, item) }
        }
        settingsButton.setOnClickListener {
            item?.also { item -> listener?.onSettingsClick(this, item) }
        }
    }

    /**
     * Draws the three controls from the item's real states. The setter calls it when the card is
     * not snoozed, and the countdown calls it on completion. Each control is first reset to its
     * unselected, normal-weight look, and then its state branch applies icon, selection, label and
     * weight.
     */
    private fun applyStaticState() {
        val hasCameraState = item?.hasCamera
        if (hasCameraState is CardItem.Alarm.HasCameraState.True) {
            // The negative bars are dimmed only when there is a schedule label to show on the
            // axis. Otherwise they are hidden (opacity 0).
            scheduleView.negativeBarOpacity = if (hasCameraState.scheduleLabel != null) 0.7f else 0f
            scheduleView.axisText = hasCameraState.scheduleLabel

            val autoState = hasCameraState.autoState
            autoButton.visibility = View.VISIBLE
            autoProgress.alpha = 0f
            autoLabel.isSelected = false
            autoLabel.typeface = TextStyle.NORMAL.getTypeface(context)

            // Off shows the off icon with the default label. OnArmed and OnDisArmed each pick
            // their own icon and show a selected semi-bold label.
            if (autoState is CardItem.Alarm.AutoState.Off) {
                autoButton.setImageResource(R.drawable.alarm_icon_auto_off)
                autoLabel.text = autoState.defaultLabel
            } else if (autoState is CardItem.Alarm.AutoState.OnArmed) {
                autoButton.setImageResource(R.drawable.alarm_icon_auto_armed)
                autoLabel.isSelected = true
                autoLabel.text = autoState.label
                autoLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
            } else if (autoState is CardItem.Alarm.AutoState.OnDisArmed) {
                autoButton.setImageResource(R.drawable.alarm_icon_auto_disarmed)
                autoLabel.isSelected = true
                autoLabel.text = autoState.label
                autoLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
            } else if (autoState is CardItem.Alarm.AutoState.Loading) {
                autoButton.visibility = View.INVISIBLE
                autoProgress.alpha = 1f
                autoLabel.text = autoState.defaultLabel
            }

            val armState = hasCameraState.armState
            armButton.visibility = View.VISIBLE
            armProgress.alpha = 0f
            armLabel.isSelected = false
            armLabel.typeface = TextStyle.NORMAL.getTypeface(context)

            // For arm, the selected state of the button itself marks On. Off and Loading leave the
            // button unselected.
            if (armState is CardItem.Alarm.ArmState.Off) {
                armButton.isSelected = false
                armLabel.text = armState.defaultLabel
            } else if (armState is CardItem.Alarm.ArmState.On) {
                armButton.isSelected = true
                armLabel.isSelected = true
                armLabel.text = armState.label
                armLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
            } else if (armState is CardItem.Alarm.ArmState.Loading) {
                armButton.visibility = View.INVISIBLE
                armProgress.alpha = 1f
                armLabel.text = armState.defaultLabel
            }

            val disarmState = hasCameraState.disarmState
            disarmButton.visibility = View.VISIBLE
            disarmProgress.alpha = 0f
            disarmLabel.isSelected = false
            disarmLabel.typeface = TextStyle.NORMAL.getTypeface(context)

            // Disarm mirrors arm. Here it is not forced to selected as in the snoozed branch, so
            // On is required for it to look selected.
            if (disarmState is CardItem.Alarm.DisarmState.Off) {
                disarmButton.isSelected = false
                disarmLabel.text = disarmState.defaultLabel
            } else if (disarmState is CardItem.Alarm.DisarmState.On) {
                disarmButton.isSelected = true
                disarmLabel.isSelected = true
                disarmLabel.text = disarmState.label
                disarmLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
            } else if (disarmState is CardItem.Alarm.DisarmState.Loading) {
                disarmButton.visibility = View.INVISIBLE
                disarmProgress.alpha = 1f
                disarmLabel.text = disarmState.defaultLabel
            }
        }
    }

    /**
     * The map may arrive before or after item is set. Redrawing the location here covers an item
     * that was set before the map was ready.
     */
    override fun onMapReady(map: GoogleMap?) {
        MapsInitializer.initialize(context.applicationContext)

        this.map = map

        this.map?.uiSettings?.isMapToolbarEnabled = false
        // Gestures and the toolbar are switched off, so the map acts as a static preview inside
        // the card.
        this.map?.uiSettings?.setAllGesturesEnabled(false)

        item?.mapData?.also {
            if (it is CardItem.Alarm.MapData.Location) {
                showLocation(LatLng(it.pointX, it.pointY), it.radius)
            }
        }
    }

    private fun showLocation(camera: LatLng, radius: Double) {
        // There is nothing to draw on yet. The location is applied again once onMapReady runs.
        if (this.map == null) return

        // Zoom 16 centres the camera on the point. The marker is anchored at its middle so it sits
        // exactly on the coordinate.
        this.map?.moveCamera(CameraUpdateFactory.newLatLngZoom(camera, 16f))
        this.map?.addMarker(
            MarkerOptions().position(camera).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
        )

        // Removing the previous circle keeps a single radius circle when the item changes.
        mapCircle?.remove()

        val circleOptions =
            CircleOptions().center(camera).radius(radius).fillColor(0x33FD5B47).strokeWidth(0f)
                .strokeColor(0x33FD5B47)

        mapCircle = map?.addCircle(circleOptions)
        // This restores the map type, since reset sets it to MAP_TYPE_NONE.
        this.map?.mapType = GoogleMap.MAP_TYPE_NORMAL
    }

    /**
     * Stops the countdown without calling applyStaticState, removes all markers and circles, and
     * hides the map tiles. Any later showLocation call restores the normal type.
     */
    fun reset() {
        countdownDisposable?.takeIf { !it.isDisposed }?.dispose()
        map?.clear()
        map?.mapType = GoogleMap.MAP_TYPE_NONE
    }

    /**
     * Each callback receives this card and the item assigned when the click happened.
     */
    interface Listener {
        fun onAutoClick(card: AlarmCard, item: CardItem.Alarm)
        fun onArmClick(card: AlarmCard, item: CardItem.Alarm)
        fun onDisarmClick(card: AlarmCard, item: CardItem.Alarm)
        fun onScheduleClick(card: AlarmCard, item: CardItem.Alarm)
        fun onSettingsClick(card: AlarmCard, item: CardItem.Alarm)
    }

    companion object {

        /** Time left until the [remainingMs] timestamp, formatted like "05:33" or "01:15:17" */
        fun formatRemaining(remainingMs: Long): String {
            // The parameter is an absolute end timestamp, not a duration. The difference is
            // truncated to whole seconds, so 3,725,900 ms left gives 3725 s.
            val remaining = (remainingMs - System.currentTimeMillis()) / 1000
            val seconds = (remaining % 60).toInt()
            val remainingMinutes = remaining / 60
            // Continuing the example: 3725 s is 62 minutes and 5 seconds, so minutes becomes 62 %
            // 60 = 2 and the hours count becomes 1.
            val minutes = (remainingMinutes % 60).toInt()
            // Hours do not wrap at 24, so 25 h 3 min left formats as "25:03:00"; below one hour the hours
            // field is dropped, e.g. 333 s gives "05:33".
            val hours = (remainingMinutes / 60).toInt()
            // Continuing the example, hours 1 takes this branch and gives "01:02:05". When hours
            // is zero, the shorter "mm:ss" form is used.
            return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds) else
                String.format("%02d:%02d", minutes, seconds)
        }
    }
}
