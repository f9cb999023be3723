/*
 * Displays one alarm entry as a card: a location map with a radius circle, title and timezone
 * text, a schedule chart, and three alarm-mode buttons, each with a label and a progress view.
 * Assigning data drives all rendering: it sets the map's visibility and draws the location, then
 * fills the buttons either directly while snoozing or through updateAlarmState. During a snooze,
 * an Rx timer rewrites the disarm label about once a second and calls updateAlarmState when the
 * snooze ends. The map arrives asynchronously, so both the data setter and onMapReady try to draw
 * the location. Taps go to the Listener with the current data, and clearMap stops the timer and
 * empties the map.
 */
package com.drarinex.ui_component.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.drarinex.ui_component.R
import com.drarinex.ui_component.card.list.CardData
import com.drarinex.ui_component.interfaces.TextStyle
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

class AlarmCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr), OnMapReadyCallback {

    /**
     * These views are looked up with findViewById while the object is being constructed, so the
     * card's view tree must already contain these ids by the time the property initializers run.
     */
    private val timezoneText: TextView = findViewById(R.id.timezone)
    private val settingsButton: View = findViewById(R.id.settings_button)
    private val titleText: TextView = findViewById(R.id.title)
    private val subtitleText: TextView = findViewById(R.id.subtitle)
    private val alarmStateLayout: View = findViewById(R.id.alarm_state_layout)
    private val noCameraView: View = findViewById(R.id.no_camera)
    private val autoButton: AppCompatImageView = findViewById(R.id.alarm_auto_button)
    private val armButton: AppCompatImageView = findViewById(R.id.alarm_arm_button)
    private val disarmButton: AppCompatImageView = findViewById(R.id.alarm_disarm_button)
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
     * Stays null until onMapReady runs, and every map call goes through ?. so drawing before that
     * point does nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Holds the circle currently drawn so that showLocation can remove it before adding the next
     * one.
     */
    private var radiusCircle: Circle? = null
    /**
     * Holds the running snooze countdown, if any, so a new data value or clearMap can stop it
     * before it writes to the label again.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Names the layout resource for this card, which is handed to BaseCard through the override.
     */
    override val layoutId: Int
        get() = R.layout.card_alarm

    /**
     * Renders the whole card from the new value. A null value clears the title, subtitle and
     * timezone, leaves the map container as it was, and shows the no-camera view.
     */
    var data: CardData.Alarm? = null
        set(value) {
            field = value
            timezoneText.text = value?.timezone
            timezoneText.visibility = if (value?.timezone != null) View.VISIBLE else View.GONE
            val mapData = value?.mapData
            // Empty uses INVISIBLE, so the map's space stays in the layout behind the label, while
            // Gone collapses that space.
            when (mapData) {
                is CardData.Alarm.MapData.Location -> {
                    mapContainer.visibility = View.VISIBLE
                    // pointX is passed as latitude and pointY as longitude. If the map is not
                    // ready yet, this call returns early and onMapReady draws the location later.
                    showLocation(LatLng(mapData.pointX, mapData.pointY), mapData.radius)
                }
                is CardData.Alarm.MapData.Empty -> {
                    mapContainer.visibility = View.INVISIBLE
                    noMapLabel.text = mapData.label
                }
                is CardData.Alarm.MapData.Gone -> mapContainer.visibility = View.GONE
                null -> {}
            }
            titleText.text = value?.title
            subtitleText.text = value?.subtitle
            // Only the True variant carries schedules and button states. Any other value,
            // including null, hides the alarm controls and shows the no-camera view.
            when (val hasCamera = value?.hasCamera) {
                is CardData.Alarm.HasCameraState.True -> {
                    scheduleView.dataList = hasCamera.schedules
                    scheduleView.setTimezone(hasCamera.schedulesTimezone)

                    // Stops the previous countdown first, so a reassigned card never has two
                    // timers writing to disarmLabel. In the non-snoozing branch no new timer is
                    // started, which leaves the card with none.
                    if (countdownDisposable?.isDisposed == false) {
                        countdownDisposable?.dispose()
                    }
                    // The snooze is active only while its end time, in epoch milliseconds, lies
                    // after the current time. An end time at or before now takes the regular
                    // updateAlarmState path.
                    val snoozeEnd = hasCamera.snoozeEndTime
                    val isSnoozing = snoozeEnd > System.currentTimeMillis()

                    // While snoozing, the auto and arm buttons show their plain selectable icons
                    // whatever their On or Off variant is. Only their Loading variants change
                    // anything, by swapping the button for its progress view.
                    if (isSnoozing) {
                        scheduleView.negativeBarOpacity = 0.7f
                        scheduleView.axisText = hasCamera.scheduleLabelWhenSnoozed
                        with(hasCamera.autoState) {
                            autoButton.visibility = View.VISIBLE
                            autoButton.isEnabled = true
                            autoButton.setImageResource(R.drawable.alarm_icon_auto_selector)
                            autoProgress.alpha = 0f
                            autoLabel.isSelected = false
                            autoLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                            autoLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM)
                            if (this is CardData.Alarm.AutoState.Loading) {
                                autoButton.visibility = View.INVISIBLE
                                autoProgress.alpha = 1f
                            }
                        }
                        with(hasCamera.armState) {
                            armButton.visibility = View.VISIBLE
                            armButton.isEnabled = true
                            armButton.setImageResource(R.drawable.alarm_icon_armed_selector)
                            armProgress.alpha = 0f
                            armLabel.isSelected = false
                            armLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                            armLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_ARM)
                            if (this is CardData.Alarm.ArmState.Loading) {
                                armButton.visibility = View.INVISIBLE
                                armProgress.alpha = 1f
                            }
                        }
                        // During a snooze, the disarm control always looks selected, in semi-bold,
                        // and its label shows the time left instead of a fixed string. isEnabled
                        // is not set here.
                        with(hasCamera.disarmState) {
                            disarmButton.visibility = View.VISIBLE
                            disarmButton.setImageResource(R.drawable.alarm_icon_disarmed_on_selector)
                            disarmProgress.alpha = 0f
                            disarmLabel.isSelected = true
                            disarmLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                            disarmLabel.text = formatCountdown(snoozeEnd)
                            if (this is CardData.Alarm.DisarmState.Loading) {
                                disarmButton.visibility = View.INVISIBLE
                                disarmProgress.alpha = 1f
                            }
                        }
                        // The tick and completion lambdas reach the label and the card only
                        // through weak references, so a pending subscription does not keep them
                        // strongly reachable. delay, repeat and takeWhile give roughly one tick
                        // per second. For example, with 2500 ms left, the label reads 00:01 after
                        // about one second and 00:00 after about two, and on the third check the
                        // predicate fails, the stream completes, and updateAlarmState runs.
                        // observeOn moves every tick and the completion onto the main thread
                        // before any view is touched.
                        val labelRef = WeakReference(disarmLabel)
                        val cardRef = WeakReference(this)
                        // Tick once a second until the snooze ends, then redraw the regular state
                        countdownDisposable =
                            Observable.just(Any())
                                .delay(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .repeat()
                                .takeWhile { snoozeEnd > System.currentTimeMillis() }
                                .subscribe(
                                    { labelRef.get()?.text = formatCountdown(snoozeEnd) },
                                    {},
                                    { cardRef.get()?.updateAlarmState() }
                                )
                    } else {
                        // Not snoozing, so the buttons are drawn straight from their states.
                        updateAlarmState()
                    }

                    // Runs after either branch, so the controls become visible only once their
                    // states have been applied.
                    alarmStateLayout.visibility = View.VISIBLE
                    noCameraView.visibility = View.INVISIBLE
                }
                else -> {
                    alarmStateLayout.visibility = View.INVISIBLE
                    noCameraView.visibility = View.VISIBLE
                }
            }
        }

    /**
     * Each callback receives the card and the data that was current at the moment of the tap.
     */
    interface Listener {
        fun onAutoClick(card: AlarmCard, data: CardData.Alarm)
        fun onArmClick(card: AlarmCard, data: CardData.Alarm)
        fun onDisarmClick(card: AlarmCard, data: CardData.Alarm)
        fun onScheduleClick(card: AlarmCard, data: CardData.Alarm)
        fun onSettingsClick(card: AlarmCard, data: CardData.Alarm)
    }

    /**
     * Taps made while listener or data is null are ignored.
     */
    var listener: Listener? = null

    init {
        setBackgroundResource(R.color.WHITE)

        // The map view is created with no saved state, and the map is requested asynchronously.
        // onMapReady receives it later.
        mapView.onCreate(null)
        mapView.getMapAsync(this)

        // Each click handler reads data when it fires, not when it is registered, so it always
        // reports the latest assigned value.
        autoButton.setOnClickListener {
            data?.let { listener?.onAutoClick(this, it) }
        }

        armButton.setOnClickListener {
            data?.let { listener?.onArmClick(this, it) }
        }

        disarmButton.setOnClickListener {
            data?.let { listener?.onDisarmClick(this, it) }
        }

        scheduleOverviewLayout.setOnClickListener {
            data?.let { listener?.onScheduleClick(this, it) }
        }

        settingsButton.setOnClickListener {
            data?.let { listener?.onSettingsClick(this, it) }
        }
    }

    /**
     * Redraws the schedule label and all three buttons from the current data. It is called from
     * the setter and when a snooze countdown completes, and does nothing when the data has no True
     * camera state. Each button block first resets the button to a neutral baseline (visible,
     * enabled, progress hidden, label unselected and normal weight) and then applies only its
     * state's differences. This keeps a reused card from carrying over, for example, a disabled
     * button from an earlier state.
     */
    private fun updateAlarmState() {
        when (val has = data?.hasCamera) {
            is CardData.Alarm.HasCameraState.True -> {
                // The schedule chart's negative bars are dimmed only when there is a label to show
                // on the axis, and are hidden entirely otherwise.
                scheduleView.negativeBarOpacity =
                    if (has.scheduleLabel != null) 0.7f else 0.0f
                scheduleView.axisText = has.scheduleLabel

                // Auto button
                with(has.autoState) {
                    autoButton.visibility = View.VISIBLE
                    autoButton.isEnabled = true
                    autoProgress.alpha = 0f
                    autoLabel.isSelected = false
                    autoLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                    // OnArmed and OnDisArmed disable the button and select the label, so a mode
                    // that is already active cannot be tapped again. Loading hides the button
                    // behind its progress view and keeps the default label text.
                    when (this) {
                        is CardData.Alarm.AutoState.Off -> {
                            autoButton.setImageResource(R.drawable.alarm_icon_auto_selector)
                            autoLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM)
                        }
                        is CardData.Alarm.AutoState.OnArmed -> {
                            autoButton.setImageResource(R.drawable.alarm_icon_auto_armed)
                            autoButton.isEnabled = false
                            autoLabel.isSelected = true
                            autoLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARMED)
                            autoLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                        }
                        is CardData.Alarm.AutoState.OnDisArmed -> {
                            autoButton.setImageResource(R.drawable.alarm_icon_auto_disarmed)
                            autoButton.isEnabled = false
                            autoLabel.isSelected = true
                            autoLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_AUTO_DISARMED)
                            autoLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                        }
                        is CardData.Alarm.AutoState.Loading -> {
                            autoButton.visibility = View.INVISIBLE
                            autoProgress.alpha = 1f
                            autoLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM)
                        }
                    }
                }

                // Arm button
                with(has.armState) {
                    armButton.visibility = View.VISIBLE
                    armButton.isEnabled = true
                    armProgress.alpha = 0f
                    armLabel.isSelected = false
                    armLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                    // Same pattern as the auto button: On disables the button and highlights the
                    // label, while Off keeps the selectable icon.
                    when (this) {
                        is CardData.Alarm.ArmState.Off -> {
                            armButton.setImageResource(R.drawable.alarm_icon_armed_selector)
                            armLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_ARM)
                        }
                        is CardData.Alarm.ArmState.On -> {
                            armButton.setImageResource(R.drawable.alarm_icon_armed_on)
                            armButton.isEnabled = false
                            armLabel.isSelected = true
                            armLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_ARMED)
                            armLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                        }
                        is CardData.Alarm.ArmState.Loading -> {
                            armButton.visibility = View.INVISIBLE
                            armProgress.alpha = 1f
                            armLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_ARM)
                        }
                    }
                }

                // Disarm button
                with(has.disarmState) {
                    disarmButton.visibility = View.VISIBLE
                    disarmProgress.alpha = 0f
                    disarmLabel.isSelected = false
                    disarmLabel.typeface = TextStyle.NORMAL.getTypeface(context)
                    // Unlike the other two blocks, this one never changes isEnabled, so On changes
                    // only the icon and label styling.
                    when (this) {
                        is CardData.Alarm.DisarmState.Off -> {
                            disarmButton.setImageResource(R.drawable.alarm_icon_disarmed_selector)
                            disarmLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_DISARM)
                        }
                        is CardData.Alarm.DisarmState.On -> {
                            disarmButton.setImageResource(R.drawable.alarm_icon_disarmed_on_selector)
                            disarmLabel.isSelected = true
                            disarmLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_DISARMED)
                            disarmLabel.typeface = TextStyle.SEMI_BOLD.getTypeface(context)
                        }
                        is CardData.Alarm.DisarmState.Loading -> {
                            disarmButton.visibility = View.INVISIBLE
                            disarmProgress.alpha = 1f
                            disarmLabel.text = context.getString(R.string.ALARM_BUTTON_LABEL_DISARM)
                        }
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * Stores the map, turns off its toolbar and all gestures so it acts as a static preview, and
     * then draws the location if the current data already holds one. This covers the case where
     * data was assigned before the map existed.
     */
    override fun onMapReady(map: GoogleMap?) {
        MapsInitializer.initialize(context.applicationContext)
        this.googleMap = map
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.uiSettings?.setAllGesturesEnabled(false)
        val mapData = data?.mapData
        if (mapData is CardData.Alarm.MapData.Location) {
            showLocation(LatLng(mapData.pointX, mapData.pointY), mapData.radius)
        }
    }

    /**
     * Centres the camera on the point at a fixed zoom, adds a centred marker, and replaces the
     * radius circle, whose radius is in metres as CircleOptions defines it.
     */
    private fun showLocation(latLng: LatLng, radius: Double) {
        // When googleMap is null the whole expression is null, so the elvis returns before any
        // marker or circle is attempted.
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, 16f)
        ) ?: return

        googleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
        )

        // Removes only the previously tracked circle before drawing the new one. The marker added
        // above is not tracked here.
        radiusCircle?.remove()
        radiusCircle = googleMap?.addCircle(
            CircleOptions()
                .center(latLng)
                .radius(radius)
                .fillColor(0x33FD5B47)
                .strokeWidth(0f)
                .strokeColor(0x33FD5B47)
        )

        // Restores the normal map type in case clearMap had switched it to none.
        googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
    }

    /**
     * Stops any snooze countdown, then removes every marker and circle from the map and sets its
     * type to none, so nothing is drawn until showLocation runs again.
     */
    fun clearMap() {
        if (countdownDisposable?.isDisposed == false) {
            countdownDisposable?.dispose()
        }
        googleMap?.clear()
        googleMap?.setMapType(GoogleMap.MAP_TYPE_NONE)
    }

    companion object {
        /**
         * Formats the time left until endTimeMillis. For example, 3725000 ms gives 3725 seconds,
         * which is 5 seconds, 62 total minutes, 2 minutes and 1 hour, so the result is 01:02:05.
         * Integer division truncates, so 1999 ms left shows 00:01.
         */
        fun formatCountdown(endTimeMillis: Long): String {
            val remainingMillis = endTimeMillis - System.currentTimeMillis()
            val totalSeconds = remainingMillis / 1000
            val seconds = (totalSeconds % 60).toInt()
            val totalMinutes = totalSeconds / 60
            val minutes = (totalMinutes % 60).toInt()
            // Hours do not wrap at 24: 25 hours left shows 25:00:00.
            val hours = (totalMinutes / 60).toInt()
            // The hours field appears only when at least one full hour remains. For example, 59999
            // ms gives 00:59.
            return if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%02d:%02d", minutes, seconds)
            }
        }
    }
}
