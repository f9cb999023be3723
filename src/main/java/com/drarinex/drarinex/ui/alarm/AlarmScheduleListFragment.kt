/*
 * Shows one alarm's weekly schedules as a list plus a horizontal day-time overview, lets the
 * alarm's owner add, edit or clear them, and reloads them from the server on pull-to-refresh.
 * onCreate reads the alarm id, onCreateView binds the views, and onActivityCreated loads the
 * alarm, picks its time zone, decides ownership, filters the schedules and builds the adapter. The
 * adapter later hands back the overview views through setupScheduleViews. mAlarm, mScheduleList
 * and isLocationArmed are shared state: filterSchedules must run after any change to mAlarm and
 * before updateScheduleViews, which both repository calls do in doFinally.
 */
package com.drarinex.drarinex.ui.alarm

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.ScheduleListAdapter
import com.drarinex.drarinex.common.ErrorParser
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.fragments.ProgressDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.drarinex.ui.widgets.ScheduleIndicatorView
import com.drarinex.drarinex.ui.widgets.ScheduleOverView
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.DrarinexPreferences
import com.drarinex.domain.entities.AlarmEntity
import com.drarinex.domain.entities.ScheduleEntity
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.TimeZone

/**
 * Acts as the listener for overview taps, weekday delete buttons, adapter view setup and swipe
 * refresh, so the adapter and overview report back here rather than navigating themselves.
 */
class AlarmScheduleListFragment : InjectedFragment(), ScheduleOverView.OnScheduleClickListener, View.OnClickListener, ScheduleListAdapter.ScheduleViewsUpdater, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        val TAG: String = AlarmScheduleListFragment::class.java.simpleName

        val logTag: String
            get() = TAG
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; used only to delay the
     * overview scroll animation.
     */
    private val handler = Handler()
    /**
     * Set from navigation arguments in onCreate and stays null when no arguments were given, in
     * which case the screen pops itself.
     */
    private var alarmId: String? = null
    /**
     * Loaded in onActivityCreated and replaced by the alarm returned from a successful upload or
     * fetch; every list rebuild reads from it.
     */
    private lateinit var mAlarm: AlarmEntity
    /**
     * The alarm's own schedule zone when it has one, otherwise the device default; the adapter and
     * overview both draw times in it.
     */
    private var timeZone: TimeZone? = null
    /**
     * Gates every editing path: tap to edit, the add menu item, and the overview's entry and slot
     * clicks.
     */
    private var isOwner: Boolean = false
    /**
     * Recomputed by filterSchedules from the alarm's geofence; it changes which states are shown.
     */
    private var isLocationArmed: Boolean = false
    private var menuItem: MenuItem? = null

    /**
     * The flattened, filtered schedules of all weekdays, fed to both the adapter and the overview.
     */
    private lateinit var mScheduleList: List<ScheduleEntity>
    private lateinit var mListAdapter: ScheduleListAdapter

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Filled by the component's inject(this) call in onFragmentReady.
     */
    lateinit var mPreferences: DrarinexPreferences

    lateinit var mAlarmRepository: AlarmRepository

    @BindView(android.R.id.list) internal lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.refresh_layout) internal lateinit var mSwipeLayout: SwipeRefreshLayout

    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Stays null until the adapter calls setupScheduleViews; updateScheduleViews skips the
     * overview until then.
     */
    private var scheduleOverView: ScheduleOverView? = null

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    fun getSwipeLayout(): SwipeRefreshLayout {
        return mSwipeLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity

        // The alarm must already be in the repository; a null result throws here.
        mAlarm = mAlarmRepository.getAlarm(alarmId)!!

        // An unknown zone id does not fail here; TimeZone.getTimeZone falls back to GMT for it.
        timeZone = mAlarm.scheduleTimezone?.let { TimeZone.getTimeZone(it) } ?: TimeZone.getDefault()

        // TextUtils.equals treats two nulls as equal, so a missing owner and a missing email also
        // count as owner.
        this.isOwner = TextUtils.equals(mAlarm.owner, mPreferences.email)

        // Must come before the adapter is built, because it sets isLocationArmed and
        // mScheduleList, which the constructor and setupScheduleViews use.
        filterSchedules()

        mListAdapter = ScheduleListAdapter(activity, alarmId, isLocationArmed, isOwner, timeZone)

        mListAdapter.setAddSchedulePressListener(this)
        mListAdapter.setScheduleViewsUpdater(this)

        mRecyclerView.adapter = mListAdapter

        if (!isTablet(activity)) {
            val orientation = activity!!.resources.configuration.orientation
        }

        // Only the owner can open the editor by tapping a row; other users get no item listener at
        // all.
        if (isOwner) {
            mListAdapter.setItemListener(object : RecyclerViewItemListener<RecyclerView.ViewHolder> {
                override fun onItemClick(position: Int, vh: RecyclerView.ViewHolder) {
                    openScheduleEditor(position)
                }

                override fun onItemLongClick(position: Int) {
                }
            })
        } else {
            mListAdapter.setItemListener(null)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    /**
     * The view's tag must be a weekday; anything else makes the cast throw. The user confirms in a
     * dialog before that day's schedules are cleared.
     */
    override fun onClick(view: View) {
        val day = view.tag as ScheduleEntity.Day
        val text = getString(R.string.ALARM_SCHEDULE_DELETE_TITLE, day.toString())
        val alertDialogFragment = AlertDialogFragment.newInstance(0, text.toUpperCase(), getString(R.string.ALARM_SCHEDULE_DELETE_MESSAGE, day.toString()), getString(R.string.ALARM_SCHEDULE_DELETE_BUTTON))
        alertDialogFragment.setPositiveListener(DialogInterface.OnClickListener { dialog, which -> deleteSchedulesForWeekday(day) })
        alertDialogFragment.showSafely(childFragmentManager, "clear schedules", mStateWillLoss)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val keyguardManager = activity!!.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!isTablet(activity)) {
            keyguardManager.inKeyguardRestrictedInputMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the loaded alarm and filtered list
        // survive a rotation.
        retainInstance = true
        setHasOptionsMenu(true)

        val args = arguments

        // Without arguments there is no alarm to show, so the screen leaves at once.
        if (args != null) {
            alarmId = AlarmScheduleListFragmentArgs.fromBundle(args).alarmId
        } else {
            navigateBack()
        }
    }

    /**
     * Leaves this screen for the one it was opened from.
     */
    private fun navigateBack() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.alarm_schedules, menu)
        menuItem = menu.findItem(R.id.action_add_schedule)
        menuItem?.isVisible = isOwner
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_schedule_list, container, false)
        ButterKnife.bind(this, view)

        mSwipeLayout.setOnRefreshListener(this)
        // The refresh spinner cycles through the three schedule state colours.
        mSwipeLayout.setColorSchemeResources(R.color.schedule_active, R.color.schedule_disarmed, R.color.schedule_geofence)

        mRecyclerView.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(activity)

        mRecyclerView.layoutManager = layoutManager

        return view
    }

    override fun onDetach() {
        super.onDetach()
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_schedule -> {
                navigateToAddSchedule()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Redraws from the current in-memory list; it does not fetch from the server.
     */
    override fun onResume() {
        super.onResume()
        updateScheduleViews()
    }

    override fun onStop() {
        super.onStop()
        // Dismissed allowing state loss because the instance state may already have been saved by
        // the time onStop runs.
        if (progressDialog != null) {
            if (progressDialog!!.isAdded) {
                progressDialog!!.dismissAllowingStateLoss()
                progressDialog = null
            }
        }
        mSwipeLayout.isRefreshing = false
    }

    /**
     * Reads a boolean resource and treats a detached fragment as a phone.
     */
    private fun isTablet(context: Activity?): Boolean {
        if (context != null) {
            val resources = context.resources
            return resources?.getBoolean(R.bool.isTablet) ?: false
        }
        return false
    }

    /**
     * Called by the overview for a tap on an existing entry; the owner goes to the editor with
     * that entry's day, times and state.
     */
    override fun onEntryClick(dayIndex: Int, startTime: Long, endTime: Long, state: String) {
        if (isOwner) {
            Navigation.findNavController(mRecyclerView)
                    .navigate(R.id.action_edit_schedule, AlarmScheduleEditFragmentArgs.Builder(alarmId!!, state).setDayIndex(dayIndex).setStartTime(startTime).setEndTime(endTime).build().toBundle())
        }
    }

    override fun onRefresh() {
        getSchedulesFromServer()
    }

    /**
     * Called by the overview for a tap on an empty slot; the owner goes to the add screen
     * pre-filled with that slot.
     */
    override fun onSlotClick(dayIndex: Int, startTime: Long, endTime: Long) {
        if (isOwner) {
            Navigation.findNavController(mRecyclerView)
                    .navigate(R.id.action_to_add_schedule, AlarmScheduleAddFragmentArgs.Builder(alarmId!!).setDayIndex(dayIndex).setStartTime(startTime).setEndTime(endTime).build().toBundle())
        }
    }

    private fun navigateToAddSchedule() {
        // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6; a
        // Wednesday gives 4 - 1 = 3. The day comes from the device's default zone, not from
        // timeZone.
        val dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        // default slot: 09:00 to 17:00
        Navigation.findNavController(mRecyclerView)
                .navigate(R.id.action_to_add_schedule, AlarmScheduleAddFragmentArgs.Builder(alarmId!!).setDayIndex(dayIndex).setStartTime(32400000).setEndTime(61200000).build().toBundle())
    }

    /**
     * Pushes mScheduleList to the adapter and, once it exists, to the overview, reapplying the
     * time zone first.
     */
    private fun updateScheduleViews() {
        mListAdapter.setSchedules(mScheduleList)
        val overView = scheduleOverView
        if (overView != null) {
            overView.setTimezone(timeZone!!)
            overView.setSchedule(activity, mScheduleList.map {
                ScheduleOverView.ScheduleDataObject(it.startTime, it.endTime, it.state, it.day)
            })
        }
    }

    private fun deleteSchedulesForWeekday(day: ScheduleEntity.Day) {
        mSwipeLayout.isRefreshing = true

        val schedules = mAlarm.schedules
        // Replacing the day's list with an empty one clears that weekday; this changes the map
        // held by mAlarm before the upload result is known, and the old list is put back if the
        // upload fails.
        val previous = schedules.put(day, ArrayList())

        // overrideMode must be set; a null value throws before the upload starts.
        mAlarmRepository.uploadSchedules(mAlarm.id, schedules, mAlarm.overrideMode!!)
                .compose(bindMaybeUntilDestroy())
                .doFinally(Action {
                    // Runs after either outcome, so the spinner always stops and the views are
                    // rebuilt from whichever mAlarm is current: the server's on success, the
                    // restored one on failure.
                    mSwipeLayout.isRefreshing = false
                    filterSchedules()
                    updateScheduleViews()
                }).subscribeBy(
                        onError = {
                            if (previous != null) schedules[day] = previous else schedules.remove(day)
                            try {
                                // When the error cannot be parsed into a message, it is only
                                // logged and the user sees nothing.
                                val errorDto = ErrorParser.parseError(it)
                                showError(errorDto.message)
                            } catch (t: Throwable) {
                                LogUtils.logErrorWithCause(logTag, t.message, t)
                            }
                        },
                        onSuccess = {
                            mAlarm = it
                        }
                )

    }

    private fun getSchedulesFromServer() {
        // Turned on through the view's message queue rather than set directly.
        mSwipeLayout.post { getSwipeLayout().isRefreshing = true }

        // Unlike deleting, a failed fetch leaves mAlarm as it was, so the rebuild in doFinally
        // shows the previous schedules.
        mAlarmRepository.fetchAlarm(alarmId!!)
                .compose(bindMaybeUntilDestroy())
                .doFinally(Action {
                    mSwipeLayout.isRefreshing = false
                    filterSchedules()
                    updateScheduleViews()
                }).subscribeBy(
                        onError = {
                            try {
                                val errorDto = ErrorParser.parseError(it)
                                showError(errorDto.message)
                            } catch (t: Throwable) {
                                LogUtils.logErrorWithCause(logTag, t.message, t)
                            }
                        },
                        onSuccess = {
                            mAlarm = it
                        }
                )

    }

    /**
     * With the geofence enabled, only GEOFENCE entries are hidden; without it, DISARMED entries
     * are hidden too. A day holding one GEOFENCE, one DISARMED and one entry of another state
     * keeps two entries when armed and one when not.
     */
    private fun filterSchedules() {
        val geofence = mAlarm.geofence
        isLocationArmed = geofence?.enabled == true

        mScheduleList = mAlarm.schedules.values.flatten().filter {
            if (isLocationArmed)
                it.state != ScheduleEntity.State.GEOFENCE
            else
                it.state != ScheduleEntity.State.GEOFENCE && it.state != ScheduleEntity.State.DISARMED
        }
    }

    /**
     * A position that does not map to a schedule does nothing; a schedule without a state or day
     * throws on the non-null assertions.
     */
    private fun openScheduleEditor(position: Int) {
        val scheduleTotal = mListAdapter.getScheduleAt(position)
        if (scheduleTotal != null) {
            Navigation.findNavController(mRecyclerView)
                    .navigate(R.id.action_edit_schedule,
                            AlarmScheduleEditFragmentArgs.Builder(alarmId!!, scheduleTotal.state!!.toString())
                                    .setDayIndex(scheduleTotal.day!!.index).setStartTime(scheduleTotal.startTime).setEndTime(scheduleTotal.endTime).build().toBundle())
        }
    }

    /**
     * Called by the adapter once it has built the overview row; storing the overview lets later
     * updateScheduleViews calls redraw it.
     */
    override fun setupScheduleViews(weekdaysLayout: LinearLayout, scheduleOverViewWrapper: HorizontalScrollView, scheduleOverView: ScheduleOverView, scheduleIndicatorView: ScheduleIndicatorView, locationArmedLabel: RelativeLayout) {
        this.scheduleOverView = scheduleOverView

        //daysOfTheWeek: keep the colour's RGB with a fixed alpha of 0xE5
        weekdaysLayout.setBackgroundColor(resources.getColor(R.color.drarinex_grey_light) and 0xffffff or -0x1b000000)

        //scheduleOverView
        scheduleOverView.setLocationEnabled(isLocationArmed)
        // Taps on empty slots and on entries come back here as onSlotClick and onEntryClick.
        scheduleOverView.setOutsideScheduleClickListener(this)
        scheduleOverView.setTimezone(timeZone!!)

        scheduleOverView.setSchedule(activity, mScheduleList.map {
            ScheduleOverView.ScheduleDataObject(it.startTime, it.endTime, it.state, it.day)
        })

        //update scroll X position
        handler.postDelayed({
            // After a short delay, the strip scrolls to the overview's offset for the current time
            // over 800 ms. INVISIBLE keeps the location label's space in the layout when the
            // geofence is off.
            val currentTimeXerOffset = scheduleOverView.scrollToXforCurrentTime
            val animator = ObjectAnimator.ofInt(scheduleOverViewWrapper, "scrollX", currentTimeXerOffset)
            animator.duration = 800
            animator.start()
            locationArmedLabel.visibility = if (isLocationArmed) View.VISIBLE else View.INVISIBLE
        }, 100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
