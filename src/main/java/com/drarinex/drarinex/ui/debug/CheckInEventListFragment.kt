/*
 * Shows a debug list of stored check-in events, read from the injected DBAdapter into a
 * RecyclerView inside a swipe-to-refresh layout. Swiping, the refresh menu item and
 * onActivityCreated all reload the list through loadEvents. That method assigns the events
 * property, whose setter stops the spinner, invalidates the options menu and passes a copy to the
 * nested Adapter. The Adapter renders each event's direction, alarm name, creation time and sync
 * status, and tapping a row opens its detail screen by event id. mDBAdapter must be injected
 * before onActivityCreated reads it.
 */
package com.drarinex.drarinex.ui.debug

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.adapter.BaseRecyclerViewAdapter
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.CheckInEvent
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import javax.inject.Inject

class CheckInEventListFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injection
     */
    @Inject
    lateinit var mDBAdapter: DBAdapter

    /**
     * Views
     */
    @BindView(android.R.id.list)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.swipe_layout)
    lateinit var mSwipeLayout: SwipeRefreshLayout

    /**
     * Adapters and data stuff
     */
    private var adapter: Adapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Lifecycle Methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        this.setHasOptionsMenu(true)

        this.arguments?.let { }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_check_in_event_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Deletes every stored event and then reloads, so the list and spinner reflect the
            // now-empty table.
            R.id.clear_events -> { mDBAdapter.deleteAllCheckInEvent(); loadEvents() }
            R.id.refresh -> loadEvents()
            else -> {}
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_check_in_event_list, container, false)
        ButterKnife.bind(this, view)

        //Refresh view
        this.mSwipeLayout.apply {
            // Registering the fragment as listener routes a swipe to onRefresh, which reloads from
            // the database.
            setOnRefreshListener(this@CheckInEventListFragment)
        }.setColorSchemeResources(
            R.color.color_600,
            R.color.color_400,
            R.color.color_200
        )

        //Set up list
        this.mRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Built here because the Adapter needs the injected mDBAdapter to look up alarm names
        // while binding.
        adapter = Adapter(context, mDBAdapter)
        this.mRecyclerView.adapter = adapter
        adapter?.setItemListener(object: RecyclerViewItemListener<Adapter.EventViewHolder> {

            override fun onItemClick(position: Int, viewHolder: Adapter.EventViewHolder) {
                onItemClicked(position)
            }
            override fun onItemLongClick(position: Int) { }
        })

        //Load events
        loadEvents()
    }

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication)
            .drarinexComponent
            .inject(this)
    }

    /**
     * Helper & Logical Methods
     */

    private var events: List<CheckInEvent>? = null
        set(value) {
            // Every assignment, including null, goes straight to refreshView, so loading and
            // displaying cannot drift apart.
            field = value
            refreshView()
        }

    private fun refreshView() {
        mSwipeLayout.isRefreshing = false

        activity?.invalidateOptionsMenu()
        // A null list shows as empty. The Adapter keeps its own copy, so both lists hold the same
        // events in the same order after this call.
        adapter?.setEvents(events ?: listOf())
    }

    private fun loadEvents() {
        events = mDBAdapter.getCheckInEvents()
    }

    private fun navigateToEvent(pos: Int) {
        // The position from the Adapter indexes this fragment's list, which holds the same order
        // after refreshView. It throws if events is still null.
        val event = events!![pos]
        val action = CheckInEventListFragmentDirections.actionCheckInEventListFragmentToCheckInEventDetailFragment(event.id)
        findNavController().navigate(action)
    }

    /**
     * Adapter Methods
     */

    class Adapter(context: Context?, private val database: DBAdapter): BaseRecyclerViewAdapter<String, CheckInEvent, Adapter.EventViewHolder>(context) {

        /**
         * Long date and time style in the default locale, used for both the created and synced
         * timestamps.
         */
        private val dateFormatter: DateTimeFormatter = DateTimeFormat.longDateTime()
        private val events: ArrayList<CheckInEvent> = ArrayList()

        override fun getItemKey(item: CheckInEvent): String {
            return item.id.toString()
        }

        override fun getItemCount(): Int {
            return events.size
        }

        /**
         * Linear scan comparing each event id's string form with the key from getItemKey. It
         * returns RecyclerView.NO_POSITION when no event matches, including on an empty list.
         */
        override fun getPositionForId(id: String): Int {
            val c = itemCount
            for (i in 0 until c) {
                val obj = events[i]
                if (obj.id.toString().equals(id)) {
                    return i
                }
            }
            return RecyclerView.NO_POSITION
        }

        fun setEvents(events: List<CheckInEvent>) {
            // Clearing and refilling copies the caller's elements, so later changes to the
            // caller's list do not alter the rows. notifyDataSetChanged then redraws every row.
            this.events.clear()
            this.events.addAll(events)
            notifyDataSetChanged()
        }

        override fun bindItem(holder: EventViewHolder, position: Int) {
            val event = events[position]

            // Checked into server with Alarm
            val alarm = database.getAlarm(event.alarmId)
            // The alarm is read from the database on every bind. For example, in=true with an
            // alarm named Home gives "Checked(in) into server for Home"; a null alarm gives
            // "unknown".
            holder.itemView.findViewById<AppCompatTextView>(R.id.title_text)
                .text = "Checked(${if(event.`in`) "in" else " out"}) into server for ${alarm?.name ?: "unknown"}"

            // Entry details
            holder.itemView.findViewById<AppCompatTextView>(R.id.time_text)
                .text = "Created At: ${DateTime(event.createdAt).toString(dateFormatter)}"
            // Each status shows its sync attempt count in brackets, e.g. PENDING after 2 attempts
            // reads "Pending (2)". Only SUCCEED also formats syncedAt.
            when(event.status) {
                CheckInEvent.EventStatus.PENDING ->
                    holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Pending (${event.syncAttempts})"
                CheckInEvent.EventStatus.SUCCEED ->
                    holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Synced: ${DateTime(event.syncedAt).toString(dateFormatter)} (${event.syncAttempts})"
                CheckInEvent.EventStatus.FAILED ->
                    holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Failed (${event.syncAttempts})"
                CheckInEvent.EventStatus.ABANDONED ->
                    holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Abandoned (${event.syncAttempts})"
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.debug_check_in_event_card, parent, false)
            val vh = EventViewHolder(itemView)
            attachListeners(vh)
            return vh
        }

        inner class EventViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    }

    /**
     * Listeners
     */

    override fun onRefresh() {
        // Triggered by the swipe gesture; assigning events in loadEvents clears the spinner again.
        loadEvents()
    }

    private fun onItemClicked(pos: Int) {
        navigateToEvent(pos)
    }

    /**
     * Overrides
     */

    override fun onResume() {
        super.onResume()
        // Re-applies the current events without querying the database, and stops any spinner left
        // running.
        refreshView()
    }

    override fun onStop() {
        super.onStop()

        // Resets the spinner so it is not still showing if the view is seen again.
        mSwipeLayout.isRefreshing = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private val logTag = LogUtils.makeLogTag(CheckInEventListFragment::class.java)

    }
}
