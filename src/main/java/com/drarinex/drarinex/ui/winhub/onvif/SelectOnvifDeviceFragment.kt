/*
 * Shows the ONVIF devices found by a network scan, grouped by manufacturer, and lets the user pick
 * one to authenticate. onCreateView builds a refreshable TableView, and onActivityCreated then
 * gets the view model, attaches the Adapter and starts observing; this order matters because the
 * table must already exist. A scan starts on resume while the list is empty, on pull-to-refresh,
 * or from the menu. Results arrive through LiveData into the Adapter, which regroups them. Tapping
 * a device checks the database for ownership, stores the device in an activity-scoped view model,
 * and navigates on.
 */
package com.drarinex.drarinex.ui.winhub.onvif

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.data.db.DBAdapter
import com.drarinex.data.db.model.Camera
import com.drarinex.domain.dtos.NetworkDevice
import com.drarinex.service.scanners.OnvifScanClient
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Device
import com.drarinex.ui_component.table.HeaderData
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener
import dagger.android.support.AndroidSupportInjection
import java.util.SortedMap
import java.util.TreeMap
import javax.inject.Inject

class SelectOnvifDeviceFragment : AddOnvifCameraFragment(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var onvifScanClient: OnvifScanClient

    @Inject
    lateinit var dbAdapter: DBAdapter

    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var selectOnvifDeviceViewModel: SelectOnvifDeviceViewModel

    private lateinit var tableView: TableView

    private lateinit var adapter: Adapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        selectOnvifDeviceViewModel =
            ViewModelProviders.of(this, viewModelFactory)
                .get(SelectOnvifDeviceViewModel::class.java)

        // context!! assumes the fragment is attached, which holds from onActivityCreated onward.
        adapter = Adapter(context!!)

        // tableView is assigned in onCreateView, which runs before onActivityCreated, so the
        // lateinit is set here.
        tableView.setAdapter(adapter)

        // Observers registered here receive the view model's current values once the view
        // lifecycle starts, so a rebuilt view is refilled without a new scan.
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        // Fills the @Inject fields before super.onAttach, so they are ready for every later
        // lifecycle callback.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this fragment instance across configuration changes; the view is still rebuilt, so
        // tableView and adapter are created again each time.
        retainInstance = true

        // Without this, onCreateOptionsMenu is never called and the refresh item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_refresh, menu)

        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context

        // The table is built in code rather than inflated, and it is the fragment's whole view.
        tableView = TableView(context)

        tableView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Pull-to-refresh calls back into onRefresh below, which starts the same scan as the menu
        // item.
        tableView.setOnRefreshListener(this)
        tableView.setStickyHeader(true)
        tableView.setRefreshable(true)

        return tableView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_refresh -> {
                loadDevices()

                // Returning true marks the refresh item as handled.
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Scans automatically only when no devices are shown, so coming back to a filled list does
        // not start a fresh scan.
        if (adapter.getDevices().isEmpty()) {
            loadDevices()
        }
    }

    override fun onStart() {
        super.onStart()

        activity?.setTitle(R.string.title_select_onvif_device)
    }

    override fun onRefresh() {
        loadDevices()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observers are dropped when the view is destroyed and
        // added again with the new view.
        selectOnvifDeviceViewModel.snackBarMessage.observe(viewLifecycleOwner, { snackBarMessage: SnackBarMessage? ->
            when (snackBarMessage) {
                is SnackBarMessage.Error -> showError(snackBarMessage.message)

                is SnackBarMessage.Warning -> showWarning(snackBarMessage.message)

                is SnackBarMessage.Success -> showSuccess(snackBarMessage.message)

                // A null message shows nothing.
                null -> {}
            }
        })

        selectOnvifDeviceViewModel.getDevices().observe(viewLifecycleOwner, { devices: List<NetworkDevice>? ->
            if (devices != null) {
                // A null list is ignored and the table keeps its previous rows.
                adapter.setDevices(devices)
            }
        })

        selectOnvifDeviceViewModel.searching.observe(viewLifecycleOwner, { state: Boolean? ->
            tableView.setRefreshing(state ?: false)
        })
    }

    private fun loadDevices() {
        // If the view model refuses to search, a warning is shown and no scan starts.
        if (selectOnvifDeviceViewModel.canSearch()) {
            // Only the one injected ONVIF client is handed to the search.
            val clients = listOf(onvifScanClient)

            selectOnvifDeviceViewModel.startSearching(clients)
        } else {
            showSearchUnavailable()
        }
    }

    private fun showSearchUnavailable() {
        showWarning(getString(R.string.message_no_wifi))
    }

    private fun openAuthForDevice(device: NetworkDevice) {
        // Sanity checks
        // Does the user already own this camera?

        var ownedCamera: Camera? = dbAdapter.getCameraByMac(device.macAddress)
        // Ownership is checked by MAC first, then P2P UID, then ONVIF URN; the first match ends
        // the lookup.
        if (ownedCamera == null) {
            ownedCamera = dbAdapter.getCameraByP2PUID(device.p2pUid)
        }
        if (ownedCamera == null) {
            ownedCamera = dbAdapter.getCameraByOnvifUrn(device.onvifUrn)
        }

        // A device matching any of the three identifiers is rejected with a warning and no
        // navigation.
        if (ownedCamera != null) {
            showWarning("Already own this camera")
            return
        }

        // With no activity attached, the tap does nothing.
        val activity = activity ?: return

        // pass the onvif device to auth form
        val authOnvifCameraViewModel: AuthOnvifCameraViewModel =
            ViewModelProviders.of(activity, viewModelFactory).get(AuthOnvifCameraViewModel::class.java)

        // The view model is scoped to the activity, so any fragment in that activity that asks for
        // it gets this instance and device; it must be set before navigating.
        authOnvifCameraViewModel.setDevice(device)

        findNavController().navigate(
            SelectOnvifDeviceFragmentDirections.actionSelectOnvifDeviceFragmentToNext()
        )
    }

    /**
     * Row 0 is a fixed description. Every later position p maps to flattened item p - 1 of the
     * grouped map.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {

        /**
         * Groups are kept sorted so headers appear in a stable order. A key equal to "Drarinex"
         * ignoring case always sorts first; other keys use plain case-sensitive string order.
         */
        private val map: SortedMap<String, ArrayList<NetworkDevice>> = TreeMap<String, ArrayList<NetworkDevice>>(
            Comparator<String> { lhs: String, rhs: String ->
                when {
                    // Equal keys must return 0 first; otherwise two "Drarinex" keys would each claim
                    // to sort before the other and break the TreeMap ordering.
                    lhs == rhs -> 0

                    // Two keys that both match "Drarinex" but differ in case, such as "DRARINEX"
                    // and "drarinex", fall back to ordinary string order.
                    lhs.toUpperCase() == "Drarinex".toUpperCase() &&
                        rhs.toUpperCase() == "Drarinex".toUpperCase() -> lhs.compareTo(rhs)

                    lhs.toUpperCase() == "Drarinex".toUpperCase() -> -1

                    rhs.toUpperCase() == "Drarinex".toUpperCase() -> 1

                    else -> lhs.compareTo(rhs)
                }
            }
        )

        /**
         * Holds the raw list as last given, for getDevices and the empty check in onResume; map
         * holds the grouped form used for display.
         */
        private var devices: List<NetworkDevice> = emptyList()

        /**
         * Walks the flattened sequence: each manufacturer key is followed by its devices, in map
         * order. Index 0 is the first key; with groups Drarinex=[a,b] and Acme=[c], indexes 0..4 are
         * Drarinex, a, b, Acme, c. Returns null past the end.
         */
        private fun getItemAt(index: Int): Any? {
            var i = 0

            for (entry in map) {
                if (i == index) {
                    return entry.key
                }

                // The counter moves past the header before its devices are checked. Each lookup is
                // a linear walk over the groups.
                i++

                for (item in entry.value) {
                    if (i == index) {
                        return item
                    }

                    i++
                }
            }

            return null
        }

        /**
         * With groups Drarinex=[a,b]: position 0 is the description, position 1 maps to index 0
         * (the Drarinex header), and position 2 maps to device a.
         */
        override fun getItemType(position: Int): ItemType {
            return when {
                position == 0 -> {
                    ItemType.DESCRIPTION
                }

                // Anything other than a String falls through to DEVICE, including null past the
                // end.
                getItemAt(position - 1) is String -> {
                    ItemType.HEADER_GROUP
                }

                else -> {
                    ItemType.DEVICE
                }
            }
        }

        override fun getDataCount(): Int {
            val count = map.values.sumBy { it.size }

            // With Drarinex=[a,b] and Acme=[c], the count is 1 description + 2 headers + 3 devices
            // = 6 rows, positions 0..5.
            return 1 + map.size + count
        }

        override fun bindHeaderGroup(holder: HeaderGroupViewHolder, position: Int) {
            // If the row is not a header, binding is skipped and the holder is left unchanged.
            val header = getItemAt(position - 1) as? String ?: return

            val headerData = HeaderData.Group(header)

            holder.bind(headerData)
        }

        override fun bindDescriptionItem(holder: DescriptionViewHolder, position: Int) {
            // The same title is bound every time; position is unused.
            val title = getString(R.string.button_add_an_existing_camera_winhub)

            holder.bind(TableData.Description(title))
        }

        override fun bindDeviceItem(holder: DeviceViewHolder, position: Int) {
            val device = getItemAt(position - 1) as? NetworkDevice ?: return

            // A missing IP is shown as an empty string.
            val data = TableData.Device(device.ip ?: "", device.macAddress, device.onvifScopeModel, device.name)

            holder.bind(data)
        }

        fun getDevices(): List<NetworkDevice> {
            return devices
        }

        fun setDevices(devices: List<NetworkDevice>) {
            this.devices = devices

            // The grouping is rebuilt before notifyDataSetChanged, so the counts and row types
            // match the new data.
            groupDevices(devices)

            notifyDataSetChanged()
        }

        private fun groupDevices(devices: List<NetworkDevice>) {
            // Clearing first means an empty list leaves only the description row, with a count of
            // 1.
            map.clear()

            val networkDevices: ArrayList<NetworkDevice> = ArrayList(devices)

            if (networkDevices.isEmpty()) {
                return
            }

            // Devices keep their input order within each group, while the groups themselves follow
            // the comparator.
            for (device in networkDevices) {
                // Devices with no manufacturer are pooled together into a single group.
                val groupName: String = device.manufacturer ?: ""

                val groupedDeviceList = map[groupName] ?: ArrayList()

                groupedDeviceList.add(device)

                // Writing the list back is needed only when the group is new; an existing list was
                // already changed in place.
                map[groupName] = groupedDeviceList
            }
        }

        private val listener: TableViewListener = object : TableViewListener() {

            override fun onDeviceClick(position: Int, itemView: Device) {
                // Shifts by one for the description row. Taps that do not resolve to a device are
                // ignored.
                val device = getItemAt(position - 1) as? NetworkDevice ?: return

                openAuthForDevice(device)
            }
        }

        override fun getListener(): TableViewListener = listener
    }
}
