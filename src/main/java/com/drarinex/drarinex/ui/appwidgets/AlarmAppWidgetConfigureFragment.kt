/*
 * Lists all alarms so the user can pick one for a widget. onCreate builds the adapter and reads
 * the widget ID from the arguments. onCreateView binds the views and attaches the adapter, and
 * onActivityCreated then loads the alarms into it. Selecting an item stores the widget-alarm pair
 * in preferences, draws the widget directly and returns RESULT_OK with the widget ID to the host
 * activity.
 */
package com.drarinex.drarinex.ui.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.AlarmListAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.data.repository.AlarmRepository
import com.drarinex.domain.entities.AlarmEntity

import javax.inject.Inject

class AlarmAppWidgetConfigureFragment : InjectedFragment(), AlarmListAdapter.OnItemSelectedInterface {

    @BindView(android.R.id.list)
    lateinit var mRecyclerList: RecyclerView

    @BindView(R.id.swipeRefreshProfile)
    lateinit var mSwipeLayout: SwipeRefreshLayout

    @Inject
    lateinit var alarmRepository: AlarmRepository

    @Inject
    lateinit var mAppWidgetManager: AppWidgetManager

    private lateinit var mLayoutManager: RecyclerView.LayoutManager
    /**
     * Last list read from the repository; a null or empty list leaves the adapter cleared.
     */
    private var alarms: List<AlarmEntity>? = null
    /**
     * Widget being configured; 0 when the fragment has no arguments.
     */
    private var appWidgetId: Int = 0
    private lateinit var mListAdapter: AlarmListAdapter


    /**
     * Clears before adding, so a second load does not duplicate rows.
     */
    private fun updateAdapter() {
        mListAdapter.clear()
        if (alarms != null && alarms!!.isNotEmpty()) {
            mListAdapter.addAlarms(alarms)

        }
    }

    private fun loadAlarms() {
        alarms = alarmRepository.getAlarms()
        updateAdapter()
    }

    private fun injectAdapter(adapter: AlarmListAdapter) {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(adapter)
    }

    override fun onFragmentReady() {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Maps the position to an alarm and saves widget ID to alarm ID in the map, which replaces any
     * earlier entry for that widget. It then redraws the widget and hands the widget ID back so
     * the host keeps the widget.
     */
    override fun onItemSelected(position: Int) {
        val alarm = mListAdapter.getAlarm(position)

        // Add alarm to pref store for tracking
        var map = preferences.widgetAlarmMap
        map!!.put(appWidgetId, alarm.id)
        preferences.setWidgetAlarmMap(map)



        // Now do widget update manually since we already have the alarm
        val snooze = alarm.snooze // Could be null
        // Drawn here with the alarm already at hand, so no repository lookup is needed; no
        // override is marked active.
        AlarmAppWidget.updateWidget(activity!!, mAppWidgetManager!!, appWidgetId, alarm, snooze, null, false)


        val resultValue = Intent()

        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

        activity?.setResult(Activity.RESULT_OK, resultValue)
        activity?.finish()

    }

    /**
     * Loads after the view is created, so the adapter is already attached to the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadAlarms()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set up the adapter for the list of alarms the user selects from
        mListAdapter = AlarmListAdapter(activity)
        mListAdapter.setOnItemSelectedListener(this)

        val args = arguments
        // Reads the key that newInstance writes; a missing argument leaves 0.
        appWidgetId = args?.getInt("app_widget_ip", 0) ?: 0


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.alarm_screen, container, false)

        ButterKnife.bind(this, v)

        // The adapter was built in onCreate and gets its dependencies injected here, before it is
        // attached to the list.
        injectAdapter(mListAdapter)

        // Pull-to-refresh is off; the list loads once, in onActivityCreated.
        mSwipeLayout.isEnabled = false
        // set theme colors
        mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        // do layout for recycler vew
        mLayoutManager = LinearLayoutManager(activity)
        mRecyclerList.layoutManager = mLayoutManager
        mRecyclerList.adapter = mListAdapter

        return v
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.title_alarm_widget_screen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment AlarmAppWidgetConfigureFragment.
         */
        fun newInstance(appWidgetId: Int): AlarmAppWidgetConfigureFragment {
            val fragment = AlarmAppWidgetConfigureFragment()
            val args = Bundle()
            // The key must match the one read in onCreate.
            args.putInt("app_widget_ip", appWidgetId)
            fragment.arguments = args
            return fragment
        }
    }
}
