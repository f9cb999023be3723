/*
 * Shows the stored alarms in a list so the user can pick which alarm a newly placed home-screen
 * widget displays. onCreate builds the list adapter and reads the widget id from the arguments
 * that newInstance set. onCreateView binds the views and gives the adapter its dependencies, and
 * onActivityCreated then fills the list from the database. Tapping a row saves the widget-to-alarm
 * mapping in preferences and draws the widget right away. It then returns RESULT_OK with the
 * widget id and closes the hosting activity.
 */
package com.drarinex.drarinex.appwidgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.AlarmListAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.Alarm
import com.drarinex.data.db.DBAdapter

import javax.inject.Inject

class AlarmAppWidgetConfigureFragment : InjectedFragment(), AlarmListAdapter.OnItemSelectedInterface {

    /**
     * Bound by ButterKnife in onCreateView; these lateinit views throw if they are read before
     * that.
     */
    @BindView(R.id.swipe_layout) lateinit var mSwipeLayout: SwipeRefreshLayout
    @BindView(android.R.id.list) lateinit var mRecyclerList: RecyclerView

    @Inject lateinit var mDBAdapter: DBAdapter

    @Inject lateinit var mAppWidgetManager: AppWidgetManager
    /**
     * Stays 0 only until onCreate replaces it with the argument or with INVALID_APPWIDGET_ID.
     */
    private var appWidgetId: Int = 0

    /**
     * Null until loadAlarms runs; refreshAdapter treats null like an empty list.
     */
    private var alarms: List<Alarm>? = null
    private lateinit var mListAdapter: AlarmListAdapter
    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate so it already exists when onCreateView injects it and attaches it to
        // the RecyclerView.
        mListAdapter = AlarmListAdapter(activity, true)
        mListAdapter.setOnItemSelectedInterface(this)

        // A missing arguments bundle and a missing key both give INVALID_APPWIDGET_ID, for example
        // when the fragment is built without newInstance.
        appWidgetId = arguments?.getInt(APP_WIDGET_IP_KEY, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alarm_configure, container, false)
        ButterKnife.bind(this, view)

        injectAdapter(mListAdapter)

        // Pull-to-refresh is turned off, so the list changes only through loadAlarms.
        mSwipeLayout.isEnabled = false
        mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        mLayoutManager = LinearLayoutManager(activity)
        mRecyclerList.layoutManager = mLayoutManager
        mRecyclerList.adapter = mListAdapter
        return view
    }

    /**
     * If the fragment has no activity, the cast of null fails and throws.
     */
    private fun injectAdapter(adapter: AlarmListAdapter) {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(adapter)
    }

    /**
     * Fills mDBAdapter and mAppWidgetManager, which loadAlarms and onItemSelected need.
     */
    override fun inject() {
        (activity?.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * Runs after onCreateView, so the adapter is attached and injected before items arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadAlarms()
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.title_select_alarm)
    }

    fun loadAlarms() {
        alarms = mDBAdapter.allAlarms
        refreshAdapter()
    }

    /**
     * Clearing first means a null or empty result shows an empty list instead of old rows.
     */
    private fun refreshAdapter() {
        mListAdapter.clear()
        if (alarms != null && !alarms!!.isEmpty()) {
            mListAdapter.setItems(alarms)
        }
    }

    override fun onItemSelected(position: Int) {
        val alarm = mListAdapter.getItem(position)
        val latestSnooze = mDBAdapter.getLatestSnooze(alarm.id)
        // Remember which alarm this widget shows
        mPreferences.appWidgetMap!![appWidgetId] = alarm.id
        // Persists the map; picking again for the same widget id replaces the earlier alarm id.
        mPreferences.save()
        AlarmAppWidget.updateWidget(activity!!, mAppWidgetManager, appWidgetId, alarm, latestSnooze, null, false)
        val resultValue = Intent()
        // The widget host reads EXTRA_APPWIDGET_ID from a RESULT_OK result to keep the configured
        // widget.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        activity?.setResult(Activity.RESULT_OK, resultValue)
        activity?.finish()
    }

    companion object {
        private val APP_WIDGET_IP_KEY = "app_widget_ip"

        val appWidgetIpKey: String
            get() = APP_WIDGET_IP_KEY

        /**
         * The id travels in the arguments bundle, which survives fragment recreation, and onCreate
         * reads it back under the same key.
         */
        fun newInstance(appWidgetId: Int): AlarmAppWidgetConfigureFragment {
            val fragment = AlarmAppWidgetConfigureFragment()
            val args = Bundle()
            args.putInt(appWidgetIpKey, appWidgetId)
            fragment.arguments = args
            return fragment
        }
    }
}
