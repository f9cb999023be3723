/*
 * Shows stored check-in events in a pull-to-refresh list and opens a detail screen when a row is
 * tapped. Each load reads the injected DBAdapter's checkInEvents on the calling thread into a
 * field. updateView then copies that list into the nested Adapter, stops the refresh spinner, and
 * resets the title and menu. Because both lists hold the same events in the same order, a clicked
 * row position indexes the fragment's list directly. While binding, each row looks up its alarm
 * through the same DBAdapter and shows the sync status with an attempt count.
 */
package com.drarinex.drarinex.fragments

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.BaseRecyclerViewAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.models.CheckInEvent
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CheckInEventListFragment : InjectedFragment(),
        SwipeRefreshLayout.OnRefreshListener {

    companion object {
        val tag = LogUtils.makeLogTag(CheckInEventListFragment::class.java)

        fun newInstance(): CheckInEventListFragment {
            val fragment = CheckInEventListFragment()
            val args = Bundle()
            // An empty Bundle is attached so that arguments is non-null for this fragment.
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(android.R.id.list) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.swipe_layout) lateinit var mSwipeLayout: SwipeRefreshLayout

    /**
     * Filled by the component call in inject(), and must be set before onActivityCreated builds
     * the adapter and loads.
     */
    @Inject lateinit var mDBAdapter: DBAdapter

    private var adapter: Adapter? = null
    /**
     * The [android.support.v7.widget.RecyclerView.LayoutManager] that dictates the layout placement of RecyclerView elements
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Stays null until the first loadEvents; updateView treats null as an empty list.
     */
    private var checkInEvents: List<CheckInEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_refreshable_list, container, false)
        ButterKnife.bind(this, view)

        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        // Row changes never resize the RecyclerView itself, so layout passes on data updates can
        // be skipped.
        mRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The row adapter gets the same DBAdapter so it can resolve alarm names for each row as it
        // binds.
        adapter = Adapter(context, mDBAdapter)
        mRecyclerView.adapter = adapter

        // Taps forward the row position to onEventClicked, and long presses are ignored.
        adapter?.setItemListener(object : RecyclerViewItemListener<CheckInEventListFragment.Adapter.EventViewHolder> {
            override fun onItemClick(i: Int, holder: CheckInEventListFragment.Adapter.EventViewHolder?) = onEventClicked(i)

            override fun onItemLongClick(i: Int) {
            }
        })

        loadEvents()
    }

    override fun inject() {
        // The double-bang throws if the fragment is not attached to an activity when injection
        // runs.
        val activity = activity!!
        val app = activity.application as DrarinexApplication
        app.drarinexComponent.inject(this)
    }

    override fun onStop() {
        super.onStop()

        // Clears the spinner so a refresh still showing at stop is not visible when the screen
        // returns.
        mSwipeLayout.isRefreshing = false
    }

    private fun loadEvents() {
        // Every caller is a lifecycle, menu or refresh callback, so this database read runs on the
        // UI thread.
        checkInEvents = mDBAdapter.checkInEvents

        updateView()
    }

    private fun updateView() {
        activity?.title = "check in events"

        mSwipeLayout.isRefreshing = false

        activity?.invalidateOptionsMenu()

        // Before any load this passes an empty list, which clears the rows rather than leaving
        // stale ones.
        adapter?.setEvents(checkInEvents ?: emptyList())
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.fragment_geofence_event_list, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // Deletes every stored event, then reloads so the list shows the emptied table.
            R.id.action_delete -> {
                mDBAdapter.deleteAllCheckInEvent()
                loadEvents()
            }
            R.id.action_refresh -> loadEvents()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Re-applies title, spinner state and rows from the cached list without re-reading the
        // database; only loadEvents fetches fresh data.
        updateView()
    }

    override fun onRefresh() {
        loadEvents()
    }

    /**
     * Trigger navigation to event detail

     * @param position of target event
     */
    private fun onEventClicked(position: Int) {
        // The position comes from the adapter's copy, which matches this list's order after the
        // last setEvents.
        val event = checkInEvents!![position]

        // If the host is not a BaseActivity, the tap does nothing.
        if (activity is BaseActivity) {
            val fragment = CheckInEventDetailFragment.newInstance(event)
            (activity as BaseActivity)
                    .showFragment(fragment, CheckInEventDetailFragment.tag)
        }
    }

    internal class Adapter(context: Context?, private val dBAdapter: DBAdapter) :
            BaseRecyclerViewAdapter<Adapter.EventViewHolder, CheckInEvent, String>(context) {
        /**
         * Joda-Time's long date-and-time format, used for both the created and synced timestamps.
         */
        private val dateFormatter = DateTimeFormat.longDateTime()
        private var events = ArrayList<CheckInEvent>()

        /**
         * The events are copied into the adapter's own list, so later changes to the caller's list
         * do not reach the rows; a full data-set notification redraws every row.
         */
        fun setEvents(events: List<CheckInEvent>) {
            this.events.clear()
            this.events.addAll(events)

            notifyDataSetChanged()
        }

        inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @BindView(R.id.title_text) lateinit var titleText: TextView
            @BindView(R.id.time_text) lateinit var timeText: TextView
            @BindView(R.id.status_text) lateinit var statusText: TextView

            init {
                ButterKnife.bind(this, itemView)
            }
        }

        override fun getItemCount(): Int {
            return events.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): EventViewHolder {
            val rootView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_check_in_event, parent, false)
            val holder = EventViewHolder(rootView)
            attachItemListener(holder)

            return holder
        }

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            val event = events[position]

            // This is one database lookup per bind; a null alarm makes the title end in "unknown".
            val alarm = dBAdapter.getAlarm(event.alarmId)

            // For example, an event with in set to true whose alarm is named Home reads
            // "Checked(in) into server for Home".
            holder.titleText.text = "Checked(${if (event.`in`) "in" else " out"}) into server for ${alarm?.name
                    ?: "unknown"}"

            holder.timeText.text = "Created At: ${DateTime(event.createdAt).toString(dateFormatter)}"

            val status = event.status

            // Every status shows its syncAttempts in parentheses; for example, Pending with 2
            // attempts reads "Pending (2)". Only Succeed also shows the syncedAt time.
            when (status) {
                is CheckInEvent.Status.Pending -> {
                    holder.statusText.text = "Pending (${event.syncAttempts})"
                }
                is CheckInEvent.Status.Succeed -> {
                    holder.statusText.text = "Synced: ${DateTime(event.syncedAt).toString(dateFormatter)} (${event.syncAttempts})"
                }
                is CheckInEvent.Status.Failed -> {
                    holder.statusText.text = "Failed (${event.syncAttempts})"
                }
                is CheckInEvent.Status.Abandoned -> {
                    holder.statusText.text = "Abandoned (${event.syncAttempts})"
                }
            }

        }

        /**
         * A row's key is the event id as a string, which getPositionForId compares against.
         */
        override fun toKey(item: CheckInEvent): String {
            return item.id.toString()
        }

        /**
         * Scans rows in order and returns the first row whose id string matches, or -1 if none
         * does. For example, ids 7 and 9 with "9" give 1.
         */
        override fun getPositionForId(id: String): Int {
            var index = -1

            for (i in 0..itemCount - 1) {
                if (events[i].id.toString() == id) {

                    index = i
                    break
                }
            }

            return index
        }
    }
}
