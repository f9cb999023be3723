/*
 * Shows a pull-to-refresh list of alarm presence sync events read from the database, with one row
 * per event showing its trigger, timestamps, sync status and age. The fragment and its anonymous
 * adapter share the nullable events list: reloadEvents replaces it from DBAdapter, and refreshView
 * tells the adapter to rebind every row from it. onCreate builds the adapter, onCreateView binds
 * the views and attaches the adapter, onActivityCreated does the first load, and onResume redraws.
 * Tapping a row opens a detail fragment through BaseActivity, and the menu either deletes all
 * events or reloads them.
 */
package com.drarinex.drarinex.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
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
import com.drarinex.drarinex.models.AlarmPresenceSyncEvent
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.drarinex.ui.widgets.RecyclerViewItemListener

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class PresenceSyncEventListFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_layout)
    lateinit var mSwipeLayout: SwipeRefreshLayout

    @BindView(android.R.id.list)
    lateinit var mRecyclerView: RecyclerView
    /**
     * Created in onCreate, so it already exists when onCreateView attaches it to the RecyclerView.
     */
    private var adapter: BaseRecyclerViewAdapter<String, AlarmPresenceSyncEvent, EventViewHolder>? = null
    private var layoutManager: LinearLayoutManager? = null

    @Inject lateinit var mDBAdapter: DBAdapter
    /**
     * Stays null until the first reloadEvents, and getItemCount reports 0 meanwhile, so the list
     * is empty rather than indexing a missing list.
     */
    private var events: List<AlarmPresenceSyncEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        adapter = object : BaseRecyclerViewAdapter<String, AlarmPresenceSyncEvent, EventViewHolder>(activity) {

            private val formatter = DateTimeFormat.longDateTime()

            override fun getItemKey(item: AlarmPresenceSyncEvent): String {
                return item.id.toString()
            }

            // Does a linear scan comparing ids as strings and returns -1 when nothing matches; for
            // example, with event ids 7 and 9 and id "9" it returns 1.
            override fun getPositionForId(id: String): Int {
                val count = itemCount
                // When count is 0 the range 0..-1 is empty, so a null or empty events list falls
                // straight through to -1.
                for (i in 0..count - 1) {
                    if (events!![i].id.toString() == id) {
                        return i
                    }
                }
                return -1
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_presence_sync_event, parent, false)
                val holder = EventViewHolder(v)
                setupViewHolder(holder)
                return holder
            }

            override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
                val event = events!![position]
                // The alarm is looked up on every bind, and a missing alarm shows as "unknown"
                // instead of failing.
                val alarm = mDBAdapter.getAlarm(event.alarmId)
                val alarmName = " for alarm " + (if (alarm != null) alarm.name else "unknown")

                // The when is used as an expression over the enum, so each trigger type must be
                // handled; for example, MANUAL with in set on alarm "Home" gives "Manual Check
                // (in) for alarm Home".
                val title = when (event.triggerType) {
                    AlarmPresenceSyncEvent.TriggerType.MANUAL -> { "Manual Check" + (if (event.`in`) " (in)" else " (out)") + alarmName }
                    AlarmPresenceSyncEvent.TriggerType.GEOFENCE_EVENT -> { (if (event.`in`) "Enter geofence" else "Exit geofence") + alarmName }
                }
                holder.titleText.text = title
                holder.triggerTimeText.text = "Triggered: " + DateTime(event.triggeredAt).toString(formatter)
                holder.timeText.text = "Created At: " + DateTime(event.createdAt).toString(formatter)

                // Every status shows the sync attempt count in parentheses, and only Succeed also
                // shows syncedAt.
                when (event.status) {
                    is AlarmPresenceSyncEvent.Status.Pending -> {
                        holder.statusText.text = "Pending (" + event.syncAttempts + ")"
                    }
                    is AlarmPresenceSyncEvent.Status.Succeed -> {
                        holder.statusText.text = "Synced: " + DateTime(event.syncedAt).toString(formatter) + " (" + event.syncAttempts + ")"
                    }
                    is AlarmPresenceSyncEvent.Status.Failed -> {
                       holder.statusText.text = "Failed (" + event.syncAttempts + ")"
                    }
                    is AlarmPresenceSyncEvent.Status.Abandoned -> {
                        holder.statusText.text = "Abandoned (" + event.syncAttempts + ")"
                    }
                }
                // The value is divided as a Double to keep the fraction, so 2500 gives "age: 2.5
                // Sec".
                holder.age.text = "age: " + event.getAge().toDouble() / 1000 + " Sec"
            }

            override fun getItemCount(): Int {
                return if (events != null) events!!.size else 0
            }
        }

        // A tap opens the detail view for that position, and a long click does nothing.
        adapter?.setItemListener(object : RecyclerViewItemListener<EventViewHolder> {
            override fun onItemClick(position: Int, viewHolder: EventViewHolder) {
                showEventDetailAt(position)
            }

            override fun onItemLongClick(position: Int) { }
        })

        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_refreshable_list, container, false)
        // Binding has to come before the lateinit views are used below, because reading them
        // unbound throws.
        ButterKnife.bind(this, view)

        mSwipeLayout.setOnRefreshListener(this)
        mSwipeLayout.setColorSchemeResources(R.color.PRIMARY, R.color.DANGER, R.color.BASE)

        mRecyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first load runs here, after onCreateView has bound mSwipeLayout, which refreshView
        // writes to.
        reloadEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu?, menuInflater: MenuInflater?) {
        menuInflater!!.inflate(R.menu.fragment_geofence_event_list, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item is force-unwrapped, so a null item throws, and the super result is returned in
        // every case.
        when (item!!.itemId) {
            R.id.action_delete -> {
                // Reloading after the delete empties the list that is shown.
                mDBAdapter.deleteAllAlarmPresenceSyncEvent()
                reloadEvents()
            }
            R.id.action_refresh -> reloadEvents()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the events already held without querying the database again.
        refreshView()
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    override fun onStop() {
        super.onStop()
        // Clears the spinner so it does not stay visible when the fragment comes back.
        mSwipeLayout.isRefreshing = false
    }

    /**
     * Replaces the whole list reference, then rebinds every row through refreshView.
     */
    fun reloadEvents() {
        events = mDBAdapter.alarmPresenceSyncEvents
        refreshView()
    }

    private fun refreshView() {
        // Sets the title, stops the refresh spinner, rebuilds the options menu and rebinds all
        // rows.
        activity?.title = "presence events"
        mSwipeLayout.isRefreshing = false
        activity?.invalidateOptionsMenu()
        adapter?.notifyDataSetChanged()
    }

    private fun showEventDetailAt(index: Int) {
        // The index comes from the clicked row, and rows exist only once events has been loaded.
        val event = events!![index]
        // The detail fragment is shown only when the host is a BaseActivity; with any other host
        // the tap does nothing.
        if (activity is BaseActivity) {
            val nextFragment: Fragment = PresenceSyncEventDetailFragment.newInstance(event)
            (activity as BaseActivity).showFragment(nextFragment, PresenceSyncEventDetailFragment.tag)
        }
    }

    /**
     * Called by the swipe gesture, and the reload then clears the spinner through refreshView.
     */
    override fun onRefresh() {
        reloadEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // region Companion

    companion object {
        /**
         * Built by LogUtils from this class and exposed through tag, which is used when the
         * fragment is shown.
         */
        private val TAG: String = LogUtils.makeLogTag(PresenceSyncEventListFragment::class.java)

        val tag: String
            get() = TAG

        /**
         * Gives the fragment an empty arguments Bundle.
         */
        fun newInstance(): PresenceSyncEventListFragment {
            val fragment = PresenceSyncEventListFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // endregion

    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These fields are filled by ButterKnife in init from the views of
         * list_item_presence_sync_event, and onBindViewHolder writes them for each position.
         */
        @BindView(R.id.title_text)
        internal lateinit var titleText: TextView
        @BindView(R.id.trigger_time_text)
        internal lateinit var triggerTimeText: TextView
        @BindView(R.id.time_text)
        internal lateinit var timeText: TextView
        @BindView(R.id.status_text)
        internal lateinit var statusText: TextView
        @BindView(R.id.age)
        internal lateinit var age: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
