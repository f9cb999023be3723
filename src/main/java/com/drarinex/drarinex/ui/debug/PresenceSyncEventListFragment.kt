/*
 * Shows a debug list of alarm presence sync events read from the database, with pull-to-refresh
 * and menu actions to reload or delete them all. The nullable `events` list is the shared state:
 * `reloadEvents` replaces it from `DBAdapter`, then `refreshViews` tells the adapter to redraw,
 * and the adapter reads `events` for both its count and its rows. `mDBAdapter` must be injected
 * before any reload runs. Tapping a row opens a detail screen for that event's id.
 */
package com.drarinex.drarinex.ui.debug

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
import com.drarinex.data.db.model.AlarmPresenceSyncEvent
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import javax.inject.Inject

/**
 * Implements the swipe listener so that the pull gesture on `mSwipeLayout` calls `onRefresh`.
 */
class PresenceSyncEventListFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {

    @Inject lateinit var mDBAdapter: DBAdapter

    /**
     * Built in `onCreate` and attached to the RecyclerView in `onCreateView`, so it exists before
     * any view binds to it.
     */
    private var adapter: BaseRecyclerViewAdapter<String, AlarmPresenceSyncEvent, EventViewHolder>? = null
    private var layoutManager: LinearLayoutManager? = null
    @BindView(android.R.id.list) lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.swipeLayout) lateinit var mSwipeLayout: SwipeRefreshLayout
    /**
     * Stays null until the first reload; the adapter counts null as zero rows.
     */
    private var events: List<AlarmPresenceSyncEvent>? = null

    /**
     * Clears the spinner and redraws every row with `notifyDataSetChanged`, because the whole list
     * is swapped rather than diffed.
     */
    private fun refreshViews() {
        mSwipeLayout.isRefreshing = false
        activity?.invalidateOptionsMenu()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Reads the database on the calling thread, then redraws.
     */
    private fun reloadEvents() {
        events = mDBAdapter.getAlarmPresenceSyncEvents()
        refreshViews()
    }

    override fun onFragmentReady() {
        // `activity!!` throws if the fragment is not attached when this runs.
        val application = activity!!.application as DrarinexApplication
        application.drarinexComponent.inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First load of the list, which needs `mDBAdapter` to be injected already.
        reloadEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The anonymous adapter reads the fragment's `events` field directly, so assigning a new
        // list and notifying is all that is needed to show new data.
        adapter = object : BaseRecyclerViewAdapter<String, AlarmPresenceSyncEvent, EventViewHolder>(activity) {
            override fun getItemKey(item: AlarmPresenceSyncEvent): String = item.id.toString()

            // Linear scan over the current rows that returns -1 when no event has that id; it uses
            // `itemCount`, so a null list gives zero iterations.
            override fun getPositionForId(key: String): Int {
                val count = itemCount
                for (i in 0 until count) {
                    if (events!![i].id.toString() == key) return i
                }
                return -1
            }


            override fun getItemCount(): Int = events?.size ?: 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_presence_sync_event, parent, false)
                val holder = EventViewHolder(view)
                this.attachListeners(holder)
                return holder
            }

            // Created once per adapter and reused by every bind.
            private val formatter = DateTimeFormat.longDateTime()

            override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
                val event = events!![position]
                // Runs one database lookup per bound row; a missing alarm is shown as "unknown".
                val alarm = mDBAdapter.getAlarm(event.alarmId)
                val s = " for alarm ${alarm?.name ?: "unknown"}"
                // For example, a MANUAL event with `in` true for alarm "Home" reads "Manual Check
                // (in) for alarm Home".
                holder.itemView.findViewById<AppCompatTextView>(R.id.title_text).text = when (event.triggerType) {
                    AlarmPresenceSyncEvent.TriggerType.MANUAL -> "Manual Check${if (event.`in`) " (in)" else " (out)"}$s"
                    AlarmPresenceSyncEvent.TriggerType.GEOFENCE_EVENT -> (if (event.`in`) "Enter geofence" else "Exit geofence") + s
                }
                holder.itemView.findViewById<AppCompatTextView>(R.id.trigger_time_text).text = "Triggered: ${DateTime(event.triggeredAt).toString(formatter)}"
                holder.itemView.findViewById<AppCompatTextView>(R.id.time_text).text = "Created At: ${DateTime(event.createdAt).toString(formatter)}"
                // Every status shows the attempt count in parentheses, and only SUCCEED also shows
                // `syncedAt`.
                when (event.status) {
                    AlarmPresenceSyncEvent.EventStatus.PENDING -> holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Pending (${event.syncAttempts})"
                    AlarmPresenceSyncEvent.EventStatus.SUCCEED -> {
                        val syncedText = "Synced: ${DateTime(event.syncedAt).toString(formatter)}"
                        holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "$syncedText (${event.syncAttempts})"
                    }
                    AlarmPresenceSyncEvent.EventStatus.FAILED -> holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Failed (${event.syncAttempts})"
                    AlarmPresenceSyncEvent.EventStatus.ABANDONED -> holder.itemView.findViewById<AppCompatTextView>(R.id.status_text).text = "Abandoned (${event.syncAttempts})"
                }

                // The age is divided by 1000.0, so a value of 2500 is shown as "age: 2.5 Sec".
                holder.itemView.findViewById<AppCompatTextView>(R.id.age).text = "age: ${(event.age) / 1000.0} Sec"
            }
        }
        // A tap opens the detail screen and a long press does nothing.
        adapter?.setItemListener( object: RecyclerViewItemListener<EventViewHolder> {
            override fun onItemClick(position: Int, viewHolder: EventViewHolder) { openEventDetail(position) }
            override fun onItemLongClick(position: Int) {}
        })
        arguments
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_presence_sync_event_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflaterView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        // Binding must happen before `mSwipeLayout` and `mRecyclerView` are used on the next
        // lines, since both are lateinit.
        ButterKnife.bind(this, inflaterView)
        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(R.color.drarinex_main, R.color.drarinexLightBlue, R.color.drarinexCyan)
        mRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        return inflaterView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear_all -> {
                // Deletes all events and then reloads, so the list shows as empty.
                mDBAdapter.deleteAllAlarmPresenceSyncEvent()
                reloadEvents()
            }
            R.id.refresh -> {
                reloadEvents()
            }
        }
        // Both handled items still fall through to the superclass result rather than returning
        // true.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the list already in memory without reading the database again.
        refreshViews()
    }

    override fun onStop() {
        super.onStop()
        // Stops a spinner that would otherwise stay visible if the fragment is stopped during a
        // refresh.
        mSwipeLayout.isRefreshing = false
    }

    override fun onRefresh() {
        reloadEvents()
    }

    private fun openEventDetail(position: Int) {
        // The position indexes the current `events` list, so the list must not have been replaced
        // since the row was bound.
        val event = events!![position]
        findNavController().navigate(PresenceSyncEventListFragmentDirections.actionToPresenceSyncEventDetailFragment(event.id))
    }

    internal inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val TAG = LogUtils.makeLogTag(PresenceSyncEventListFragment::class.java)
    }
}
