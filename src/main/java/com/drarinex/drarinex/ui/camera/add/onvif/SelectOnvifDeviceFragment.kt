/*
 * Shows the ONVIF devices found by a network scan, grouped by manufacturer, and passes the chosen
 * one on to the next step of camera creation. A scan starts on resume while no devices are held,
 * from the refresh menu item, or on pull-to-refresh. Each device list from the view model is
 * grouped into a sorted map and built into table sections. Each row is also indexed by the hash of
 * its IP, so a tapped row can be mapped back to its device. onCreate must build descriptionSection
 * before onCreateView uses it, and onActivityCreated must set viewModel before onResume can call
 * startScan.
 */
package com.drarinex.drarinex.ui.camera.add.onvif

import android.arch.lifecycle.ViewModelProviders
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drarinex.drarinex.R
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.models.Camera
import com.drarinex.data.db.DBAdapter
import com.drarinex.drarinex.models.NetworkDevice
import com.drarinex.drarinex.scanners.OnvifScanClient
import com.drarinex.drarinex.ui.BaseActivity
import com.drarinex.drarinex.ui.SnackBarMessage
import com.drarinex.drarinex.utils.LogUtils
import com.drarinex.cammyui.table.HeaderItem
import com.drarinex.cammyui.table.Section
import com.drarinex.cammyui.table.TableItem
import com.drarinex.cammyui.table.TableView
import com.drarinex.cammyui.table.TableViewListener
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.SortedMap
import java.util.TreeMap
import javax.inject.Inject

/**
 * Fragment in which to select onvif devices.
 */
class SelectOnvifDeviceFragment : AddOnvifCameraFragment(), SwipeRefreshLayout.OnRefreshListener {
	private var selectedDevice: NetworkDevice? = null
	@Inject lateinit var viewModelFactory: DrarinexViewModelFactory
	private lateinit var viewModel: SelectOnvifDeviceViewModel
	@Inject lateinit var mDBAdapter: DBAdapter
	private lateinit var createViewModel: CreateOnvifCameraViewModel // shared through the activity

    @Inject lateinit var onvifScanClient: OnvifScanClient
    @Inject lateinit var database: SQLiteDatabase
    private lateinit var tableView: TableView

    /**
     * Collects every device emitted since the last startScan cleared it. Because the instance is
     * retained, a rotation keeps this list, so onResume does not rescan.
     */
    private val devices: ArrayList<NetworkDevice> = ArrayList()
    /**
     * Keyed by ip.hashCode(), the same value used as each row's id. It is rebuilt on every
     * buildSections call, so a later device with the same IP hash replaces the earlier entry.
     */
    private val devicesByHashCode = HashMap<Int, NetworkDevice>() // track devices presented in the table view.

    private lateinit var descriptionSection: Section
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fields, including devices and the grouped map, when the activity is recreated
        // on a configuration change.
        retainInstance = true

        // retain this fragment across configuration changes
        setHasOptionsMenu(true) // tell app that we have a menu

        // Built once here and reused as the first section of every list that buildSections
        // returns.
        descriptionSection = Section(0,
            arrayListOf<TableItem>(TableItem.Description(0, this.getString(R.string.CAMERA_ADD_SELECT_ONVIF_DEVICE_DESC))), null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Build the table view for this fragment
        val context = inflater.context
        tableView = TableView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            setListener(tableViewListener)
            setOnRefreshListener(this@SelectOnvifDeviceFragment)
            setStickyHeader(true)
            setRefreshable(true)
            // Starts with only the description; device sections appear when the devices observer
            // first fires.
            setItems(mutableListOf(descriptionSection))
        }

        return tableView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SelectOnvifDeviceViewModel::class.java)
        // Getting this view model from the activity's scope means any fragment in the same
        // activity that asks for it with this factory gets the same instance.
        createViewModel = this@SelectOnvifDeviceFragment.activity!!.run {
            ViewModelProviders.of(this, viewModelFactory).get(CreateOnvifCameraViewModel::class.java)
        }
        observeViewModels()
    }

    private fun observeViewModels() {
        // Observers are bound to the view's lifecycle, so they stop when the view is destroyed. If
        // no view lifecycle owner is available, nothing is observed.
        viewLifecycleOwner?.let { lifecycleOwner ->
            viewModel.getSnackBar().observe(
                lifecycleOwner,
                android.arch.lifecycle.Observer<SnackBarMessage> { msg ->
                    when (msg) {
                        is SnackBarMessage.Error -> {
                            showError(msg.message)
                        }
                        is SnackBarMessage.Warning -> {
                            showWarning(msg.message)
                        }
                        is SnackBarMessage.Success -> {
                            showSuccess(msg.message)
                        }
                    }
                }
            )
            // Each emission is appended to this.devices, but the table is rebuilt from the emitted
            // list alone. For example, emissions of 2 and then 3 devices leave 5 in devices and 3
            // rows in the table.
            viewModel.getDevices().observe(lifecycleOwner, android.arch.lifecycle.Observer { devices ->
                devices?.let {
                    this.devices.addAll(devices)
                    tableView.setItems(this.buildSections(devices))
                }
            })

            viewModel.getLoading().observe(
                lifecycleOwner,
                android.arch.lifecycle.Observer {
                    // A null loading value is treated as not refreshing.
                    this.tableView.setRefreshing(it ?: false)
                })
        }
    }

    private fun buildSections(devices: List<NetworkDevice>): ArrayList<Section> {
        // Fills groupedNetworkDevices, which the loop below reads, so it must run first.
        groupDevices(devices)
        devicesByHashCode.clear()

        val sections = arrayListOf(this.descriptionSection)

        // Iterates in TreeMap order, so the Drarinex group, if present, is the first section after
        // the description.
        groupedNetworkDevices.forEach { networkDevicesBySection ->
            val tableItems = ArrayList<TableItem>()
            networkDevicesBySection.value.forEach { networkDevice ->
                tableItems.add(
                    TableItem.Device(
                        id = networkDevice.ip.hashCode(),
                        name = networkDevice.ip,
                        macAddress = networkDevice.macAddress,
                        modelName = networkDevice.onvifScopeModel,
                        description = networkDevice.name
                    )
                )
                devicesByHashCode[networkDevice.ip.hashCode()] = networkDevice
            }
            val title = HeaderItem.GroupTitle(0, networkDevicesBySection.key)
            val section = Section(0, tableItems, title)
            sections.add(section)
        }

        return sections
    }

    // Manufacturer groups sorted by name, with "Drarinex" devices listed first
    private val groupedNetworkDevices: SortedMap<String, ArrayList<NetworkDevice>> =
        TreeMap<String, ArrayList<NetworkDevice>>(Comparator { lhs, rhs ->
            if (lhs == rhs) {
                return@Comparator 0
            }
            val drarinex = "Drarinex".toUpperCase()
            // Any case of "Drarinex" sorts before every other manufacturer. Other names keep
            // case-sensitive natural order, so "Zeta" comes before "acme".
            if (lhs.toUpperCase() == drarinex && rhs.toUpperCase() != drarinex) {
                return@Comparator -1
            } else if (rhs.toUpperCase() == drarinex && lhs.toUpperCase() != drarinex) {
                return@Comparator 1
            }
            // Names that differ only in case reach this line, not the branches above. For example,
            // "DRARINEX" and "Drarinex" stay two separate groups, with "DRARINEX" first.
            lhs.compareTo(rhs)
        })

    private fun groupDevices(devices: List<NetworkDevice>) {
        // Clearing first makes each call reflect only the given list, with no groups left over
        // from an earlier scan.
        groupedNetworkDevices.clear()
        val localDevices = ArrayList<NetworkDevice>(devices)
        if (localDevices.isNotEmpty()) {
            localDevices.forEach {
                val manufacturer = it.manufacturer
                // Reuses the manufacturer's existing list or starts a new one, so devices from one
                // manufacturer keep their arrival order.
                val list = groupedNetworkDevices[manufacturer] ?: ArrayList()
                list.add(it)
                groupedNetworkDevices[manufacturer] = list
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.fragment_add_camera, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        when (id) {
            // Runs the same scan path as pull-to-refresh.
            R.id.action_refresh -> {
                startScan()
                return true
            }
            else -> {
                // do nothing
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.CAMERA_ADD_SELECT_DEVICE_TITLE)
    }

    override fun onResume() {
        super.onResume()
        // Scans automatically only when nothing has been found yet; after that, scans need an
        // explicit refresh.
        if (devices.isEmpty()) {
            startScan()
        }
    }

    private val tableViewListener: TableViewListener = object : TableViewListener {
        override fun onDeviceClicked(position: Int, itemView: View, resource: TableItem.Device) {
            // Rows whose id has no entry in the map are ignored.
            devicesByHashCode[resource.id]?.let {
                selectDevice(it)
                return
            }
        }
    }

    override fun inject() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    private fun startScan() {
        // Clearing here resets only the stored list; the table keeps its old rows until the next
        // emission replaces them.
        this.devices.clear()
        // If the view model reports it is not ready, no search starts and the no-Wi-Fi alert is
        // shown instead.
        if (viewModel.isReady()) {
            viewModel.startSearching(listOf(onvifScanClient))
        } else {
            displayNoWifiAlert()
        }
    }

    private fun selectDevice(device: NetworkDevice) {
        selectedDevice = device

        // check if camera already exists
        var cameraExists = false

        var camera: Camera? = mDBAdapter.getCameraByMac(device.macAddress)
        // The P2P UID lookup is tried only when the MAC lookup finds nothing and the device has a
        // non-empty UID.
        if (camera == null && !TextUtils.isEmpty(device.p2pUid)) {
            camera = mDBAdapter.getCameraByP2PUID(device.p2pUid)
        }

        // A stored camera whose id is the "to_be_create_camera_id" placeholder does not count as
        // owned, so the user can go on with that device.
        if (camera != null && !TextUtils.equals(camera.id, "to_be_create_camera_id")) {
            cameraExists = true
        }

        if (cameraExists) {
            showWarning("Already own this camera")
        } else {
            activity?.let {
                // The device is stored and the old inputs cleared before navigating, so the
                // authentication screen starts from empty fields for this device.
                createViewModel.setDevice(device)
                createViewModel.clearInputs()
                val fragment = AuthOnvifCameraFragment.newInstance()
                (it as BaseActivity).replaceFrame(fragment, AuthOnvifCameraFragment.getTag())
            }
        }
    }

    override fun onRefresh() {
        startScan()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Also returned by getTag, so the fragment tag and the log tag are the same string.
         */
        private val logTag: String = LogUtils.makeLogTag(SelectOnvifDeviceFragment::class.java)

        fun newInstance(): SelectOnvifDeviceFragment {
            // Passes an empty argument Bundle; the fragment reads no arguments.
            val args = Bundle()
            val fragment = SelectOnvifDeviceFragment()
            fragment.arguments = args
            return fragment
        }

        fun getTag(): String {
            return logTag
        }
    }
}
