/*
 * Lists the HikVision devices that SelectHikVisionViewModel reports in a TableView. The first row
 * is a description and each later row is one device. A scan starts on every resume, on
 * pull-to-refresh and from the refresh menu item, and the scanning LiveData drives the refresh
 * spinner. Tapping a device passes it to the view model. The view model answers with events that
 * show an informational dialog or a choice dialog, or that open SetupHikVisionDialogFragment. That
 * dialog targets this fragment with REQUEST_CODE_SETUP, so its outcome arrives in onActivityResult
 * and is turned into navigation or a toast. onCreateView must build tableView before
 * onActivityCreated attaches the adapter and the observers.
 */
package com.drarinex.drarinex.ui.camera.add.hikvision

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.drarinex.drarinex.R
import com.drarinex.drarinex.fragments.AlertChoiceDialogFragment
import com.drarinex.drarinex.fragments.AlertDialogFragment
import com.drarinex.drarinex.injection.DrarinexApplication
import com.drarinex.drarinex.injection.DrarinexViewModelFactory
import com.drarinex.drarinex.injection.InjectedFragment
import com.drarinex.drarinex.ui.camera.add.AutoSetupErrorFragmentArgs
import com.drarinex.domain.dtos.HikVisionDevice
import com.drarinex.ui_component.table.BaseTableViewAdapter
import com.drarinex.ui_component.table.Device
import com.drarinex.ui_component.table.TableData
import com.drarinex.ui_component.table.TableView
import com.drarinex.ui_component.table.TableViewListener

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SelectHikVisionFragment : InjectedFragment(), SwipeRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModelFactory: DrarinexViewModelFactory

    private lateinit var tableView: TableView
    private lateinit var adapter: Adapter
    private lateinit var viewModel: SelectHikVisionViewModel

    override fun onFragmentReady() {
        (activity!!.application as DrarinexApplication).drarinexComponent.inject(this)
    }

    /**
     * The view model and adapter are created here rather than in onCreateView, and the observers
     * are bound to viewLifecycleOwner, so a rebuilt view gets fresh observers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[SelectHikVisionViewModel::class.java]
        adapter = Adapter(context!!)
        tableView.setAdapter(adapter)
        observeViewModel(viewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is not handled directly here; it is wrapped in executeOnResume, and only
        // results carrying REQUEST_CODE_SETUP are acted on.
        executeOnResume {
            if (requestCode == REQUEST_CODE_SETUP) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val navInflater = findNavController().graph
                        // The graph's start destination is changed to R.id.home before the
                        // navigate call that follows.
                        navInflater.startDestination = R.id.home
                        findNavController().navigate(SelectHikVisionFragmentDirections.actionSelectWithdt())
                    }
                    Activity.RESULT_CANCELED ->
                        Toast.makeText(
                            activity,
                            R.string.add_camera_generic_permission_failure,
                            Toast.LENGTH_SHORT
                        ).show()
                    // Result code 101 opens the setup-failure screen with error type 1. Codes 100
                    // and 102 share the generic error screen. Any other result code does nothing.
                    101 -> {
                        val args = AutoSetupErrorFragmentArgs.Builder()
                            .setErrorType(1)
                            .build()
                        findNavController().navigate(R.id.action_setupFailureDwdt, args.toBundle())
                    }
                    100, 102 ->
                        findNavController().navigate(R.id.action_genericErrorDwdt)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so viewModelFactory is already set by the time
        // the later lifecycle steps use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With retainInstance set, the fragment instance, and with it viewModel and adapter,
        // survives configuration changes. setHasOptionsMenu is needed for onCreateOptionsMenu to
        // be called at all.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_bar_refresh, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val context = inflater.context
        // The whole view is a TableView built in code, with no layout file; it matches the
        // parent's width and wraps its content height.
        tableView = TableView(context)
        tableView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tableView.setOnRefreshListener(this)
        tableView.setStickyHeader(true)
        tableView.setRefreshable(true)
        return tableView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_refresh -> {
                viewModel.refreshDevices()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new scan runs each time the fragment resumes, including when it returns from the setup
        // dialog.
        viewModel.refreshDevices()
    }

    override fun onStop() {
        super.onStop()
        // The spinner is cleared on stop so it does not stay stuck if the screen leaves while a
        // scan is running.
        tableView.setRefreshing(false)
    }

    private fun observeViewModel(viewModel: SelectHikVisionViewModel) {
        viewModel.observeDevices().observe(viewLifecycleOwner, Observer { devices ->
            adapter.updateDevices(devices)
        })
        // Events without data are matched by equality. Events that carry a device are matched by
        // type, which smart-casts event so its fields can be read.
        viewModel.observeEvents().observe(viewLifecycleOwner, Observer { event ->
            when {
                event == SelectHikVisionViewModel.Event.ShowConnectWifi -> showConnectWifi()
                // A shared camera only gets an informational dialog, and no setup is started.
                event == SelectHikVisionViewModel.Event.SharedCamera -> {
                    val dialogFragment = AlertDialogFragment.newInstance(
                        0,
                        getString(R.string.add_camera_set_up_camera),
                        getString(R.string.add_camera_shared_camera_message),
                        getString(R.string.ok)
                    )
                    dialogFragment.showSafely(childFragmentManager, "dialog", mStateWillLoss)
                }
                event is SelectHikVisionViewModel.Event.SetupExistingCamera -> {
                    val reUseOldCameraAlert = AlertChoiceDialogFragment.newInstance(
                        0,
                        getString(R.string.add_camera_set_up_camera),
                        getString(R.string.add_camera_never_setup_message),
                        getString(R.string.add_camera_never_setup_primary),
                        getString(R.string.add_camera_never_setup_secondary)
                    )
                    // Setup starts only when the positive button is pressed. It reuses the
                    // username and password carried by the event, while any other button just
                    // closes the dialog.
                    reUseOldCameraAlert.setClickListener { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showSetupDialog(
                                event.device,
                                event.username,
                                event.password
                            )
                        }
                    }
                    reUseOldCameraAlert.showSafely(childFragmentManager, "re-setup", mStateWillLoss)
                }
                event is SelectHikVisionViewModel.Event.StartSetup ->
                    showSetupDialog(
                        event.device,
                        null,
                        event.password
                    )
            }
        })
        viewModel.observeScanning().observe(viewLifecycleOwner, Observer { scanning ->
            tableView.setRefreshing(scanning)
        })
    }

    override fun onRefresh() {
        viewModel.refreshDevices()
    }

    private fun showConnectWifi() {
        showWarning(getString(R.string.message_no_wifi))
    }

    private fun showSetupDialog(device: HikVisionDevice, username: String?, password: String?) {
        // The dialog is shown on this fragment's own FragmentManager, not the child manager. If
        // that manager is null, nothing is shown.
        getFragmentManager()?.let { fragmentManager ->
            SetupHikVisionDialogFragment.newInstance(device, username, password)
                .apply {
                    // The target fragment and request code route the dialog's result back to
                    // onActivityResult.
                    setTargetFragment(this@SelectHikVisionFragment, REQUEST_CODE_SETUP)
                    show(fragmentManager, "progress")
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Row 0 is always the description header, so device rows sit one position after their index in
     * devices.
     */
    inner class Adapter(context: Context) : BaseTableViewAdapter(context) {
        private val devices: MutableList<HikVisionDevice> = ArrayList()

        fun updateDevices(items: List<HikVisionDevice>) {
            devices.clear()
            devices.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * The count is one more than the device count. With no devices, the table still shows the
         * header row.
         */
        override fun getDataCount() = devices.size + 1
        override fun getListener() = itemClickListener
        fun getDevices() = devices
        override fun getItemType(position: Int) =
            if (position == 0) ItemType.DESCRIPTION else ItemType.DEVICE

        override fun bindDescriptionItem(VH: DescriptionViewHolder, position: Int) {
            VH.bind(TableData.Description(getString(R.string.dt_devices_description)))
        }

        override fun bindDeviceItem(VH: DeviceViewHolder, position: Int) {
            // The position is shifted by one for the header, so row 3 shows devices[2].
            val device = devices[position - 1]
            // A null IPv4 address is shown as an empty string.
            val ip = (device.ipv4Address ?: "")
            val model = device.deviceDescription
            VH.bind(
                TableData.Device(
                    ip,
                    device.normalizedMac,
                    model,
                    device.serialNo.replace(model ?: "", "")
                )
            )
        }

        private val itemClickListener = object : TableViewListener() {
            override fun onDeviceClick(position: Int, itemView: Device) {
                // Uses the same one-row offset as bindDeviceItem, so the device that is tapped is
                // the one that was displayed.
                getDevices()[position - 1].let { device ->
                    viewModel.selectDevice(device)
                }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_SETUP = 1
    }
}
