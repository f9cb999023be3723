/*
 * Provides a screen for adding arm or disarm time ranges to one alarm on chosen weekdays. onCreate
 * reads the alarm id, initial times and initial day from the arguments, and onActivityCreated
 * loads the alarm, resolves a time zone and fills the views. Presets and time pickers all go
 * through setStartTime and setEndTime. These split a range that crosses midnight into mSchedule
 * (start to 23:59) and secondSchedule (00:00 to end), and clampSchedule keeps each part inside one
 * day and at least a minute long. submit turns the selected days and both parts into
 * ScheduleEntity objects and hands them to the repository, and on success the screen navigates up.
 */
package com.drarinex.drarinex.ui.alarm

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.navigation.Navigation

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.fragments.AlertTimePickerFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.ScheduleSmallOverView
import com.drarinex.drarinex.utils.DateUtils
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.data.repository.CameraRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity

import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy

import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Open so subclasses can replace readArguments, submit and updateDaySelection while reusing the
 * time-splitting and view logic.
 */
open class AlarmScheduleAddFragment : InjectedFragment() {
    protected lateinit var mAlarmId: String
    /**
     * The range edited on screen, in milliseconds since midnight; when the chosen range crosses
     * midnight, this holds only the part up to 23:59.
     */
    protected lateinit var mSchedule: ScheduleObject
    /**
     * Non-null only while the chosen range crosses midnight, and then it holds the 00:00-to-end
     * part; every branch of setStartTime and setEndTime either fills it or sets it back to null.
     */
    protected var secondSchedule: ScheduleObject? = null
        private set
    /**
     * Resolved once in onActivityCreated; its id is copied into every ScheduleEntity built by
     * createScheduleEntity.
     */
    protected var timeZone: TimeZone? = null
        private set
    /**
     * Starts as defaultState in readArguments and is changed only by the arm and disarm buttons;
     * it applies to every schedule that is submitted.
     */
    protected lateinit var mState: ScheduleEntity.State
    protected lateinit var initialDay: ScheduleEntity.Day
    protected lateinit var mAlarm: AlarmEntity
    @BindView(R.id.alarm_add_schedule_submit)
    lateinit var mSubmitButton: Button
    @BindView(R.id.alarm_add_schedule_arm_button)
    lateinit var mArm: TextView
    @BindView(R.id.alarm_add_schedule_disarm_button)
    lateinit var mDisarm: TextView
    @BindView(R.id.alarm_add_schedule_all_day)
    lateinit var mAllDay: TextView
    @BindView(R.id.alarm_add_schedule_morning)
    lateinit var mMorning: TextView
    @BindView(R.id.alarm_add_schedule_day)
    lateinit var mDay: TextView
    @BindView(R.id.alarm_add_schedule_night)
    lateinit var mNight: TextView
    @BindView(R.id.alarm_add_schedule_Sun)
    lateinit var mSunday: TextView
    @BindView(R.id.alarm_add_schedule_Mon)
    lateinit var mMonday: TextView
    @BindView(R.id.alarm_add_schedule_Tue)
    lateinit var mTuesday: TextView
    @BindView(R.id.alarm_add_schedule_Wed)
    lateinit var mWednesday: TextView
    @BindView(R.id.alarm_add_schedule_Thu)
    lateinit var mThursday: TextView
    @BindView(R.id.alarm_add_schedule_Fri)
    lateinit var mFriday: TextView
    @BindView(R.id.alarm_add_schedule_Sat)
    lateinit var mSaturday: TextView
    @BindView(R.id.alarm_add_schedule_1_view)
    lateinit var mScheduleSmallOverView1: ScheduleSmallOverView
    @BindView(R.id.alarm_add_schedule_2_view)
    lateinit var mScheduleSmallOverView2: ScheduleSmallOverView
    @BindView(R.id.alarm_add_schedule_Custom_Start_Time)
    lateinit var mStartTimeText: TextView
    @BindView(R.id.alarm_schedule_end_time)
    lateinit var mEndTimeText: TextView
    @BindView(R.id.alarm_add_progress)
    lateinit var mProgressBar: ProgressBar
    @BindView(R.id.alarm_add_schedule_type_layout)
    lateinit var mScheduleTypeLayout: LinearLayout

    @Inject
    lateinit var mAlarmRepository: AlarmRepository

    @Inject
    lateinit var cameraRepository: CameraRepository

    @Inject
    lateinit var preferences1: DrarinexPreferences

    /**
     * Copied from the arguments; this class keeps them only for the protected getters and setters
     * below.
     */
    private var initialEndTime: Long = 0
    private var initialStartTime: Long = 0
    private var progressDialog: ProgressDialogFragment? = null
    private var locationEnabled: Boolean = false
    /** Day button choices kept while the view is recreated, in Sunday-first order. */
    private var selectedDays: BooleanArray? = null

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * With no arguments, nothing is assigned, so mAlarmId, mState, initialDay and mSchedule stay
     * uninitialized unless an override sets them before onActivityCreated reads them.
     */
    open fun readArguments() {
        val args = arguments
        if (args != null) {
            val args = AlarmScheduleAddFragmentArgs.fromBundle(args)
            mAlarmId = args.alarmId
            mState = defaultState
            initialStartTime = args.initialStartTime
            initialEndTime = args.initialEndTime
            initialDay = ScheduleEntity.Day.fromIndex(args.initialDay)
            mSchedule = ScheduleObject(args.initialStartTime, args.initialEndTime)
        }
    }

    /**
     * Walks Sunday to Saturday, adding the main range for each selected day and the after-midnight
     * part for the day after each selected day. Example: a 22:00–02:00 range with Friday selected
     * gives Friday 22:00–23:59 and Saturday 00:00–02:00, and Saturday selected gives a Sunday
     * 00:00–02:00 entry. With no day selected, the list passed to mergeSchedules is empty.
     */
    protected open fun submit(): Maybe<AlarmEntity> {
        val schedules = mutableListOf<ScheduleEntity>()
        // The part of a schedule that runs past midnight belongs to the following day.
        if (mSunday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.SUNDAY))
        }
        if (mSaturday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.SUNDAY))
            }
        }
        if (mMonday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.MONDAY))
        }
        if (mSunday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.MONDAY))
            }
        }
        if (mTuesday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.TUESDAY))
        }
        if (mMonday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.TUESDAY))
            }
        }
        if (mWednesday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.WEDNESDAY))
        }
        if (mTuesday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.WEDNESDAY))
            }
        }
        if (mThursday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.THURSDAY))
        }
        if (mWednesday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.THURSDAY))
            }
        }
        if (mFriday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.FRIDAY))
        }
        if (mThursday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.FRIDAY))
            }
        }
        if (mSaturday.isSelected) {
            schedules.add(createScheduleEntity(mSchedule, ScheduleEntity.Day.SATURDAY))
        }
        if (mFriday.isSelected) {
            if (secondSchedule != null) {
                schedules.add(createScheduleEntity(secondSchedule!!, ScheduleEntity.Day.SATURDAY))
            }
        }
        return mAlarmRepository.mergeSchedules(mAlarm, schedules)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so secondSchedule, selectedDays and the edited times, across
        // configuration changes; only the view is rebuilt.
        retainInstance = true
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_add_schedule, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The alarm must already be in the repository; the !! throws otherwise.
        mAlarm = mAlarmRepository.getAlarm(mAlarmId)!!
        val cameras = cameraRepository.getCamerasByIds(mAlarm.cameraIds)

        // Uses the alarm's own schedule time zone first, then the first camera's time zone, then
        // the device default.
        timeZone = if (mAlarm.scheduleTimezone != null) {
            TimeZone.getTimeZone(mAlarm.scheduleTimezone)
        } else if (!cameras.isEmpty()) {
            TimeZone.getTimeZone(cameras[0].timezone)
        } else {
            TimeZone.getDefault()
        }

        // The argument times may be out of range, so they are clamped before they are shown. For
        // example, an end equal to the start becomes start plus one minute.
        clampSchedule(mSchedule)
        mStartTimeText.text = DateUtils.formatTime(mSchedule.startTime)
        // When the range is split, the end shown is the after-midnight part's end, for example
        // 02:00 rather than 23:59.
        mEndTimeText.text = DateUtils.formatTime((secondSchedule ?: mSchedule).endTime)

        // Preselects only the day the screen was opened for and re-enables every day button; a
        // recreated view gets back the days chosen before.
        updateDaySelection(initialDay)
        // This must run after updateDaySelection so that the saved choices replace the single
        // preselected day. Index i matches the Sunday-first order of dayButtons, which is also the
        // order in which onDestroyView saved them.
        selectedDays?.let { days -> dayButtons().forEachIndexed { i, button -> button.isSelected = days[i] } }

        // A missing geofence counts as disabled; the flag drives both overview widgets and whether
        // refreshScheduleViews shows the schedule type layout.
        locationEnabled = mAlarm.geofence?.enabled ?: false
        mScheduleSmallOverView1.setLocationEnabled(locationEnabled)
        mScheduleSmallOverView2.setLocationEnabled(locationEnabled)

        refreshScheduleViews()
    }

    override fun onDestroyView() {
        // The fragment is retained, so this array survives until the next onActivityCreated
        // restores it.
        selectedDays = dayButtons().map { it.isSelected }.toBooleanArray()
        super.onDestroyView()
    }

    /**
     * The order here defines the indices of selectedDays, so it must not change independently of
     * onDestroyView and onActivityCreated.
     */
    private fun dayButtons() = arrayOf(mSunday, mMonday, mTuesday, mWednesday, mThursday, mFriday, mSaturday)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Both attach and detach set the orientation to the user's choice.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    override fun onDetach() {
        super.onDetach()

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    @OnClick(R.id.alarm_add_schedule_arm_button)
    internal fun onArmClicked() {
        mState = ScheduleEntity.State.ARMED
        refreshScheduleViews()
    }

    @OnClick(R.id.alarm_add_schedule_disarm_button)
    internal fun onDisarmClicked() {
        mState = ScheduleEntity.State.DISARMED
        refreshScheduleViews()
    }

    @OnClick(R.id.alarm_add_schedule_all_day)
    internal fun onAllDayClicked() {
        // The start is set before the end, so that the end check in setEndTime compares against
        // the new start. The end is 24 h minus one minute, which is 86,340,000 ms, or 23:59.
        setStartTime(0)
        setEndTime(TimeUnit.HOURS.toMillis(24) - TimeUnit.MINUTES.toMillis(1))
    }

    @OnClick(R.id.alarm_add_schedule_morning)
    internal fun onMorningClicked() {
        setStartTime(0)
        setEndTime(TimeUnit.HOURS.toMillis(10))
    }

    @OnClick(R.id.alarm_add_schedule_day)
    internal fun onDayClicked() {
        // Trace from a split 22:00–02:00 range: setStartTime(09:00) sees 09:00 after the 02:00 end
        // and keeps the split as 09:00–23:59 plus 00:00–02:00. Then setEndTime(17:00) finds 09:00
        // ≤ 17:00, sets a single 09:00–17:00 range and drops secondSchedule.
        setStartTime(TimeUnit.HOURS.toMillis(9))
        setEndTime(TimeUnit.HOURS.toMillis(17))
    }

    @OnClick(R.id.alarm_add_schedule_night)
    internal fun onNightClicked() {
        setStartTime(TimeUnit.HOURS.toMillis(16))
        setEndTime(TimeUnit.HOURS.toMillis(24) - TimeUnit.MINUTES.toMillis(1))
    }

    @OnClick(R.id.alarm_add_schedule_Sun)
    internal fun onSundayClicked() {
        if (mSunday.isEnabled) {
            mSunday.isSelected = !mSunday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Mon)
    internal fun onMondayClicked() {
        if (mMonday.isEnabled) {
            mMonday.isSelected = !mMonday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Tue)
    internal fun onTuesdayClicked() {
        if (mTuesday.isEnabled) {
            mTuesday.isSelected = !mTuesday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Wed)
    internal fun onWednesdayClicked() {
        if (mWednesday.isEnabled) {
            mWednesday.isSelected = !mWednesday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Thu)
    internal fun onThursdayClicked() {
        if (mThursday.isEnabled) {
            mThursday.isSelected = !mThursday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Fri)
    internal fun onFridayClicked() {
        if (mFriday.isEnabled) {
            mFriday.isSelected = !mFriday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Sat)
    internal fun onSaturdayClicked() {
        if (mSaturday.isEnabled) {
            mSaturday.isSelected = !mSaturday.isSelected
        }
    }

    @OnClick(R.id.alarm_add_schedule_Custom_Start_Time)
    internal fun onStartTimeTextClicked() {
        // The picker opens at the current start, and the chosen time goes through setStartTime, so
        // it may split or join the range.
        val fragment = AlertTimePickerFragment.newInstance(mSchedule.startTime)
        fragment.setOnTimeSelectedListener(object : AlertTimePickerFragment.OnTimeSelectedListener {
            override fun onTimeSelected(timeInMillis: Long) {
                setStartTime(timeInMillis)
            }
        })

        fragment.showSafely(childFragmentManager, "time_picker", mStateWillLoss)
    }

    @OnClick(R.id.alarm_schedule_end_time)
    internal fun onEndTimeTextClicked() {
        // Opens at the end the user sees: the after-midnight part's end when the range is split,
        // otherwise the main end.
        val fragment =
            (if (secondSchedule != null) AlertTimePickerFragment.newInstance(secondSchedule!!.endTime) else null)
                ?: AlertTimePickerFragment.newInstance(mSchedule.endTime)
        fragment.setOnTimeSelectedListener(object : AlertTimePickerFragment.OnTimeSelectedListener {
            override fun onTimeSelected(timeInMillis: Long) {
                setEndTime(timeInMillis)
            }
        })

        fragment.showSafely(childFragmentManager, "time_picker", mStateWillLoss)
    }

    @OnClick(R.id.alarm_add_schedule_submit)
    internal fun onSubmitClicked() {
        // Disables the inputs until the result arrives. On error, loading is cleared and the
        // parsed message is shown, and anything thrown while doing that is only logged. On
        // success, the screen navigates up if the view still exists.
        setLoading(true)

        submit()
            .compose(bindMaybeUntilDestroy())
            .subscribeBy(onError = {
                try {
                    setLoading(false)

                    val apiError = ErrorParser.parseError(it)
                    showError(apiError.message)
                } catch (throwable: Throwable) {
                    LogUtils.logErrorWithCause(logTag, throwable.message, throwable)
                }
            }, onSuccess = {
                view?.let { Navigation.findNavController(it).navigateUp() }
            })
    }

    private fun setEndTime(endTime: Long) {
        // An end earlier than the start means the range crosses midnight. Example: start 22:00,
        // end 02:00 gives mSchedule 22:00–23:59 (the one-day end is clamped down) and
        // secondSchedule 00:00–02:00.
        if (mSchedule.startTime > endTime) {
            mSchedule.endTime = TimeUnit.DAYS.toMillis(1)

            // Reuses an existing second part, so only its fields change.
            if (secondSchedule == null) secondSchedule = ScheduleObject()

            secondSchedule!!.startTime = 0
            // A negative end is raised to 0; clampSchedule then makes it 00:01 so that the part
            // lasts at least one minute.
            secondSchedule!!.endTime = Math.max(endTime, 0)

            clampSchedule(mSchedule)
            clampSchedule(secondSchedule!!)

            mStartTimeText.text = DateUtils.formatTime(mSchedule.startTime)
            mEndTimeText.text = DateUtils.formatTime(secondSchedule!!.endTime)
        } else {
            // An end equal to the start also lands here; clampSchedule then pushes the end one
            // minute past the start.
            mSchedule.endTime = endTime

            clampSchedule(mSchedule)

            mStartTimeText.text = DateUtils.formatTime(mSchedule.startTime)
            mEndTimeText.text = DateUtils.formatTime(mSchedule.endTime)

            secondSchedule = null
        }
        refreshScheduleViews()
    }

    private fun setStartTime(startTime: Long) {
        // Compares against the end the user sees, which is the after-midnight part's end when
        // split, so moving the start keeps that end.
        var scheduleEnd: Long = 0
        if (secondSchedule != null) {
            scheduleEnd = secondSchedule!!.endTime
        } else {
            scheduleEnd = mSchedule.endTime
        }
        mSchedule.startTime = startTime
        // Example: a 09:00–17:00 range and a new start of 20:00 gives 20:00–23:59 plus
        // 00:00–17:00.
        if (startTime > scheduleEnd) {
            if (secondSchedule == null) {
                secondSchedule = ScheduleObject()
            }
            secondSchedule!!.startTime = 0
            secondSchedule!!.endTime = scheduleEnd
            mSchedule.endTime = TimeUnit.DAYS.toMillis(1)

            clampSchedule(mSchedule)
            clampSchedule(secondSchedule!!)

            mStartTimeText.text = DateUtils.formatTime(mSchedule.startTime)
            mEndTimeText.text = DateUtils.formatTime(secondSchedule!!.endTime)
        } else {
            // Example: a split 22:00–02:00 range and a new start of 01:00 becomes the single range
            // 01:00–02:00, and the second part is dropped.
            mSchedule.endTime = scheduleEnd

            clampSchedule(mSchedule)

            mStartTimeText.text = DateUtils.formatTime(mSchedule.startTime)
            mEndTimeText.text = DateUtils.formatTime(mSchedule.endTime)

            secondSchedule = null
        }
        refreshScheduleViews()
    }

    /**
     * Keeps start < end ≤ 23:59, with at least one minute between them. The end is raised to start
     * plus one minute, capped at 23:59, and then the start is lowered below it if needed. Example:
     * start 23:59, end 23:59 gives end 23:59 and start 23:58; start 0, end 0 gives 00:00–00:01.
     */
    private fun clampSchedule(schedule: ScheduleObject) {
        val start = schedule.startTime
        var end = Math.max(start + TimeUnit.MINUTES.toMillis(1), schedule.endTime)

        end = Math.min(end, TimeUnit.DAYS.toMillis(1) - TimeUnit.MINUTES.toMillis(1))
        schedule.endTime = end
        schedule.startTime = Math.min(schedule.startTime, end - TimeUnit.MINUTES.toMillis(1))
    }

    private fun refreshScheduleViews() {
        updateStateButtons()
        updateTimeRangeButtons()

        mScheduleSmallOverView1.setSchedule(
            ScheduleSmallOverView.ScheduleDataObject(
                mSchedule.startTime,
                mSchedule.endTime,
                mState
            )
        )
        // When the range is split, both widgets are shown in short mode with the second below.
        // When it is not split, only the first widget is shown, in long mode, and the second is
        // cleared and hidden.
        mScheduleSmallOverView1.setLongMode(false)

        if (secondSchedule != null) {
            mScheduleSmallOverView1.setLongMode(false)
            mScheduleSmallOverView2.setLongMode(false)

            mScheduleSmallOverView2.setSchedule(
                ScheduleSmallOverView.ScheduleDataObject(
                    secondSchedule!!.startTime,
                    secondSchedule!!.endTime,
                    mState
                )
            )
            mScheduleSmallOverView2.visibility = View.VISIBLE
        } else {
            mScheduleSmallOverView1.setLongMode(true)
            mScheduleSmallOverView2.setLongMode(false)
            mScheduleSmallOverView2.setSchedule(null)
            mScheduleSmallOverView2.visibility = View.GONE
        }

        // The schedule type row is shown only when the alarm's geofence is enabled.
        if (locationEnabled) {
            mScheduleTypeLayout.visibility = View.VISIBLE
        } else {
            mScheduleTypeLayout.visibility = View.GONE
        }
    }

    private fun updateStateButtons() {
        mArm.isSelected = false
        mDisarm.isSelected = false

        // Other states leave both buttons unselected and keep the submit label unchanged.
        when (mState) {
            ScheduleEntity.State.ARMED -> {
                mArm.isSelected = true
                mSubmitButton.setText(R.string.alarms_location_add_arm_button)
            }
            ScheduleEntity.State.DISARMED -> {
                mDisarm.isSelected = true
                mSubmitButton.setText(R.string.alarms_location_add_disarm_button)
            }
            else -> {}
        }
    }

    private fun updateTimeRangeButtons() {
        mAllDay.isSelected = false
        mMorning.isSelected = false
        mDay.isSelected = false
        mNight.isSelected = false

        // A preset is highlighted only when the single range matches it exactly, so a split range
        // never highlights one. All Day and Night both end at 23:59 (86,340,000 ms).
        if (secondSchedule == null) {
            val start = mSchedule.startTime
            val end = mSchedule.endTime

            if (start == 0L) {
                if (end == (TimeUnit.DAYS.toMillis(1) - TimeUnit.MINUTES.toMillis(1))) {
                    mAllDay.isSelected = true
                }
                if (end == TimeUnit.HOURS.toMillis(10)) {
                    mMorning.isSelected = true
                }
            } else if (start == TimeUnit.HOURS.toMillis(9) && end == TimeUnit.HOURS.toMillis(17)) {
                mDay.isSelected = true
            } else if (start == TimeUnit.HOURS.toMillis(16) && end == (TimeUnit.DAYS.toMillis(1) - TimeUnit.MINUTES.toMillis(
                    1
                ))
            ) {
                mNight.isSelected = true
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val km = activity!!.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!isTabletLayout(activity)) {
            km.inKeyguardRestrictedInputMode()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(com.drarinex.drarinex.R.string.alarm_locations_title)
    }

    override fun onStop() {
        super.onStop()
        if (progressDialog != null) {
            if (progressDialog!!.isAdded) {
                progressDialog!!.dismissAllowingStateLoss()
                progressDialog = null
            }
        }
    }

    /**
     * Locks the presets, day buttons and time fields while a submit is running; the day click
     * handlers also check isEnabled.
     */
    protected fun setLoading(loading: Boolean) {
        mProgressBar.visibility = if (loading) View.VISIBLE else View.GONE

        mSubmitButton.isEnabled = !loading

        mAllDay.isEnabled = !loading
        mMorning.isEnabled = !loading
        mDay.isEnabled = !loading
        mNight.isEnabled = !loading
        mSunday.isEnabled = !loading
        mMonday.isEnabled = !loading
        mTuesday.isEnabled = !loading
        mWednesday.isEnabled = !loading
        mThursday.isEnabled = !loading
        mFriday.isEnabled = !loading
        mSaturday.isEnabled = !loading
        mStartTimeText.isEnabled = !loading
        mEndTimeText.isEnabled = !loading
    }

    /**
     * Re-enables every day button and then leaves exactly one selected, the given day.
     */
    protected open fun updateDaySelection(day: ScheduleEntity.Day) {
        mSunday.isEnabled = true
        mMonday.isEnabled = true
        mTuesday.isEnabled = true
        mWednesday.isEnabled = true
        mThursday.isEnabled = true
        mFriday.isEnabled = true
        mSaturday.isEnabled = true

        mSunday.isSelected = false
        mMonday.isSelected = false
        mTuesday.isSelected = false
        mWednesday.isSelected = false
        mThursday.isSelected = false
        mFriday.isSelected = false
        mSaturday.isSelected = false

        when (day) {
            ScheduleEntity.Day.SUNDAY -> mSunday.isSelected = true
            ScheduleEntity.Day.MONDAY -> mMonday.isSelected = true
            ScheduleEntity.Day.TUESDAY -> mTuesday.isSelected = true
            ScheduleEntity.Day.WEDNESDAY -> mWednesday.isSelected = true
            ScheduleEntity.Day.THURSDAY -> mThursday.isSelected = true
            ScheduleEntity.Day.FRIDAY -> mFriday.isSelected = true
            ScheduleEntity.Day.SATURDAY -> mSaturday.isSelected = true
        }
    }

    private fun isTabletLayout(activity: Activity?): Boolean {
        return activity?.resources?.getBoolean(R.bool.is_tablet) ?: false
    }

    /**
     * The built entity takes the current mState and time zone id at the time of the call, and its
     * times come from the given part, not from the fields.
     */
    protected fun createScheduleEntity(schedule: ScheduleObject, weekDay: ScheduleEntity.Day): ScheduleEntity {
        return ScheduleEntity(mAlarmId).apply {
            this.day = weekDay
            this.state = this@AlarmScheduleAddFragment.mState
            this.timeZone = this@AlarmScheduleAddFragment.timeZone?.id
            this.startTime = schedule.startTime
            this.endTime = schedule.endTime
        }
    }

    protected fun getInitialEndTime(): Long {
        return initialEndTime
    }

    protected fun getInitialStartTime(): Long {
        return initialStartTime
    }

    protected fun setInitialEndTime(initialEndTime: Long) {
        this.initialEndTime = initialEndTime
    }

    protected fun setInitialStartTime(initialStartTime: Long) {
        this.initialStartTime = initialStartTime
    }

    /**
     * Holds times in milliseconds since midnight; after clampSchedule the range lies inside one
     * day and is at least one minute long.
     */
    data class ScheduleObject(
        var startTime: Long = 0,
        var endTime: Long = 0
    )

    companion object {
        private val tag: String = AlarmScheduleAddFragment::class.java.simpleName
        /**
         * Applied by readArguments, so a new schedule starts as armed.
         */
        private val defaultState = ScheduleEntity.State.ARMED

        val logTag: String
            get() = tag
    }
}
