/*
 * Shows the user's alarms as a refreshable list of cards and turns card button taps into arm,
 * auto, disarm or snooze requests on AlarmListViewModel. The view model's alarms, loading and
 * snack-bar LiveData drive the card list. buildCardItems rebuilds every card from the cached alarm
 * list plus schedules, snoozes, cameras and geofences read from DBAdapter, so these reads run on
 * each rebuild. viewModel is created in onActivityCreated, which must come before onPageSelected
 * or refreshLocationError can use it. A broadcast receiver is registered while the page is
 * selected and unregistered when it is deselected.
 */
package com.drarinex.drarinex.ui.alarm

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.drarinex.drarinex.R
import com.drarinex.drarinex.activities.FreeCameraUpgradeActivity
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.DisarmActionDialogFragment
import com.drarinex.drarinex.fragments.RootFragment
import com.drarinex.drarinex.fragments.ViewPagerItem
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.Alarm
import com.drarinex.drarinex.models.Alarm.OVERRIDE_MODE
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.Schedule
import com.drarinex.drarinex.models.Schedule.DAY
import com.drarinex.drarinex.models.Schedule.STATE
import com.drarinex.drarinex.models.Snooze
import com.drarinex.drarinex.ui.BaseFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.ui.alarm.AlarmListViewModel.AlarmRequest
import com.drarinex.drarinex.ui.alarm.AlarmListViewModel.AlarmRequest.Arm
import com.drarinex.drarinex.ui.alarm.AlarmListViewModel.AlarmRequest.Auto
import com.drarinex.drarinex.ui.alarm.AlarmListViewModel.AlarmRequest.Disarm
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.cammyui.card.AlarmCard
import com.drarinex.cammyui.card.list.CardItem
import com.drarinex.cammyui.card.list.CardItem.Alarm.ArmState
import com.drarinex.cammyui.card.list.CardItem.Alarm.AutoState
import com.drarinex.cammyui.card.list.CardItem.Alarm.DisarmState
import com.drarinex.cammyui.card.list.CardItem.Alarm.HasCameraState
import com.drarinex.cammyui.card.list.CardListListener
import com.drarinex.cammyui.card.list.CardListView
import com.drarinex.cammyui.card.list.Empty
import com.drarinex.cammyui.card.list.EmptyListener
import com.drarinex.cammyui.card.list.Section
import com.drarinex.cammyui.card.list.SkeletonCard
import com.drarinex.cammyui.widgets.components.ScheduleView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import timber.log.Timber

class AlarmListFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener, RootFragment.RecyclerViewFragment, ViewPagerItem {

    /**
     * Card list bound by ButterKnife in onCreateView; it is only usable after that call.
     */
    @BindView(android.R.id.list) lateinit var list: CardListView
    /**
     * Banner shown by refreshLocationError when geofencing is allowed but the network location
     * provider is off.
     */
    @BindView(R.id.location_error_layout)
    lateinit var locationError: View

    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var mDBAdapter: DBAdapter
    @Inject lateinit var mViewModelFactory: DrarinexViewModelFactory

    /**
     * Assigned in onActivityCreated; the receiver, the card listeners and refreshLocationError all
     * need it first.
     */
    lateinit var viewModel: AlarmListViewModel

    /**
     * Time of the last full fetch; at 0 the first onPageSelected always does a full fetch.
     */
    private var lastRefreshMillis = 0L
    /**
     * Set once, on the first loading=false from the view model, and never reset; used to decide
     * when the skeleton may be hidden.
     */
    private var loaded = false
    /**
     * Last alarm list received from the view model; card clicks and configuration changes read it
     * instead of asking the view model again.
     */
    private var alarms: List<Alarm> = emptyList()
    /**
     * Loaded in onActivityCreated and passed into every camera card's state.
     */
    lateinit var scheduleNotUsedLabel: String

    /**
     * Reacts only to the alarm-changed action; any other action, or a null intent, is ignored.
     */
    private val alarmChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                Timber.e("got alarm state change ${it.action}")
                when (it.action) {
                    "com.drarinex.drarinex.AlarmListFragment.ACTION_ALARM_CHANGED" -> {
                        viewModel.refreshAlarms()
                    }
                }
            }
        }
    }

    /**
     * The five card buttons map in order to arm, auto-arm, the disarm dialog, schedule editing and
     * alarm settings. Each handler maps the card back to an alarm by id hash and does nothing if
     * no alarm matches.
     */
    private val cardListListener = object : CardListListener {
        override fun onAlarmClick(cardPosition: Int, card: AlarmCard, item: CardItem.Alarm) {
            val alarm = alarms.findAlarm(item.id) ?: return
            // The card shows a loading state only when updateRequest returns true. The item is
            // changed in place and then that position is redrawn.
            if (viewModel.updateRequest(alarm.id, Arm())) {
                val hasCameraState = item.hasCamera
                if (hasCameraState is HasCameraState.True) {
                    val label = getString(R.string.ALARM_BUTTON_LABEL_ARM)
                    hasCameraState.armState = ArmState.Loading(label)
                }
                list.notifyCardChanged(cardPosition)
            }
        }

        // Same pattern as the primary click, but sends an Auto request and shows the auto button
        // as loading.
        override fun onAlarmSecondaryClick(cardPosition: Int, card: AlarmCard, item: CardItem.Alarm) {
            val alarm = alarms.findAlarm(item.id) ?: return
            if (viewModel.updateRequest(alarm.id, Auto())) {
                val hasCameraState = item.hasCamera
                if (hasCameraState is HasCameraState.True) {
                    val label = getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM)
                    hasCameraState.autoState = AutoState.Loading(label)
                }
                list.notifyCardChanged(cardPosition)
            }
        }

        // Opens a dialog that offers a timed snooze or an indefinite disarm. The dialog is preset
        // with the stored snooze duration.
        override fun onAlarmTertiaryClick(cardPosition: Int, card: AlarmCard, item: CardItem.Alarm) {
            val alarm = alarms.findAlarm(item.id) ?: return
            val df = DisarmActionDialogFragment.newInstance(mPreferences.getSnoozeDuration(), alarm.name)
            df.onActionSelected = DisarmActionDialogFragment.OnActionSelectedListener {
                when (it) {
                    R.id.disarm_button -> {
                        // The card is looked up again by id because the list may have been rebuilt
                        // while the dialog was open; the result is cast to an alarm card.
                        val (position, card) = list.getCardPosition(item.id)
                        if (viewModel.updateRequest(alarm.id, AlarmRequest.Snooze(df.snoozeTime))) {
                            val hasCameraState = (card as CardItem.Alarm).hasCamera
                            if (hasCameraState is HasCameraState.True) {
                                val label = getString(R.string.ALARM_BUTTON_LABEL_DISARM)
                                hasCameraState.disarmState = DisarmState.Loading(label)
                            }
                            list.notifyCardChanged(position)
                        }

                        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekDay runs from 0 to 6. For
                        // example, a Tuesday (3) gives 2.
                        val calendar = Calendar.getInstance()
                        val weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1

                        val currentTime = calendar.timeInMillis
                        calendar.set(Calendar.MILLISECOND, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.HOUR_OF_DAY, 0)

                        // startTime is the time of day in milliseconds since local midnight. For
                        // example, at 14:30 it is 52,200,000. endTime adds df.snoozeTime to that
                        // value as is.
                        val overnightDisarmOffset = calendar.timeInMillis
                        val startTime = currentTime - overnightDisarmOffset
                        val endTime = startTime + df.snoozeTime.toLong()

                        // Each lookup window spans one hour, from 30 minutes before to 30 minutes
                        // after the same clock time some days back. For example, at Tuesday 14:30
                        // the yesterday window runs from Monday 14:00 to 15:00. The two-day and
                        // seven-day windows follow the same shape.
                        val yesterdayTimeStart = (currentTime - (24 * 60 * 60 * 1000) - (30 * 60 * 1000)).toLong()
                        val yesterdayTimeEnd = (yesterdayTimeStart + (60 * 60 * 1000)).toLong()
                        val yesterdayLocalSnoozes = mDBAdapter.getFilteredLocalSnoozes(alarm.id, yesterdayTimeStart, yesterdayTimeEnd)

                        val twoDaysTimeStart = (currentTime - (2 * 24 * 60 * 60 * 1000) - (30 * 60 * 1000)).toLong()
                        val twoDaysTimeEnd = (twoDaysTimeStart + (60 * 60 * 1000)).toLong()
                        val twoDaysLocalSnoozes = mDBAdapter.getFilteredLocalSnoozes(alarm.id, twoDaysTimeStart, twoDaysTimeEnd)

                        val oneWeekTimeStart = (currentTime - (7 * 24 * 60 * 60 * 1000) - (30 * 60 * 1000)).toLong()
                        val oneWeekTimeEnd = (oneWeekTimeStart + (60 * 60 * 1000)).toLong()
                        val oneWeekLocalSnoozes = mDBAdapter.getFilteredLocalSnoozes(alarm.id, oneWeekTimeStart, oneWeekTimeEnd)

                        // The condition groups as (yesterday and two days ago) or one week ago. So
                        // a snooze at this time on both of the last two days, or one a week ago,
                        // opens AlarmActivity to add this range as a disarm time. All three lists
                        // are first passed to updateLocalSnoozed with true.
                        if (yesterdayLocalSnoozes.isNotEmpty() && twoDaysLocalSnoozes.isNotEmpty() || oneWeekLocalSnoozes.isNotEmpty()) {
                            mDBAdapter.updateLocalSnoozed(yesterdayLocalSnoozes, true)
                            mDBAdapter.updateLocalSnoozed(twoDaysLocalSnoozes, true)
                            mDBAdapter.updateLocalSnoozed(oneWeekLocalSnoozes, true)
                            startActivity(Intent(activity, AlarmActivity::class.java).apply {
                                action = "com.drarinex.drarinex.ACTION_ADD_DISARM_TIME"
                                putExtra("alarmId", alarm.id)
                                putExtra("weekDay", weekDay)
                                putExtra("startTime", startTime)
                                putExtra("endTime", endTime)
                            })
                        }
                    }
                    // Indefinite disarm sends a Disarm request and uses the same disarm loading
                    // state as a snooze.
                    R.id.indefinite_button -> {
                        val (position, card) = list.getCardPosition(item.id)
                        if (viewModel.updateRequest(alarm.id, Disarm())) {
                            val hasCameraState = (card as CardItem.Alarm).hasCamera
                            if (hasCameraState is HasCameraState.True) {
                                val label = getString(R.string.ALARM_BUTTON_LABEL_DISARM)
                                hasCameraState.disarmState = DisarmState.Loading(label)
                            }
                            list.notifyCardChanged(position)
                        }
                    }
                }
                // The dialog is dismissed only while it is still attached. The state-loss variant
                // avoids an exception when the fragment state is already saved.
                if (df.isAdded) {
                    df.dismissAllowingStateLoss()
                }
            }
            df.showSafely(childFragmentManager, "take_action", mStateWillLoss)
        }

        // Opens AlarmActivity in schedule-edit mode for this alarm.
        override fun onAlarmQuaternaryClick(cardPosition: Int, card: AlarmCard, item: CardItem.Alarm) {
            val alarm = alarms.findAlarm(item.id) ?: return
            startActivity(Intent(activity, AlarmActivity::class.java).apply {
                action = "com.drarinex.drarinex.ACTION.EDIT_SCHEDULE"
                putExtra("alarmId", alarm.id)
            })
        }

        // Opens AlarmActivity on this alarm's settings.
        override fun onAlarmQuinaryClick(cardPosition: Int, card: AlarmCard, item: CardItem.Alarm) {
            val alarm = alarms.findAlarm(item.id) ?: return
            startActivity(Intent(activity, AlarmActivity::class.java).apply {
                action = "com.drarinex.drarinex.ACTION_VIEW_ALARM_SETTINGS"
                putExtra("alarmId", alarm.id)
            })
        }
    }

    /**
     * The empty-list action button leads to the same add-alarm flow as the menu item.
     */
    private val emptyListener = object : EmptyListener() {
        override fun onActionClicked(empty: Empty.SingleAction) {
            super.onActionClicked(empty)
            addAlarm()
        }
    }

    /**
     * Chosen by updateCardMode; END_TO_END hides the map placeholder on cards that have no
     * geofence location.
     */
    private var cardMode = CardMode.NORMAL
    /**
     * Both formats use the default locale and time zone; they are used to show when a snooze ends.
     */
    private val amPmTimeFormat = SimpleDateFormat("h:mm a")
    private val twentyFourHourTimeFormat = SimpleDateFormat("HH:mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.fragment_alarm_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_add_alarm -> {
            addAlarm()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Three outcomes are possible. Without the right to add an alarm, it opens the upgrade screen.
     * With that right but no camera free of other alarms, it shows an error dialog. Otherwise, it
     * opens AlarmActivity in add mode.
     */
    private fun addAlarm() {
        when {
            mPreferences.canAddAlarm() -> when {
                mDBAdapter.hasCamerasNotRelatedToAnyAlarm() -> {
                    startActivity(Intent(activity, AlarmActivity::class.java).apply {
                        action = "com.drarinex.drarinex.ACTION_ADD_ALARM"
                    })
                }
                else -> {
                    AlertDialogFragment.newInstance(0, getString(R.string.ALARM_ADD_ERROR_TITLE),
                            getString(R.string.ALARM_ADD_ERROR_NO_FREE_CAMERA),
                            getString(R.string.ALARM_ADD_ERROR_OK))
                            .showSafely(childFragmentManager, "no free cameras", mStateWillLoss)
                }
            }
            else -> {
                startActivity(Intent(activity, FreeCameraUpgradeActivity::class.java))
            }
        }
    }

    /**
     * The skeleton stays visible until onAlarmsChanged hides it. Card mode must be set before any
     * cards are built.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_list, container, false)
        ButterKnife.bind(this, view)

        list.setOnRefreshListener(this)
        list.setCardListListener(cardListListener)
        list.setSkeletonCard(SkeletonCard.Alarm())
        list.showSkeleton = true
        setupEmptyView()
        updateCardMode()
        list.setEmptyListener(emptyListener)
        return view
    }

    /**
     * The number of columns that fit is screen width divided by the list's minimum column width.
     * For example, a width of 1080 with a minimum of 600 gives 1, which selects END_TO_END.
     */
    private fun updateCardMode() {
        val screenWidth = resources.displayMetrics.widthPixels
        val horizontalCards = screenWidth / list.minimumColumnWidth
        cardMode = when {
            horizontalCards < 2 -> CardMode.END_TO_END
            else -> CardMode.NORMAL
        }
    }

    private fun setupEmptyView() {
        val empty = Empty.SingleAction(
                title = resources.getString(R.string.ALARM_LIST_EMPTY_TITLE),
                message = resources.getString(R.string.ALARM_LIST_EMPTY_DESCRIPTION),
                action = resources.getString(R.string.ALARM_LIST_EMPTY_ACTION)
        )
        // Only portrait orientation gets the illustration; other orientations show only the text.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> empty.imageResId = R.drawable.empty_alarms
        }
        list.setEmptyResource(empty)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        scheduleNotUsedLabel = getString(R.string.ALARM_SCHEDULE_DISABLED_LABEL)
        // Called after injection, so mViewModelFactory is set; observers are attached right after.
        viewModel = ViewModelProviders.of(this, mViewModelFactory).get(AlarmListViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop with the view; when
        // viewLifecycleOwner is null, nothing is observed.
        viewLifecycleOwner?.let {
            viewModel.alarms.observe(it, Observer<List<Alarm>> { onAlarmsChanged(it) })
            viewModel.loading.observe(it, Observer<Boolean> { onLoadingChanged(it) })
            viewModel.snackBarMessage.observe(it, Observer<SnackBarMessage> { onSnackBarMessage(it) })
        }
    }

    /**
     * A null list is treated as empty. The location banner and the permission check are refreshed
     * on every update.
     */
    private fun onAlarmsChanged(alarms: List<Alarm>?) {
        refreshLocationError()
        this.alarms = alarms ?: arrayListOf()
        list.setItems(listOf(Section(0, buildCardItems(this.alarms))))
        // The check reads as (loaded and skeleton shown) or alarms not empty. So the skeleton
        // stays up for an empty list until the first load has finished.
        if (loaded && list.showSkeleton || !this.alarms.isEmpty()) {
            list.showSkeleton = false
        }
        requestLocationPermission()
    }

    /**
     * A null loading value stops the refresh spinner.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        list.setRefreshing(loading ?: false)
        if (!loaded) {
            if (loading == false) {
                loaded = true
            }
        }
    }

    private fun onSnackBarMessage(message: SnackBarMessage?) {
        when (message) {
            is SnackBarMessage.Error -> {
                showError(message.message)
            }
            is SnackBarMessage.Warning -> {
                showWarning(message.message)
            }
            is SnackBarMessage.Success -> {
                showSuccess(message.message)
            }
        }
    }

    /**
     * Cards are rebuilt from the cached alarms because card mode and the empty view depend on
     * screen width and orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateCardMode()
        setupEmptyView()
        list.setItems(listOf(Section(0, buildCardItems(alarms))))
        list.resetCards()
    }

    /**
     * Returns true as soon as one alarm has a schedule time zone that differs from the device
     * default. Alarms without a time zone are skipped.
     */
    private fun List<Alarm>.hasDifferentTimezone(): Boolean {
        val currentTimezone = TimeZone.getDefault()
        forEach {
            if (it.scheduleTimezone != null && currentTimezone != TimeZone.getTimeZone(it.scheduleTimezone)) {
                return true
            }
        }
        return false
    }

    /**
     * Uses the alarm's time zone, or the device default when it has none. TimeZone.getTimeZone
     * falls back to GMT for an unknown id. The first schedule of the day whose half-open range
     * [start, end) holds the current time of day wins. For example, 08:00 falls inside a 08:00 to
     * 17:00 schedule but not inside 07:00 to 08:00. With no match, the state is GEOFENCE.
     */
    private fun Alarm.getScheduleStateFor(day: DAY): STATE {
        val timezone = scheduleTimezone?.let {
            TimeZone.getTimeZone(it)
        } ?: TimeZone.getDefault()
        val schedules = mDBAdapter.getSchedulesForAlarmwithWeekday(id, day)
        val currentTime = Calendar.getInstance()
        currentTime.timeZone = timezone
        val currentMillis = DateUtils.millisSinceMidnight(currentTime)
        schedules.forEach {
            if (currentMillis >= it.startTime && currentMillis < it.endTime) {
                return it.state
            }
        }
        return STATE.GEOFENCE
    }

    /**
     * ARMED ranges become selected segments and DISARMED ranges become deselected segments.
     * Schedules with a null state or any other state add nothing.
     */
    private fun List<Schedule>.toScheduleData(): List<ScheduleView.Data> {
        val result = arrayListOf<ScheduleView.Data>()
        forEach {
            val state = it.state ?: return@forEach
            when (state) {
                Schedule.STATE.ARMED -> {
                    result += ScheduleView.Data.Selected(it.startTime, it.endTime)
                }
                Schedule.STATE.DISARMED -> {
                    result += ScheduleView.Data.Deselected(it.startTime, it.endTime)
                }
            }
        }
        return result
    }

    /**
     * Each alarm becomes one card holding a status line, map data, button and schedule state, and
     * an optional time-zone label. The weekday is taken in the alarm's own time zone, so it can
     * differ from the device's day.
     */
    private fun buildCardItems(alarms: List<Alarm>): ArrayList<CardItem> {
        val items = arrayListOf<CardItem>()
        val hasDifferentTimezone = alarms.hasDifferentTimezone()
        alarms.forEach { alarm ->
            val cameraRelatedToAlarm = mDBAdapter.getCamerasRelatedToAlarm(alarm.id)
            val latestSnooze: Snooze? = mDBAdapter.getLatestSnooze(alarm.id)
            val timeZone = alarm.scheduleTimezone?.let { TimeZone.getTimeZone(it) }
                    ?: TimeZone.getDefault()
            val calendarDay = Calendar.getInstance()
            calendarDay.timeZone = timeZone
            val day = DAY.getDay(calendarDay.get(Calendar.DAY_OF_WEEK) - 1)
            val enabled = mDBAdapter.getMainGeofenceModelByAlarmId(alarm.id)?.enabled == true
            val hasGPS = mDBAdapter.getMainGeofenceModelByAlarmId(alarm.id)
            // The card id is the hash of the alarm id; findAlarm reverses this mapping on clicks.
            items += CardItem.Alarm(alarm.id.hashCode(), if (!TextUtils.isEmpty(alarm.name)) {
                alarm.name
            } else {
                resources.getString(R.string.label_unknown)
            }, if (cameraRelatedToAlarm != null && cameraRelatedToAlarm.size > 0) {
                // A snooze counts only if more than 500 ms of it remain. The shown time is now
                // plus the remaining time, in 24-hour or h:mm a form as the device setting
                // decides.
                if (latestSnooze != null && latestSnooze.endTime.time - Date().time > 500) {
                    getString(R.string.ALARM_SNOOZE_DISARMED, (if (DateFormat.is24HourFormat(context))
                            twentyFourHourTimeFormat else amPmTimeFormat).format(Date(latestSnooze.endTime.time - Date().time + System.currentTimeMillis())))
                } else {
                    when (alarm.overrideMode) {
                        OVERRIDE_MODE.DISARMED -> {
                            getString(R.string.ALARM_ALWAYS_DISARMED)
                        }
                        OVERRIDE_MODE.ARMED -> {
                            getString(R.string.ALARM_ALWAYS_ARMED)
                        }
                        else -> {
                            // This branch is reached when there is no override. A matching
                            // schedule decides the text. Otherwise, a disabled geofence reads as
                            // disarmed by schedule, an armed alarm reads as armed by geofence, and
                            // a disarmed one reads as described by the account fold below.
                            when (alarm.getScheduleStateFor(day)) {
                                STATE.ARMED -> getString(R.string.ALARM_AUTO_ARMED_SCHEDULE)
                                STATE.DISARMED -> getString(R.string.ALARM_AUTO_DISARMED_SCHEDULE)
                                else -> {
                                    when (enabled) {
                                        false -> getString(R.string.ALARM_AUTO_DISARMED_SCHEDULE)
                                        else -> when {
                                            alarm.isArmed() -> getString(R.string.ALARM_AUTO_ARMED_GEOFENCE)
                                            else -> getString(alarm.accountList.fold(R.string.ALARM_AUTO_DISARMED_NO_GEOFENCE) { result, item ->
                                                when (item.`in`) {
                                                    // Only accounts marked in are counted. Once the
                                                    // user's own account is found, the result stays at
                                                    // the ME message. For example, [other in, me in]
                                                    // goes from GEOFENCE to ME, and with no account in,
                                                    // the result stays NO_GEOFENCE. The !! throws if the
                                                    // stored account email is null.
                                                    true -> when {
                                                        // the first matching own account decides the message
                                                        result == R.string.ALARM_AUTO_DISARMED_GEOFENCE_ME -> result
                                                        item.email.equals(mPreferences.getAccountEmail()!!, true) -> R.string.ALARM_AUTO_DISARMED_GEOFENCE_ME
                                                        else -> R.string.ALARM_AUTO_DISARMED_GEOFENCE
                                                    }
                                                    else -> result
                                                }
                                            })
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                getString(R.string.ALARM_NO_CAMERA)
            },
                    when {
                        // A map is shown only for an enabled geofence whose coordinates are not
                        // both exactly zero.
                        hasGPS != null && hasGPS.enabled == true && (hasGPS.latitude != 0.0 || hasGPS.longitude != 0.0) -> {
                            CardItem.Alarm.MapData.Location(hasGPS.latitude, hasGPS.longitude, hasGPS.radius.toDouble())
                        }
                        cardMode == CardMode.END_TO_END -> CardItem.Alarm.MapData.Gone()
                        else -> CardItem.Alarm.MapData.Empty(getString(R.string.ALARM_LIST_MAP_EMPTY))
                    }, if (cameraRelatedToAlarm != null && cameraRelatedToAlarm.size > 0) {
                // getSchedulesForAlarmwithWeekday receives DISARMED when the geofence is off and
                // GEOFENCE otherwise.
                val allowedState = when (enabled) {
                    false -> STATE.DISARMED
                    else -> STATE.GEOFENCE
                }
                val snoozeEndTime = latestSnooze?.endTime?.time
                // The label is set for any override other than GEOFENCE or NONE, including null,
                // and left null for those two.
                val overrideScheduleNotUsedMessage = alarm.overrideMode.let {
                    if (it == OVERRIDE_MODE.GEOFENCE || it == OVERRIDE_MODE.NONE) {
                        null
                    } else {
                        scheduleNotUsedLabel
                    }
                }
                val scheduleData = arrayListOf<ScheduleView.Data>()

                // Add always disarmed state if geofence is not active.
                when (enabled) {
                    // With the geofence off, one deselected segment covering the whole day comes
                    // first, and today's schedules are added after it.
                    false -> {
                        val calendar = Calendar.getInstance()
                        calendar.timeZone = timeZone
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        val dayStart = DateUtils.millisSinceMidnight(calendar)
                        calendar.set(Calendar.HOUR_OF_DAY, 23)
                        calendar.set(Calendar.MINUTE, 59)
                        calendar.set(Calendar.SECOND, 59)
                        val dayEnd = DateUtils.millisSinceMidnight(calendar)
                        scheduleData += ScheduleView.Data.Deselected(dayStart, dayEnd)
                    }
                }

                val schedules = mDBAdapter.getSchedulesForAlarmwithWeekday(alarm.id, day, allowedState)
                scheduleData += schedules.toScheduleData()
                var autoState: AutoState = AutoState.Off(getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM))
                var armState: ArmState = ArmState.Off(getString(R.string.ALARM_BUTTON_LABEL_ARM))
                var disarmState: DisarmState = DisarmState.Off(getString(R.string.ALARM_BUTTON_LABEL_DISARM))
                // All three buttons start Off. A DISARMED override turns on disarm, an ARMED
                // override turns on arm, null leaves all three Off, and any other mode turns on
                // auto as armed or disarmed according to isArmed().
                when (alarm.overrideMode) {
                    OVERRIDE_MODE.DISARMED -> {
                        disarmState = DisarmState.On(getString(R.string.ALARM_BUTTON_LABEL_DISARM),
                                getString(R.string.ALARM_BUTTON_LABEL_DISARMED))
                    }
                    OVERRIDE_MODE.ARMED -> {
                        armState = ArmState.On(getString(R.string.ALARM_BUTTON_LABEL_ARM),
                                getString(R.string.ALARM_BUTTON_LABEL_ARMED))
                    }
                    null -> {
                        // without an override mode all buttons keep their default state
                    }
                    else -> {
                        autoState = if (alarm.isArmed()) {
                            AutoState.OnArmed(getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM),
                                    getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARMED))
                        } else {
                            AutoState.OnDisArmed(getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM),
                                    getString(R.string.ALARM_BUTTON_LABEL_AUTO_DISARMED))
                        }
                    }
                }
                // A pending request replaces the matching button with its loading state, so a
                // rebuild while a request runs keeps the spinner. Snooze and Disarm share the
                // disarm button.
                when (viewModel.getRequest(alarm.id)) {
                    is Auto -> {
                        autoState = AutoState.Loading(getString(R.string.ALARM_BUTTON_LABEL_AUTO_ARM))
                    }
                    is Arm -> {
                        armState = ArmState.Loading(getString(R.string.ALARM_BUTTON_LABEL_ARM))
                    }
                    is Disarm, is AlarmRequest.Snooze -> {
                        disarmState = DisarmState.Loading(getString(R.string.ALARM_BUTTON_LABEL_DISARM))
                    }
                }
                CardItem.Alarm.HasCameraState.True(autoState, armState, disarmState,
                        snoozeEndTime ?: 0L, scheduleData, timeZone, overrideScheduleNotUsedMessage, scheduleNotUsedLabel)
            } else {
                CardItem.Alarm.HasCameraState.False()
            }, if (hasDifferentTimezone) DateUtils.formatTimezone(timeZone.id) else null)
        }

        return items
    }

    /**
     * Returns the first alarm whose id hash equals the card id, or null.
     */
    private fun List<Alarm>.findAlarm(alarmHash: Int): Alarm? {
        forEach {
            if (it.id.hashCode() == alarmHash) {
                return it
            }
        }
        return null
    }

    /**
     * Asks for fine location only when at least one geofence is active. Request code 1001 is
     * matched in onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        val geofenceModels = mDBAdapter.allActiveGeofenceModels
        if (geofenceModels!!.size > 0) {
            checkPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    ArrayList(listOf(BaseFragment.PermissionRationale(
                            getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID),
                            getString(R.string.PERMISSION_RATIONALE_LOCATION_DESC_ANDROID),
                            Manifest.permission.ACCESS_FINE_LOCATION))), 1001, null)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> {
                // An empty result, as when the request is interrupted, is treated the same as a
                // denial and shows a toast.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    activity?.let {
                        Toast.makeText(it, getString(R.string.PERMISSION_DENIED_TOAST_ANDROID,
                                getString(R.string.PERMISSION_RATIONALE_LOCATION_ANDROID)), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the page currently shown in the pager registers the receiver and refreshes.
        if (userVisibleHint) {
            onPageSelected()
        }
    }

    override fun onPause() {
        onPageDeselected()
        super.onPause()
    }

    /**
     * Registers the alarm-changed receiver, which onPageDeselected removes again.
     */
    override fun onPageSelected() {
        activity?.setTitle(R.string.ALARM_LIST_TITLE)
        val filter = IntentFilter()
        filter.addAction("com.drarinex.drarinex.AlarmListFragment.ACTION_ALARM_CHANGED")
        activity?.registerReceiver(alarmChangeReceiver, filter)
        // More than 1,800,000 ms since the last full fetch triggers fetchAlarms and resets the
        // timer; otherwise viewModel.refreshAlarms is called.
        val currentTime = System.currentTimeMillis()
        refreshLocationError()
        // fetch the alarms again if the last fetch was more than 30 minutes ago
        when {
            (currentTime - lastRefreshMillis) > 1800000L -> refreshAlarms()
            else -> viewModel.refreshAlarms()
        }
    }

    /**
     * Shared by pull-to-refresh and page selection; it stamps the time before fetching.
     */
    private fun refreshAlarms() {
        lastRefreshMillis = System.currentTimeMillis()
        viewModel.fetchAlarms()
    }

    override fun onPageDeselected() {
        // unregisterReceiver throws when the receiver is not registered, as after a pause without
        // a prior selection; that exception is ignored.
        try {
            activity?.unregisterReceiver(alarmChangeReceiver)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun inject() {
        context?.let {
            // Injection is skipped when the application is not a DrarinexApplication, which leaves
            // the @Inject fields uninitialised.
            if (it.applicationContext is DrarinexApplication) {
                (it.applicationContext as DrarinexApplication).drarinexComponent.inject(this)
            }
        }
    }

    /**
     * Scrolls the list back to the top.
     */
    override fun refresh() {
        list.smoothScrollTo(0)
    }

    override fun onRefresh() {
        refreshAlarms()
    }

    /**
     * Opens the system location settings from the banner.
     */
    @OnClick(R.id.error_container) internal fun onLocationErrorClicked() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    private fun refreshLocationError() {
        when {
            // The banner shows only when the view model allows geofencing and the network location
            // provider is off.
            viewModel.isGeofenceAllowed() && !isLocationEnabled() -> {
                locationError.visibility = View.VISIBLE
            }
            else -> {
                locationError.visibility = View.GONE
            }
        }
    }

    /**
     * Only the network provider is checked, and any exception from the lookup counts as disabled.
     */
    fun isLocationEnabled(): Boolean {
        return try {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }
    }

    private enum class CardMode {
        END_TO_END, NORMAL
    }

    companion object {
        /**
         * The fragment is created with an empty arguments bundle.
         */
        fun newInstance(): AlarmListFragment {
            return AlarmListFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
