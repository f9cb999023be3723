/*
 * Shows every time zone ID that java.util.TimeZone reports as a single-choice list, each row
 * labelled with its current whole-hour GMT offset and the camera's zone ticked. onCreate takes the
 * starting zone from the arguments. onCreateView inflates the table, and onActivityCreated gets
 * the activity-scoped CameraSettingViewModel, attaches the adapter, scrolls to that zone and then
 * starts observing. Tapping a row asks the view model to change the camera's zone. The tick moves
 * only after the returned LiveData emits true, and then the list is redrawn.
 */
package com.drarinex.drarinex.ui.camera.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.ButterKnife
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.domain.entities.CameraEntity
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import com.drarinex.ui_component.table.Tick
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CameraTimezoneFragment : InjectedFragment() {

    /**
     * Filled by the inject call in onFragmentReady; onActivityCreated passes it to
     * ViewModelProviders, so injection must have happened by then.
     */
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory
    /**
     * Scoped to the host activity in onActivityCreated, so other fragments of that activity see
     * the same instance and state.
     */
    private lateinit var viewModel: CameraSettingViewModel

    @BindView(R.id.tableView)
    lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    /**
     * Zone ID that gets the tick: it starts from the arguments and is replaced after a successful
     * change; when it is null no row matches.
     */
    private var timezone: String? = null

    private fun observeViewModel() {
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed and
        // a recreated view does not get a second set.
        viewLifecycleOwner
                ?.let { owner ->

                    viewModel
                            .getSnackBarMessages()
                            .observe(
                                    owner,
                                    Observer<SnackBarMessage> { m ->
                                        if (m is SnackBarMessage.Error) {
                                            // Message types other than Error, Warning and Success
                                            // fall through and are ignored.
                                            showError(m.message)
                                        } else if (m is SnackBarMessage.Warning) {
                                            showWarning(m.message)
                                        } else if (m is SnackBarMessage.Success) {
                                            showSuccess(m.message)
                                        }
                                    }
                            )

                    viewModel
                            .getCameraEntityLiveData()
                            .observe(
                                    owner,
                                    Observer<CameraEntity?> { c ->
                                        if (c != null) {
                                            // onResume also sets the title, so whichever of the
                                            // two runs last decides what is shown.
                                            activity?.setTitle(c.name)
                                        }
                                    }
                            )

                    viewModel
                            .getLoadingStates()
                            .observe(
                                    owner,
                                    Observer<Boolean> { r -> tableView.setRefreshing(r ?: false) }
                            )

                }
    }

    override fun onFragmentReady() {
        // Needs an attached activity whose application is a DrarinexApplication; otherwise the
        // cast throws.
        val application = activity?.application as DrarinexApplication
        application
                .drarinexComponent
                .inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val hostActivity = activity!!
        viewModel = ViewModelProviders.of(hostActivity, viewModelFactory).get(CameraSettingViewModel::class.java)

        val context = context!!
        adapter = Adapter(context)
        tableView.setAdapter(adapter)
        // indexOf gives -1 when timezone is null or not among the available IDs.
        tableView.scrollToPosition(adapter.zones.indexOf(timezone))

        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (arguments != null) {
            val cameraId = arguments?.getString(ARG_CAMERA_ID)
            timezone = arguments?.getString(ARG_TIMEZONE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_table_view, container, false)
        ButterKnife.bind(this, view)
        // Pull-to-refresh is turned off, but the loading-state observer still drives the refresh
        // indicator through setRefreshing.
        tableView.setRefreshable(false)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume and can replace the camera name set by the entity observer.
        activity?.setTitle(R.string.camera_setting_timezone)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        /**
         * Built once per adapter in the order getAvailableIDs returns; row positions index
         * straight into this list.
         */
        val zones = ArrayList(TimeZone.getAvailableIDs().toList())

        override fun getDataCount(): Int {
            return zones.size
        }

        override fun getListener(): TableViewListener {
            return listener
        }

        override fun getItemType(position: Int): ItemType {
            return ItemType.TICK
        }

        override fun bindTickItem(holder: TickTableItemViewHolder, position: Int) {
            val tz = TimeZone.getTimeZone(zones[position])
            val calendar = Calendar.getInstance()
            // Offset at the current instant, so daylight saving in effect now is included.
            val milliseconds = tz.getOffset(calendar.timeInMillis)
            // TimeUnit.convert truncates toward zero: +5:30 (19800000 ms) gives 5 and -3:30
            // (-12600000 ms) gives -3, so half-hour zones show the whole hour only.
            val hours = TimeUnit.HOURS.convert(milliseconds.toLong(), TimeUnit.MILLISECONDS)
            // %+d always prints a sign, for example "(GMT +0)" for UTC and "(GMT -3)".
            val timeZoneMarker = String.format("(GMT %+d)", hours)
            // At most one row matches, because the IDs in the list are distinct.
            val checked = tz.id == timezone
            holder.bind(TableData.Tick(tz.id, checked, timeZoneMarker))
        }

        private var listener: TableViewListener =
            object : TableViewListener() {

                override fun onTickClick(position: Int, itemView: Tick) {
                    // Observed with the fragment's own lifecycle, not the view's. Each tap's
                    // observer removes itself once its result arrives.
                    val mutation = viewModel
                            .mutateCameraTimeZone(
                                    zones[position]
                            )
                    mutation
                            .observe(
                                    this@CameraTimezoneFragment,
                                    Observer { v ->
                                        mutation.removeObservers(this@CameraTimezoneFragment)
                                        // Only true moves the tick; false or null leaves the
                                        // current choice as it was.
                                        if (v == true) {
                                            timezone = zones[position]
                                            // Redraws all rows so the old tick is cleared and the
                                            // new one shown.
                                            notifyDataSetChanged()
                                        }
                                    }
                            )
                }
            }
    }

    companion object {

        private val TAG = CameraTimezoneFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        private const val ARG_CAMERA_ID = "camera_id"
        private const val ARG_TIMEZONE = "timezone"

        /**
         * A null timezone leaves every row unticked and the initial scroll target at -1.
         */
        fun newInstance(cameraId: String, timezone: String?): CameraTimezoneFragment {
            val fragment = CameraTimezoneFragment()
            val args = Bundle()
            args.putString(ARG_CAMERA_ID, cameraId)
            args.putString(ARG_TIMEZONE, timezone)
            fragment.arguments = args
            return fragment
        }
    }
}
