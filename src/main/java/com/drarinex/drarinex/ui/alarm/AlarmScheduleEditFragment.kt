/*
 * Lets the user edit or delete one existing weekly schedule of an alarm, reusing the add-schedule
 * screen it extends. readArguments stores the original day, state and start/end times from the
 * navigation arguments. Both delete and submit rebuild the old schedule from those stored values,
 * so the repository can find it. Submit replaces it with one or two entities built from the
 * current selection. The day buttons are locked, a delete action is added to the options menu, and
 * a successful delete navigates back up.
 */
package com.drarinex.drarinex.ui.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.navigation.Navigation

import butterknife.ButterKnife
import butterknife.Unbinder

import com.drarinex.drarinex.R
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity
import com.drarinex.domain.entities.ScheduleEntity.Day.*

import io.reactivex.Maybe
import io.reactivex.rxkotlin.subscribeBy

class AlarmScheduleEditFragment : AlarmScheduleAddFragment() {
    private var unbinder: Unbinder? = null

    /**
     * Uses the initial day and times rather than the edited ones, because the repository must
     * match the schedule as it is stored.
     */
    private fun deleteScheduleClicked() {
        val schedule = ScheduleEntity(mAlarmId)
        schedule.day = initialDay
        schedule.state = mState
        schedule.timeZone = timeZone?.id
        schedule.startTime = getInitialStartTime()
        schedule.endTime = getInitialEndTime()

        setLoading(true)
        // The subscription goes through bindMaybeUntilDestroy, and view?.let skips navigation when
        // the fragment no longer has a view.
        mAlarmRepository.removeSchedule(mAlarm, schedule)
                .compose(this.bindMaybeUntilDestroy())
                .subscribeBy(
                        onSuccess = { _: AlarmEntity ->
                            this@AlarmScheduleEditFragment.view?.let { Navigation.findNavController(it).navigateUp() }
                        },
                        onError = {
                            try {
                                // A failure while clearing the loading state, parsing or showing
                                // the error is caught and logged under the parent class's tag
                                // instead of escaping the subscriber.
                                setLoading(false)
                                val dto = ErrorParser.parseError(it)
                                showError(dto.message)
                            } catch (e1: Throwable) {
                                LogUtils.logErrorWithCause(AlarmScheduleAddFragment.logTag, e1.message, e1)
                            }
                        })
    }

    /**
     * activity!! throws if the fragment is not attached when this runs.
     */
    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Every day button is disabled and deselected, then only the given day is selected. For
     * example, TUESDAY leaves only mTuesday selected, and no button can be toggled.
     */
    override fun updateDaySelection(day:ScheduleEntity.Day) {
        mSunday.isEnabled = false
        mMonday.isEnabled = false
        mTuesday.isEnabled = false
        mWednesday.isEnabled = false
        mThursday.isEnabled = false
        mFriday.isEnabled = false
        mSaturday.isEnabled = false

        mSunday.isSelected = false
        mMonday.isSelected = false
        mTuesday.isSelected = false
        mWednesday.isSelected = false
        mThursday.isSelected = false
        mFriday.isSelected = false
        mSaturday.isSelected = false

        when (day) {
            SUNDAY -> mSunday.isSelected = true
            MONDAY -> mMonday.isSelected = true
            TUESDAY -> mTuesday.isSelected = true
            WEDNESDAY -> mWednesday.isSelected = true
            THURSDAY -> mThursday.isSelected = true
            FRIDAY -> mFriday.isSelected = true
            SATURDAY -> mSaturday.isSelected = true
        }
    }

    /**
     * With no arguments, every field keeps its previous value. The initial times are stored apart
     * from mSchedule, so edits to mSchedule do not change how the old schedule is identified.
     */
    override fun readArguments() {
        arguments?.let {
            val args = AlarmScheduleEditFragmentArgs.fromBundle(it)
            mAlarmId = args.alarmId
            mState = ScheduleEntity.State.parse(args.state)
            setInitialStartTime(args.startTime)
            setInitialEndTime(args.endTime)
            initialDay = ScheduleEntity.Day.parse(args.day)
            mSchedule = ScheduleObject(args.startTime, args.endTime)
        }
    }

    override fun submit(): Maybe<AlarmEntity> {
        val schedule = ScheduleEntity(mAlarmId)
        schedule.day = initialDay
        schedule.state = mState
        schedule.timeZone = timeZone?.id
        schedule.startTime = getInitialStartTime()
        schedule.endTime = getInitialEndTime()

        // The first new entity keeps the original day, and only its times come from the current
        // selection.
        val firstEntity = createScheduleEntity(schedule = this.mSchedule, weekDay = initialDay)
        // When a second schedule part exists, it is placed on the day that Day.next returns for
        // initialDay.
        val secondEntity = secondSchedule?.let {
            createScheduleEntity(schedule = it, weekDay = ScheduleEntity.Day.next(initialDay))
        }

        return mAlarmRepository.replaceSchedule(alarm = mAlarm,
        oldSchedule = schedule,
        newSchedule = firstEntity,
        newSchedule2 = secondEntity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.schedule_edit_menu, menu)
        // deleteItem is looked up but not used afterwards.
        val deleteItem: MenuItem = menu.findItem(R.id.action_delete_schedule)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_schedule, container, false)
        // The Unbinder is kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_delete_schedule -> {
                deleteScheduleClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        activity?.title = getString(R.string.edit_schedule)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting the field to null after unbinding prevents a second unbind on a later destroy.
        unbinder?.unbind()
        unbinder = null
    }

    companion object {
        private val TAG: String = AlarmScheduleEditFragment::class.java.simpleName
    }
}
